/*
 * Shows the training package and attendee details for a verification string passed in the intent
 * extra verifyInfo, and lets the user confirm attendance with it. onCreate finds the views, starts
 * EWMInformationTask on a pool thread, then wires the buttons. The task keeps the first returned
 * record in mDataBean and signals mHandler, which fills the views on the main thread. The confirm
 * button sends the same string, signed by SignUtils, through ComicServer and closes the screen
 * when the server reports success; the other button closes it at once.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CourseQrProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CourseInfoComfirActivity extends ToolBarActivity{

    /**
     * Message codes for mHandler: the record loaded, or the request threw IOException.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private LinearLayout mLl_content;
    private RelativeLayout mRl_progress;
    private TextView mTv_title;
    private TextView mTv_period;
    private TextView mTv_start_time;
    private TextView mTv_end_time;
    private TextView mTv_address;
    private TextView mTv_course_hisactive_name;
    private TextView mTv_course_hisactive_idcard;
    private TextView mTv_course_hisactive_phoneNumber;
    private Button mBt_success;
    private Button mBt_failed;
    /**
     * First record of the lookup; set on the pool thread before DATASUCCESS is sent, and read only
     * by that case.
     */
    private CourseBean.DataBean mDataBean;
    /**
     * Verification value from the intent, null if the extra is missing; it is both the lookup key
     * and the key sent on confirm.
     */
    private String mVerifyInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView finds the progress, content and button views that initData
        // and initListener use.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_success:
                        // Only the success button calls the server; the failed button closes the
                        // screen without telling it.
                        successInformation();
                        break;
                    case R.id.bt_failed:
                        finish();
                        break;
                    default:
                        break;
                }

            }
        };
        mBt_success.setOnClickListener(listener);
        mBt_failed.setOnClickListener(listener);
    }

    /**
     * Puts one parameter, the order id or code from mVerifyInfo, into a map and passes it with the
     * endpoint path to SignUtils.getSign, whose returned map is what ComicServer sends. The
     * server's message is shown whether or not it succeeds, and on failure or error the screen
     * stays open so the user can press confirm again.
     */
    private void successInformation() {
        Map<String,Object> map = new HashMap();
        map.put("courseTrainOrderIDOrCode",mVerifyInfo);
        String keyWords = "/Course/ConfirmAttendF?";
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.comfirAttend(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSuccess) {
                    UIUtils.showToast(CourseInfoComfirActivity.this,message);
                    finish();
                }else {
                    UIUtils.showToast(CourseInfoComfirActivity.this,message);
                }
            }
            @Override
            protected void _onError(String message) {
                UIUtils.showToast(CourseInfoComfirActivity.this,message);
            }
        });
    }

    private void initData() {
        // The content stays hidden until mHandler gets a result.
        mRl_progress.setVisibility(View.VISIBLE);
        mLl_content.setVisibility(View.GONE);
        EWMInformationTask mEWMInformationTask = new EWMInformationTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mEWMInformationTask);
    }

    private void initView() {
        // Read before setContentView; the views are looked up after it.
        mVerifyInfo = getIntent().getStringExtra("verifyInfo");
        setContentView(R.layout.activity_info_verify_result);
        mLl_content = (LinearLayout) findViewById(R.id.ll_content);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_period = (TextView) findViewById(R.id.tv_period);
        mTv_start_time = (TextView) findViewById(R.id.tv_start_time);
        mTv_end_time = (TextView) findViewById(R.id.tv_end_time);
        mTv_address = (TextView) findViewById(R.id.tv_address);
        mTv_course_hisactive_name = (TextView) findViewById(R.id.tv_course_hisactive_name);
        mTv_course_hisactive_idcard = (TextView) findViewById(R.id.tv_course_hisactive_idcard);
        mTv_course_hisactive_phoneNumber = (TextView) findViewById(R.id.tv_course_hisactive_phoneNumber);
        mBt_success = (Button)findViewById(R.id.bt_success);
        mBt_failed = (Button) findViewById(R.id.bt_failed);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);//去掉Toolbar上的导航图标
        toolbar.setBackgroundColor(Color.parseColor("#ff7700"));
        // Inflates the toolbar layout into the toolbar itself, then hides its search field and
        // shows a close text button and the title.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("关闭");
        mTxtBtn.setTextColor(Color.parseColor("#ffffff"));
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mTv_name.setText("参训包信息确认");
        // The back icon and the close text both call onBackPressed, so both act like the system
        // back key.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    class EWMInformationTask implements Runnable{

        @Override
        public void run() {
            try {
                CourseQrProtocol protocol = new CourseQrProtocol();
                CourseBean courseBean = protocol.getQrInformation(mVerifyInfo);
                // With a null result nothing is posted, so the progress view stays shown.
                if (courseBean == null) {
                    return;
                }
                boolean isSuccess = courseBean.isIsSuccess();
                if (isSuccess) {
                    List<CourseBean.DataBean> beanList = courseBean.getData();
                    if (beanList == null || beanList.size() == 0) {
                        // The toast and finish are UI work, so they are posted through
                        // UIUtils.postTaskSafely instead of running on this pool thread.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(CourseInfoComfirActivity.this,"验证信息有误");
                                finish();
                            }
                        });
                        return;
                    }
                    // Only the first record is used, even if several come back.
                    mDataBean = beanList.get(0);
                    mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                }else {
                    // A failed lookup closes the screen without any message.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            } catch (IOException e) {
				e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mLl_content.setVisibility(View.VISIBLE);
                    mTv_title.setText(mDataBean.getTitle());
                    // The train number is wrapped in period text, and the start date gets a range
                    // separator so it reads together with the end date shown beside it.
                    mTv_period.setText("第"+mDataBean.getTrainNumber()+"期");
                    mTv_address.setText(mDataBean.getTrainAddress());
                    mTv_start_time.setText(mDataBean.getTrainStartDate()+ " 至 ");
                    mTv_end_time.setText(mDataBean.getTrainEndDate());
                    mTv_course_hisactive_name.setText(mDataBean.getAttendReallyName());
                    mTv_course_hisactive_idcard.setText(mDataBean.getAttendIDCard());
                    mTv_course_hisactive_phoneNumber.setText(mDataBean.getAttendMobile());
                    break;
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    // The content is shown even though mDataBean was never set, so its text views
                    // keep whatever the layout gives them.
                    mLl_content.setVisibility(View.VISIBLE);
                    UIUtils.showToast(CourseInfoComfirActivity.this,"网络连接异常");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    class ComfirTask implements Runnable{

        @Override
        public void run() {

        }
    }
}
