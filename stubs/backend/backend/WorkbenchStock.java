/*
 * Back-end replacement (stubs/): the merchant workbench's warehouse — stock batches (list, search, 调拨/报损/报溢),
 * the goods a shop can stock in with the attribute lists of the stock-in form, the stock-in upload (a JSON list that
 * utils/HttpPostTest posts URL-encoded), and the on-sale goods whose sale count (Store.Variant.stock) grows only by
 * moving units out of the stock of the same colour and size. State: WorkbenchState (seed section "workbenchApi").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class WorkbenchStock {
    private WorkbenchStock() {
    }

    static Store st() {
        return Backend.store;
    }

    static WorkbenchState state() {
        return WorkbenchApi.state();
    }

    static void register() {
        Backend.route("/ShopManagement/RepertoryList", req -> {
            Sign.check(req);
            int shopId = req.integer("shopID", 0);
            if (st().shop(shopId) == null) return fail("店铺不存在");
            String name = OrderApi.text(req, "goodName").trim();
            List<WorkbenchState.Repertory> list = new ArrayList<>();
            for (WorkbenchState.Repertory r : state().repertory) {
                Store.Goods g = st().goods(r.goodsId);
                if (r.shopId != shopId || g == null) continue;
                if (!name.isEmpty() && !g.name.contains(name)) continue;
                list.add(r);
            }
            list.sort((p, q) -> {
                int c = q.date.compareTo(p.date);
                return c != 0 ? c : q.id - p.id;
            });
            List<Object> out = new ArrayList<>();
            for (WorkbenchState.Repertory r : CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                out.add(repertoryRow(r));
            }
            return ok(out);
        });
        Backend.route("/ShopManagement/RepertoryOperatitonF", req -> {
            Sign.check(req, "/ShopManagement/RepertoryOperatitonF?", "/ShopManagement/RepertoryOperatiton?");
            String memberName = CoreApi.firstOf(req, "customerName", "name");
            Store.Member m = memberName == null ? null : st().memberByName(memberName);
            if (m == null) return fail("用户不存在");
            WorkbenchState.Repertory r = state().repertory(req.integer("repertoryID", 0));
            if (r == null || r.shopId != m.shopId) return fail("库存商品不存在");
            int count = req.integer("count", 0);
            if (count < 1) return fail("请填写数量");
            String command = req.str("commandName", "");
            String done;
            switch (command) {
                case "RepertoryAllocation":
                    if (count > r.count) return fail("库存不足，当前数量" + r.count);
                    r.count -= count;
                    done = "调拨成功";
                    break;
                case "RepertoryBad":
                    if (count > r.count) return fail("库存不足，当前数量" + r.count);
                    r.count -= count;
                    done = "报损成功";
                    break;
                case "RepertoryOverflow":
                    r.count += count;
                    done = "报溢成功";
                    break;
                default:
                    return fail("不支持的操作");
            }
            log(r.id, command, count, m.name);
            return CoreApi.okMsg(done);
        });
        Backend.route("/ShopManagement/AddRepertoryGoodsList", req -> {
            Sign.check(req);
            int shopId = req.integer("shopID", 0);
            if (st().shop(shopId) == null) return fail("店铺不存在");
            String name = OrderApi.text(req, "goodName").trim();
            List<Store.Goods> list = new ArrayList<>();
            for (Store.Goods g : st().goods) if (g.shopId == shopId && (name.isEmpty() || g.name.contains(name))) list.add(g);
            List<Object> out = new ArrayList<>();
            for (Store.Goods g : CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                Map<String, Object> row = CoreApi.goodsRow(g);
                row.put("MainAttr", String.join(",", colors(g)));
                row.put("SecondAttr", String.join(",", sizes(g)));
                out.add(row);
            }
            return ok(out);
        });
        Backend.route("/ShopManagement/GoodsAttribute", req -> {
            Sign.check(req);
            WorkbenchState s = state();
            Map<String, Object> r = ok(null);
            r.put("ColorList", attrs(s.colors));
            r.put("SizeList", attrs(s.sizes));
            r.put("StorageRackList", attrs(s.racks));
            r.put("StorehouseList", attrs(s.storehouses));
            return r;
        });
        Backend.route("/ShopManagement/AddRepertory", req -> {
            Sign.check(req);
            JsonArray items;
            try {
                String text = new String(req.body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("%")) text = URLDecoder.decode(text, "UTF-8");
                items = JsonParser.parseString(text).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("请添加入库商品");
            }
            if (items.size() == 0) return fail("请添加入库商品");
            WorkbenchState s = state();
            List<WorkbenchState.Repertory> made = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                int shopId = num(it, "ShopID");
                Store.Member m = st().memberByName(field(it, "Name"));
                if (m == null || m.shopId == 0 || m.shopId != shopId) return fail("无权操作该店铺的库存");
                Store.Goods g = st().goods(num(it, "GoodID"));
                if (g == null || g.shopId != shopId) return fail("商品不存在");
                WorkbenchState.Attr color = WorkbenchState.attr(s.colors, num(it, "ColorID"));
                WorkbenchState.Attr size = WorkbenchState.attr(s.sizes, num(it, "SizeID"));
                if (color == null || size == null || variant(g, color.name, size.name) == null) {
                    return fail(g.name + "没有" + (color == null ? "" : color.name) + (size == null ? "" : size.name) + "的款式");
                }
                if (WorkbenchState.attr(s.storehouses, num(it, "StoreHouseID")) == null) return fail("请选择仓库");
                if (WorkbenchState.attr(s.racks, num(it, "StorageRackID")) == null) return fail("请选择库位");
                int count = num(it, "Count");
                if (count < 1) return fail(g.name + "的数量有误");
                LocalDate made1 = WorkbenchApi.day(field(it, "ProductDate"));
                LocalDate until = WorkbenchApi.day(field(it, "QualityDate"));
                if (made1 == null || until == null) return fail("请选择生产日期和保质期");
                if (made1.isAfter(LocalDate.now())) return fail("生产日期不能晚于今天");
                if (!until.isAfter(made1)) return fail("保质期必须晚于生产日期");
                double weight;
                try {
                    weight = Double.parseDouble(field(it, "GoodsWeight"));
                } catch (NumberFormatException x) {
                    return fail("重量格式不正确");
                }
                if (weight <= 0) return fail("重量格式不正确");
                WorkbenchState.Repertory r = new WorkbenchState.Repertory();
                r.shopId = shopId;
                r.goodsId = g.id;
                r.color = color.name;
                r.size = size.name;
                r.count = count;
                r.storehouseId = num(it, "StoreHouseID");
                r.rackId = num(it, "StorageRackID");
                r.productDate = made1.format(WorkbenchState.DAY);
                r.qualityDate = until.format(WorkbenchState.DAY);
                r.weight = weight;
                made.add(r);
            }
            String now = CoreApi.now();
            for (WorkbenchState.Repertory r : made) {
                r.id = s.newId();
                r.number = "RK" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + r.id;
                r.date = now;
                s.repertory.add(r);
                log(r.id, "AddRepertory", r.count, "");
            }
            return CoreApi.okMsg("入库成功，共" + made.size() + "件商品");
        });

        // ---- on-sale goods
        Backend.route("/ShopManagement/OnSaleGoodsList", req -> {
            Sign.check(req);
            int shopId = req.integer("shopID", 0);
            if (st().shop(shopId) == null) return fail("店铺不存在");
            String name = OrderApi.text(req, "goodName").trim();
            List<Store.Goods> list = new ArrayList<>();
            for (Store.Goods g : st().goods) if (g.shopId == shopId && (name.isEmpty() || g.name.contains(name))) list.add(g);
            List<Object> out = new ArrayList<>();
            for (Store.Goods g : CoreApi.page(list, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                Map<String, Object> row = CoreApi.goodsRow(g);
                row.put("MainAttr", String.join(",", colors(g)));
                row.put("SecondAttr", String.join(",", sizes(g)));
                row.put("Count", CoreApi.totalStock(g));
                out.add(row);
            }
            return ok(out);
        });
        Backend.route("/ShopManagement/OnSaleGoodsDetails", req -> {
            Sign.check(req);
            int shopId = req.integer("shopID", 0);
            Store.Goods g = st().goods(req.lng("goodsOnlineID", 0));
            if (g == null || g.shopId != shopId) return fail("商品不存在");
            List<Object> out = new ArrayList<>();
            for (Store.Variant v : g.variants) {
                Map<String, Object> row = CoreApi.goodsRow(g);
                row.put("GoodsOnlineDetailsID", v.id);
                row.put("GoodColor", v.color);
                row.put("GoodSize", v.size);
                row.put("GoodPrice", v.price);
                row.put("Price", v.price);
                row.put("Discount", g.marketPrice > 0 ? OrderApi.round(v.price / g.marketPrice * 10) : 10.0);
                row.put("Count", v.stock);
                row.put("CurrentCount", v.stock);
                row.put("MainAttr", String.join(",", colors(g)));
                row.put("SecondAttr", String.join(",", sizes(g)));
                row.put("RepertoryCount", stockOf(g, v));
                out.add(row);
            }
            return ok(out);
        });
        Backend.route("/ShopManagement/OnSaleSetCountF", req -> {
            Sign.check(req, "/ShopManagement/OnSaleSetCountF?", "/ShopManagement/OnSaleSetCount?");
            int shopId = req.integer("shopID", 0);
            Store.Variant v = st().variant(req.lng("goodsOnlineDetailsID", 0));
            Store.Goods g = v == null ? null : st().goodsOfVariant(v.id);
            if (g == null || g.shopId != shopId) return fail("商品不存在");
            int count;
            try {
                count = Integer.parseInt(req.str("count", "").trim());
            } catch (NumberFormatException e) {
                return fail("请填写正确的数量");
            }
            if (count < 1) return fail("请填写正确的数量");
            int have = stockOf(g, v);
            if (count > have) return fail("库存不足，" + v.color + v.size + "库存仅剩" + have + "件");
            int left = count;
            List<WorkbenchState.Repertory> batches = batches(g, v);
            batches.sort((p, q) -> p.date.compareTo(q.date));   // oldest stock first
            for (WorkbenchState.Repertory r : batches) {
                int take = Math.min(left, r.count);
                r.count -= take;
                left -= take;
                if (take > 0) log(r.id, "OnSaleSetCount", take, "");
                if (left == 0) break;
            }
            v.stock += count;
            return CoreApi.okMsg("添加成功，在售数量" + v.stock);
        });
    }

    static Map<String, Object> repertoryRow(WorkbenchState.Repertory r) {
        Store.Goods g = st().goods(r.goodsId);
        Store.Variant v = variant(g, r.color, r.size);
        double price = v == null ? g.price : v.price;
        WorkbenchState.Attr house = WorkbenchState.attr(state().storehouses, r.storehouseId);
        WorkbenchState.Attr rack = WorkbenchState.attr(state().racks, r.rackId);
        return obj("RepertoryID", r.id, "ID", r.id, "GoodID", (int) g.id, "GoodsOnlineID", g.id, "GoodName", g.name,
                "Name", g.name, "Thumbnail", g.image, "GoodColor", r.color, "GoodSize", r.size, "Count", r.count,
                "Price", price, "PVValue", g.pv, "GoodAllPrice", OrderApi.round(price * r.count),
                "RepertoryNo", r.number, "RepertoryDate", r.date, "ProductDate", r.productDate,
                "QualityDate", r.qualityDate, "Storehouse", house == null ? "" : house.name,
                "GoodStorage", rack == null ? "" : rack.name, "GoodHeavy", (int) Math.round(r.weight));
    }

    static List<Object> attrs(List<WorkbenchState.Attr> list) {
        List<Object> out = new ArrayList<>();
        for (WorkbenchState.Attr a : list) out.add(obj("ID", a.id, "Name", a.name));
        return out;
    }

    static Set<String> colors(Store.Goods g) {
        Set<String> out = new LinkedHashSet<>();
        for (Store.Variant v : g.variants) if (!v.color.isEmpty()) out.add(v.color);
        return out;
    }

    static Set<String> sizes(Store.Goods g) {
        Set<String> out = new LinkedHashSet<>();
        for (Store.Variant v : g.variants) if (!v.size.isEmpty()) out.add(v.size);
        return out;
    }

    static Store.Variant variant(Store.Goods g, String color, String size) {
        if (g == null) return null;
        for (Store.Variant v : g.variants) if (v.color.equals(color) && v.size.equals(size)) return v;
        return null;
    }

    /** The stock batches of a goods variant in its shop's warehouse. */
    static List<WorkbenchState.Repertory> batches(Store.Goods g, Store.Variant v) {
        List<WorkbenchState.Repertory> out = new ArrayList<>();
        for (WorkbenchState.Repertory r : state().repertory) {
            if (r.shopId == g.shopId && r.goodsId == g.id && r.color.equals(v.color) && r.size.equals(v.size)) out.add(r);
        }
        return out;
    }

    static int stockOf(Store.Goods g, Store.Variant v) {
        int n = 0;
        for (WorkbenchState.Repertory r : batches(g, v)) n += r.count;
        return n;
    }

    static void log(int repertoryId, String command, int count, String memberName) {
        WorkbenchState.StockLog l = new WorkbenchState.StockLog();
        l.repertoryId = repertoryId;
        l.command = command;
        l.count = count;
        l.memberName = memberName;
        l.time = CoreApi.now();
        state().stockLogs.add(l);
    }

    private static String field(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) return e.getValue().getAsString();
        }
        return "";
    }

    private static int num(JsonObject o, String name) {
        try {
            return (int) Double.parseDouble(field(o, name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
