package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;

import sc.xinkeqi.com.sc_kq.bussinessarea.BussPayForShopActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessDetailActivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.MipcaActivityCapture;

/** The merchant is checked by its QR code (a picture handed to the scanner) or its typed code before paying. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerifyMerchantTest extends MerchantTestBase {

    /** Scanning a merchant's QR code on the home opens that merchant, whose packages then pay without a second check. */
    @Test
    public void scannedMerchantOpensAndPaysWithoutAnotherCheck() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        until("美丽丽人美发沙龙");
        screen.tapId("iv_erweima");
        screen.tapText("扫一扫");
        screen.answerPermission(true);                // the camera
        assertOn(MipcaActivityCapture.class);
        pickPicture(qr("66880002"));
        untilOn(BussinessDetailActivity.class);
        until("悦动健身(海淀店)");
        until("健身月卡");

        screen.tap(screen.byId("cb_check"));
        screen.tapId("bt_comfir");
        assertOn(BussPayForShopActivity.class);
        assertShows("¥269.10");
    }

    /** The typed code: empty, unknown, another merchant's, a merchant not yet open, then the right one. */
    @Test
    public void typedCodeMustBeThisOpenMerchants() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        until("老北京涮肉(朝阳店)");
        screen.tap(in("bussinessarea_listView", "老北京涮肉(朝阳店)"));
        until("双人涮肉套餐");
        screen.tap(screen.byId("cb_check"));
        screen.tapId("bt_comfir");
        screen.tapId("ll_edit_pay");

        screen.tapId("tv_comfir");
        assertEquals("请输入商户码", lastToast());
        screen.type("et_pwd", "12345678");
        screen.tapId("tv_comfir");
        assertEquals("商户码不存在，请确认后重试", lastToast());
        screen.type("et_pwd", "66880005");
        screen.tapId("tv_comfir");
        assertEquals("该商户暂未开通收款", lastToast());
        screen.type("et_pwd", "66880002");
        screen.tapId("tv_comfir");
        assertEquals("与当前商家不匹配,请确认后输入。", lastToast());
        assertOn(BussinessDetailActivity.class);

        screen.type("et_pwd", "66880001");
        screen.tapId("tv_comfir");
        untilOn(BussPayForShopActivity.class);
        assertShows("¥168.30");
    }

    /** On the merchant's page the scanner refuses a picture without a code, and another merchant's code. */
    @Test
    public void scanOnMerchantPage() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        until("老北京涮肉(朝阳店)");
        screen.tap(in("bussinessarea_listView", "老北京涮肉(朝阳店)"));
        until("双人涮肉套餐");
        screen.tap(screen.byId("cb_check"));
        screen.tapId("bt_comfir");
        screen.tapId("ll_screen_pay");
        screen.answerPermission(true);
        assertOn(MipcaActivityCapture.class);

        pickPicture(blank());
        assertShows("未识别到二维码，请换一张图片");
        pickPicture(qr("66880003"));
        untilOn(BussinessDetailActivity.class);
        assertEquals("与当前商家不匹配,请确认后扫描。", lastToast());

        screen.tapId("bt_comfir");
        screen.tapId("ll_screen_pay");
        pickPicture(qr("66880001"));
        untilOn(BussPayForShopActivity.class);
    }

    /** The person picks a picture from the album on the scanner screen. */
    private void pickPicture(byte[] png) {
        screen.tapId("bt_capture_album");
        screen.pick(png);
    }

    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
        }
        return png(img);
    }

    private static byte[] blank() throws Exception {
        return png(300, 300, 0xffffff);
    }
}
