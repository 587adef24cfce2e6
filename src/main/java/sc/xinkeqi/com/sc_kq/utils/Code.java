/*
 * A single Random per instance drives the characters, their colours and positions, and the noise
 * lines. createBitmap replaces mCode before drawing, so getCode matches only the most recent
 * image; calling createBitmap again invalidates the earlier code.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap() 每次生成新的 4 位验证码并画成图片，getCode() 返回最近一次生成的验证码。
 */
public class Code {

    /**
     * 53 characters: 0, 1, i, l, o, z, I, O and Z are absent.
     */
    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y'
    };

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 48;

    private final Random mRandom = new Random();
    private String mCode = "";

    /**
     * 生成新的验证码图片
     */
    public Bitmap createBitmap() {
        mCode = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // 200 / 5 = 40. Character i starts at 20 + 40i plus a random 0 to 12, giving ranges 20–32,
        // 60–72, 100–112 and 140–152, which leaves room for the last glyph before 200.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < mCode.length(); i++) {
            paint.setColor(randomColor());
            float x = step / 2f + i * step + mRandom.nextInt(step / 3);
            // The baseline is 40 + 16 + nextInt(13) − 6.67, so it falls between about 49.3 and
            // 61.3 inside the 80px height.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + mRandom.nextInt(HEIGHT / 6) - HEIGHT / 12f;
            canvas.drawText(String.valueOf(mCode.charAt(i)), x, y, paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        // The lines are drawn after the text, so they cross over the glyphs.
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT),
                    mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次生成的验证码
     */
    public String getCode() {
        return mCode;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    private int randomColor() {
        // Each channel is 0 to 149, well below the 238 grey background.
        return Color.rgb(mRandom.nextInt(150), mRandom.nextInt(150), mRandom.nextInt(150));
    }
}
