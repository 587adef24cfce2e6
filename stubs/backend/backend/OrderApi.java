/*
 * Back-end replacement (stubs/): delivery addresses, order preview, postage, order creation, payment (balance with the
 * pay password, Alipay page, WeChat pre-pay fields), my orders by status, order search, order details, split parcels
 * and gift packages of the main API (api.retail.example for the protocols, api.shop.example for the Retrofit calls).
 */
package backend;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class OrderApi {
    /** This area's own state, seed section "orderApi". */
    static final class State {
        /** A shop's goods sum from which its postage is free. */
        double freeShipAt = 99;
        /** A shop's postage below that sum. */
        double shipPrice = 8;
        /** goods id -> coupon money a unit may deduct at checkout (券可优惠). */
        Map<String, Double> tradeIn = new HashMap<>();
        /** goods id -> coupon value a paid unit gives (赠送优惠券). */
        Map<String, Double> giveTicket = new HashMap<>();
        /** goods id of a gift package -> what it contains. */
        Map<String, List<GiftItem>> giftPackages = new HashMap<>();
        /** Orders shipped in several parcels. */
        List<Parcel> parcels = new ArrayList<>();
        /** order id -> what Store.Order has no field for. */
        Map<String, Extra> extras = new HashMap<>();
        String wxAppId = "wx5e3a0c0f00d0e0a1";
        String wxPartnerId = "1900000109";
        String wxKey = "wxpay_key_of_the_shop_stand_in_00";
    }

    static final class GiftItem {
        long goodsId;
        long variantId;
        int count;
    }

    static final class Parcel {
        int id;
        int orderId;
        List<Long> variantIds = new ArrayList<>();
        int status;             // Store.Order status of this parcel, 0 = as the order
        String logisticsCompany = "";
        String logisticsNumber = "";
    }

    static final class Extra {
        double ticketUse;       // coupon money deducted from this order
        List<Take> takes = new ArrayList<>();
        String receiver = "";
        String phone = "";
        String address = "";
        int townId;
        int addressId;
    }

    /** Money taken from one coupon, given back when the order is cancelled. */
    static final class Take {
        int couponId;
        double amount;
    }

    /** One goods line being previewed or ordered. */
    private static final class Item {
        Store.Goods goods;
        Store.Variant variant;
        int count;
        boolean shares;
    }

    private static final String[] STATUS_NAMES = {"待付款", "待发货", "待收货", "交易成功", "已取消"};

    private OrderApi() {
    }

    static Store st() {
        return Backend.store;
    }

    static State state() {
        return st().area("orderApi", State.class);
    }

    static void register() {
        // ---- delivery addresses
        Backend.route("/Orders/AddressList/", req -> {
            Sign.check(req);
            Store.Member m = st().member(tailInt(req));
            if (m == null) return fail("用户不存在");
            int id = req.integer("id", 0);
            List<Object> out = new ArrayList<>();
            if (id != 0) {
                Store.Address a = st().address(id);
                if (a != null && a.memberId == m.id) out.add(addressRow(a));
            } else {
                for (Store.Address a : st().addresses) if (a.memberId == m.id && a.isDefault) out.add(addressRow(a));
                for (Store.Address a : st().addresses) if (a.memberId == m.id && !a.isDefault) out.add(addressRow(a));
            }
            return ok(out);
        });
        Backend.route("/Orders/SaveAddressF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            String operate = text(req, "operate");
            int id = req.integer("id", 0);
            if (operate.equals("del")) {
                Store.Address a = st().address(id);
                if (a == null || a.memberId != m.id) return fail("地址不存在");
                st().addresses.remove(a);
                if (a.isDefault) {
                    for (Store.Address o : st().addresses) {
                        if (o.memberId == m.id) {
                            o.isDefault = true;
                            break;
                        }
                    }
                }
                return CoreApi.okMsg("删除成功");
            }
            if (!operate.equals("add") && !operate.equals("update")) return fail("不支持的操作");
            String userName = text(req, "userName").trim();
            String mobile = text(req, "mobilePhone").trim();
            String province = text(req, "provinceName");
            String city = text(req, "cityName");
            String town = text(req, "townName");
            String detail = text(req, "address").trim();
            if (userName.isEmpty()) return fail("请填写收货人");
            if (!mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
            if (province.isEmpty() || city.isEmpty() || town.isEmpty() || province.equals("null")) return fail("请选择所在地区");
            if (detail.isEmpty()) return fail("请填写详细地址");
            Store.Address a;
            boolean first = true;
            for (Store.Address o : st().addresses) if (o.memberId == m.id) first = false;
            if (operate.equals("add")) {
                a = new Store.Address();
                a.id = st().newId();
                a.memberId = m.id;
                st().addresses.add(a);
            } else {
                a = st().address(id);
                if (a == null || a.memberId != m.id) return fail("地址不存在");
            }
            a.userName = userName;
            a.mobile = mobile;
            a.postCode = text(req, "postcode").trim();
            a.province = province;
            a.city = city;
            a.town = town;
            a.townId = townIdOf(province, city, town, a.townId);
            a.detail = detail;
            a.isDefault = req.integer("isDefault", 0) == 1 || first;
            if (a.isDefault) {
                for (Store.Address o : st().addresses) if (o.memberId == m.id && o != a) o.isDefault = false;
            }
            return CoreApi.okMsg(operate.equals("add") ? "添加成功" : "修改成功");
        });

        // ---- order preview, postage, order creation
        Backend.route("/Orders/ConfirmOrder/", req -> {
            Sign.check(req);
            Store.Member m = st().member(tailInt(req));
            if (m == null) return fail("用户不存在");
            List<Item> items = new ArrayList<>();
            String bad = items(req, "gid", "count", "ids", "counts", "isBuys", items, true);
            if (bad != null) return fail(bad);
            double available = couponBalance(m);
            double sum = 0, pv = 0;
            List<Object> shops = new ArrayList<>();
            for (Map.Entry<Integer, List<Item>> e : byShop(items).entrySet()) {
                Store.Shop shop = st().shop(e.getKey());
                double money = 0, shopPv = 0, use = 0, give = 0;
                List<Object> goods = new ArrayList<>();
                for (Item it : e.getValue()) {
                    Store.OrderLine l = line(it);
                    goods.add(lineRow(l, it.goods, false));
                    money += l.price * l.count;
                    shopPv += l.pv * l.count;
                    use += tradeIn(it.goods.id) * l.count;
                    give += giveTicket(it.goods.id) * l.count;
                }
                use = Math.min(Math.min(round(use), available), round(money));
                available = round(available - use);
                sum += money - use;         // what the order then charges, net of the coupon deduction
                pv += shopPv;
                shops.add(obj("ID", e.getKey(), "ShopName", shop == null ? "" : shop.name, "ShopID", e.getKey(),
                        "GoodsNumber", goods.size(), "Status", 1, "CreateDatetime", CoreApi.now(),
                        "ShopLogo", shop == null ? null : shop.logo, "Demo", null, "GoodSumMoney", round(money - use),
                        "GoodSumPV", round(shopPv), "OrderStatus", null, "StatusName", null, "OrderID", null,
                        "Goods", goods, "TicketSumMoney", round(give), "TicketSumUseMoeny", use));
            }
            Map<String, Object> r = ok(shops);
            r.put("GoodSumPV", round(pv));
            r.put("GoodSumMoney", round(sum));
            return r;
        });
        Backend.route("/Orders/Postage", req -> {
            Sign.check(req);
            CoreApi.member(req);
            List<Item> items = new ArrayList<>();
            String bad = items(req, "gid", "count", "ids", "counts", null, items, false);
            if (bad != null) return fail(bad);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, List<Item>> e : byShop(items).entrySet()) {
                double money = 0;
                int count = 0;
                for (Item it : e.getValue()) {
                    money += it.variant.price * it.count;
                    count += it.count;
                }
                out.add(obj("Count", count, "ShipPrice", postage(money), "ShopID", e.getKey(), "SumHeavy", 0,
                        "SumPrice", round(money)));
            }
            return ok(out);
        });
        Backend.route("/Orders/CreateOrderF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            List<Item> items = new ArrayList<>();
            String bad = items(req, "goodsOnlineDetailsID", "count", null, null, "isBuy", items, true);
            if (bad != null) return fail(bad);
            return create(req, m, items);
        });
        Backend.route("/Orders/CreateOrderFromCartsF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            List<Item> items = new ArrayList<>();
            String bad = items(req, null, null, "goodsOnlineDetailsIDs", "counts", "isBuys", items, true);
            if (bad != null) return fail(bad);
            Map<String, Object> r = create(req, m, items);
            if (Boolean.TRUE.equals(r.get("IsSuccess"))) {
                List<Long> ordered = new ArrayList<>();
                for (Item it : items) ordered.add(it.variant.id);
                st().cart.removeIf(l -> l.memberId == m.id && ordered.contains(l.variantId));
            }
            return r;
        });

        // ---- pay, confirm receipt, cancel
        Backend.route("/Orders/OrderOperationF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            String name = req.str("customerName", "");
            if (!name.isEmpty() && !name.equals(m.name)) return fail("会员信息不符");
            int operation = req.integer("operation", 0);
            if (operation != 1 && operation != 2) return fail("不支持的操作");
            List<Store.Order> orders = operation == 1 ? byPayKey(m, req.str("id", "")) : byIds(m, req.str("id", ""));
            if (orders.isEmpty()) return fail("订单不存在");
            if (!payPasswordOk(m, req.str("pwd", ""))) return fail("支付密码错误");
            return operation == 1 ? pay(m, orders) : receive(orders);
        });
        Backend.route("/Orders/PostCancelOrder", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            List<Store.Order> orders = byPayKey(m, req.str("guid", ""));
            if (orders.isEmpty()) return fail("订单不存在");
            for (Store.Order o : orders) if (o.status != 1) return fail("订单" + o.number + STATUS_NAMES[app(o)] + "，不能取消");
            for (Store.Order o : orders) {
                o.status = 5;
                for (Store.OrderLine l : o.lines) {
                    Store.Variant v = st().variant(l.variantId);
                    if (v != null) v.stock += l.count;
                }
                Extra x = state().extras.get(String.valueOf(o.id));
                if (x != null) {
                    for (Take t : x.takes) {
                        for (Store.Coupon c : st().coupons) {
                            if (c.id == t.couponId) {
                                c.balance = round(c.balance + t.amount);
                                if (c.status == 2 && c.balance > 0) c.status = 1;
                            }
                        }
                    }
                    x.takes.clear();
                }
            }
            return CoreApi.okMsg("订单已取消");
        });
        Backend.route("/Orders/AlipayF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            String guid = req.str("orderID", "");
            List<Store.Order> orders = byPayKey(m, guid);
            String bad = payable(orders);
            if (bad != null) return fail(bad);
            if (orders.get(0).kind == 0 && orderType(orders) == 5) return fail("复消商品只能使用复消账户支付");
            String amount = money(amount(orders));
            String url = "http://m.shop.example/Pay/Alipay?out_trade_no=" + URLEncoder.encode(guid, "UTF-8")
                    + "&total_amount=" + amount + "&subject=" + URLEncoder.encode(subject(orders), "UTF-8")
                    + "&sign=" + Sign.md5("alipay" + guid + amount + Sign.SALT);
            return ok(obj("Pay_Url", url));
        });
        Backend.route("/Orders/CreateWXOrderF", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            String guid = req.str("orderID", "");
            List<Store.Order> orders = byPayKey(m, guid);
            String bad = payable(orders);
            if (bad != null) return fail(bad);
            if (orders.get(0).kind == 0 && orderType(orders) == 5) return fail("复消商品只能使用复消账户支付");
            State s = state();
            // The prepay id is built here from the current time and an MD5 of the guid and the
            // amount, and no request goes to WeChat Pay. With WeChat Pay, the prepay id comes back
            // from its unified order request, so WeChat does not know an id made here.
            String prepay = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                    + Sign.md5(guid + money(amount(orders))).substring(0, 18);
            String nonce = Sign.md5(prepay + st().newId()).substring(0, 16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            String pkg = "Sign=WXPay";
            String sign = Sign.md5("appid=" + s.wxAppId + "&noncestr=" + nonce + "&package=" + pkg + "&partnerid="
                    + s.wxPartnerId + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + s.wxKey).toUpperCase();
            return ok(obj("APPID", s.wxAppId, "PartnerId", s.wxPartnerId, "PrepayId", prepay, "NonceStr", nonce,
                    "TimeStamp", time, "Package", pkg, "Sign", sign));
        });

        // ---- my orders
        Backend.route("/Orders/OrderCount", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            int toPay = byGuid(myOrders(m, 0, null)).size();
            Map<String, Object> r = ok(new ArrayList<Object>());
            r.put("Count0", toPay);
            r.put("Count1", myOrders(m, 1, null).size());
            r.put("Count2", myOrders(m, 2, null).size());
            return r;
        });
        Backend.route("/Orders/AllOrderList", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            List<Store.Order> mine = myOrders(m, req.integer("orderStatus", -1), req.str("inputStr", ""));
            List<List<Store.Order>> guids = CoreApi.page(new ArrayList<>(byGuid(mine).values()),
                    req.integer("currentPageIndex", 1), req.integer("pageSize", 10));
            List<Object> out = new ArrayList<>();
            for (List<Store.Order> os : guids) out.add(guidRow(os));
            return ok(out);
        });
        Backend.route("/Orders/MyOrderList", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            int status = req.integer("orderStatus", 0);
            List<Store.Order> mine = myOrders(m, status, null);
            List<List<Store.Order>> groups = new ArrayList<>();
            if (status == 0) {
                groups.addAll(byGuid(mine).values());
            } else {
                for (Store.Order o : mine) {
                    List<Store.Order> one = new ArrayList<>();
                    one.add(o);
                    groups.add(one);
                }
            }
            List<Object> out = new ArrayList<>();
            for (List<Store.Order> os : CoreApi.page(groups, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                out.add(guidRow(os));
            }
            return ok(out);
        });
        Backend.route("/Orders/OrderDetails", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            List<Store.Order> orders = visible(m, req.str("orderId", ""));
            if (orders.isEmpty()) return fail("订单不存在");
            return details(orders);
        });
        Backend.route("/Orders/PackageOrderDetails", req -> {
            Sign.check(req);
            Store.Member m = CoreApi.member(req);
            List<Store.Order> orders = visible(m, req.str("orderId", ""));
            if (orders.isEmpty()) return fail("订单不存在");
            boolean split = false;
            List<Object> out = new ArrayList<>();
            for (Store.Order o : orders) {
                List<Parcel> ps = parcels(o);
                if (ps.isEmpty()) {
                    out.add(parcelRow(o, o.id, 0, o.lines, o.status, o.logisticsCompany, o.logisticsNumber, false));
                    continue;
                }
                split = true;
                for (int i = 0; i < ps.size(); i++) {
                    Parcel p = ps.get(i);
                    List<Store.OrderLine> lines = new ArrayList<>();
                    for (Store.OrderLine l : o.lines) if (p.variantIds.contains(l.variantId)) lines.add(l);
                    out.add(parcelRow(o, p.id, i + 1, lines, parcelStatus(o, p), p.logisticsCompany, p.logisticsNumber, true));
                }
            }
            return obj("IsContainPackage", split, "IsSuccess", true, "Message", "", "listShop", out);
        });
        Backend.route("/Orders/GiftPackageDetails", req -> {
            Sign.check(req);
            String key = req.str("orderId", "");
            List<Store.Order> orders = new ArrayList<>();
            for (Store.Order o : st().orders) {
                if (o.kind == 0 && (idList(key).contains(o.id) || (!o.payGuid.isEmpty() && o.payGuid.equals(key)))) orders.add(o);
            }
            if (orders.isEmpty()) return fail("订单不存在");
            List<Object> out = new ArrayList<>();
            for (Store.Order o : orders) {
                for (Store.OrderLine l : o.lines) {
                    List<GiftItem> content = state().giftPackages.get(String.valueOf(l.goodsId));
                    Store.Goods g = st().goods(l.goodsId);
                    if (content == null || g == null) continue;
                    List<Object> inside = new ArrayList<>();
                    for (GiftItem gi : content) {
                        Store.Goods ig = st().goods(gi.goodsId);
                        inside.add(obj("GoodsOnlineID", gi.goodsId, "GoodsOnlineDetailsID", gi.variantId,
                                "GoodName", ig == null ? "" : ig.name, "Thumbnail", ig == null ? "" : ig.image,
                                "Count", gi.count * l.count));
                    }
                    out.add(obj("GoodsOnlineID", l.goodsId, "GoodsOnlineDetailsID", l.variantId, "GoodName", g.name,
                            "PackageDetailList", inside));
                }
            }
            if (out.isEmpty()) return fail("订单中没有礼包商品");
            return ok(out);
        });
    }

    // ------------------------------------------------------------------ addresses

    static Map<String, Object> addressRow(Store.Address a) {
        return obj("ID", a.id, "UserName", a.userName, "MobilePhone", a.mobile, "PostCode", a.postCode,
                "ProvinceName", a.province, "CityName", a.city, "TownName", a.town, "TownID", a.townId,
                "Address", a.detail, "IsDefault", a.isDefault ? 1 : 0);
    }

    /** The district code of an address already known with the same names, else the one it had. */
    static int townIdOf(String province, String city, String town, int had) {
        for (Store.Address a : st().addresses) {
            if (a.townId != 0 && a.province.equals(province) && a.city.equals(city) && a.town.equals(town)) return a.townId;
        }
        return had;
    }

    // ------------------------------------------------------------------ preview and creation

    /**
     * Reads the goods of a request: one id and count (single names), or comma lists (list names). Returns a refusal
     * text, or null when every line names a goods variant with a count (and, when asked, enough stock).
     */
    static String items(Req req, String idName, String countName, String idsName, String countsName, String sharesName,
                        List<Item> out, boolean checkStock) {
        List<String> ids = new ArrayList<>(), counts = new ArrayList<>(), shares = new ArrayList<>();
        long single = idName == null ? 0 : req.lng(idName, 0);
        if (single > 0) {
            ids.add(String.valueOf(single));
            counts.add(req.str(countName, "1"));
            if (sharesName != null) shares.add(req.str(sharesName, "0"));
        } else if (idsName != null) {
            ids = split(req.str(idsName, ""));
            counts = split(req.str(countsName, ""));
            if (sharesName != null) shares = split(req.str(sharesName, ""));
        }
        if (ids.isEmpty()) return "请选择要购买的商品";
        Map<Long, Integer> wanted = new HashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            Item it = new Item();
            long vid;
            try {
                vid = Long.parseLong(ids.get(i));
                it.count = i < counts.size() ? Integer.parseInt(counts.get(i)) : 0;
            } catch (NumberFormatException e) {
                return "商品参数有误";
            }
            it.variant = st().variant(vid);
            it.goods = st().goodsOfVariant(vid);
            if (it.variant == null || it.goods == null) return "商品不存在或已下架";
            if (it.count < 1) return "请选择购买数量";
            String sh = i < shares.size() ? shares.get(i) : "0";
            it.shares = sh.equals("1") || sh.equalsIgnoreCase("true");
            int total = wanted.getOrDefault(vid, 0) + it.count;
            wanted.put(vid, total);
            if (checkStock && total > it.variant.stock) return it.goods.name + "库存不足";
            out.add(it);
        }
        return null;
    }

    /** The goods grouped by shop, shops in the order they first appear. */
    static Map<Integer, List<Item>> byShop(List<Item> items) {
        Map<Integer, List<Item>> shops = new LinkedHashMap<>();
        for (Item it : items) shops.computeIfAbsent(it.goods.shopId, k -> new ArrayList<>()).add(it);
        return shops;
    }

    static Store.OrderLine line(Item it) {
        Store.OrderLine l = new Store.OrderLine();
        l.variantId = it.variant.id;
        l.goodsId = it.goods.id;
        l.count = it.count;
        l.price = it.variant.price;
        l.pv = it.goods.pv;
        l.shares = it.shares;
        return l;
    }

    /** Creates one order per shop under a new pay guid, reserves the stock and the coupon money. */
    static Map<String, Object> create(Req req, Store.Member m, List<Item> items) {
        Store.Address a = st().address(req.integer("aID", 0));
        if (a == null || a.memberId != m.id) return fail("请选择收货地址");
        List<String> shopIds = split(req.str("shopIDs", ""));
        List<String> remarks = split(text(req, "remarks"));
        String guid = "PG" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + st().newId();
        String now = CoreApi.now();
        double available = couponBalance(m);
        for (Map.Entry<Integer, List<Item>> e : byShop(items).entrySet()) {
            Store.Order o = new Store.Order();
            o.id = st().newId();
            o.number = "SO" + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + o.id;
            o.payGuid = guid;
            o.memberId = m.id;
            o.shopId = e.getKey();
            o.kind = 0;
            o.status = 1;
            o.addressId = a.id;
            o.createTime = now;
            double goods = 0, use = 0;
            for (Item it : e.getValue()) {
                Store.OrderLine l = line(it);
                o.lines.add(l);
                goods += l.price * l.count;
                use += tradeIn(it.goods.id) * l.count;
                it.variant.stock -= it.count;
            }
            int at = shopIds.indexOf(String.valueOf(e.getKey()));
            String remark = at >= 0 && at < remarks.size() ? remarks.get(at).trim() : "";
            o.remark = remark.equals("1") ? "" : remark;   // the preview fills every shop's remark with "1"
            o.goodsPrice = round(goods);
            o.postage = postage(goods);
            Extra x = new Extra();
            x.ticketUse = Math.min(Math.min(round(use), available), o.goodsPrice);
            available = round(available - x.ticketUse);
            takeCoupons(m, x);
            x.receiver = a.userName;
            x.phone = a.mobile;
            x.address = a.province + a.city + a.town + a.detail;
            x.townId = a.townId;
            x.addressId = a.id;
            state().extras.put(String.valueOf(o.id), x);
            o.total = round(o.goodsPrice + o.postage - x.ticketUse);
            st().orders.add(o);
        }
        Map<String, Object> r = ok(guid);
        r.put("Message", "下单成功");
        return r;
    }

    /** Valid coupon money of a member: status 1 and not past its end. */
    static double couponBalance(Store.Member m) {
        double sum = 0;
        for (Store.Coupon c : st().coupons) if (usable(c, m)) sum += c.balance;
        return round(sum);
    }

    static boolean usable(Store.Coupon c, Store.Member m) {
        return c.memberId == m.id && c.status == 1 && c.balance > 0 && (c.endTime.isEmpty() || c.endTime.compareTo(CoreApi.now()) >= 0);
    }

    /** Takes x.ticketUse from the member's coupons, the ones that end first first. */
    static void takeCoupons(Store.Member m, Extra x) {
        List<Store.Coupon> list = new ArrayList<>();
        for (Store.Coupon c : st().coupons) if (usable(c, m)) list.add(c);
        list.sort((p, q) -> p.endTime.compareTo(q.endTime));
        double left = x.ticketUse;
        for (Store.Coupon c : list) {
            if (left <= 0) break;
            double t = Math.min(c.balance, left);
            c.balance = round(c.balance - t);
            if (c.balance <= 0) c.status = 2;
            left = round(left - t);
            Take take = new Take();
            take.couponId = c.id;
            take.amount = t;
            x.takes.add(take);
        }
    }

    static double postage(double goodsSum) {
        return goodsSum >= state().freeShipAt ? 0.0 : state().shipPrice;
    }

    static double tradeIn(long goodsId) {
        return state().tradeIn.getOrDefault(String.valueOf(goodsId), 0.0);
    }

    static double giveTicket(long goodsId) {
        return state().giveTicket.getOrDefault(String.valueOf(goodsId), 0.0);
    }

    // ------------------------------------------------------------------ pay

    /** Orders of a member that one payment names: by pay guid, order number or id. */
    static List<Store.Order> byPayKey(Store.Member m, String key) {
        List<Store.Order> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        for (Store.Order o : st().orders) if (o.memberId == m.id && !o.payGuid.isEmpty() && o.payGuid.equals(key)) out.add(o);
        if (out.isEmpty()) {
            for (Store.Order o : st().orders) {
                if (o.memberId == m.id && (key.equals(o.number) || key.equals(String.valueOf(o.id)))) out.add(o);
            }
        }
        return out;
    }

    /** Orders of a member named by a comma list of ids. */
    static List<Store.Order> byIds(Store.Member m, String ids) {
        List<Store.Order> out = new ArrayList<>();
        for (int id : idList(ids)) {
            Store.Order o = st().order(id);
            if (o != null && o.memberId == m.id && !out.contains(o)) out.add(o);
        }
        return out;
    }

    static String payable(List<Store.Order> orders) {
        if (orders.isEmpty()) return "订单不存在";
        for (Store.Order o : orders) {
            if (o.status == 5) return "订单已取消";
            if (o.status != 1) return "订单已支付";
        }
        return null;
    }

    static double amount(List<Store.Order> orders) {
        double sum = 0;
        for (Store.Order o : orders) sum += o.total;
        return round(sum);
    }

    static boolean payPasswordOk(Store.Member m, String pwd) {
        if (pwd.isEmpty() || m.payPassword == null) return false;
        String plain = CoreApi.desDecrypt(pwd);
        return m.payPassword.equals(plain != null ? plain : pwd);
    }

    /**
     * Pays orders from a balance: goods from the consumer account (复消 goods from the 复消 account), 补预购金 and
     * merchant bills from the consumer account, a consumer top-up from the cash account.
     */
    static Map<String, Object> pay(Store.Member m, List<Store.Order> orders) {
        String bad = payable(orders);
        if (bad != null) return fail(bad);
        int kind = orders.get(0).kind;
        double amount = amount(orders);
        boolean fuxiao = kind == 0 && orderType(orders) == 5;
        double balance = fuxiao ? m.fuxiao : kind == 2 ? m.cash : m.consumer;
        if (balance + 1e-9 < amount) return fail((fuxiao ? "复消账户" : kind == 2 ? "现金账户" : "消费账户") + "余额不足");
        if (fuxiao) m.fuxiao = round(m.fuxiao - amount);
        else if (kind == 2) m.cash = round(m.cash - amount);
        else m.consumer = round(m.consumer - amount);
        if (kind == 1) m.prePurchase = round(m.prePurchase + amount);
        if (kind == 2) m.consumer = round(m.consumer + amount);
        String now = CoreApi.now();
        double give = 0;
        for (Store.Order o : orders) {
            o.status = kind == 0 ? 2 : 4;
            o.payTime = now;
            o.payWay = fuxiao ? "复消账户支付" : "余额支付";
            for (Store.OrderLine l : o.lines) {
                Store.Goods g = st().goods(l.goodsId);
                if (g != null) g.sellCount += l.count;
                give += giveTicket(l.goodsId) * l.count;
            }
        }
        if (give > 0) {
            Store.Coupon c = new Store.Coupon();
            c.id = st().newId();
            c.memberId = m.id;
            c.quota = round(give);
            c.balance = c.quota;
            c.status = 1;
            c.createTime = now;
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 1);
            c.endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime());
            st().coupons.add(c);
        }
        return CoreApi.okMsg("支付成功");
    }

    /** Confirms receipt of shipped orders. */
    static Map<String, Object> receive(List<Store.Order> orders) {
        for (Store.Order o : orders) {
            if (o.status != 3) return fail("订单" + o.number + STATUS_NAMES[app(o)] + "，不能确认收货");
        }
        for (Store.Order o : orders) {
            o.status = 4;
            for (Parcel p : parcels(o)) p.status = 4;
        }
        return CoreApi.okMsg("确认收货成功");
    }

    static String subject(List<Store.Order> orders) {
        for (Store.Order o : orders) {
            for (Store.OrderLine l : o.lines) {
                Store.Goods g = st().goods(l.goodsId);
                if (g != null) return g.name + (orders.size() > 1 || o.lines.size() > 1 ? "等" : "");
            }
        }
        String[] kinds = {"商城订单", "补预购金", "消费账户充值", "商家消费", "课程订单"};
        int k = orders.get(0).kind;
        return k >= 0 && k < kinds.length ? kinds[k] : "订单";
    }

    // ------------------------------------------------------------------ lists and details

    /** Store status (1..5) -> the app's (0 to pay .. 4 cancelled). */
    static int app(Store.Order o) {
        return Math.max(0, Math.min(4, o.status - 1));
    }

    /** 5 when every line is a 复消 goods (paid from the 复消 account), else 1. */
    static int orderType(List<Store.Order> orders) {
        boolean any = false;
        for (Store.Order o : orders) {
            for (Store.OrderLine l : o.lines) {
                Store.Goods g = st().goods(l.goodsId);
                if (g == null || g.type != 3) return 1;
                any = true;
            }
        }
        return any ? 5 : 1;
    }

    /** The member's goods orders, newest first, of one app status (-1 all) and matching a search text. */
    static List<Store.Order> myOrders(Store.Member m, int appStatus, String search) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : st().orders) {
            if (o.memberId != m.id || o.kind != 0) continue;
            if (appStatus >= 0 && app(o) != appStatus) continue;
            if (search != null && !search.trim().isEmpty() && !matches(o, search.trim())) continue;
            out.add(o);
        }
        out.sort((p, q) -> {
            int c = q.createTime.compareTo(p.createTime);
            return c != 0 ? c : q.id - p.id;
        });
        return out;
    }

    static boolean matches(Store.Order o, String s) {
        if (o.number.contains(s) || String.valueOf(o.id).equals(s) || o.payGuid.contains(s)) return true;
        Store.Shop shop = st().shop(o.shopId);
        if (shop != null && shop.name.contains(s)) return true;
        for (Store.OrderLine l : o.lines) {
            Store.Goods g = st().goods(l.goodsId);
            if (g != null && g.name.contains(s)) return true;
        }
        return false;
    }

    static String guidOf(Store.Order o) {
        return o.payGuid.isEmpty() ? "O" + o.id : o.payGuid;
    }

    static Map<String, List<Store.Order>> byGuid(List<Store.Order> orders) {
        Map<String, List<Store.Order>> out = new LinkedHashMap<>();
        for (Store.Order o : orders) out.computeIfAbsent(guidOf(o), k -> new ArrayList<>()).add(o);
        for (List<Store.Order> l : out.values()) l.sort((p, q) -> p.id - q.id);   // shops in the order they were ordered
        return out;
    }

    /** Orders the member may see in a detail: their own, or those of the shop they run. */
    static List<Store.Order> visible(Store.Member m, String ids) {
        List<Store.Order> out = new ArrayList<>();
        for (int id : idList(ids)) {
            Store.Order o = st().order(id);
            if (o != null && (o.memberId == m.id || (m.shopId != 0 && o.shopId == m.shopId)) && !out.contains(o)) out.add(o);
        }
        return out;
    }

    static Extra extra(Store.Order o) {
        Extra x = state().extras.get(String.valueOf(o.id));
        if (x == null) {
            x = new Extra();
            Store.Address a = st().address(o.addressId);
            if (a != null) {
                x.receiver = a.userName;
                x.phone = a.mobile;
                x.address = a.province + a.city + a.town + a.detail;
                x.townId = a.townId;
                x.addressId = a.id;
            }
        }
        return x;
    }

    static List<Parcel> parcels(Store.Order o) {
        List<Parcel> out = new ArrayList<>();
        for (Parcel p : state().parcels) if (p.orderId == o.id) out.add(p);
        return out;
    }

    static int parcelStatus(Store.Order o, Parcel p) {
        if (o.status >= 4 || p.status == 0) return o.status;
        return p.status;
    }

    static double pvOf(Store.Order o) {
        double pv = 0;
        for (Store.OrderLine l : o.lines) pv += l.pv * l.count;
        return round(pv);
    }

    static double giveOf(Store.Order o) {
        double give = 0;
        for (Store.OrderLine l : o.lines) give += giveTicket(l.goodsId) * l.count;
        return round(give);
    }

    /** One goods line with every name the order beans read. */
    static Map<String, Object> lineRow(Store.OrderLine l, Store.Goods g, boolean separate) {
        if (g == null) g = st().goods(l.goodsId);
        if (g == null) g = st().goodsOfVariant(l.variantId);
        Store.Variant v = st().variant(l.variantId);
        Map<String, Object> row = g == null ? new LinkedHashMap<>() : CoreApi.goodsRow(g);
        row.put("ID", (int) l.variantId);
        row.put("GoodsOnlineID", l.goodsId);
        row.put("GoodsOnlineDetailsID", l.variantId);
        row.put("GoodName", g == null ? "" : g.name);
        row.put("GoodPrice", l.price);
        row.put("OriginalPrice", g == null ? l.price : g.marketPrice);
        row.put("PVValue", l.pv);
        row.put("Count", l.count);
        row.put("CurrentCount", l.count);
        row.put("GoodsColor", v == null ? "" : v.color);
        row.put("GoodsSize", v == null ? "" : v.size);
        row.put("IsBuy", l.shares ? "True" : "False");
        row.put("SharesPrice", 0.0);
        row.put("sharesKey", "");
        row.put("isSeparate", separate);
        double use = tradeIn(l.goodsId), give = giveTicket(l.goodsId);
        row.put("IsTradeIn", use > 0 ? 1 : 0);
        row.put("TicketUseMoney", use);
        row.put("IsGiveTicket", give > 0 ? 1 : 0);
        row.put("TicketDenomination", give);
        row.put("Remark", null);
        row.put("GiveGoodsNameRemark", null);
        row.put("GoodGroupType", separate ? 1 : 0);   // 1: shipped in a parcel of its own (split order)
        row.put("CooperationGoodID", 0);
        return row;
    }

    /** One sub-order (a shop's part of a pay guid). */
    static Map<String, Object> subOrderRow(Store.Order o) {
        boolean split = !parcels(o).isEmpty();
        List<Object> goods = new ArrayList<>();
        for (Store.OrderLine l : o.lines) goods.add(lineRow(l, null, split));
        Object logistics = null;
        if (!o.logisticsNumber.isEmpty()) {
            Store.Goods g = o.lines.isEmpty() ? null : st().goods(o.lines.get(0).goodsId);
            logistics = obj("ID", o.id, "OrderID", o.id, "PushDate", o.payTime, "LogisticsCode", o.logisticsCompany,
                    "LogisticsNumber", o.logisticsNumber, "LogisticsName", companyName(o.logisticsCompany),
                    "StatusName", STATUS_NAMES[app(o)], "GoodName", g == null ? "" : g.name,
                    "Thumbnail", g == null ? "" : g.image);
        }
        return obj("OrderID", o.id, "GoodsNumber", goods.size(), "Goods", goods, "OrderStatus", app(o),
                "StatusName", STATUS_NAMES[app(o)], "OrderSumPrice", round(o.goodsPrice + o.postage),
                "OrderSumPV", pvOf(o), "OrderSumShipPrice", o.postage, "CreateDatetime", o.createTime,
                "LogisticsModel", logistics);
    }

    /** The orders of one pay guid (or one order) with every name AllOrderBean.GuidBean and OrderBean.MyShopBean read. */
    static Map<String, Object> guidRow(List<Store.Order> os) {
        Store.Order first = os.get(0);
        double goods = 0, pv = 0, ship = 0, use = 0, give = 0;
        boolean toPay = false;
        List<Object> subs = new ArrayList<>(), lines = new ArrayList<>();
        List<String> ids = new ArrayList<>(), shops = new ArrayList<>();
        for (Store.Order o : os) {
            goods += o.goodsPrice;
            pv += pvOf(o);
            ship += o.postage;
            use += extra(o).ticketUse;
            give += giveOf(o);
            if (o.status == 1) toPay = true;
            Map<String, Object> sub = subOrderRow(o);
            subs.add(sub);
            @SuppressWarnings("unchecked")
            List<Object> g = (List<Object>) sub.get("Goods");
            lines.addAll(g);
            ids.add(String.valueOf(o.id));
            Store.Shop shop = st().shop(o.shopId);
            if (shop != null && !shops.contains(shop.name)) shops.add(shop.name);
        }
        int status = toPay ? 0 : app(first);
        int type = orderType(os);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", first.id);
        m.put("GUID", guidOf(first));
        m.put("OrderID", String.join(",", ids));
        m.put("OrderIdCount", os.size());
        m.put("OrderStatus", status);
        m.put("Status", status);
        m.put("StatusName", STATUS_NAMES[status]);
        m.put("OrderType", type);
        m.put("CreateDatetime", first.createTime);
        m.put("ShopID", first.shopId);
        m.put("ShopName", String.join("、", shops));
        m.put("ShopLogo", null);
        m.put("Demo", null);
        m.put("GoodsNumber", lines.size());
        m.put("GoodSumMoney", round(goods));
        m.put("GoodSumPV", round(pv));
        m.put("ShipPrice", round(ship));
        m.put("SumOrderPrice", round(goods + ship));
        m.put("SumPVPrice", round(pv));
        m.put("AllSumOrderPrice", round(goods + ship));
        m.put("AllSumPVPrice", round(pv));
        m.put("AllSumShipPrice", round(ship));
        m.put("GiveGoodsNameRemark", null);
        m.put("TicketSumMoney", round(give));
        m.put("TicketSumUseMoeny", round(use));
        m.put("OrderGoods", subs);
        m.put("Goods", lines);
        return m;
    }

    /** OrderDetailsBean for one order, or for the orders of one unpaid pay guid together. */
    static Map<String, Object> details(List<Store.Order> os) {
        Store.Order first = os.get(0);
        Extra x = extra(first);
        double goods = 0, pv = 0, ship = 0, use = 0, give = 0;
        int count = 0;
        boolean split = false;
        List<Object> lines = new ArrayList<>();
        List<String> ids = new ArrayList<>(), shops = new ArrayList<>(), remarks = new ArrayList<>();
        for (Store.Order o : os) {
            boolean sep = !parcels(o).isEmpty();
            split |= sep;
            goods += o.goodsPrice;
            pv += pvOf(o);
            ship += o.postage;
            use += extra(o).ticketUse;
            give += giveOf(o);
            for (Store.OrderLine l : o.lines) {
                lines.add(lineRow(l, null, sep));
                count += l.count;
            }
            ids.add(String.valueOf(o.id));
            Store.Shop shop = st().shop(o.shopId);
            if (shop != null && !shops.contains(shop.name)) shops.add(shop.name);
            if (!o.remark.isEmpty()) remarks.add(o.remark);
        }
        int status = app(first);
        String statusName = STATUS_NAMES[status];
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ID", first.id);
        order.put("NumberID", first.id);
        order.put("Number", first.number);
        order.put("Guid", guidOf(first));
        order.put("CustomerID", first.memberId);
        order.put("CreateDatetime", first.createTime);
        order.put("OrderTypeName", orderType(os) == 5 ? "复消订单" : "普通订单");
        order.put("GoodSumMoney", round(goods));
        order.put("GoodSumPV", round(pv));
        order.put("PayTypeName", first.payWay.isEmpty() ? "未支付" : first.payWay);
        order.put("PayNumberID", first.id);
        order.put("OrderRemark", String.join("；", remarks));
        order.put("StatusName", statusName);
        order.put("Status", status);
        order.put("OrderIds", String.join(",", ids));
        order.put("LogisticsNumber", first.logisticsNumber);
        order.put("Logistics", companyName(first.logisticsCompany));
        order.put("LogisticsCode", first.logisticsCompany);
        order.put("LogisticsUrl", first.logisticsNumber.isEmpty() ? "" : "http://m.shop.example/Logistics?com="
                + first.logisticsCompany + "&nu=" + first.logisticsNumber);
        order.put("SendTypeName", "快递");
        order.put("Datetime0", first.createTime);
        order.put("Datetime1", first.payTime);
        order.put("TicketSumUseMoeny", round(use));
        order.put("TicketSumMoney", round(give));
        order.put("GoodCount", count);
        Map<String, Object> address = obj("ID", x.addressId, "TownID", x.townId, "CityID", 0, "ProvinceID", 0,
                "UserName", x.receiver, "MobilePhone", x.phone, "IsDefault", 0, "Address", x.address);
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("ID", first.id);
        shop.put("ShopID", first.shopId);
        shop.put("ShopName", String.join("、", shops));
        shop.put("OrderStatus", status);
        shop.put("GoodsNumber", lines.size());
        shop.put("Status", status);
        shop.put("GoodSumMoney", round(goods));
        shop.put("GoodSumPV", round(pv));
        shop.put("CreateDatetime", first.createTime);
        shop.put("GiveGoodsNameRemark", null);
        shop.put("ShipPrice", round(ship));
        shop.put("AllSumOrderPrice", round(goods + ship));
        shop.put("TicketSumMoney", round(give));
        shop.put("TicketSumUseMoeny", round(use));
        shop.put("Goods", lines);
        return obj("IsSuccess", true, "Message", "", "IsContainPackage", split, "Order", order, "Address", address,
                "ShopModel", shop);
    }

    static Map<String, Object> parcelRow(Store.Order o, int id, int n, List<Store.OrderLine> lines, int storeStatus,
                                         String company, String number, boolean separate) {
        Store.Shop shop = st().shop(o.shopId);
        double goods = 0, pv = 0;
        List<Object> rows = new ArrayList<>();
        for (Store.OrderLine l : lines) {
            rows.add(lineRow(l, null, separate));
            goods += l.price * l.count;
            pv += l.pv * l.count;
        }
        int status = Math.max(0, Math.min(4, storeStatus - 1));
        String name = (shop == null ? "" : shop.name) + (n > 0 ? " 包裹" + n : "");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", id);
        m.put("ShopID", o.shopId);
        m.put("ShopName", name);
        m.put("OrderStatus", status);
        m.put("Status", status);
        m.put("OrderType", orderType(java.util.Collections.singletonList(o)));
        m.put("OrderIdCount", 1);
        m.put("LogisticsCode", company);
        m.put("LogisticsName", companyName(company));
        m.put("LogisticsNumber", number);
        m.put("GoodsNumber", rows.size());
        m.put("GoodSumMoney", round(goods));
        m.put("GoodSumPV", round(pv));
        m.put("ShipPrice", n > 1 ? 0.0 : o.postage);
        m.put("SumOrderPrice", round(goods + (n > 1 ? 0 : o.postage)));
        m.put("SumPVPrice", round(pv));
        m.put("AllSumOrderPrice", round(o.goodsPrice + o.postage));
        m.put("AllSumPVPrice", pvOf(o));
        m.put("AllSumShipPrice", o.postage);
        m.put("Goods", rows);
        return m;
    }

    static String companyName(String code) {
        switch (code == null ? "" : code) {
            case "shunfeng": return "顺丰速运";
            case "yuantong": return "圆通速递";
            case "zhongtong": return "中通快递";
            case "shentong": return "申通快递";
            case "yunda": return "韵达快递";
            case "ems": return "EMS";
            default: return code == null ? "" : code;
        }
    }

    // ------------------------------------------------------------------ small helpers

    static int tailInt(Req req) {
        try {
            return (int) Long.parseLong(req.tail.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A text parameter. SignUtils URL-encodes values with Chinese characters before the form encodes them again,
     * so such a value still carries %XX escapes after the first decoding.
     */
    static String text(Req req, String name) {
        String v = req.str(name, "");
        if (v.matches(".*%[0-9A-Fa-f]{2}.*")) {
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // keep it as sent
            }
        }
        return v;
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static List<Integer> idList(String s) {
        List<Integer> out = new ArrayList<>();
        for (String p : split(s)) {
            try {
                out.add((int) Long.parseLong(p));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
