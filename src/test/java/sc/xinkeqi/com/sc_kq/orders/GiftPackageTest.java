package sc.xinkeqi.com.sc_kq.orders;

import android.content.Intent;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.LiBaoDetailsActivity;

/** What a gift package holds (LiBaoDetailsActivity; nothing in the app starts it, so the test does). */
public class GiftPackageTest extends OrdersTestBase {

    private void openGiftDetails(String orderIds) {
        screen.activity().startActivity(new Intent(screen.activity(), LiBaoDetailsActivity.class)
                .putExtra("libaoorderids", orderIds));
        screen.settle();
        assertOn(LiBaoDetailsActivity.class);
    }

    @Test
    public void showsTheGoodsInAGiftPackage() throws Exception {
        loginAsMember();
        openGiftDetails("505");                 // the order of the 新人大礼包
        assertShows("新人大礼包");
        assertShows("纯棉T恤");
        assertShows("X1");
        assertShows("每日坚果");
        assertShows("X2");

        screen.back();
        openGiftDetails("501");                 // an order without a gift package
        assertShows("礼包详情");
        assertNotSees("纯棉T恤");
    }
}
