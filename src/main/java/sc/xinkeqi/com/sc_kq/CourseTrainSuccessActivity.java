/*
 * Shows the confirmation for a booked training session, with a QR code and its code text. onCreate
 * runs initView, initData and initListener in that order. initView reads two stored strings and
 * looks up the views. initData shows a progress panel and hands EWMInformationTask to a thread
 * pool. The task fetches a CourseBean through CourseQrProtocol, stores the first entry in
 * mDataBean and a thumbnail bitmap in mLogo, then posts DATASUCCESS or DATAERROR to mHandler. The
 * handler reads those shared fields to draw the QR code and the text.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;

import java.io.IOException;
import java.util.List;

import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CourseQrProtocol;
import sc.xinkeqi.com.sc_kq.utils.CodeUtils;
import sc.xinkeqi.com.sc_kq.utils.ImageUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CourseTrainSuccessActivity extends ToolBarActivity {


    /**
     * Message codes for mHandler. The task posts DATASUCCESS only after mDataBean and mLogo are
     * set, and DATAERROR in every other outcome.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private Button mBt_back_to_course_home;
    private Button mBt_back_to_course_order;
    /**
     * Request input passed to CourseQrProtocol.getQrInformation. It is read in initView from the
     * key trainerweimainformation, with an empty-string default.
     */
    private String mErweimaInformation;
    private RelativeLayout mRl_two_button;
    private TextView mTv_desc;
    private ImageView mIv_erweima;
    private TextView mTv_code_desc;
    private RelativeLayout mRl_progress;
    /**
     * Written by the worker task before it posts DATASUCCESS, and used by the handler as the logo
     * passed to CodeUtils.createCode.
     */
    private Bitmap mLogo;
    private LinearLayout mLl_content;
    private CourseBean.DataBean mDataBean;
    /**
     * Prefix joined directly to the thumbnail path, with no separator added. For example, a prefix
     * "p/" and a thumbnail "t.png" give "p/t.png".
     */
    private String mBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before initData, because initData toggles mRl_progress and
        // mLl_content, and the task reads mErweimaInformation and mBaseUrl, all of which initView
        // sets.
        initView();
        initData();
        initListener();
    }

    private void initListener() {

        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_back_to_course_home:
                        MyApplication.exit();
                        Intent intent = new Intent(CourseTrainSuccessActivity.this, CoursePackageActivity.class);
                        startActivity(intent);
                        // Unlike the order branch, this one also finishes the activity that
                        // CoursePackageActivity.instance refers to when the click happens.
                        // startActivity does not create the new screen synchronously, so this
                        // still points at the earlier instance.
                        CoursePackageActivity.instance.finish();
                        CourseTrainSuccessActivity.this.finish();
                        break;
                    case R.id.bt_back_to_course_order:
                        MyApplication.exit();
                        Intent orderIntent = new Intent(CourseTrainSuccessActivity.this, CourseMyOrderActivity.class);
                        startActivity(orderIntent);
                        CourseTrainSuccessActivity.this.finish();
                        break;
                }
            }
        };
        mBt_back_to_course_home.setOnClickListener(listener);
        mBt_back_to_course_order.setOnClickListener(listener);

    }

    private void initView() {
        mErweimaInformation = UIUtils.mSp.getString("trainerweimainformation", "");
        mBaseUrl = UIUtils.mSp.getString("baseimageurl", "");
        setContentView(R.layout.activity_course_order_details);
        mRl_two_button = (RelativeLayout) findViewById(R.id.rl_two_button);
        mTv_desc = (TextView) findViewById(R.id.tv_desc);
        // The layout is shared with another screen. Here the two-button row and the description
        // are forced to VISIBLE, whatever the layout declares.
        mRl_two_button.setVisibility(View.VISIBLE);
        mTv_desc.setVisibility(View.VISIBLE);
        mIv_erweima = (ImageView) findViewById(R.id.iv_erweima);
        mTv_code_desc = (TextView) findViewById(R.id.tv_code_desc);
        mBt_back_to_course_home = (Button) findViewById(R.id.bt_back_to_course_home);
        mBt_back_to_course_order =  (Button) findViewById(R.id.bt_back_to_course_order);
        mLl_content = (LinearLayout) findViewById(R.id.ll_content);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
    }

    private void initData() {

        // Progress stays shown and content stays hidden until the handler receives either message.
        // Both handler branches reverse this.
        mRl_progress.setVisibility(View.VISIBLE);
        mLl_content.setVisibility(View.GONE);
        EWMInformationTask mEWMInformationTask = new EWMInformationTask();
        // The network and bitmap work runs on a pool thread. Results come back to the UI only
        // through mHandler messages.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mEWMInformationTask);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The standard navigation icon is removed. Back navigation is handled instead by the
        // inflated left image, whose click calls onBackPressed.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Because a non-null root is passed, the layout is attached to the toolbar and inflate
        // returns the toolbar itself. The following findViewById calls therefore search the
        // toolbar.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button,toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("预约成功");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    // Shows the QR code and its description once the background task has finished
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mLl_content.setVisibility(View.VISIBLE);
                    // If createCode throws WriterException, qrCodeBitmap stays null and
                    // setImageBitmap(null) leaves the image empty. The description and code text
                    // are still filled in.
                    Bitmap qrCodeBitmap = null;
                    try {
                        qrCodeBitmap = CodeUtils.createCode(CourseTrainSuccessActivity.this, mDataBean.getCode(), mLogo);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    mIv_erweima.setImageBitmap(qrCodeBitmap);
                    mTv_desc.setText("您已成功预约"+mDataBean.getTitle()+",请凭该二维码或编码按时参训。");
                    mTv_code_desc.setText("编码凭证："+mDataBean.getCode());
                    break;
                case DATAERROR:
                    // The content is revealed even on failure, so its views keep whatever the
                    // layout provides, and only the toast reports the problem.
                    mRl_progress.setVisibility(View.GONE);
                    mLl_content.setVisibility(View.VISIBLE);
                    UIUtils.showToast(CourseTrainSuccessActivity.this, "网络连接异常");
                    break;
            }

            super.handleMessage(msg);
        }
    };

    // Loads the QR code information and the course thumbnail used as the QR logo
    class EWMInformationTask implements Runnable {

        @Override
        public void run() {
            try {
                CourseQrProtocol protocol = new CourseQrProtocol();
                CourseBean courseBean = protocol.getQrInformation(mErweimaInformation);
                // Three cases fall through to the DATAERROR post below: a null bean, isIsSuccess
                // false, or a null or empty data list.
                if (courseBean != null) {
                    boolean isSuccess = courseBean.isIsSuccess();
                    if (isSuccess) {
                        List<CourseBean.DataBean> beanList = courseBean.getData();
                        if (beanList!=null&&beanList.size()!=0) {
                            // Only the first entry is used; any further entries are ignored.
                            mDataBean = beanList.get(0);
                            // The logo is loaded on this worker thread before the message is
                            // posted, so it is ready when the handler builds the QR code.
                            mLogo = ImageUtils.getBitmap(CourseTrainSuccessActivity.this, mBaseUrl+mDataBean.getThumbnail());
                            mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            // Returning here stops the success path from also posting DATAERROR,
                            // so exactly one message is sent per run.
                            return;
                        }
                    }
                }
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException or an unusable response posts DATAERROR.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }
}
