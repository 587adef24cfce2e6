/*
 * Base screen for entering a course participant's real name, ID number and phone number. onCreate
 * stores this screen in the static instance field, builds the layout and wires the pay button.
 * Subclasses supply changeView, which adjusts the screen after its views are bound, and clickToGo,
 * which runs once the input passes validation. The toolbar setup reads the course id, price, title
 * and mode from the launching intent, and the mode picks the title text.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 填写参训用户信息描述类
 *
 */
public abstract class BaseCourseOrderUserDescActivity extends ToolBarActivity {
    // 实名制
    public EditText mEt_course_order_reallyName;
    // 实名制
    public EditText mEt_course_order_cardId;
    // 实名制
    public EditText mEt_course_order_phonenum;
    // 真实姓名
    public String mReallyName;
    // 身份证号码
    public String mCardid;
    // 电话号码
    public String mPhoneNumber;
    /**
     * Read from the "customerid" preference in initView, 0 when absent.
     */
    public long mCustomerId;
    public Button mBt_course_order_pay;

    /**
     * These are filled from intent extras in onCreateCustomToolBar; missing extras leave null, 0
     * and 0.0.
     */
    public String mTitle;
    public int mCourseId;
    public double mPrice;
    /**
     * Set in onCreate to the most recently created screen of this type; it is not cleared here.
     */
    public static BaseCourseOrderUserDescActivity instance;
    private int mDiff;  // 1:修改 2：填写,默认是修改
    private TextView mTv_course_user_agree;
    public TextView mTv_info;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initView();
        initListener();
    }

    private void initListener() {
        mBt_course_order_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read only when the button is tapped and are stored in public
                // fields so clickToGo can use them.
                mReallyName = mEt_course_order_reallyName.getText().toString();
                mCardid = mEt_course_order_cardId.getText().toString();
                mPhoneNumber = mEt_course_order_phonenum.getText().toString();
                // Checks run in order and only the first failure shows a toast; clickToGo runs
                // only when all of them pass.
                if (TextUtils.isEmpty(mReallyName)) {
                    UIUtils.showToast(BaseCourseOrderUserDescActivity.this, "请输入您的真实姓名");
                } else if (TextUtils.isEmpty(mCardid)) {
                    UIUtils.showToast(BaseCourseOrderUserDescActivity.this, "请输入您的证件号码");
                } else if (!UIUtils.personIdValidation(mCardid)) {
                    UIUtils.showToast(BaseCourseOrderUserDescActivity.this, "您输入的身份证号码必须为15或18位");
                } else if (TextUtils.isEmpty(mPhoneNumber)) {
                    UIUtils.showToast(BaseCourseOrderUserDescActivity.this, "请输入您的电话号码");
                } else if (UIUtils.isFormater(mPhoneNumber) || mPhoneNumber.getBytes().length != 11) {
                    UIUtils.showToast(BaseCourseOrderUserDescActivity.this, "电话号码格式不正确");
                } else {
                    clickToGo();
                }
            }
        });
    }
    /**
     * Called only after every check above passes.
     */
    public abstract void clickToGo();

    private void initView() {
        mCustomerId = UIUtils.mSp.getLong("customerid",0);
        setContentView(R.layout.activity_course_order_userdesc);
        mBt_course_order_pay = (Button) findViewById(R.id.bt_course_order_pay);
        mEt_course_order_reallyName = (EditText) findViewById(R.id.et_course_order_reallyName);
        mEt_course_order_cardId = (EditText) findViewById(R.id.et_course_order_cardId);
        mEt_course_order_phonenum = (EditText) findViewById(R.id.et_course_order_phonenum);
        mTv_info = (TextView) findViewById(R.id.tv_info);
        // Runs after every field and mTv_info is bound, so subclasses can change them here.
        changeView();
    }
    protected abstract void changeView();

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        Intent intent = getIntent();
        mCourseId = intent.getIntExtra("CourseID", 0);
        mPrice = intent.getDoubleExtra("mPrice", 0d);
        mTitle = intent.getStringExtra("Title");
        // A missing extra defaults to 1, which selects the edit title below.
        mDiff = intent.getIntExtra("ChangeUserDesc", 1);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        // 设置控件
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        // Values other than 1 or 2 set no title text.
        if (mDiff == 1) {
            mTv_name.setText("修改参训用户信息");
        } else if (mDiff == 2) {
            mTv_name.setText("填写参训用户信息");
        }
        // 事件监听
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
