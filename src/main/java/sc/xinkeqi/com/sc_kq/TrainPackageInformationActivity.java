/*
 * Shows a training voucher. It reads a stored QR payload and an image base URL from shared
 * preferences, fetches the matching course record on a pool thread, then fills the views and draws
 * a QR code built from the record's code with a downloaded logo. onCreate runs initView, initData
 * and initListener in that order, since initData's task needs the preference values and views that
 * initView sets up. InformationTask posts DATASUCCESS or DATAERROR to mHandler, which binds the
 * results on the UI thread. mDataBean is shared by the task, the handler and the button listener;
 * the listener opens a read-only details screen or an edit screen, depending on the attend flag.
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

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CourseQrProtocol;
import sc.xinkeqi.com.sc_kq.utils.CodeUtils;
import sc.xinkeqi.com.sc_kq.utils.ImageUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class TrainPackageInformationActivity extends ToolBarActivity {
    private ImageView mIv_erweima;
    private TextView mTv_name;
    private Bitmap mLogo;
    private TextView mTv_period;
    private TextView mTv_address;
    private TextView mTv_start_time;
    private LinearLayout mLl_content;
    private RelativeLayout mRl_progress;
    /**
     * Message codes that InformationTask posts to mHandler: 1 for a loaded record, 2 for any
     * failure path.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private TextView mTv_code_desc;
    /**
     * The payload sent to getQrInformation, read from preferences in initView; it is an empty
     * string when the key is missing.
     */
    private String mErweimaInformation;
    private int mTrainType;
    /**
     * Written on the pool thread before DATASUCCESS is posted, then read on the UI thread by the
     * handler and the button listener; it stays null until a record loads, so the listener does
     * nothing before that.
     */
    private CourseBean.DataBean mDataBean;
    private Button mBt_change_train_information;
    /**
     * Copied from the loaded record in the DATASUCCESS branch; it decides both the button label
     * and which screen a click opens.
     */
    private boolean mIsAttend;
    private String mBaseUrl;
    /**
     * Static handle to the most recently created instance, set in onCreate and registered through
     * UIUtils.addActivity before the edit screen opens.
     */
    public static TrainPackageInformationActivity instance;
    private LinearLayout mLl_package_information;
    private TextView mTv_name_style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initView();

        initData();

        initListener();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Defaults to 1 when the key is missing; initView uses this value to pick the package name
        // label.
        mTrainType = UIUtils.mSp.getInt("traintype", 1);
        //显示toolbar上的menu
        toolbar.showOverflowMenu();
        //取消设置icon,设icon不为null,即可有icon
        toolbar.setNavigationIcon(null);
        //设置toolbar背景色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // With the toolbar given as root, the layout is attached to the toolbar and the toolbar is
        // returned, so the lookups below search the inflated children.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("参训凭证");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initListener() {
        mBt_change_train_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a successful load, or after an error that left mDataBean unset,
                // are ignored.
                if (mDataBean == null) {
                    return;
                }
                // Attended records go to CourseHisDetailsActivity with the full course fields.
                // Otherwise ChangeCourseUserDescActivity gets the order id, the current attendee
                // name, ID card and mobile, and ChangeUserDesc set to 1.
                if (mIsAttend) {
                    Intent intent = new Intent(TrainPackageInformationActivity.this, CourseHisDetailsActivity.class);
                    //把数据放进意图
                    intent.putExtra("Title",mDataBean.getTitle());
                    intent.putExtra("TrainNumber",mDataBean.getTrainNumber());
                    intent.putExtra("Price",mDataBean.getPrice());
                    intent.putExtra("Thumbnail",mDataBean.getThumbnail());
                    intent.putExtra("TrainAddress",mDataBean.getTrainAddress());
                    intent.putExtra("TrainStartDate",mDataBean.getTrainStartDate());
                    intent.putExtra("TrainEndDate",mDataBean.getTrainEndDate());
                    intent.putExtra("IsAttend",mDataBean.isAttend());
                    intent.putExtra("AttendReallyName",mDataBean.getAttendReallyName());
                    intent.putExtra("AttendIDCard",mDataBean.getAttendIDCard());
                    intent.putExtra("AttendMobile",mDataBean.getAttendMobile());
                    startActivity(intent);
                }else {
                    //把当前activity添加到集合里
                    UIUtils.addActivity(instance);
                    Intent intent = new Intent(TrainPackageInformationActivity.this,ChangeCourseUserDescActivity.class);
                    intent.putExtra("CourseOrderID",mDataBean.getCourseOrderID());
                    intent.putExtra("AttendReallyName",mDataBean.getAttendReallyName());
                    intent.putExtra("AttendIDCard",mDataBean.getAttendIDCard());
                    intent.putExtra("AttendMobile",mDataBean.getAttendMobile());
                    intent.putExtra("ChangeUserDesc",1);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        //1.进入页面之前,显示进度条
        mRl_progress.setVisibility(View.VISIBLE);
        mLl_content.setVisibility(View.GONE);
        //子线程
        InformationTask mEWMInformationTask = new InformationTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mEWMInformationTask);
    }

    /**
     * Runs on a pool thread, so the network call and the logo download stay off the UI thread. A
     * null bean, a failed result or an empty data list sends DATAERROR.
     */
    class InformationTask implements Runnable {
        @Override
        public void run() {
            try {
                CourseQrProtocol protocol = new CourseQrProtocol();
                CourseBean courseBean = protocol.getQrInformation(mErweimaInformation);
                if (courseBean != null) {
                    boolean isSuccess = courseBean.isIsSuccess();
                    if (isSuccess) {
                        List<CourseBean.DataBean> beanList = courseBean.getData();
                        if (beanList != null && beanList.size() != 0) {
                            // Only the first record in the list is used, even if the server
                            // returns more than one.
                            mDataBean = beanList.get(0);
                            // The logo URL is the base URL with the thumbnail path appended as a
                            // plain string, so base "B/" and thumbnail "t.png" give "B/t.png". The
                            // download runs here, off the UI thread, before the message is posted,
                            // so the handler can use mLogo at once.
                            mLogo = ImageUtils.getBitmap(TrainPackageInformationActivity.this, mBaseUrl + mDataBean.getThumbnail());
                            mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            // Returning here keeps the success path from falling through to the
                            // DATAERROR post below.
                            return;
                        }
                    }
                }
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            } catch (IOException e) {
                e.printStackTrace();
                // Other exceptions are not caught here.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread. This field
     * is initialized while the activity is created on the main thread, so handleMessage runs on
     * the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    //2.数据加载完成,隐藏进度条
                    mRl_progress.setVisibility(View.GONE);
                    mLl_content.setVisibility(View.VISIBLE);
                    Bitmap qrCodeBitmap = null;
                    try {
                        // If createCode throws, qrCodeBitmap stays null and setImageBitmap clears
                        // the image, but the text fields are still filled from the record.
                        qrCodeBitmap = CodeUtils.createCode(TrainPackageInformationActivity.this, mDataBean.getCode(), mLogo);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    //把二维码的数据绑定到相应的控件上去
                    mTv_name.setText(mDataBean.getTitle());
                    // Wraps the number in the period format, so train number 5 shows as "第5期".
                    mTv_period.setText("第" + mDataBean.getTrainNumber() + "期");
                    mIv_erweima.setImageBitmap(qrCodeBitmap);
                    mTv_address.setText(mDataBean.getTrainAddress());
                    mTv_start_time.setText(mDataBean.getTrainStartDate()+" -- "+mDataBean.getTrainEndDate());
                    mTv_code_desc.setText("编码凭证："+mDataBean.getCode());
                    // Refreshing the flag here is what lets the click listener choose between the
                    // view screen and the edit screen.
                    mIsAttend = mDataBean.isAttend();
                    if (mIsAttend) {
                        mBt_change_train_information.setText("查看参训人员信息");
                    }else {
                        mBt_change_train_information.setText("修改参训人员信息");
                    }
                    break;
                case DATAERROR:
                    // On failure the content layout is shown anyway, with its views left unfilled,
                    // and a network-error toast is shown.
                    mRl_progress.setVisibility(View.GONE);
                    mLl_content.setVisibility(View.VISIBLE);
                    UIUtils.showToast(TrainPackageInformationActivity.this, "网络连接异常");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private void initView() {
        //获取图片基础地址和二维码信息
        mBaseUrl = UIUtils.mSp.getString("baseimageurl", "");
        mErweimaInformation = UIUtils.mSp.getString("trainerweimainformation", "");
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.activity_course_order_details);
        //1.显示按钮布局和培训包信息布局
        RelativeLayout rl_one_button = (RelativeLayout) findViewById(R.id.rl_one_button);
        mLl_package_information = (LinearLayout) findViewById(R.id.ll_package_information);
        rl_one_button.setVisibility(View.VISIBLE);
        mLl_package_information.setVisibility(View.VISIBLE);

        mTv_code_desc = (TextView) findViewById(R.id.tv_code_desc);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_start_time = (TextView) findViewById(R.id.tv_start_time);
        mTv_period = (TextView) findViewById(R.id.tv_period);
        mTv_address = (TextView) findViewById(R.id.tv_address);
        mIv_erweima = (ImageView) findViewById(R.id.iv_erweima);

        mTv_name_style = (TextView) findViewById(R.id.tv_name_style);
        // Only types 1 and 2 set the label; any other value, including 0 if mTrainType has not
        // been assigned yet, keeps the layout's own text.
        if (mTrainType == 1) {
            mTv_name_style.setText("首训包名称：");
        } else if (mTrainType == 2) {
            mTv_name_style.setText("复训包名称：");
        }

        //内容布局和进度条
        mLl_content = (LinearLayout) findViewById(R.id.ll_content);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mBt_change_train_information = (Button) findViewById(R.id.bt_change_train_information);
    }
}
