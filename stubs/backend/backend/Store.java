/*
 * Back-end replacement (stubs/): the in-memory state of the app's servers, loaded from seed.json beside this file
 * (or from the class path) and changed only by the requests.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class Store {
    static final class Member {
        int id;
        String name;            // member number, the login name
        String password;
        String payPassword;
        String realName = "";
        String idCard = "";
        int idCardType = 1;
        String mobile = "";
        String email = "";
        String netName = "";
        String headImg = "";
        int tempId;             // member level
        String tempName = "";
        boolean systemMember;
        boolean activated = true;
        int shopId;             // the merchant workbench's shop, 0 if none
        double cash;            // YMoney: cash account
        double consumer;        // consumer account
        double fuxiao;          // 复消 account
        double credit;
        double prePurchase;     // 预购金
        String parentName = "";
    }

    static final class Category {
        int id;
        String name;
        int parentId;           // 0 for the first level
        int level;              // 1..3
        String image = "";
    }

    static final class Variant {
        long id;                // GoodsOnlineDetailsID
        String color = "";
        String size = "";
        double price;
        int stock;
    }

    static final class Goods {
        long id;                // GoodsOnlineID
        String name;
        int shopId;
        int categoryId;         // third-level category
        double price;
        double marketPrice;
        double pv;
        int type;               // 1 self-run, 2 shop, 3 复消 (re-consumption)
        int promotionType;      // 0 none, else the SalesPromotion type
        int sellCount;
        String image = "";
        List<Variant> variants = new ArrayList<>();
    }

    static final class Shop {
        int id;
        String name;
        String logo = "";
    }

    static final class CartLine {
        int id;
        int memberId;
        long variantId;
        int count;
        boolean shares;
        String createTime;
    }

    static final class Notice {
        int id;
        String title;
        String content = "";
        int type;
        String time = "";
    }

    static final class Banner {
        int id;
        String image;
        String url = "";
        int type;               // what a tap opens
        long targetId;
    }

    static final class Coupon {
        int id;
        int memberId;
        double quota;           // face value
        double balance;         // what is left to deduct
        int status;             // 1 valid, 2 used, 3 expired
        String createTime = "";
        String endTime = "";
    }

    static final class Course {
        int id;
        String title;
        double price;
        String bannerUrl = "";
        int enrollCount;
        int enrolledCount;
    }

    static final class Message {
        int id;
        int memberId;           // 0 for everybody
        int type;               // 1 notice, 2 system, 3 logistics, 4 soft text
        String title;
        String time;
    }

    static final class Address {
        int id;
        int memberId;
        String userName;
        String mobile;
        String postCode = "";
        String province = "";
        String city = "";
        String town = "";
        int townId;
        String detail = "";
        boolean isDefault;
    }

    static final class OrderLine {
        long variantId;
        long goodsId;
        int count;
        double price;
        double pv;
        boolean shares;
    }

    static final class Order {
        int id;
        String number;          // order number shown to the user
        String payGuid = "";    // what the pay screen pays ("date" in the app's prefs)
        int memberId;
        int shopId;
        int kind;               // 0 goods, 1 补预购金, 2 top-up, 3 local merchant bill, 4 course
        int status;             // 1 to pay, 2 to ship, 3 to receive, 4 done, 5 cancelled
        List<OrderLine> lines = new ArrayList<>();
        int addressId;
        double goodsPrice;
        double postage;
        double total;
        String remark = "";
        String createTime = "";
        String payTime = "";
        String payWay = "";
        String logisticsCompany = "";
        String logisticsNumber = "";
    }

    List<Member> members = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Course> courses = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    /** Switches that the app asks for with /HomePage/IsShow (key -> "true"/"false"). */
    java.util.Map<String, String> switches = new java.util.HashMap<>();
    List<Category> categories = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Shop> shops = new ArrayList<>();
    List<CartLine> cart = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    String imageBaseUrl = "http://images.example/";
    /** The whole seed; each area of Apis reads its own section from it. */
    transient com.google.gson.JsonObject raw;
    int nextId = 1000;

    static Store load() throws IOException {
        String json;
        File f = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        if (f.isFile()) {
            json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new IOException("seed.json not found");
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        Store s = Backend.GSON.fromJson(json, Store.class);
        s.raw = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        return s;
    }

    private transient java.util.Map<String, Object> areas;

    /** The state of one area of Apis, made from its section of the seed the first time it is asked for. */
    @SuppressWarnings("unchecked")
    <T> T area(String section, Class<T> type) {
        if (areas == null) areas = new java.util.HashMap<>();
        Object a = areas.get(section);
        if (a == null) {
            a = raw.has(section) ? Backend.GSON.fromJson(raw.get(section), type) : Backend.GSON.fromJson("{}", type);
            areas.put(section, a);
        }
        return (T) a;
    }

    int newId() {
        return ++nextId;
    }

    Member member(int id) {
        for (Member m : members) if (m.id == id) return m;
        return null;
    }

    Member memberByName(String name) {
        for (Member m : members) if (m.name.equals(name)) return m;
        return null;
    }

    Goods goods(long id) {
        for (Goods g : goods) if (g.id == id) return g;
        return null;
    }

    Goods goodsOfVariant(long variantId) {
        for (Goods g : goods) for (Variant v : g.variants) if (v.id == variantId) return g;
        return null;
    }

    Variant variant(long id) {
        for (Goods g : goods) for (Variant v : g.variants) if (v.id == id) return v;
        return null;
    }

    Shop shop(int id) {
        for (Shop s : shops) if (s.id == id) return s;
        return null;
    }

    Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    Address address(int id) {
        for (Address a : addresses) if (a.id == id) return a;
        return null;
    }

    Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }
}
