/*
 * Sends push payloads as JSON strings through screen.push after launch and checks which activity
 * each one opens. Type "1" with SystemNoticeType 0, 2 or 4 leads to a product, a shop and the
 * promotions. Type "2" leads to an article. An empty payload leaves the app on MainActivity.
 */
package sc.xinkeqi.com.sc_kq.goods;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.SalesPromotionActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.InformationDetailsActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** Opening a push notification (the host's push: JPush's NOTIFICATION_OPENED broadcast) opens the screen it names. */
public class PushTest extends GoodsTestBase {

    @Test
    public void aGoodsNoticeOpensTheProduct() throws Exception {
        launch();
        // SystemNoticeType 0 carries both GoodsOnlineID and GoodsOnlineDetailsID, and the page
        // opened is the discounted shirt.
        screen.push("{\"type\":\"1\",\"SystemNoticeType\":0,\"GoodsOnlineID\":102,\"GoodsOnlineDetailsID\":10205}");
        assertOn(CommodityActivity.class);
        assertSees("商务衬衫", "限时7.5折");
    }

    @Test
    public void shopPromotionAndNewsNotices() throws Exception {
        launch();
        // With SystemNoticeType 2, the GoodsOnlineID value leads to a shop page rather than to a
        // product.
        screen.push("{\"type\":\"1\",\"SystemNoticeType\":2,\"GoodsOnlineID\":2}");
        assertOn(BussinessActivity.class);
        assertSees("好物小店", "碎花连衣裙");
        // Type 4 needs no id: it opens the promotions list as a whole.
        screen.push("{\"type\":\"1\",\"SystemNoticeType\":4}");
        assertOn(SalesPromotionActivity.class);
        assertSees("商务衬衫", "7.5折抢购");
        screen.push("{\"type\":\"2\",\"softTextID\":\"2\",\"detailUrl\":\"http://m.shop.example/App/SoftText?softTextID=2\"}");
        assertOn(InformationDetailsActivity.class);
        assertSees("81", "9");                                // article 2 read once more
    }

    @Test
    public void aNotificationWithoutExtrasOpensNothing() throws Exception {
        launch();
        // With no keys at all, the app must stay on MainActivity.
        screen.push("{}");
        assertOn(MainActivity.class);
    }
}
