package sc.xinkeqi.com.sc_kq.orders;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.ConfirmingToBuyActivity;
import sc.xinkeqi.com.sc_kq.OrderDetailActivity;
import sc.xinkeqi.com.sc_kq.PaySucessActivity;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;

/** Confirming an order (ConfirmingToBuyActivity) with its address, postage and a shop remark. */
public class ConfirmOrderTest extends OrdersTestBase {

    @Test
    public void buyNowWithAnotherAddressAndARemark() throws Exception {
        loginAsMember();
        buyNow("纯棉T恤");
        assertOn(ConfirmingToBuyActivity.class);
        assertShows("收货人: 张三");
        assertShows("138****0001");
        assertShows("（含运费：¥8.00）");      // 59.00 is under the shop's free-postage sum
        assertShows("¥67.00");

        // another address from the address list
        screen.tapId("ll_address");
        screen.tapText("上海上海浦东新区世纪大道100号");
        assertOn(ConfirmingToBuyActivity.class);
        assertShows("138****0002");
        assertShows("上海省上海市浦东新区世纪大道100号");   // the page adds 省 and 市 to the bare names

        typeInto(inside("exListView", "et_LY"), "周末送货");
        screen.tapId("bt_submit");
        assertOn(SelectPayMoneyActivity.class);
        assertShows("¥67.00");

        // leave without paying: the new order waits in my orders with its address and remark
        screen.back();
        screen.tapText("确认离开");
        assertOn(CenterGridActivity.class);
        screen.tapText("颜色:黑色尺寸:M");
        assertOn(OrderDetailActivity.class);
        assertShows("等待买家付款");
        assertShows("13800000002");
        assertShows("上海上海浦东新区世纪大道100号");
        assertShows("周末送货");
        assertShows("¥ 67.00");
    }

    private void addToCart(String goods) {
        screen.tapId("rb_home");
        screen.tapText(goods);
        screen.tapId("rl_commdity_select");
        screen.tapId("tv_select_addshopcar");
        screen.tapId("iv_pop_close");
        screen.back();
    }

    @Test
    public void cartOrderOfTwoShopsWithARemark() throws Exception {
        loginAsMember();
        addToCart("商务衬衫");
        addToCart("碎花连衣裙");
        screen.tapId("rb_shoppingcar");
        screen.tapId("cb_check_all");
        screen.tapId("tv_go_to_pay");
        assertOn(ConfirmingToBuyActivity.class);
        assertShows("好物小店");
        assertShows("¥278.00");                 // 129.00 + 159.00 - 10.00 in coupons, each shop free of postage
        typeInto(inRow("碎花连衣裙", "et_LY"), "请用纸箱");
        screen.tapId("bt_submit");
        assertOn(SelectPayMoneyActivity.class);
        payFromBalance(PAY_PASSWORD);
        assertOn(PaySucessActivity.class);

        screen.tapId("bt_backtohome");          // the ordered lines left the cart
        screen.tapId("rb_shoppingcar");
        assertNotSees("商务衬衫");
        assertNotSees("碎花连衣裙");
        screen.tapId("rb_settingcenter");
        openOrders("ll_02");                    // 待发货: one order a shop
        assertShows("商务衬衫");
        screen.tapText("碎花连衣裙");
        assertOn(OrderDetailActivity.class);
        assertShows("好物小店");
        assertShows("请用纸箱");
    }

    @Test
    public void freePostageCouponDeductionAndStock() throws Exception {
        loginAsMember();
        buyNow("商务衬衫");
        assertShows("（含运费：¥0.00）");      // 129.00 reaches the free-postage sum
        assertShows("优惠减：¥10.00");          // the member's coupons pay 10.00 of it
        assertShows("¥119.00");
        screen.tapId("bt_submit");
        payFromBalance(PAY_PASSWORD);
        assertShows("实付款: ¥119.00");        // what the balance lost

        screen.tapId("bt_backtohome");
        buyNow("休闲T恤");                      // none left in stock
        assertOn(ConfirmingToBuyActivity.class);
        assertEquals("休闲T恤库存不足", lastToast());
        assertNotSees("提交订单");
    }
}
