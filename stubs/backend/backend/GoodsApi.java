/*
 * Back-end replacement (stubs/): goods, shops, promotions, team goods, product pages, reviews, favourites and the
 * 换购/coupon goods of the main API (api.retail.example for the protocols, api.shop.example and
 * api.shop-platform.example for the POST calls, api.shop.example for the Retrofit calls). Micro-news and the message
 * centre are in GoodsNews.
 */
package backend;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class GoodsApi {
    private GoodsApi() {
    }

    static Store st() {
        return Backend.store;
    }

    static GoodsState gs() {
        return Backend.store.area("goodsApi", GoodsState.class);
    }

    // ------------------------------------------------------------------ helpers

    /** A text parameter; values that the app URL-encoded once more than the transport (SignUtils) are decoded. */
    static String text(Req req, String name) {
        String v = req.str(name, "");
        if (v.matches(".*%[0-9A-Fa-f]{2}.*")) {
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // keep it as sent
            }
        }
        return v.trim();
    }

    /** The member named by the parameter (customerID, customerId ...), or null. */
    static Store.Member memberOf(Req req) {
        return st().member((int) req.lng("customerID", 0));
    }

    /** Items startIndex (1-based) .. startIndex+count-1, as the favourites and news lists ask. */
    static <T> List<T> slice(List<T> all, int startIndex, int count) {
        int from = Math.max(0, startIndex - 1);
        if (count <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    static List<Long> longs(String csv) {
        List<Long> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            try {
                if (!s.trim().isEmpty()) out.add((long) Double.parseDouble(s.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    static Map<String, Object> okMsg(String message, Object data) {
        Map<String, Object> r = ok(data);
        r.put("Message", message);
        return r;
    }

    static Map<String, Object> failData(String message) {
        Map<String, Object> r = fail(message);
        r.put("Data", message);
        return r;
    }

    static boolean past(String time) {
        return time != null && !time.isEmpty() && time.compareTo(CoreApi.now()) < 0;
    }

    static Store.Variant firstVariant(Store.Goods g) {
        return g == null || g.variants.isEmpty() ? null : g.variants.get(0);
    }

    static long firstVariantId(Store.Goods g) {
        Store.Variant v = firstVariant(g);
        return v == null ? 0 : v.id;
    }

    /**
     * Goods sorted as the goods lists ask (AllGoodsActivity): 1 sales up, 2 sales down, 3 price down, 4 price up,
     * else as listed.
     */
    static List<Store.Goods> sortGoods(List<Store.Goods> list, int order) {
        List<Store.Goods> l = new ArrayList<>(list);
        if (order == 1) l.sort(Comparator.comparingInt(g -> g.sellCount));
        else if (order == 2) l.sort((a, b) -> b.sellCount - a.sellCount);
        else if (order == 3) l.sort((a, b) -> Double.compare(b.price, a.price));
        else if (order == 4) l.sort(Comparator.comparingDouble(g -> g.price));
        return l;
    }

    static boolean matches(Store.Goods g, String key) {
        if (key.isEmpty()) return true;
        if (g.name.contains(key)) return true;
        Store.Shop s = st().shop(g.shopId);
        if (s != null && s.name.contains(key)) return true;
        for (Store.Category c = st().category(g.categoryId); c != null; c = c.parentId == 0 ? null : st().category(c.parentId)) {
            if (c.name.contains(key)) return true;
        }
        return false;
    }

    static void noteSearch(String key) {
        if (key.isEmpty()) return;
        for (GoodsState.Search s : gs().searches) {
            if (s.keyWords.equals(key)) {
                s.count++;
                return;
            }
        }
        GoodsState.Search s = new GoodsState.Search();
        s.keyWords = key;
        s.count = 1;
        gs().searches.add(s);
    }

    static String shopName(int shopId) {
        Store.Shop s = st().shop(shopId);
        return s == null ? "" : s.name;
    }

    static int shopGoodsCount(int shopId) {
        int n = 0;
        for (Store.Goods g : st().goods) if (g.shopId == shopId) n++;
        return n;
    }

    static String images(Store.Goods g) {
        Set<String> all = new LinkedHashSet<>();
        if (!g.image.isEmpty()) all.add(g.image);
        all.addAll(gs().extra(g.id).images);
        return String.join(",", all);
    }

    static String detailUrl(long goodsId) {
        return "http://m.shop.example/App/GoodsDetail?goodsOnlineID=" + goodsId;
    }

    // ------------------------------------------------------------------ promotions

    static String promoName(int type) {
        switch (type) {
            case 3: return "折扣";
            case 4: return "满赠";
            case 5: return "买送";
            case 6: return "送积分";
            case 7: return "0元购";
            case 10: return "直降";
            default: return "";
        }
    }

    static String promoBegin(Store.Goods g) {
        GoodsState.Promotion p = gs().promotion(g.id);
        return p == null || p.begin.isEmpty() ? "2026-01-01 00:00:00" : p.begin;
    }

    static String promoEnd(Store.Goods g) {
        GoodsState.Promotion p = gs().promotion(g.id);
        return p == null || p.end.isEmpty() ? "2099-12-31 23:59:59" : p.end;
    }

    /** The promotion is running now. */
    static boolean promoActive(Store.Goods g) {
        if (g.promotionType == 0) return false;
        String now = CoreApi.now();
        return promoBegin(g).compareTo(now) <= 0 && promoEnd(g).compareTo(now) >= 0;
    }

    /** The price before the promotion for a variant's current price. */
    static double originalPrice(Store.Goods g, double price) {
        GoodsState.Promotion p = gs().promotion(g.id);
        if (p == null || !promoActive(g)) return price;
        if (g.promotionType == 3 && p.discount > 0 && p.discount < 10) return Math.round(price * 1000 / p.discount) / 100.0;
        if (g.promotionType == 10) return price + p.minusPrice;
        return price;
    }

    static String giveGoodsName(GoodsState.Promotion p) {
        Store.Goods give = p == null ? null : st().goods(p.giveGoodsId);
        return give == null ? "" : give.name;
    }

    /** The remark each promotion kind shows on the product page. */
    static String promoRemark(Store.Goods g, int type) {
        GoodsState.Promotion p = gs().promotion(g.id);
        if (g.promotionType != type) return "";
        double discount = p == null ? 0 : p.discount;
        switch (type) {
            case 3: return "限时" + fmt(discount) + "折";
            case 4: return p == null ? "" : "买" + p.buyCount + "件送" + p.giveCount + "件";
            case 5: return "购买即送" + giveGoodsName(p);
            case 6: return p == null ? "" : "购买送" + fmt(p.givePv) + "积分";
            case 7: return p == null || p.description.isEmpty() ? "0元购" : p.description;
            case 10: return p == null ? "" : "直降" + fmt(p.minusPrice) + "元";
            default: return "";
        }
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** A goods row with the promotion fields that SalesPromotionActivity reads (Mark, times, gifts, counts). */
    static Map<String, Object> promoRow(Store.Goods g) {
        Map<String, Object> m = CoreApi.goodsRow(g);
        GoodsState.Promotion p = gs().promotion(g.id);
        String mark = promoName(g.promotionType);
        m.put("Mark", mark);
        m.put("Description", p == null || p.description.isEmpty() ? promoRemark(g, g.promotionType) : p.description);
        m.put("GiveGoodsName", giveGoodsName(p));
        m.put("BuyCount", p == null ? 0 : p.buyCount);
        m.put("GiveCount", p == null ? 0 : p.giveCount);
        m.put("GivePVValue", p == null ? 0.0 : p.givePv);
        m.put("ActivityDiscount", p == null ? 0.0 : p.discount);
        m.put("MinusPrice", p == null ? 0.0 : p.minusPrice);
        m.put("Count", CoreApi.totalStock(g));
        m.put("PromoBeginTime", promoBegin(g));
        m.put("PromoEndTime", promoEnd(g));
        m.put("IsActive", promoActive(g));
        return m;
    }

    // ------------------------------------------------------------------ coupons (换购)

    /** Coupon money a unit of a 换购 goods takes at checkout (OrderApi's terms). */
    static double useMoney(Store.Goods g) {
        return OrderApi.tradeIn(g.id);
    }

    /** Coupon value a paid unit gives (OrderApi's terms). */
    static double giveMoney(Store.Goods g) {
        return OrderApi.giveTicket(g.id);
    }

    /** Ticket goods of a kind: 1 gives coupons (发现优惠券), 2 换购 (takes coupons), 0 either. */
    static boolean isTicket(Store.Goods g, int type) {
        boolean trade = useMoney(g) > 0, give = giveMoney(g) > 0;
        return type == 1 ? give : type == 2 ? trade : trade || give;
    }

    /** The coupon money that the 换购 goods in the member's cart already take. */
    static double couponMoneyInCart(int memberId) {
        double sum = 0;
        for (Store.CartLine l : st().cart) {
            if (l.memberId != memberId) continue;
            Store.Goods g = st().goodsOfVariant(l.variantId);
            if (g != null) sum += useMoney(g) * l.count;
        }
        return sum;
    }

    static Map<String, Object> ticketRow(Store.Goods g) {
        Store.Variant v = firstVariant(g);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", (int) g.id);
        m.put("GoodsOnlineID", g.id);
        m.put("GoodsOnlineDetailsID", v == null ? 0 : v.id);
        m.put("GoodName", g.name);
        m.put("ImageUrl", g.image);
        m.put("ImageDetail", detailUrl(g.id));
        m.put("GoodPrice", v == null ? g.price : v.price);
        m.put("OriginalPrice", g.marketPrice);
        m.put("PVValue", g.pv);
        m.put("ShopID", g.shopId);
        m.put("ShopName", shopName(g.shopId));
        m.put("SellCount", g.sellCount);
        m.put("CurrentCount", CoreApi.totalStock(g));
        m.put("GoodsType", g.type);
        m.put("GoodsColor", v == null ? "" : v.color);
        m.put("GoodsSize", v == null ? "" : v.size);
        m.put("IsGiveTicket", giveMoney(g) > 0 ? 1 : 0);
        m.put("TicketDenomination", giveMoney(g));
        m.put("IsTradeIn", useMoney(g) > 0 ? 1 : 0);
        m.put("TicketUseMoney", useMoney(g));
        m.put("IsShares", "False");
        m.put("SharesPrice", 0.0);
        m.put("sharesKey", "");
        return m;
    }

    /** The coupon money that the 换购 lists sort and filter by: what it takes, else what it gives. */
    static double ticketValue(Store.Goods g) {
        return useMoney(g) > 0 ? useMoney(g) : giveMoney(g);
    }

    static Store.Category levelOne(Store.Category c) {
        while (c != null && c.parentId != 0) c = st().category(c.parentId);
        return c;
    }

    /** The categories (any level) that hold goods of the given ticket type (0: any ticket goods). */
    static Set<Integer> ticketCategories(int ticketType) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Store.Goods g : st().goods) {
            if (!isTicket(g, ticketType)) continue;
            for (Store.Category c = st().category(g.categoryId); c != null; c = c.parentId == 0 ? null : st().category(c.parentId)) {
                ids.add(c.id);
            }
        }
        return ids;
    }

    // ------------------------------------------------------------------ favourites

    static GoodsState.GoodsFavourite goodsFavourite(int memberId, long goodsId) {
        for (GoodsState.GoodsFavourite f : gs().goodsFavourites) if (f.memberId == memberId && f.goodsId == goodsId) return f;
        return null;
    }

    static GoodsState.ShopFavourite shopFavourite(int memberId, int shopId) {
        for (GoodsState.ShopFavourite f : gs().shopFavourites) if (f.memberId == memberId && f.shopId == shopId) return f;
        return null;
    }

    // ------------------------------------------------------------------ routes

    static void register() {
        // ---- system-member (team) home and search
        Backend.route("/HomePage/TeamBanner", req -> {
            Sign.check(req);
            GoodsState.Team t = gs().teamByName(text(req, "teamname"));
            if (t == null) return fail("团队不存在");
            List<Object> big = new ArrayList<>();
            for (GoodsState.TeamBanner b : t.banners) {
                Store.Goods g = b.type == 0 ? st().goods(b.targetId) : null;
                big.add(obj("Type", b.type, "GoodsOnlineID", b.targetId, "GoodsOnlineDetailsID", firstVariantId(g),
                        "ImageUrl", b.image, "Url", b.url));
            }
            return obj("IsSuccess", true, "Message", "", "BigBannerList", big, "SmallBannerList", new ArrayList<>(),
                    "TicketList", new ArrayList<>());
        });
        Backend.route("/Goods/TeamGoodsList", req -> {
            Sign.check(req);
            GoodsState.Team t = gs().team(req.integer("tID", 0));
            if (t == null) return fail("团队不存在");
            return ok(CoreApi.rows(CoreApi.page(teamGoods(t, ""), req.integer("currentPageIndex", 1), req.integer("pageSize", 10))));
        });
        Backend.route("/Goods/TeamSearchGoods", req -> {
            Sign.check(req);
            GoodsState.Team t = gs().team(req.integer("tID", 0));
            if (t == null) return fail("团队不存在");
            String key = text(req, "goodName");
            noteSearch(key);
            return ok(CoreApi.rows(CoreApi.page(teamGoods(t, key), req.integer("currentPageIndex", 1), req.integer("pageSize", 10))));
        });

        // ---- search goods or shops
        Backend.route("/Goods/SearchGoods", req -> {
            Sign.check(req);
            String key = text(req, "keyWords");
            noteSearch(key);
            List<Store.Goods> l = new ArrayList<>();
            for (Store.Goods g : st().goods) if (matches(g, key)) l.add(g);
            l = sortGoods(l, req.integer("order", 0));
            return ok(CoreApi.rows(CoreApi.page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 6))));
        });
        Backend.route("/ShopManagement/SearchShopList", req -> {
            Sign.check(req);
            String key = text(req, "keyWords");
            noteSearch(key);
            List<Store.Shop> shops = new ArrayList<>();
            for (Store.Shop s : st().shops) {
                boolean hit = key.isEmpty() || s.name.contains(key) || gs().shopDemo(s.id).contains(key);
                if (hit) shops.add(s);
            }
            List<Object> out = new ArrayList<>();
            for (Store.Shop s : CoreApi.page(shops, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                List<Store.Goods> own = new ArrayList<>();
                for (Store.Goods g : st().goods) if (g.shopId == s.id) own.add(g);
                List<Object> goods = new ArrayList<>();
                for (Store.Goods g : slice(sortGoods(own, 2), 1, 4)) {
                    Store.Variant v = firstVariant(g);
                    goods.add(obj("GoodsOnlineID", g.id, "GoodsOnlineDetailsID", v == null ? 0 : v.id, "GoodName", g.name,
                            "Thumbnail", g.image, "GoodPrice", v == null ? g.price : v.price, "PVValue", g.pv));
                }
                out.add(obj("ShopName", s.name, "Demo", gs().shopDemo(s.id), "GoodsNumber", own.size(), "ShopID", s.id,
                        "ShopLogo", s.logo, "Goods", goods));
            }
            return ok(out);
        });
        Backend.route("/Goods/HotSearch", req -> {
            Sign.check(req);
            List<GoodsState.Search> l = new ArrayList<>(gs().searches);
            l.sort((a, b) -> b.count - a.count);
            List<String> keys = new ArrayList<>();
            for (GoodsState.Search s : slice(l, 1, 10)) keys.add(s.keyWords);
            return ok(keys);
        });

        // ---- self-run goods
        Backend.route("/Goods/HomeMoreGoods", req -> {
            Sign.check(req);
            List<Store.Goods> l = new ArrayList<>();
            for (Store.Goods g : st().goods) if (g.type == 1) l.add(g);
            l = sortGoods(l, req.integer("order", 0));
            return ok(CoreApi.rows(CoreApi.page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 6))));
        });

        // ---- promotions of one type
        Backend.route("/Goods/SalePromotionList", req -> {
            Sign.check(req);
            int type = req.integer("type", 0);
            List<Object> out = new ArrayList<>();
            for (Store.Goods g : st().goods) if (type != 0 && g.promotionType == type) out.add(promoRow(g));
            return ok(out);
        });

        // ---- a shop's goods, collect the shop
        Backend.route("/ShopManagement/ShopGoods/", req -> {
            Sign.check(req);
            int shopId;
            try {
                shopId = Integer.parseInt(req.tail);
            } catch (NumberFormatException e) {
                shopId = 0;
            }
            Store.Shop shop = st().shop(shopId);
            if (shop == null) return fail("店铺不存在");
            List<Store.Goods> l = new ArrayList<>();
            for (Store.Goods g : st().goods) if (g.shopId == shopId) l.add(g);
            Map<String, Object> r = ok(CoreApi.rows(CoreApi.page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))));
            Store.Member m = memberOf(req);
            r.put("IsCollect", m != null && shopFavourite(m.id, shopId) != null);
            return r;
        });
        Backend.route("/ShopManagement/ShopCollectF", req -> {
            Sign.check(req, "/ShopManagement/ShopCollectF?", "/ShopManagement/ShopCollect?");
            Store.Member m = memberOf(req);
            if (m == null) return fail("请先登录");
            int shopId = req.integer("shopID", 0);
            if (st().shop(shopId) == null) return fail("店铺不存在");
            GoodsState.ShopFavourite f = shopFavourite(m.id, shopId);
            if (req.integer("option", 1) == 1) {
                if (f != null) return fail("您已收藏过该店铺");
                f = new GoodsState.ShopFavourite();
                f.memberId = m.id;
                f.shopId = shopId;
                f.time = CoreApi.now();
                gs().shopFavourites.add(f);
                return okMsg("收藏成功", "收藏成功");
            }
            if (f == null) return fail("您没有收藏该店铺");
            gs().shopFavourites.remove(f);
            return okMsg("取消收藏成功", "取消收藏成功");
        });
        Backend.route("/ShopManagement/ShopCancelCollectF", req -> {
            Sign.check(req, "/ShopManagement/ShopCancelCollectF?", "/ShopManagement/ShopCancelCollect?");
            Store.Member m = memberOf(req);
            if (m == null) return fail("请先登录");
            List<Long> ids = longs(req.str("shopIDs", ""));
            int before = gs().shopFavourites.size();
            gs().shopFavourites.removeIf(f -> f.memberId == m.id && ids.contains((long) f.shopId));
            if (gs().shopFavourites.size() == before) return fail("请选择要取消收藏的店铺");
            return okMsg("取消收藏成功", "取消收藏成功");
        });

        // ---- product page
        Backend.route("/Goods/GoodsDetail", req -> {
            Sign.check(req);
            Store.Goods g = st().goods(req.lng("goodsOnlineID", 0));
            if (g == null) return fail("商品不存在");
            Store.Member m = memberOf(req);
            return ok(java.util.Collections.singletonList(detail(g, m)));
        });
        Backend.route("/Goods/GoodsDetailUrl", req -> {
            Sign.check(req);
            Store.Goods g = st().goods(req.lng("goodsOnlineID", 0));
            if (g == null) return fail("商品不存在");
            return ok(detailUrl(g.id));
        });
        Backend.route("/Goods/GoodsComment/", req -> {
            Sign.check(req);
            long goodsId;
            try {
                goodsId = Long.parseLong(req.tail);
            } catch (NumberFormatException e) {
                goodsId = 0;
            }
            Store.Goods g = st().goods(goodsId);
            if (g == null) return fail("商品不存在");
            List<GoodsState.Review> all = reviews(goodsId);
            int good = 0, general = 0, bad = 0;
            for (GoodsState.Review r : all) {
                if (r.grade >= 4) good++;
                else if (r.grade == 3) general++;
                else bad++;
            }
            List<Object> out = new ArrayList<>();
            for (GoodsState.Review r : CoreApi.page(all, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                Store.Variant v = st().variant(r.variantId);
                out.add(obj("ID", r.id, "GoodsOnlineID", g.id, "GoodsOnlineDetailsID", r.variantId, "GoodName", g.name,
                        "CommentCustName", r.memberName, "CommentContent", r.content, "CommentGrade", r.grade,
                        "CommentDate", r.date, "GoodsColor", v == null ? "" : v.color, "GoodsSize", v == null ? "" : v.size,
                        "CommentCount", all.size(), "Good", good, "General", general, "Bad", bad));
            }
            return ok(out);
        });

        // ---- collect / un-collect a product
        Backend.route("/Goods/GoodsCollectF", req -> {
            Sign.check(req, "/Goods/GoodsCollectF?", "/Goods/GoodsCollect?");
            Store.Member m = memberOf(req);
            if (m == null) return fail("请先登录");
            Store.Goods g = st().goods(req.lng("goodsOnlineID", 0));
            long variantId = req.lng("goodsOnlineDetailsID", 0);
            if (g == null) g = st().goodsOfVariant(variantId);
            if (g == null) return fail("商品不存在");
            if (st().variant(variantId) == null || st().goodsOfVariant(variantId) != g) variantId = firstVariantId(g);
            GoodsState.GoodsFavourite f = goodsFavourite(m.id, g.id);
            if (req.integer("option", 1) == 1) {
                if (f != null) return fail("您已收藏过该商品");
                f = new GoodsState.GoodsFavourite();
                f.memberId = m.id;
                f.goodsId = g.id;
                f.variantId = variantId;
                f.time = CoreApi.now();
                gs().goodsFavourites.add(f);
                return okMsg("收藏成功", "收藏成功");
            }
            if (f == null) return fail("您没有收藏该商品");
            gs().goodsFavourites.remove(f);
            return okMsg("取消收藏成功", "取消收藏成功");
        });
        Backend.route("/Goods/GoodsCancelCollectF", req -> {
            Sign.check(req, "/Goods/GoodsCancelCollectF?", "/Goods/GoodsCancelCollect?");
            Store.Member m = memberOf(req);
            if (m == null) return fail("请先登录");
            List<Long> ids = longs(req.str("goodsOnlineDetailsIDs", ""));
            int before = gs().goodsFavourites.size();
            gs().goodsFavourites.removeIf(f -> f.memberId == m.id && ids.contains(f.variantId));
            if (gs().goodsFavourites.size() == before) return fail("请选择要取消收藏的商品");
            return okMsg("取消收藏成功", "取消收藏成功");
        });

        // ---- may the member buy this variant (换购 goods need enough coupon money)
        Backend.route("/Goods/CouponStatus", req -> {
            Sign.check(req);
            Store.Member m = memberOf(req);
            long variantId = req.lng("goodsOnlineDetailsID", 0);
            Store.Goods g = st().goodsOfVariant(variantId);
            if (g == null) return fail("商品不存在");
            // goods that take no coupons can be bought by anybody (the page asks for a login afterwards)
            if (useMoney(g) <= 0) return okMsg("可以购买", "");
            if (m == null) return fail("请先登录");
            double need = useMoney(g) + couponMoneyInCart(m.id);
            if (OrderApi.couponBalance(m) + 1e-9 < need) return fail("优惠券余额不足，换购商品需要使用优惠券");
            return okMsg("可以购买", "");
        });

        // ---- favourites lists
        Backend.route("/Goods/GoodsCollectList", req -> {
            Sign.check(req);
            Store.Member m = memberOf(req);
            if (m == null) return fail("请先登录");
            String key = text(req, "keyWords");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<GoodsState.GoodsFavourite> favs = new ArrayList<>(gs().goodsFavourites);
            favs.sort((a, b) -> b.time.compareTo(a.time));
            for (GoodsState.GoodsFavourite f : favs) {
                Store.Goods g = st().goods(f.goodsId);
                if (f.memberId != m.id || g == null || (!key.isEmpty() && !g.name.contains(key))) continue;
                Store.Variant v = st().variant(f.variantId);
                Map<String, Object> row = CoreApi.goodsRow(g);
                if (v != null) {
                    row.put("GoodsOnlineDetailsID", v.id);
                    row.put("GoodPrice", v.price);
                    row.put("Price", v.price);
                    row.put("GoodsColor", v.color);
                    row.put("GoodsSize", v.size);
                }
                row.put("CreateDatetime", f.time);
                rows.add(row);
            }
            return ok(slice(rows, req.integer("startIndex", 1), req.integer("count", 10)));
        });
        Backend.route("/ShopManagement/ShopCollectList", req -> {
            Sign.check(req);
            Store.Member m = memberOf(req);
            if (m == null) return fail("请先登录");
            String key = text(req, "keyWords");
            List<GoodsState.ShopFavourite> favs = new ArrayList<>(gs().shopFavourites);
            favs.sort((a, b) -> b.time.compareTo(a.time));
            List<Object> rows = new ArrayList<>();
            for (GoodsState.ShopFavourite f : favs) {
                Store.Shop s = st().shop(f.shopId);
                if (f.memberId != m.id || s == null || (!key.isEmpty() && !s.name.contains(key))) continue;
                rows.add(obj("ID", s.id, "ShopID", s.id, "Name", s.name, "ShopName", s.name, "Thumbnail", s.logo,
                        "ImageUrl", s.logo, "GoodsNumber", shopGoodsCount(s.id), "Description", gs().shopDemo(s.id),
                        "CreateDatetime", f.time));
            }
            return ok(slice(rows, req.integer("startIndex", 1), req.integer("count", 10)));
        });

        // ---- 换购 / coupon goods, their banners and categories, my coupons
        Backend.route("/Goods/TicketGoodGroupList", req -> {
            Sign.check(req);
            Set<Integer> ids = ticketCategories(req.integer("groupID", 0));
            List<Object> out = new ArrayList<>();
            for (Store.Category c : st().categories) {
                if (c.level == 1 && ids.contains(c.id)) out.add(obj("ID", c.id, "Name", c.name));
            }
            return ok(out);
        });
        Backend.route("/Goods/TicketGoodGroupChildList", req -> {
            Sign.check(req);
            int parent = req.integer("GroupID", 0);
            if (st().category(parent) == null) return fail("分类不存在");
            Set<Integer> ids = ticketCategories(0);
            List<Object> out = new ArrayList<>();
            for (Store.Category two : st().categories) {
                if (two.parentId != parent || two.level != 2 || !ids.contains(two.id)) continue;
                List<Object> three = new ArrayList<>();
                for (Store.Category c : st().categories) {
                    if (c.parentId == two.id && ids.contains(c.id)) three.add(obj("ID", c.id, "Name", c.name, "Thumbnail", c.image));
                }
                out.add(obj("ID", two.id, "Name", two.name, "ChildLevelList", three));
            }
            return ok(out);
        });
        Backend.route("/HomePage/GetTicketBanner", req -> {
            Sign.check(req);
            List<Object> big = new ArrayList<>();
            for (GoodsState.TicketBanner b : gs().ticketBanners) {
                Store.Goods g = st().goods(b.goodsId);
                if (g == null) continue;
                big.add(obj("GoodsOnlineID", g.id, "GoodsOnlineDetailsID", firstVariantId(g), "ImageUrl", b.image));
            }
            return obj("IsSuccess", true, "Message", "", "BigBannerList", big);
        });
        Backend.route("/Goods/TicketGoodsList", req -> {
            Sign.check(req);
            int type = req.integer("type", 0);
            String name = text(req, "name");
            int parent = req.integer("parentGoodGroup", 0);
            int son = req.integer("sonGoodGroup", 0);
            double minTicket = req.dbl("minTicket", 0), maxTicket = req.dbl("maxTicket", 0);
            double minPrice = req.dbl("minPrice", 0), maxPrice = req.dbl("maxPrice", 0);
            double minPv = req.dbl("minPv", 0), maxPv = req.dbl("maxPv", 0);
            noteSearch(name);
            List<Store.Goods> l = new ArrayList<>();
            for (Store.Goods g : st().goods) {
                if (!isTicket(g, type)) continue;
                if (!name.isEmpty() && !g.name.contains(name)) continue;
                if (parent != 0 && !CoreApi.inCategory(g, parent)) continue;
                if (son != 0 && !CoreApi.inCategory(g, son)) continue;
                if (!within(ticketValue(g), minTicket, maxTicket) || !within(g.price, minPrice, maxPrice)
                        || !within(g.pv, minPv, maxPv)) continue;
                l.add(g);
            }
            int orderBy = req.integer("orderBy", 0);
            if (orderBy == 1) l.sort((a, b) -> Double.compare(ticketValue(b), ticketValue(a)));
            else if (orderBy == 2) l.sort(Comparator.comparingDouble(GoodsApi::ticketValue));
            else if (orderBy == 3) l.sort((a, b) -> Double.compare(b.price, a.price));
            else if (orderBy == 4) l.sort(Comparator.comparingDouble(g -> g.price));
            List<Object> out = new ArrayList<>();
            for (Store.Goods g : CoreApi.page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                out.add(ticketRow(g));
            }
            return ok(out);
        });
        Backend.route("/Orders/GetMyTicket", req -> {
            Sign.check(req);
            Store.Member m = memberOf(req);
            if (m == null) return fail("请先登录");
            int type = req.integer("type", 1);
            List<Store.Coupon> l = new ArrayList<>();
            for (Store.Coupon c : st().coupons) if (c.memberId == m.id && couponStatus(c) == type) l.add(c);
            l.sort((a, b) -> b.createTime.compareTo(a.createTime));
            List<Object> out = new ArrayList<>();
            for (Store.Coupon c : CoreApi.page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))) {
                out.add(obj("Quota", c.quota, "BalanceMoney", c.balance, "Status", couponStatus(c),
                        "IsPast", past(c.endTime) ? 1 : 0, "CreateTime", c.createTime, "EndTime", c.endTime));
            }
            return ok(out);
        });

        GoodsNews.register();
    }

    /** 1 valid, 2 used, 3 expired (a valid coupon past its end time counts as expired). */
    static int couponStatus(Store.Coupon c) {
        if (c.status == 1 && past(c.endTime)) return 3;
        return c.status;
    }

    static boolean within(double v, double min, double max) {
        return (min <= 0 || v >= min) && (max <= 0 || v <= max);
    }

    static List<Store.Goods> teamGoods(GoodsState.Team t, String key) {
        List<Store.Goods> l = new ArrayList<>();
        for (long id : t.goods) {
            Store.Goods g = st().goods(id);
            if (g != null && (key.isEmpty() || g.name.contains(key))) l.add(g);
        }
        return l;
    }

    static List<GoodsState.Review> reviews(long goodsId) {
        List<GoodsState.Review> l = new ArrayList<>();
        for (GoodsState.Review r : gs().reviews) if (r.goodsId == goodsId) l.add(r);
        l.sort((a, b) -> b.date.compareTo(a.date));
        return l;
    }

    /** The product page: goods, shop, variants with stock, promotion, coupon terms, shares, first review. */
    static Map<String, Object> detail(Store.Goods g, Store.Member m) {
        Store.Shop shop = st().shop(g.shopId);
        boolean active = promoActive(g);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("GoodsOnlineID", g.id);
        d.put("GoodName", g.name);
        d.put("ImageUrl", images(g));
        d.put("ImageDetail", detailUrl(g.id));
        d.put("GoodsType", g.type);
        d.put("ShopID", g.shopId);
        d.put("ShopName", shop == null ? null : shop.name);
        d.put("ShopLogo", shop == null ? "" : shop.logo);
        d.put("GoodsNumber", shopGoodsCount(g.shopId));
        d.put("IsCollect", m != null && goodsFavourite(m.id, g.id) != null);
        d.put("promo", active ? String.valueOf(g.promotionType) : "");
        d.put("PromoBeginTime", g.promotionType == 0 ? "" : promoBegin(g));
        d.put("PromoEndTime", g.promotionType == 0 ? "" : promoEnd(g));
        d.put("ActivityDiscountMsg", promoRemark(g, 3));
        d.put("DiscountMsg", promoRemark(g, 3));
        d.put("GiveCountRemark", promoRemark(g, 4));
        d.put("GiveGoodsIdsRemark", promoRemark(g, 5));
        d.put("GivePVValueRemark", g.promotionType == 7 ? promoRemark(g, 7) : promoRemark(g, 6));
        d.put("MinusPriceRemark", promoRemark(g, 10));
        d.put("IsGiveTicket", giveMoney(g) > 0 ? 1 : 0);
        d.put("IsTradeIn", useMoney(g) > 0 ? 1 : 0);
        d.put("TicketDenomination", giveMoney(g));
        d.put("TicketUseMoney", useMoney(g));
        d.put("IsShares", false);
        d.put("sharesKey", "");
        d.put("SharesPrice", 0.0);
        List<String> colors = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        for (Store.Variant v : g.variants) {
            if (!colors.contains(v.color)) colors.add(v.color);
            if (!sizes.contains(v.size)) sizes.add(v.size);
        }
        List<Object> details = new ArrayList<>();
        for (Store.Variant v : g.variants) {
            details.add(obj("GoodsOnlineDetailsID", v.id, "GoodsColor", v.color, "GoodsSize", v.size,
                    "Color", colors.indexOf(v.color) + 1, "Size", sizes.indexOf(v.size) + 1, "Count", v.stock,
                    "GoodPrice", v.price, "OriginalPrice", originalPrice(g, v.price), "MarketPrice", g.marketPrice,
                    "PVValue", g.pv, "Thumbnail", g.image,
                    "TicketDenomination", giveMoney(g), "TicketUseMoney", useMoney(g)));
        }
        d.put("Details", details);
        List<GoodsState.Review> all = reviews(g.id);
        List<Object> comments = new ArrayList<>();
        if (!all.isEmpty()) {
            GoodsState.Review r = all.get(0);
            Store.Variant v = st().variant(r.variantId);
            comments.add(obj("CommentCount", all.size(), "CommentCustName", r.memberName, "CommentGrade", r.grade,
                    "CommentContent", r.content, "CommentDate", r.date, "CommentColor", v == null ? "" : v.color,
                    "CommentSize", v == null ? "" : v.size));
        }
        d.put("Comments", comments);
        return d;
    }
}
