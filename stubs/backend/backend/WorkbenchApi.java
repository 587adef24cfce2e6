/*
 * Back-end replacement (stubs/): the merchant workbench of a member who runs a shop — the shop's sales orders (counts,
 * lists by status, date range and keyword), partner orders (orders of other shops with goods this shop supplies),
 * sellers' and partners' messages to buyers, shipping an order, the logistics companies, split parcels and the
 * kuaidi100 shipment query (http://api.kuaidi100.com/api). Stock and on-sale goods are in WorkbenchStock, the
 * merchant side of course training in WorkbenchCourse, the member centre's tool list in WorkbenchCenterTools.
 * Orders are core (Store.orders); this area's own state is WorkbenchState (seed section "workbenchApi").
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class WorkbenchApi {
    /** The app's order status names, by OrderApi.app(o): 0 to pay .. 4 cancelled. */
    static final String[] STATUS_NAMES = {"待付款", "待发货", "待收货", "已完成", "已取消"};

    private WorkbenchApi() {
    }

    static Store st() {
        return Backend.store;
    }

    static WorkbenchState state() {
        return st().area("workbenchApi", WorkbenchState.class).ready();
    }

    static void register() {
        Backend.route("/ShopManagement/ShopOrderCount", req -> {
            Sign.check(req);
            Store.Member m = st().member((int) req.lng("customerID", 0));
            if (m == null) return fail("用户不存在");
            if (m.shopId == 0) return fail("您还没有开通店铺");
            String today = LocalDate.now().format(WorkbenchState.DAY);
            int todayCount = 0, toPay = 0, toShip = 0, toReceive = 0;
            for (Store.Order o : shopOrders(m.shopId)) {
                if (o.createTime.startsWith(today)) todayCount++;
                if (o.status == 1) toPay++;
                if (o.status == 2) toShip++;
                if (o.status == 3) toReceive++;
            }
            int partnerToShip = 0;
            for (Store.Order o : partnerOrders(m.shopId)) if (o.status == 2) partnerToShip++;
            List<Object> out = new ArrayList<>();
            out.add(obj("Count", todayCount, "StatusName", "今日下单"));
            out.add(obj("Count", toPay, "StatusName", "待付款"));
            out.add(obj("Count", toShip, "StatusName", "待发货"));
            out.add(obj("Count", toReceive, "StatusName", "待收货"));
            out.add(obj("Count", partnerToShip, "StatusName", "合作方待发货"));
            return ok(out);
        });
        Backend.route("/ShopManagement/ShopOrderList", req -> {
            Sign.check(req);
            Store.Member m = st().member((int) req.lng("customerID", 0));
            if (m == null) return fail("用户不存在");
            if (m.shopId == 0) return fail("您还没有开通店铺");
            List<Store.Order> list = filter(shopOrders(m.shopId), req.integer("orderStatus", -1), req, m.shopId);
            return ok(rows(CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))));
        });
        Backend.route("/ShopManagement/PartnerOrderList", req -> {
            Sign.check(req);
            int shopId = req.integer("shopID", 0);
            if (st().shop(shopId) == null) return fail("店铺不存在");
            List<Store.Order> list = filter(partnerOrders(shopId), req.integer("status", -1), req, shopId);
            return ok(rows(CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))));
        });
        Backend.route("/ShopManagement/PartnerOrderDetails", req -> {
            Sign.check(req);
            int shopId = req.integer("ShopID", 0);
            Store.Order o = st().order(req.integer("OrderID", 0));
            if (o == null || !partnerOrders(shopId).contains(o)) return fail("订单不存在");
            Map<String, Object> d = OrderApi.details(Collections.singletonList(o));
            // the partner sees the goods it supplies
            @SuppressWarnings("unchecked")
            Map<String, Object> shop = (Map<String, Object>) d.get("ShopModel");
            List<Object> goods = new ArrayList<>();
            for (Store.OrderLine l : o.lines) if (supplier(l.goodsId) == shopId) goods.add(OrderApi.lineRow(l, null, false));
            shop.put("Goods", goods);
            shop.put("GoodsNumber", goods.size());
            return d;
        });

        // ---- messages to the buyer
        Backend.route("/ShopManagement/ShopMessage", req -> {
            Sign.check(req);
            Store.Order o = ownOrder(req);
            if (o == null) return fail("订单不存在");
            Map<String, Object> r = ok(null);
            r.put("ShopMessage", state().shopMessages.getOrDefault(String.valueOf(o.id), ""));
            return r;
        });
        Backend.route("/ShopManagement/PartnerShopMessage", req -> {
            Sign.check(req);
            int shopId = req.integer("shopID", 0);
            Store.Order o = st().order(req.integer("orderID", 0));
            if (o == null || !partnerOrders(shopId).contains(o)) return fail("订单不存在");
            Map<String, Object> r = ok(null);
            r.put("partnerMessage", state().partnerMessages.getOrDefault(String.valueOf(o.id), ""));
            return r;
        });
        Backend.route("/ShopManagement/SaveShopMessageF", req -> {
            Sign.check(req, "/ShopManagement/SaveShopMessageF?", "/ShopManagement/SaveShopMessage?");
            Store.Order o = ownOrder(req);
            if (o == null) return fail("订单不存在");
            String text = OrderApi.text(req, "shopMessage").trim();
            if (text.isEmpty()) return fail("请输入留言");
            if (text.length() > 200) return fail("留言不能超过200字");
            state().shopMessages.put(String.valueOf(o.id), text);
            return CoreApi.okMsg("留言成功");
        });
        Backend.route("/ShopManagement/PartnerMessage", req -> {
            Sign.check(req);
            int shopId = req.integer("shopID", 0);
            Store.Order o = st().order(req.integer("orderID", 0));
            if (o == null || !partnerOrders(shopId).contains(o)) return fail("订单不存在");
            String text = OrderApi.text(req, "shopMessage").trim();
            if (text.isEmpty()) return fail("请输入留言");
            if (text.length() > 200) return fail("留言不能超过200字");
            state().partnerMessages.put(String.valueOf(o.id), text);
            return CoreApi.okMsg("留言成功");
        });

        // ---- shipping
        Backend.route("/ShopManagement/LogisticsCompanyList", req -> {
            Sign.check(req);
            List<Object> out = new ArrayList<>();
            for (WorkbenchState.Company c : state().companies) out.add(obj("ID", c.id, "Name", c.name, "Mark", c.code));
            return ok(out);
        });
        Backend.route("/ShopManagement/DeliveryGoodF", req -> {
            Sign.check(req, "/ShopManagement/DeliveryGoodF?", "/ShopManagement/DeliveryGood/?");
            Store.Member m = st().member((int) req.lng("customerID", 0));
            if (m == null) return fail("用户不存在");
            String name = CoreApi.firstOf(req, "customerName", "name");
            if (name != null && !name.equals(m.name)) return fail("会员信息不符");
            Store.Order o = st().order(req.integer("orderID", 0));
            boolean partner = req.integer("isPartner", 0) == 1;
            if (partner) {
                int shopId = req.integer("shopID", 0);
                if (m.shopId == 0 || shopId != m.shopId || o == null || !partnerOrders(shopId).contains(o)) return fail("订单不存在");
            } else if (o == null || m.shopId == 0 || o.shopId != m.shopId || o.kind != 0) {
                return fail("订单不存在");
            }
            if (o.status != 2) return fail("订单" + STATUS_NAMES[OrderApi.app(o)] + "，不能发货");
            WorkbenchState.Company c = state().company(req.integer("logisticsID", 0));
            if (c == null) return fail("请选择物流公司");
            String number = req.str("logisticsNumber", "").trim();
            if (!number.matches("[A-Za-z0-9]{6,30}")) return fail("物流单号格式不正确");
            for (WorkbenchState.Shipment s : state().shipments) {
                if (s.number.equalsIgnoreCase(number) && s.company.equals(c.code)) return fail("该物流单号已被使用");
            }
            o.status = 3;
            o.logisticsCompany = c.code;
            o.logisticsNumber = number;
            for (OrderApi.Parcel p : OrderApi.parcels(o)) {
                if (p.status == 2) p.status = 3;
                if (p.logisticsNumber.isEmpty()) {
                    p.logisticsCompany = c.code;
                    p.logisticsNumber = number;
                }
            }
            WorkbenchState.Shipment s = new WorkbenchState.Shipment();
            s.number = number;
            s.company = c.code;
            s.orderId = o.id;
            s.time = CoreApi.now();
            state().shipments.add(s);
            return CoreApi.okMsg("发货成功");
        });
        Backend.route("/ShopManagement/SplitPackageDetails", req -> {
            Sign.check(req);
            Store.Order o = st().order(req.integer("OrderID", 0));
            if (o == null) return fail("订单不存在");
            List<OrderApi.Parcel> parcels = OrderApi.parcels(o);
            if (parcels.isEmpty()) return fail("该订单没有拆分包裹");
            long variant = req.lng("GoodsOnlineDetailsID", 0);
            boolean all = req.integer("GoodGroupType", 0) == 2;
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < parcels.size(); i++) {
                OrderApi.Parcel p = parcels.get(i);
                if (!all && !p.variantIds.contains(variant)) continue;
                List<Store.OrderLine> lines = new ArrayList<>();
                for (Store.OrderLine l : o.lines) if (p.variantIds.contains(l.variantId)) lines.add(l);
                out.add(OrderApi.parcelRow(o, p.id, i + 1, lines, OrderApi.parcelStatus(o, p), p.logisticsCompany,
                        p.logisticsNumber, true));
            }
            if (out.isEmpty()) return fail("该商品不在拆分包裹中");
            return obj("IsContainPackage", true, "IsSuccess", true, "Message", "", "listShop", out);
        });

        // ---- kuaidi100 (the app's key is a placeholder: any key is taken; com + nu must name a shipment)
        Backend.route("/api", req -> {
            if (!req.host.contains("kuaidi100")) throw new Req.Refused(404, "no such path: /api");
            return track(req.str("id", ""), req.str("com", ""), req.str("nu", ""), !"asc".equals(req.str("order", "desc")));
        });

        WorkbenchStock.register();
        WorkbenchCourse.register();
        WorkbenchCenterTools.register();
    }

    // ------------------------------------------------------------------ orders of a shop

    /** The goods orders of a shop, newest first. */
    static List<Store.Order> shopOrders(int shopId) {
        state();   // the seed's order times relative to now are set first
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : st().orders) if (o.kind == 0 && o.shopId == shopId) out.add(o);
        return newestFirst(out);
    }

    /** Paid orders of other shops with goods that this shop supplies, newest first. */
    static List<Store.Order> partnerOrders(int shopId) {
        List<Store.Order> out = new ArrayList<>();
        if (shopId == 0) return out;
        for (Store.Order o : st().orders) {
            if (o.kind != 0 || o.shopId == shopId || o.status < 2 || o.status > 4) continue;
            for (Store.OrderLine l : o.lines) {
                if (supplier(l.goodsId) == shopId) {
                    out.add(o);
                    break;
                }
            }
        }
        return newestFirst(out);
    }

    /** The partner shop that supplies a goods, 0 if none. */
    static int supplier(long goodsId) {
        for (WorkbenchState.Cooperation c : state().cooperations) if (c.goodsId == goodsId) return c.partnerShopId;
        return 0;
    }

    static List<Store.Order> newestFirst(List<Store.Order> list) {
        list.sort((p, q) -> {
            int c = q.createTime.compareTo(p.createTime);
            return c != 0 ? c : q.id - p.id;
        });
        return list;
    }

    /** The order of a request's orderId/orderID, if it belongs to the shop of its customerID. */
    static Store.Order ownOrder(Req req) {
        Store.Member m = st().member((int) req.lng("customerID", 0));
        Store.Order o = st().order(req.integer("orderID", 0));
        if (m == null || o == null || m.shopId == 0 || o.shopId != m.shopId) return null;
        return o;
    }

    /** Orders of one app status (-1 all), created within [orderBeginDate, orderEndDate], matching keyWords. */
    static List<Store.Order> filter(List<Store.Order> orders, int status, Req req, int shopId) {
        LocalDate begin = day(req.str("orderBeginDate", "")), end = day(req.str("orderEndDate", ""));
        String key = OrderApi.text(req, "keyWords").trim();
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : orders) {
            if (status >= 0 && OrderApi.app(o) != status) continue;
            LocalDate created = day(o.createTime.length() >= 10 ? o.createTime.substring(0, 10) : "");
            if (begin != null && (created == null || created.isBefore(begin))) continue;
            if (end != null && (created == null || created.isAfter(end))) continue;
            if (!key.isEmpty() && !matches(o, key)) continue;
            out.add(o);
        }
        return out;
    }

    static boolean matches(Store.Order o, String key) {
        if (OrderApi.matches(o, key)) return true;
        OrderApi.Extra x = OrderApi.extra(o);
        return x.receiver.contains(key) || x.phone.contains(key);
    }

    /** A date "yyyy-M-d" (parts padded or not), or null. */
    static LocalDate day(String s) {
        String[] p = s.trim().split("-");
        if (p.length != 3) return null;
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The list rows the workbench's order holders read. */
    static List<Object> rows(List<Store.Order> orders) {
        List<Object> out = new ArrayList<>();
        for (Store.Order o : orders) {
            Store.Goods g = o.lines.isEmpty() ? null : st().goods(o.lines.get(0).goodsId);
            int count = 0;
            for (Store.OrderLine l : o.lines) count += l.count;
            OrderApi.Extra x = OrderApi.extra(o);
            out.add(obj("OrderID", o.id, "ID", o.id, "CreateDatetime", o.createTime, "OrderStatus", OrderApi.app(o),
                    "StatusName", STATUS_NAMES[OrderApi.app(o)], "Thumbnail", g == null ? "" : g.image,
                    "GoodName", g == null ? "" : g.name, "GoodsNumber", count,
                    "OrderSumPrice", OrderApi.round(o.goodsPrice + o.postage), "OrderSumPV", OrderApi.pvOf(o),
                    "OrderSumShipPrice", o.postage, "bussinessName", x.receiver, "ShopID", o.shopId));
        }
        return out;
    }

    // ------------------------------------------------------------------ shipment tracking

    /** kuaidi100's answer: {message "ok", status "1", com, nu, data[{time, context}]}; made from the shipment's state. */
    static Map<String, Object> track(String key, String com, String nu, boolean newestFirst) {
        if (key.isEmpty()) return obj("message", "非法的key", "status", "0", "data", new ArrayList<>());
        Store.Order order = null;
        String time = null;
        for (WorkbenchState.Shipment s : state().shipments) {
            if (s.number.equalsIgnoreCase(nu) && s.company.equalsIgnoreCase(com)) {
                order = st().order(s.orderId);
                time = s.time;
            }
        }
        if (order == null && !nu.isEmpty()) {
            for (Store.Order o : st().orders) {
                if (o.logisticsNumber.equalsIgnoreCase(nu) && o.logisticsCompany.equalsIgnoreCase(com)) order = o;
            }
            for (OrderApi.Parcel p : OrderApi.state().parcels) {
                if (p.logisticsNumber.equalsIgnoreCase(nu) && p.logisticsCompany.equalsIgnoreCase(com)) order = st().order(p.orderId);
            }
            if (order != null) time = order.payTime;
        }
        if (order == null || time == null || time.isEmpty()) {
            return obj("message", "快递公司参数异常：单号不存在或者已经过期", "status", "0", "com", com, "nu", nu,
                    "data", new ArrayList<>());
        }
        LocalDateTime shipped = LocalDateTime.parse(time, WorkbenchState.TIME);
        LocalDateTime now = LocalDateTime.now();
        Store.Address a = st().address(order.addressId);
        OrderApi.Extra x = OrderApi.extra(order);
        String city = a == null ? "目的地" : a.city;
        String town = a == null ? "" : a.town;
        String company = OrderApi.companyName(com);
        List<Map<String, Object>> data = new ArrayList<>();
        step(data, shipped, now, 0, "【商家仓库】" + company + " 已揽收，运单号 " + nu);
        step(data, shipped, now, 4, "快件已从【商家仓库】发出，正发往【" + city + "转运中心】");
        step(data, shipped, now, 20, "快件已到达【" + city + "转运中心】");
        step(data, shipped, now, 26, "【" + city + town + "】派送中，派件员正在为您派送");
        if (order.status == 4) {
            LocalDateTime signed = shipped.plusHours(30);
            if (signed.isAfter(now)) signed = now;
            data.add(obj("time", signed.format(WorkbenchState.TIME), "ftime", signed.format(WorkbenchState.TIME),
                    "context", "已签收，签收人：" + (x.receiver.isEmpty() ? "本人" : x.receiver)));
        }
        if (newestFirst) Collections.reverse(data);
        return obj("message", "ok", "status", "1", "state", order.status == 4 ? "3" : "0", "com", com, "nu", nu,
                "data", data);
    }

    private static void step(List<Map<String, Object>> data, LocalDateTime shipped, LocalDateTime now, int hours,
                             String context) {
        LocalDateTime t = shipped.plusHours(hours);
        if (t.isAfter(now)) return;
        data.add(obj("time", t.format(WorkbenchState.TIME), "ftime", t.format(WorkbenchState.TIME), "context", context));
    }
}
