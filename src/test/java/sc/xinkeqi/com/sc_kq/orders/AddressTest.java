package sc.xinkeqi.com.sc_kq.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.MyAddressActivity;
import sc.xinkeqi.com.sc_kq.UserManagerActivity;

/** Delivery addresses from [Me] → 用户管理 → 收货地址管理 (MyAddressActivity and its fragments). */
public class AddressTest extends OrdersTestBase {
    private static final String BEIJING = "北京北京东城区东华门街道1号";
    private static final String SHANGHAI = "上海上海浦东新区世纪大道100号";

    private void openAddresses() {
        screen.tapId("rl_center_usermanager");
        screen.tapId("rl_addressmanager");
        assertOn(MyAddressActivity.class);
    }

    @Test
    public void addSetDefaultEditAndDelete() throws Exception {
        loginAndOpenMe();
        openAddresses();
        assertShows(BEIJING);
        assertShows(SHANGHAI);

        // add one, with the region from the region dialog (it opens on 广东 深圳 南山区)
        screen.tapId("bt_new_address");
        screen.type("et_add_name", "李四").type("et_add_phone", "13900000009")
                .type("et_add_zipcode", "518000").type("et_add_detailaddress", "人民路8号");
        screen.tapId("rl_select_city");
        screen.tapText("确定");
        assertShows("广东 深圳 南山区");
        screen.tapId("bt_save_address");
        assertEquals("添加成功", lastToast());
        assertShows("广东深圳南山区人民路8号");
        assertShows("139****0009");

        // make the Shanghai address the default: the screen closes, and the list shows it ticked first
        screen.tap(inRow(SHANGHAI, "cb_address"));
        assertEquals("修改成功", lastToast());
        assertOn(UserManagerActivity.class);
        screen.tapId("rl_addressmanager");
        assertTrue(((CheckBox) inRow(SHANGHAI, "cb_address")).isChecked());
        assertFalse(((CheckBox) inRow(BEIJING, "cb_address")).isChecked());

        // edit it: the form comes filled (its own post code kept), the changed detail is saved
        screen.tap(inRow(SHANGHAI, "ll_bianji"));
        screen.rotate();                                  // the form is made again for the same address
        assertEquals("200120", ((EditText) screen.byId("et_add_zipcode")).getText().toString());
        assertEquals("世纪大道100号", ((EditText) screen.byId("et_add_detailaddress")).getText().toString());
        screen.type("et_add_detailaddress", "世纪大道200号");
        screen.tapId("bt_save_address");
        assertEquals("修改成功", lastToast());
        assertShows("上海上海浦东新区世纪大道200号");

        // delete the new one after the question
        screen.tap(inRow("广东深圳南山区人民路8号", "ll_delete"));
        screen.tapText("确定");
        assertEquals("删除成功", lastToast());
        assertNotSees("人民路8号");
        assertShows(BEIJING);
    }

    @Test
    public void formRulesKeepTheAddressUnsaved() throws Exception {
        loginAndOpenMe();
        openAddresses();
        screen.tapId("bt_new_address");
        screen.tapId("bt_save_address");
        assertEquals("收货人姓名不能为空", lastToast());
        screen.type("et_add_name", "李四");
        screen.tapId("bt_save_address");
        assertEquals("手机号码不能为空", lastToast());
        screen.type("et_add_phone", "1390000");
        screen.tapId("bt_save_address");
        assertEquals("电话号码格式不正确", lastToast());
        screen.type("et_add_phone", "12900000009");      // 11 digits, but no mobile number
        screen.tapId("bt_save_address");
        assertEquals("电话号码格式不正确", lastToast());
        screen.type("et_add_phone", "13900000009");
        screen.tapId("bt_save_address");
        assertEquals("详细地址不能为空", lastToast());
        assertShows("新增收货地址");    // still the form
        screen.back();
        assertShows(BEIJING);
        assertNotSees("李四");
    }
}
