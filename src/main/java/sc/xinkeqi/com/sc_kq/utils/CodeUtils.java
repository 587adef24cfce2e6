/*
 * Encodes a string as a QR code with ZXing and paints the bit matrix into an ARGB bitmap whose
 * side is derived from a dp length. If a logo is given, it is stamped over the centre. The
 * one-argument overload passes a null logo, which also selects the lower error-correction level.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class CodeUtils {

    /** 二维码边长（dp） */
    private static final int QR_SIZE_DP = 200;

    /**
     * 生成内容为 content 的二维码
     */
    public static Bitmap createCode(Context context, String content) throws WriterException {
        return createCode(context, content, null);
    }

    /**
     * 生成内容为 content 的二维码，logo 不为 null 时画在中间（边长为二维码的 1/5）
     */
    public static Bitmap createCode(Context context, String content, Bitmap logo) throws WriterException {
        // Converts 200 dp to pixels, rounding to nearest; at density 3.0 this gives 600 px. The
        // writer may return a larger matrix than requested, so later steps use the matrix size,
        // not this value.
        int size = (int) (QR_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 有 logo 时用最高容错，中间被遮住也能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, logo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
        // Width of the quiet zone around the code, measured in modules.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so pixel (x, y) sits at y * width + x. Set modules
                // become black and all others white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        if (logo != null) {
            // For a 600 px code the logo square is 120 px, with its top-left corner at (240, 240).
            // A null source rectangle scales the whole logo into that square.
            int logoSize = width / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
