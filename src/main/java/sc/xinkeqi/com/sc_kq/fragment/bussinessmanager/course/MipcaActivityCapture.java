/*
 * Reads a QR code or barcode from a still image and hands the decoded text back to the calling
 * screen. An image comes in one of two ways: a file path passed at launch, which is decoded
 * straight away in onCreate, or the system picker opened by the album button, whose answer comes
 * back through onActivityResult. Both routes load a bitmap capped at MAX_SIDE and pass it to
 * handleBitmap. handleBitmap calls decode and then either finishes with the text or updates the
 * tip and stays open for another try.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.utils.BitmapUtils;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 扫一扫：识别图片里的二维码 / 条码（zxing MultiFormatReader）。
 * 没有摄像头取景，要识别的画面来自一张图片：
 * Intent 的 "imagepath" extra（图片文件路径），或者在本页点 "从相册选择" 选一张图片。
 * 识别成功：setResult(RESULT_OK)，Intent 的 extras 里 "result" 是识别出的文字，然后关闭；
 * 返回键退出时不带数据（RESULT_CANCELED，data 为 null）。
 */
public class MipcaActivityCapture extends ToolBarActivity {

    /**
     * Request code that onActivityResult matches, so results of any other request started from
     * this screen are ignored here.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    /**
     * 图片最长边超过这个值时按 2 的倍数缩小再识别
     */
    private static final int MAX_SIDE = 2048;
    private Button mBt_capture_album;
    private TextView mTv_capture_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipca_capture);
        mBt_capture_album = (Button) findViewById(R.id.bt_capture_album);
        mTv_capture_tip = (TextView) findViewById(R.id.tv_capture_tip);
        mBt_capture_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        String imagePath = getIntent().getStringExtra("imagepath");
        // A missing or empty path skips decoding and leaves the screen waiting for the album
        // button.
        if (!TextUtils.isEmpty(imagePath)) {
            handleBitmap(BitmapUtils.loadBitmap(this, Uri.fromFile(new File(imagePath)), MAX_SIDE));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns RESULT_CANCELED, and some pickers send no data or no Uri; each
        // of these cases is dropped without touching the tip text.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            handleBitmap(BitmapUtils.loadBitmap(this, data.getData(), MAX_SIDE));
        }
    }

    /**
     * 识别一帧画面，成功就把结果返回给调用的页面
     */
    private void handleBitmap(Bitmap bitmap) {
        // A null bitmap means the loader could not read the image; the screen stays open so
        // another picture can be chosen.
        if (bitmap == null) {
            mTv_capture_tip.setText("图片读取失败");
            UIUtils.showToast(this, "图片读取失败");
            return;
        }
        String result = decode(bitmap);
        if (TextUtils.isEmpty(result)) {
            mTv_capture_tip.setText("未识别到二维码，请换一张图片");
            UIUtils.showToast(this, "未识别到二维码");
            return;
        }
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        resultIntent.putExtras(bundle);
        // The caller reads the text from the "result" extra; setResult has to come before finish()
        // for the result to be delivered.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * 用 zxing 识别图片中的码，识别不到返回 null
     */
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, e.g. a 1000 x 800 bitmap needs 800,000 ints; getPixels fills them row
        // by row as packed ARGB colours, with a stride equal to the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // HybridBinarizer turns luminance into black and white using local thresholds, which copes
        // better with uneven lighting than a single global cut.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes zxing spend more time looking for a code; CHARACTER_SET tells it to
        // read byte-encoded content as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(binaryBitmap, hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#000000"));
        // With a non-null root, inflate attaches the layout to the toolbar and returns the toolbar
        // itself, so the lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mTv_name.setText("扫一扫");
        // The navigation icon is cleared above, so this custom image is the only back control; it
        // goes through onBackPressed, which finishes without a result.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
