package sc.xinkeqi.com.sc_kq.goods;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.SalesPromotionActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.InformationDetailsActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** D3: opening a push notification: JPush's NOTIFICATION_OPENED broadcast opens the screen it names. */
public class PushTest extends GoodsTestBase {

    private void open(String extra) {
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        i.addCategory("sc.xinkeqi.com.sc_kq");
        i.setPackage("sc.xinkeqi.com.sc_kq");
        i.putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        screen.settle();
    }

    @Test
    public void aGoodsNoticeOpensTheProduct() throws Exception {
        launch();
        open("{\"type\":\"1\",\"SystemNoticeType\":0,\"GoodsOnlineID\":102,\"GoodsOnlineDetailsID\":10205}");
        assertOn(CommodityActivity.class);
        assertSees("商务衬衫", "限时7.5折");
    }

    @Test
    public void shopPromotionAndNewsNotices() throws Exception {
        launch();
        open("{\"type\":\"1\",\"SystemNoticeType\":2,\"GoodsOnlineID\":2}");
        assertOn(BussinessActivity.class);
        assertSees("好物小店", "碎花连衣裙");
        open("{\"type\":\"1\",\"SystemNoticeType\":4}");
        assertOn(SalesPromotionActivity.class);
        assertSees("商务衬衫", "7.5折抢购");
        open("{\"type\":\"2\",\"softTextID\":\"2\",\"detailUrl\":\"http://m.shop.example/App/SoftText?softTextID=2\"}");
        assertOn(InformationDetailsActivity.class);
        assertSees("81", "9");                                // article 2 read once more
    }
}
