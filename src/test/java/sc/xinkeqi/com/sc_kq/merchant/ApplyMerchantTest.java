/*
 * Walks through applying to be a merchant from the business area: opening a new application,
 * filling each field in its editor, adding photos, and picking a map address. The helpers text,
 * photos and address each open one row's editor and return to the application screen. The tests
 * check the toasts for missing or too few items, that a submitted or corrected application is
 * listed as 待初审, and that changing the province in the map screen clears the city and district
 * chosen before. Native graphics mode is used because the photos are real drawn bitmaps.
 */
package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.SearchMapActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussRecommendActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.MyBussinessActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.ShopLocatedActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.ShopSettingPicActivity;

/** Applying to be a merchant (fields, photos, map address), fixing a rejected application, viewing one. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyMerchantTest extends MerchantTestBase {

    /**
     * Submits once with the form empty to see which missing item is reported first, then fills
     * every field and submits again.
     */
    @Test
    public void newApplicationGoesToReview() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        until("店铺入驻");
        screen.tapId("rl_ShopsLocated");
        assertOn(ShopLocatedActivity.class);
        screen.tapText("我已阅读并同意");
        until("BD10000100");                           // a new merchant number from the server
        // The agreement box is ticked before submitting, so each refusal here comes from a missing
        // field.
        screen.tap(screen.byId("cb_check"));
        screen.tapId("bt_comfir");
        assertEquals("请上传室内照片", lastToast());

        text("rl_basic_name", "深圳南山茶饮有限公司");
        text("rl_legal_person_business_license_code", "91440300MA5XXXXX1");
        photos("rl_legal_person_business_license_img", 1);
        screen.tapId("rl_shop_style");
        // The shop style list opens over the form; the chosen entry is tapped inside the list.
        screen.tap(in("listview", "休闲娱乐"));
        text("rl_shop_bound", "茶饮");
        text("rl_shop_introduction", "手作茶饮");
        text("rl_shop_remark", "新店");
        text("rl_shop_name_select", "南山茶社");
        text("rl_shop_phone", "0755-86000001");
        photos("rl_shop_head_pic", 1);
        address("广东省", "深圳市", "南山区", "科技园路1号");
        assertShows("广东省深圳市南山区科技园路1号");
        // Two indoor photos are one fewer than needed; the submit refuses them, and one more is
        // added afterwards.
        photos("rl_shop_indoor_pic", 2);
        screen.tapId("bt_comfir");
        assertEquals("室内照片不得少于3张", lastToast());
        photos("rl_shop_indoor_pic", 1);             // a third one
        text("rl_legal_person_name", "黄明");
        text("rl_legal_person_phone", "13900000099");
        text("rl_legal_person_cardID", "440305199001011234");
        text("rl_legal_person_email", "nanshan@mail.example");
        photos("rl_legal_person_cardID_pic", 1);
        photos("rl_legal_person_cardID_pic_resever", 1);
        photos("rl_legal_person_cardID_pic_half", 1);

        screen.tapId("bt_comfir");
        // Submitting opens a dialog about the review time, and the application is only sent after
        // 确定.
        screen.tapText("确定");                        // "需等待1-3个工作日审核"
        untilOn(MyBussinessActivity.class);
        assertEquals("提交成功，请等待审核", lastToast());
        screen.tapId("ll_my_recommend");
        assertOn(BussRecommendActivity.class);
        until("南山茶社");
        // rows groups each list row's texts; the new application is the first row, named and
        // waiting for first review.
        assertEquals(Arrays.asList("南山茶社", "待初审"), rows(screen.byId("pullToRefreshListView")).get(0));
        screen.tap(in("pullToRefreshListView", "南山茶社"));
        until("深圳南山茶饮有限公司");
        assertShows("广东省深圳市南山区科技园路1号");
        assertShows("休闲娱乐");
    }

    /** A rejected application shows why, is corrected (new licence photo, a remark) and goes back to review. */
    @Test
    public void rejectedApplicationIsCorrected() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        // The shop count must be loaded before 我的推荐 is opened, so the list it opens is ready.
        until("共6家");
        screen.tapId("ll_my_recommend");
        until("西湖美食小馆");
        screen.tap(in("pullToRefreshListView", "西湖美食小馆"));
        assertOn(ShopLocatedActivity.class);
        until("杭州西湖小馆餐饮有限公司");
        // A rejected application shows its reason in a dialog, which must be closed before the
        // form can be edited.
        screen.tapText("驳回原因");
        assertShows("营业执照照片不清晰，请重新上传");
        screen.tapId("tv_close");

        screen.tap(screen.byId("cb_check"));
        screen.tapId("bt_comfir");
        // Correcting a rejected application needs a remark; without one the submit is refused.
        assertEquals("请填写备注", lastToast());
        text("rl_shop_remark", "已重新上传营业执照");
        screen.tapId("rl_legal_person_business_license_img");
        assertOn(ShopSettingPicActivity.class);
        frame();
        // frame lets the picture grid lay out first, so the delete button is at its place when
        // tapped.
        screen.tapId("tv_shop_pic_delete");           // the unclear one
        frame();
        screen.tapId("tv_shop_pic_add");
        // A new, plainly coloured 400 × 300 picture replaces the deleted licence photo.
        screen.pick(png(400, 300, 0x3366cc));
        screen.tapText("保存");
        screen.tapId("bt_comfir");
        screen.tapText("确定");
        untilOn(BussRecommendActivity.class);
        assertEquals("修改成功，请等待审核", lastToast());
        until("西湖美食小馆");
        // The corrected application is the second row and is back to 待初审.
        assertEquals(Arrays.asList("西湖美食小馆", "待初审"), rows(screen.byId("pullToRefreshListView")).get(1));
    }

    /** Changing the province in the map screen drops the city and district picked under the old one. */
    @Test
    public void changingTheProvinceDropsTheOldCityAndDistrict() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        until("店铺入驻");
        screen.tapId("rl_ShopsLocated");
        screen.tapText("我已阅读并同意");
        until("BD10000100");
        screen.tapId("rl_shop_details_address");
        // The rows are picked in order: province, city and district, then a different province
        // last, which should clear the two picks under it.
        for (String[] row : new String[][]{{"rl_provide", "广东省"}, {"rl_city", "深圳市"}, {"rl_town", "南山区"},
                {"rl_provide", "浙江省"}}) {
            screen.tapId(row[0]);
            // The drawer is let slide open before the list is tapped and slide closed afterwards,
            // so the next tap reaches the map screen.
            drawerSlides("drawlayout");
            screen.tap(untilIn("listview", row[1]));
            drawerSlides("drawlayout");
        }
        screen.type("et_details_address", "文三路1号");
        screen.tapText("完成");
        // The city picked under the old province no longer counts, so completing is refused and
        // the map screen stays open.
        assertEquals("请选择城市", lastToast());
        assertOn(SearchMapActivity.class);
    }

    /** Lets a frame pass, so that a grid lays out its cells again. */
    private void frame() {
        // A hundred milliseconds of screen time is enough for one layout pass here.
        screen.waitFor(java.time.Duration.ofMillis(100));
    }

    /** Types a field in its editor. */
    private void text(String rowId, String value) {
        screen.tapId(rowId);
        // Every text field shares one editor screen with the et_change field and the bt_comfir
        // button.
        screen.type("et_change", value);
        screen.tapId("bt_comfir");
        // Confirming must return to the application form, so the next row can be tapped.
        assertOn(ShopLocatedActivity.class);
    }

    /** Adds this many pictures from the album to a picture field and saves. */
    private void photos(String rowId, int count) throws Exception {
        screen.tapId(rowId);
        assertOn(ShopSettingPicActivity.class);
        for (int i = 0; i < count; i++) {
            // Each add waits a frame first, because the grid's add button moves as pictures are
            // added.
            frame();
            screen.tapId("tv_shop_pic_add");
            // Adding i to the colour gives each picture in one call its own colour, e.g. 0x208040
            // and 0x208041 for two.
            screen.pick(png(400, 300, 0x208040 + i));
        }
        // Saving returns to the form; unsaved pictures would not count toward the minimum.
        screen.tapText("保存");
        assertOn(ShopLocatedActivity.class);
    }

    /** Picks province, city and district in the map screen's drawer and types the street address. */
    private void address(String province, String city, String district, String street) {
        // The map screen picks the region in fixed order, province then city then district, since
        // each list depends on the pick before it.
        screen.tapId("rl_shop_details_address");
        assertOn(SearchMapActivity.class);
        screen.tapId("rl_provide");
        drawerSlides("drawlayout");
        screen.tap(untilIn("listview", province));
        drawerSlides("drawlayout");
        screen.tapId("rl_city");
        drawerSlides("drawlayout");
        screen.tap(untilIn("listview", city));
        drawerSlides("drawlayout");
        screen.tapId("rl_town");
        drawerSlides("drawlayout");
        screen.tap(untilIn("listview", district));
        drawerSlides("drawlayout");
        screen.type("et_details_address", street);
        // 完成 only returns to the form when province, city and district are all set.
        screen.tapText("完成");
        assertOn(ShopLocatedActivity.class);
    }
}
