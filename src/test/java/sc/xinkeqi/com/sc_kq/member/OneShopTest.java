package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.fragment.onshopfragment.OneShopActivity;

/**
 * One-shop (创客). Nothing in the app leads to it any more (CenterGrid position 13 is written only by the
 * unused LoginSucessFragment), so the test starts its screen directly after logging in.
 */
public class OneShopTest extends MemberTestBase {

    @Test
    public void roundsDrawnWinnerAndMyRecords() throws Exception {
        loginAsMember();
        screen.start(".fragment.onshopfragment.OneShopActivity");
        assertOn(OneShopActivity.class);
        assertShows("新人大礼包");
        assertShows("获得者: wangwu");
        assertShows("幸运码: 10000015");
        screen.pull("lv_oneshop_new", true);                 // all three rounds are on page 1, page 2 is empty
        assertEquals("已无更多订单", lastToast());
        screen.tapText("我的记录");
        assertShows("期号: 102");
        assertShows("本期参与: 23人次");
        screen.pull("pulltorefreshlistview", true);          // an empty next page keeps my rounds listed
        assertShows("期号: 102");
        screen.tapText("查看我的号码");
        assertShows("10000001");
        assertShows("10000003");
    }

    @Test
    public void theWinnerSeesWhatHeReceived() throws Exception {
        login("10000003", "abc12345");                          // won 期号 101 with 幸运码 10000015
        screen.start(".fragment.onshopfragment.OneShopActivity");
        screen.tapText("我的记录").tapText("我获得的商品");
        assertFalse(screen.byId("ll_no_receive").isShown());    // a row, not 暂无获得记录
    }
}
