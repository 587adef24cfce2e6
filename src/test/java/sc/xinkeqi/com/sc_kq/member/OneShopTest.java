package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.fragment.onshopfragment.OneShopActivity;

/**
 * E18 one-shop (创客). Nothing in the app leads to it any more (CenterGrid position 13 is written only by the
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
}
