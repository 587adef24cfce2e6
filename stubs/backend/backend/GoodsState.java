/*
 * Back-end replacement (stubs/): the state of the goods area (section "goodsApi" of seed.json) — what the core lists of
 * Store do not hold: more goods pictures, promotions, shop texts, team catalogues, reviews,
 * favourites (goods, shops, articles), micro-news articles with their push groups, praise and reading counts, and the
 * details of the message-centre messages.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

final class GoodsState {
    /** More pictures of a goods (after Goods.image). Coupon terms are OrderApi's (tradeIn, giveTicket). */
    static final class GoodsExtra {
        long goodsId;
        List<String> images = new ArrayList<>();
    }

    /** A sales promotion of a goods; its type is Goods.promotionType (3 折扣, 4 满赠, 5 买送, 6 送积分, 7 0元购, 10 直降). */
    static final class Promotion {
        long goodsId;
        String begin = "";
        String end = "";
        double discount;            // 折扣: 8.5 means 8.5折
        double minusPrice;          // 直降
        long giveGoodsId;           // 买送
        int buyCount;               // 满赠: buy buyCount, get giveCount
        int giveCount;
        double givePv;              // 送积分
        String description = "";
    }

    static final class ShopInfo {
        int shopId;
        String demo = "";
    }

    static final class TeamBanner {
        String image = "";
        int type;                   // 0 goods, 1 web page, 2 shop, 3 courses, 4 promotions
        long targetId;
        String url = "";
    }

    /** The catalogue of a system-member team (Member.tempId of a system member). */
    static final class Team {
        int tId;
        String name = "";
        List<Long> goods = new ArrayList<>();
        List<TeamBanner> banners = new ArrayList<>();
    }

    static final class TicketBanner {
        String image = "";
        long goodsId;
    }

    static final class Review {
        int id;
        long goodsId;
        long variantId;
        String memberName = "";
        int grade;                  // 1..5
        String content = "";
        String date = "";
    }

    static final class GoodsFavourite {
        int memberId;
        long goodsId;
        long variantId;
        String time = "";
    }

    static final class ShopFavourite {
        int memberId;
        int shopId;
        String time = "";
    }

    /** A micro-news article (微信软文). */
    static final class SoftText {
        int id;
        String title = "";
        String summary = "";
        String cover = "";
        String createDate = "";
        int readingCount;
        int praiseCount;
    }

    /** The articles of one micro-news push; the push itself is a type-4 Store.Message (its id is the GroupsID). */
    static final class SoftTextGroup {
        int messageId;
        List<Integer> softTextIds = new ArrayList<>();
    }

    static final class Praise {
        int memberId;
        int softTextId;
    }

    static final class SoftTextFavourite {
        int memberId;
        int softTextId;
        boolean favor;              // marked (标记) in the favourites
        String time = "";
    }

    static final class HiddenGroup {
        int memberId;
        int groupId;
    }

    /** What a Store.Message of the message centre shows besides its title and time. */
    static final class MessageExtra {
        int messageId;
        String summary = "";
        String cover = "";
        int noticeType = 1;         // notices: 0 goods, 1 web page, 2 shop, 3 topic page, 4 promotions
        long targetId;              // goods or shop of a notice
        String url = "";
        int orderId;                // logistics: the order shipped
        int systemType = 1;         // system messages: 2 course orders, 3 training voucher, else a web page
        int courseId;
        boolean attend;
        String courseTrainOrderId = "";
        int trainType;
    }

    static final class Search {
        String keyWords = "";
        int count;
    }

    List<GoodsExtra> goodsExtras = new ArrayList<>();
    List<Promotion> promotions = new ArrayList<>();
    List<ShopInfo> shopInfos = new ArrayList<>();
    List<Team> teams = new ArrayList<>();
    List<TicketBanner> ticketBanners = new ArrayList<>();
    List<Review> reviews = new ArrayList<>();
    List<GoodsFavourite> goodsFavourites = new ArrayList<>();
    List<ShopFavourite> shopFavourites = new ArrayList<>();
    List<SoftText> softTexts = new ArrayList<>();
    List<SoftTextGroup> softTextGroups = new ArrayList<>();
    List<Praise> praises = new ArrayList<>();
    List<SoftTextFavourite> softTextFavourites = new ArrayList<>();
    List<HiddenGroup> hiddenGroups = new ArrayList<>();
    List<MessageExtra> messageExtras = new ArrayList<>();
    List<Search> searches = new ArrayList<>();

    GoodsExtra extra(long goodsId) {
        for (GoodsExtra e : goodsExtras) if (e.goodsId == goodsId) return e;
        GoodsExtra e = new GoodsExtra();
        e.goodsId = goodsId;
        return e;
    }

    Promotion promotion(long goodsId) {
        for (Promotion p : promotions) if (p.goodsId == goodsId) return p;
        return null;
    }

    String shopDemo(int shopId) {
        for (ShopInfo s : shopInfos) if (s.shopId == shopId) return s.demo;
        return "";
    }

    Team team(int tId) {
        for (Team t : teams) if (t.tId == tId) return t;
        return null;
    }

    Team teamByName(String name) {
        for (Team t : teams) if (t.name.equals(name)) return t;
        return null;
    }

    SoftText softText(int id) {
        for (SoftText s : softTexts) if (s.id == id) return s;
        return null;
    }

    SoftTextFavourite softTextFavourite(int memberId, int softTextId) {
        for (SoftTextFavourite f : softTextFavourites) if (f.memberId == memberId && f.softTextId == softTextId) return f;
        return null;
    }

    boolean praised(int memberId, int softTextId) {
        for (Praise p : praises) if (p.memberId == memberId && p.softTextId == softTextId) return true;
        return false;
    }

    MessageExtra messageExtra(int messageId) {
        for (MessageExtra e : messageExtras) if (e.messageId == messageId) return e;
        MessageExtra e = new MessageExtra();
        e.messageId = messageId;
        return e;
    }
}
