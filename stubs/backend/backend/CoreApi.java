/*
 * Back-end replacement (stubs/): start, account, home page, categories and cart of the main API
 * (api.retail.example for the protocols, api.shop.example for the Retrofit calls).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static backend.Reply.fail;
import static backend.Reply.obj;
import static backend.Reply.ok;

final class CoreApi {
    /** The app sends passwords DES-encrypted with this key (UIUtils.getDesStr). */
    private static final String DES_KEY = "xkq_sckq";

    private CoreApi() {
    }

    static Store st() {
        return Backend.store;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String desDecrypt(String s) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes("UTF-8"))));
            return new String(c.doFinal(Base64.getDecoder().decode(s)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The member a request names by customerID (or CustomerID), or a refusal. */
    static Store.Member member(Req req) {
        Store.Member m = st().member((int) req.lng("customerID", 0));
        if (m == null) throw new Req.Refused(200, "{\"IsSuccess\":false,\"Message\":\"用户不存在\"}");
        return m;
    }

    /** One goods row with every name that the app's goods beans read. */
    static Map<String, Object> goodsRow(Store.Goods g) {
        Store.Variant v = g.variants.isEmpty() ? null : g.variants.get(0);
        Store.Shop shop = st().shop(g.shopId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", (int) g.id);
        m.put("GoodsOnlineID", g.id);
        m.put("GoodsOnlineDetailsID", v == null ? 0 : v.id);
        m.put("GoodID", (int) g.id);
        m.put("Name", g.name);
        m.put("GoodName", g.name);
        m.put("GoodsName", g.name);
        m.put("ImageUrl", g.image);
        m.put("Thumbnail", g.image);
        m.put("Price", g.price);
        m.put("GoodPrice", g.price);
        m.put("MarketPrice", g.marketPrice);
        m.put("PVValue", g.pv);
        m.put("GoodsType", g.type);
        m.put("SellCount", g.sellCount);
        m.put("CurrentCount", v == null ? 0 : totalStock(g));
        m.put("ShopID", g.shopId);
        m.put("ShopName", shop == null ? "" : shop.name);
        m.put("GoodsColor", v == null ? "" : v.color);
        m.put("GoodsSize", v == null ? "" : v.size);
        m.put("PromotionType", g.promotionType);
        return m;
    }

    static int totalStock(Store.Goods g) {
        int n = 0;
        for (Store.Variant v : g.variants) n += v.stock;
        return n;
    }

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        if (pageSize <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static List<Map<String, Object>> rows(List<Store.Goods> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Goods g : list) out.add(goodsRow(g));
        return out;
    }

    /** Data of this area that Store does not hold (seed section "coreApi"): the help centre's articles. */
    static final class CoreState {
        List<HelpGroup> help = new ArrayList<>();

        static final class HelpGroup {
            int code;
            String name = "";
            List<HelpArticle> articles = new ArrayList<>();
        }

        static final class HelpArticle {
            String name = "";
            String url = "";
        }
    }

    static CoreState cs() {
        return st().area("coreApi", CoreState.class);
    }

    static void register() {
        // ---- help centre (SettingActivity -> HelpActivity style city)
        Backend.route("/HomePage/HelpList", req -> {
            Sign.check(req);
            List<Object> out = new ArrayList<>();
            for (CoreState.HelpGroup g : cs().help) {
                List<Object> articles = new ArrayList<>();
                for (CoreState.HelpArticle a : g.articles) articles.add(obj("Name", a.name, "ArticleUrl", a.url));
                out.add(obj("Code", g.code, "Name", g.name, "Articles", articles));
            }
            return ok(out);
        });

        // ---- start
        Backend.route("/HomePage/ImageBaseUrl", req -> {
            Sign.check(req);
            return ok(st().imageBaseUrl);
        });
        Backend.route("/HomePage/IsShow", req -> {
            Sign.check(req);
            Map<String, Object> r = ok(null);
            r.put("IsShow", st().switches.getOrDefault(req.str("key", ""), "false"));
            return r;
        });

        // ---- account
        Backend.route("/Login/LoginF", req -> {
            Sign.check(req);
            String name = req.str("name", "");
            String pwd = desDecrypt(req.str("pwd", ""));
            Store.Member m = st().memberByName(name);
            if (m == null || pwd == null || !pwd.equals(m.password)) return fail("用户名或密码错误");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("IsSuccess", true);
            r.put("Message", "登录成功");
            r.put("Sign", Sign.md5("true" + name + Sign.SALT));
            Store.Shop shop = st().shop(m.shopId);
            r.put("Data", obj("CustomerID", m.id, "CustomerName", m.name, "ShopID", m.shopId,
                    "ShopName", shop == null ? "" : shop.name, "Msg", "登录成功", "YMoney", m.cash,
                    "CustomerTypeName", m.tempName, "NetName", m.netName, "FuXiaoYMoney", m.fuxiao,
                    "ReallyName", m.realName, "IdCard", m.idCard, "IdCardType", m.idCardType, "Mobile", m.mobile,
                    "IsActivation", m.activated, "HeadImg", m.headImg.isEmpty() ? null : m.headImg,
                    "TempID", m.systemMember ? m.tempId : -1, "TempName", m.systemMember ? m.tempName : "",
                    "LogoUrl", m.systemMember ? "team/" + m.tempId + ".png" : ""));
            return r;
        });
        Backend.route("/CustomerCenter/CompleteInfoF", req -> {
            Sign.check(req);
            Store.Member m = st().memberByName(req.str("customerName", ""));
            if (m == null) return fail("用户不存在");
            // the app sends "" for what the member already has: only the missing parts are filled, once
            String name = GoodsApi.text(req, "reallyName"), idCard = req.str("idCard", "").trim();
            String mobile = req.str("mobile", "").trim();
            if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
            String newName = m.realName.isEmpty() ? name : m.realName;
            String newIdCard = m.idCard.isEmpty() ? idCard : m.idCard;
            String newMobile = m.mobile.isEmpty() ? mobile : m.mobile;
            if (newName.isEmpty() || newIdCard.isEmpty() || newMobile.isEmpty()) return fail("信息不完整，请填写真实姓名、证件号码和手机号码");
            if (m.idCard.isEmpty()) m.idCardType = req.integer("idCardType", m.idCardType);
            m.realName = newName;
            m.idCard = newIdCard;
            m.mobile = newMobile;
            return okMsg("信息完善成功");
        });
        Backend.route("/Register/RegisterNo", req -> {
            Sign.check(req);
            String no;
            do {
                no = String.valueOf(10000000 + st().newId());
            } while (st().memberByName(no) != null);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("IsSuccess", "true");
            r.put("RegisterNo", no);
            r.put("EncryptRegisterNo", Base64.getEncoder().encodeToString(no.getBytes("UTF-8")));
            r.put("Message", "");
            return r;
        });
        Backend.route("/Register/RegisterByTypeF", req -> {
            Sign.check(req);
            String name = req.str("name", "");
            if (name.isEmpty() || st().memberByName(name) != null) return fail("会员编号无效或已被注册");
            String pwd = desDecrypt(req.str("password", ""));
            if (pwd == null || pwd.isEmpty()) return fail("请填写密码");
            if (st().memberByName(req.str("commendName", "")) == null) return fail("推荐人不存在");
            String parent = req.str("parentName", "");
            if (!parent.isEmpty() && st().memberByName(parent) == null) return fail("安置人不存在");
            Store.Member m = new Store.Member();
            m.id = st().newId();
            m.name = name;
            m.password = pwd;
            m.payPassword = pwd;
            m.netName = GoodsApi.text(req, "netName");
            m.realName = GoodsApi.text(req, "reallyName");
            m.idCard = req.str("idCard", "");
            m.idCardType = req.integer("cardType", 1);
            m.mobile = req.str("mobile", "");
            m.parentName = parent;
            m.tempName = "普通会员";
            m.tempId = 1;
            st().members.add(m);
            return okMsg("注册成功");
        });

        // ---- home page
        Backend.route("/HomePage/Banner", req -> {
            Sign.check(req);
            List<Object> big = new ArrayList<>(), small = new ArrayList<>(), ticket = new ArrayList<>();
            for (Store.Banner b : st().banners) {
                Store.Goods g = b.targetId == 0 ? null : st().goods(b.targetId);
                big.add(obj("Type", b.type, "GoodsOnlineID", b.targetId,
                        "GoodsOnlineDetailsID", g == null || g.variants.isEmpty() ? 0 : g.variants.get(0).id,
                        "ImageUrl", b.image, "Url", b.url));
            }
            for (Store.Goods g : st().goods) {
                if (small.size() < 3 && g.type == 1) {
                    small.add(obj("ImageUrl", g.image, "GoodsOnlineID", g.id,
                            "GoodsOnlineDetailsID", g.variants.isEmpty() ? 0 : g.variants.get(0).id));
                }
            }
            // the home page shows two ticket pictures: 换购 on the left, coupons on the right
            ticket.add(obj("ImageUrl", "ticket/huangou.png"));
            ticket.add(obj("ImageUrl", "ticket/coupon.png"));
            return obj("IsSuccess", true, "Message", "", "BigBannerList", big, "SmallBannerList", small, "TicketList", ticket);
        });
        Backend.route("/HomePage/Notice/", req -> {
            Sign.check(req);
            List<Object> out = new ArrayList<>();
            for (Store.Notice n : st().notices) {
                out.add(obj("ID", n.id, "Title", n.title, "PublicNoticeID", n.id,
                        "PublicNoticeDetailUrl", "http://m.shop.example/App/Notice?id=" + n.id, "CreateDate", n.time));
            }
            return ok(out);
        });
        Backend.route("/HomePage/SelfGoods", req -> {
            Sign.check(req);
            List<Store.Goods> l = new ArrayList<>();
            for (Store.Goods g : st().goods) if (g.type == 1) l.add(g);
            return ok(rows(l));
        });
        Backend.route("/HomePage/SalePromotionGoods", req -> {
            Sign.check(req);
            List<Store.Goods> l = new ArrayList<>();
            List<Object> out = new ArrayList<>();
            for (Store.Goods g : st().goods) if (g.promotionType != 0) out.add(GoodsApi.promoRow(g));
            return ok(out);
        });
        Backend.route("/Goods/ReSaleGoodsList", req -> {
            Sign.check(req);
            List<Store.Goods> l = new ArrayList<>();
            for (Store.Goods g : st().goods) if (g.type == 3) l.add(g);
            return ok(rows(page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))));
        });
        Backend.route("/HomePage/RecommendGoods", req -> {
            Sign.check(req);
            List<Store.Goods> l = GoodsApi.sortGoods(st().goods, 2);
            return ok(rows(page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 10))));
        });
        Backend.route("/HomePage/HomeCourse", req -> {
            Sign.check(req);
            List<Object> out = new ArrayList<>();
            for (Store.Course c : st().courses) out.add(CourseApi.courseRow(c));
            return ok(out);
        });
        Backend.route("/Message/NewMessageCount", req -> {
            Sign.check(req);
            int id = (int) req.lng("customerID", 0);
            String since = req.str("pushStartDate", "");
            List<Object> out = new ArrayList<>();
            // in the order MessageActivity shows them: notices (1), micro-news (4), system (2), logistics (3)
            for (int type : new int[]{1, 4, 2, 3}) {
                int n = 0;
                for (Store.Message m : st().messages) {
                    if (m.type == type && (m.memberId == 0 || m.memberId == id) && m.time.compareTo(since) > 0) n++;
                }
                out.add(obj("type", type, "Count", n));
            }
            return ok(out);
        });

        // ---- categories
        Backend.route("/Goods/GoodGroupList", req -> {
            Sign.check(req);
            List<Object> out = new ArrayList<>();
            for (Store.Category c : st().categories) if (c.level == 1) out.add(obj("ID", c.id, "Name", c.name));
            return ok(out);
        });
        Backend.route("/Goods/GoodGroupChildList", req -> {
            Sign.check(req);
            int parent = req.integer("GroupID", 0);
            List<Object> out = new ArrayList<>();
            for (Store.Category two : st().categories) {
                if (two.parentId != parent || two.level != 2) continue;
                List<Object> three = new ArrayList<>();
                for (Store.Category c : st().categories) {
                    if (c.parentId == two.id) three.add(obj("ID", c.id, "Name", c.name, "Thumbnail", c.image));
                }
                out.add(obj("ID", two.id, "Name", two.name, "ChildLevelList", three));
            }
            return ok(out);
        });
        Backend.route("/Goods/GoodsListByGroup", req -> {
            Sign.check(req);
            int group = req.integer("goodGroupId", 0);
            List<Store.Goods> l = new ArrayList<>();
            for (Store.Goods g : st().goods) if (inCategory(g, group)) l.add(g);
            l = GoodsApi.sortGoods(l, req.integer("order", 0));
            return ok(rows(page(l, req.integer("currentPageIndex", 1), req.integer("pageSize", 6))));
        });

        // ---- cart
        Backend.route("/Cart/CartList/", req -> {
            Sign.check(req);
            int id = Integer.parseInt(req.tail.isEmpty() ? "0" : req.tail);
            Map<Integer, Map<String, Object>> shops = new LinkedHashMap<>();
            for (Store.CartLine line : st().cart) {
                if (line.memberId != id) continue;
                Store.Goods g = st().goodsOfVariant(line.variantId);
                Store.Variant v = st().variant(line.variantId);
                if (g == null || v == null) continue;
                Map<String, Object> shop = shops.get(g.shopId);
                if (shop == null) {
                    Store.Shop s = st().shop(g.shopId);
                    shop = obj("ID", g.shopId, "ShopID", g.shopId, "ShopName", s == null ? "" : s.name,
                            "CreateDatetime", line.createTime, "Status", 1, "GoodsNumber", 0, "GoodSumMoney", 0.0,
                            "GoodSumPV", 0.0, "Goods", new ArrayList<Object>());
                    shops.put(g.shopId, shop);
                }
                Map<String, Object> row = goodsRow(g);
                row.put("ID", line.id);
                row.put("GoodsOnlineDetailsID", v.id);
                row.put("GoodsColor", v.color);
                row.put("GoodsSize", v.size);
                row.put("GoodPrice", v.price);
                // the cart screens and badges read the quantity in the cart from CurrentCount; Count is the stock
                row.put("Count", v.stock);
                row.put("CurrentCount", line.count);
                row.put("IsShares", line.shares);
                row.put("IsBuy", line.shares);
                row.put("SharesPrice", 0.0);
                double use = OrderApi.tradeIn(g.id), give = OrderApi.giveTicket(g.id);
                row.put("IsTradeIn", use > 0 ? 1 : 0);
                row.put("TicketUseMoney", use);
                row.put("IsGiveTicket", give > 0 ? 1 : 0);
                row.put("TicketDenomination", give);
                @SuppressWarnings("unchecked")
                List<Object> goods = (List<Object>) shop.get("Goods");
                goods.add(row);
                shop.put("GoodsNumber", goods.size());
                shop.put("GoodSumMoney", (double) shop.get("GoodSumMoney") + v.price * line.count);
                shop.put("GoodSumPV", (double) shop.get("GoodSumPV") + g.pv * line.count);
            }
            return ok(new ArrayList<>(shops.values()));
        });
        Backend.route("/Cart/AddCartsF", req -> {
            Sign.check(req);
            Store.Member m = member(req);
            // one line, or several joined with ',' (a favourites list adds all its goods at once)
            String[] ids = req.str("goodsOnlineDetailsIds", "").split(",");
            String[] counts = req.str("counts", "").split(",");
            String[] buys = req.str("isBuys", "").split(",");
            for (int i = 0; i < ids.length; i++) {
                Store.Variant v = ids[i].trim().isEmpty() ? null : st().variant(Long.parseLong(ids[i].trim()));
                if (v == null) return fail("商品不存在");
                int count = i < counts.length && !counts[i].trim().isEmpty() ? Math.max(1, Integer.parseInt(counts[i].trim())) : 1;
                if (count + inCart(m.id, v.id) > v.stock) return fail("库存不足");
            }
            for (int i = 0; i < ids.length; i++) {
                long variantId = Long.parseLong(ids[i].trim());
                int count = i < counts.length && !counts[i].trim().isEmpty() ? Math.max(1, Integer.parseInt(counts[i].trim())) : 1;
                Store.CartLine line = null;
                for (Store.CartLine l : st().cart) if (l.memberId == m.id && l.variantId == variantId) line = l;
                if (line == null) {
                    line = new Store.CartLine();
                    line.id = st().newId();
                    line.memberId = m.id;
                    line.variantId = variantId;
                    line.createTime = now();
                    st().cart.add(line);
                }
                line.count += count;
                line.shares = i < buys.length && "1".equals(buys[i].trim());
            }
            return okMsg("加入购物车成功");
        });
        Backend.route("/Cart/DeleteCartF", req -> {
            Sign.check(req);
            Store.Member m = member(req);
            List<Long> ids = new ArrayList<>();
            for (String s : req.str("goodsOnlineDetailsIds", "").split(",")) {
                if (!s.trim().isEmpty()) ids.add(Long.parseLong(s.trim()));
            }
            if (ids.isEmpty()) return fail("请选择要删除的商品");
            st().cart.removeIf(l -> l.memberId == m.id && ids.contains(l.variantId));
            return okMsg("删除成功");
        });
        Backend.route("/CustomerCenter/GetCustomerTicketSum", req -> {
            Sign.check(req);
            Store.Member m = member(req);
            double sum = 0;
            for (Store.Coupon c : st().coupons) if (c.memberId == m.id && GoodsApi.couponStatus(c) == 1) sum += c.balance;
            return obj("IsSuccess", true, "Message", "", "MoneySum", sum);
        });
    }

    static Map<String, Object> okMsg(String message) {
        Map<String, Object> r = ok("");
        r.put("Message", message);
        return r;
    }

    static int inCart(int memberId, long variantId) {
        for (Store.CartLine l : st().cart) if (l.memberId == memberId && l.variantId == variantId) return l.count;
        return 0;
    }

    static boolean inCategory(Store.Goods g, int categoryId) {
        for (Store.Category c = st().category(g.categoryId); c != null; c = c.parentId == 0 ? null : st().category(c.parentId)) {
            if (c.id == categoryId) return true;
        }
        return false;
    }

    static String firstOf(Req req, String... names) {
        for (String n : names) {
            String v = req.str(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }
}
