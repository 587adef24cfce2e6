/*
 * Runs a four-step form screen in which one layout holds four panels and only one panel is visible
 * at a time. The buttons on steps one to three move to the next panel, and a header row of icons,
 * labels and connector lines is recoloured to show how far the user has come. The mStyle field
 * records the current step and is read only by onBackPressed, which steps back one panel and
 * leaves the screen only from step one. Steps two and three change their next button's background
 * depending on whether their input fields have content, and the toolbar's text button opens
 * CashMoneyToQdDetailsActivity.
 */
package sc.xinkeqi.com.sc_kq.fragment.cashtoqd;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.inter.IEditTextChangeListener;
import sc.xinkeqi.com.sc_kq.utils.Code;
import sc.xinkeqi.com.sc_kq.utils.ParamsUtils;
import sc.xinkeqi.com.sc_kq.utils.WorkSizeCheckUtils;

/**
 * All view fields are filled in initView and are null until it runs, so every other method depends
 * on onCreate having finished.
 */
public class MyCashMoneyToQdActivity extends ToolBarActivity {
    private ImageView mIv_one;
    private TextView mTv_one;
    private ImageView mIv_two;
    private TextView mTv_two;
    private ImageView mIv_three;
    private TextView mTv_three;
    private ImageView mIv_four;
    private TextView mTv_four;
    private View mView_2;
    private View mView_3;
    private View mView_4;

    private LinearLayout mLl_one;
    private LinearLayout mLl_two;
    private LinearLayout mLl_three;
    private LinearLayout mLl_four;
    private Button mBt_one;
    private Button mBt_two;
    private Button mBt_three;

    private TextView mTv_two_member_phone;
    private EditText mEt_two_member_pwd;
    private EditText mEt_two_code;
    private ImageView mIv_yanzhengma_img;
    private EditText mEt_three_money;
    private EditText mEt_three_member_pwd;
    private EditText mEt_three_pay_pwd;

    private EditText mEt_three_vertify_code;//验证码
    private String mImageCode;
    private Code mCode;


    /**
     * Only the four show methods write this field, always with 1 to 4; any other value would make
     * a back press do nothing at all.
     */
    private int mStyle = 1;//1,第一步 2,第二步 3,第三步 4,第四步

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before initListener, because it calls setContentView and looks up the
        // buttons and image that initListener attaches the click handler to. showOne is not called
        // here, so the first screen's look comes from the layout file while mStyle starts at its
        // default of 1.
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.fragment_cash_to_qd);
        mIv_one = (ImageView) findViewById(R.id.iv_one);
        mTv_one = (TextView) findViewById(R.id.tv_one);
        mIv_two = (ImageView) findViewById(R.id.iv_two);
        mTv_two = (TextView) findViewById(R.id.tv_two);
        //验证码
        mIv_yanzhengma_img = (ImageView) findViewById(R.id.iv_yanzhengma_img);
        // A verification image is drawn as soon as the screen is built, and its text is kept in
        // mImageCode. This is the same order of steps that the refresh click in initListener uses.
        mCode = new Code();
        mIv_yanzhengma_img.setImageBitmap(mCode.createBitmap());
        mImageCode = mCode.getCode().trim();
        mIv_three = (ImageView) findViewById(R.id.iv_three);
        mTv_three = (TextView) findViewById(R.id.tv_three);
        mIv_four = (ImageView) findViewById(R.id.iv_four);
        mTv_four = (TextView) findViewById(R.id.tv_four);
        mView_2 = findViewById(R.id.view_2);
        mView_3 = findViewById(R.id.view_3);
        mView_4 = findViewById(R.id.view_4);
        mLl_one = (LinearLayout) findViewById(R.id.ll_one);
        mLl_two = (LinearLayout) findViewById(R.id.ll_two);
        mLl_three = (LinearLayout) findViewById(R.id.ll_three);
        mLl_four = (LinearLayout) findViewById(R.id.ll_four);
        mBt_one = (Button) findViewById(R.id.bt_one);
        mBt_two = (Button) findViewById(R.id.bt_two);
        mBt_three = (Button) findViewById(R.id.bt_three);
        mTv_two_member_phone = (TextView) findViewById(R.id.tv_two_member_phone);
        mEt_two_member_pwd = (EditText) findViewById(R.id.et_two_member_pwd);
        mEt_two_code = (EditText) findViewById(R.id.et_two_code);
        mEt_three_money = (EditText) findViewById(R.id.et_three_money);
        mEt_three_pay_pwd = (EditText) findViewById(R.id.et_three_pay_pwd);
        mEt_three_member_pwd = (EditText) findViewById(R.id.et_three_member_pwd);
        mEt_three_vertify_code = (EditText) findViewById(R.id.et_three_vertify_code);

    }

    public void initListener(){
        // A single listener is shared and switches on the view id, so each new clickable view
        // needs both a case here and a setOnClickListener call below. Any id without a case falls
        // through to default and is ignored.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_yanzhengma_img://刷新验证码
                        // Tapping the image draws a new one and updates mImageCode, so the stored
                        // text is replaced each time the picture changes.
                        mIv_yanzhengma_img.setImageBitmap(mCode.createBitmap());
                        mImageCode = mCode.getCode().trim();
                        break;
                    case R.id.bt_one:
                        showTwo();
                        break;
                    case R.id.bt_two:
                        showThree();
                        break;
                    case R.id.bt_three:
                        showFour();
                        break;
                    default:
                        break;
                }
            }
        };
        // bt_two shares this listener too; its click moves on to step three.
        mBt_one.setOnClickListener(listener);
        mBt_two.setOnClickListener(listener);
        mBt_three.setOnClickListener(listener);
        mIv_yanzhengma_img.setOnClickListener(listener);
    }

    private boolean comfirTwo(){
        // LinkedHashMap keeps insertion order, so tradeno is handed over before money. Both values
        // are fixed, the result of getParamsBase is not kept, and the method returns true whatever
        // happens.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("tradeno","10000000000");
        map.put("money","d5961a2f50e5b5422fb6effaf0769fea");
        ParamsUtils.getParamsBase(map);
        return true;
    }

    /**
     * Resets the header to its first state: only the first icon uses its selected image and only
     * the first label uses the highlight colour, while all three connector lines are grey.
     */
    public void showOne(){
        mStyle = 1;
        mLl_one.setVisibility(View.VISIBLE);
        mLl_two.setVisibility(View.GONE);
        mLl_three.setVisibility(View.GONE);
        mLl_four.setVisibility(View.GONE);

        mIv_one.setImageResource(R.mipmap.icon_confirm_info_sel);
        mIv_two.setImageResource(R.mipmap.icon_qidian_nor);
        mIv_three.setImageResource(R.mipmap.icon_information_nor);
        mIv_four.setImageResource(R.mipmap.icon_confirm_nor);

        mTv_one.setTextColor(Color.parseColor("#ff9a35"));
        mTv_two.setTextColor(Color.parseColor("#bababa"));
        mTv_three.setTextColor(Color.parseColor("#bababa"));
        mTv_four.setTextColor(Color.parseColor("#bababa"));

        mView_2.setBackgroundColor(Color.parseColor("#dcdcdc"));
        mView_3.setBackgroundColor(Color.parseColor("#dcdcdc"));
        mView_4.setBackgroundColor(Color.parseColor("#dcdcdc"));
    }

    public void showTwo(){
        // A watcher is bound to mBt_two and given the two step-two fields. The callback then
        // switches that button between the orange and grey backgrounds whenever the reported
        // content state changes.
        WorkSizeCheckUtils.textChangeListener textChangeListener = new WorkSizeCheckUtils.textChangeListener(mBt_two);
        textChangeListener.addAllEditText(mEt_two_member_pwd,mEt_two_code);
        // The callback is registered through a static setter on WorkSizeCheckUtils rather than on
        // the watcher object created above.
        WorkSizeCheckUtils.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent){
                    mBt_two.setBackgroundResource(R.drawable.bg_ll_three_orange);
                }else {
                    mBt_two.setBackgroundResource(R.drawable.bg_ll_three_gray);
                }
            }
        });
        // The header follows one rule in every show method: steps up to and including the current
        // one get their selected icon and the highlight colour, and connector view_n is
        // highlighted once step n is reached. For step two, that means icons one and two are
        // selected and view_2 is highlighted.
        mStyle = 2;
        mLl_one.setVisibility(View.GONE);
        mLl_two.setVisibility(View.VISIBLE);
        mLl_three.setVisibility(View.GONE);
        mLl_four.setVisibility(View.GONE);

        mIv_one.setImageResource(R.mipmap.icon_confirm_info_sel);
        mIv_two.setImageResource(R.mipmap.icon_qidian_sel);
        mIv_three.setImageResource(R.mipmap.icon_information_nor);
        mIv_four.setImageResource(R.mipmap.icon_confirm_nor);

        mTv_one.setTextColor(Color.parseColor("#ff9a35"));
        mTv_two.setTextColor(Color.parseColor("#ff9a35"));
        mTv_three.setTextColor(Color.parseColor("#bababa"));
        mTv_four.setTextColor(Color.parseColor("#bababa"));

        mView_2.setBackgroundColor(Color.parseColor("#ff9a35"));
        mView_3.setBackgroundColor(Color.parseColor("#dcdcdc"));
        mView_4.setBackgroundColor(Color.parseColor("#dcdcdc"));
    }

    public void showThree(){
        // This works the same way as in showTwo, but the watcher is bound to mBt_three and covers
        // all four step-three fields: amount, pay password, member password and verification code.
        WorkSizeCheckUtils.textChangeListener textChangeListener = new WorkSizeCheckUtils.textChangeListener(mBt_three);
        textChangeListener.addAllEditText(mEt_three_money,mEt_three_pay_pwd,mEt_three_member_pwd,mEt_three_vertify_code);
        WorkSizeCheckUtils.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent){
                    mBt_three.setBackgroundResource(R.drawable.bg_ll_three_orange);
                }else {
                    mBt_three.setBackgroundResource(R.drawable.bg_ll_three_gray);
                }
            }
        });
        // With mStyle at 3, view_2 and view_3 take the highlight colour while view_4 stays grey
        // until step four.
        mStyle = 3;
        mLl_one.setVisibility(View.GONE);
        mLl_two.setVisibility(View.GONE);
        mLl_three.setVisibility(View.VISIBLE);
        mLl_four.setVisibility(View.GONE);

        mIv_one.setImageResource(R.mipmap.icon_confirm_info_sel);
        mIv_two.setImageResource(R.mipmap.icon_qidian_sel);
        mIv_three.setImageResource(R.mipmap.icon_information_sel);
        mIv_four.setImageResource(R.mipmap.icon_confirm_nor);

        mTv_one.setTextColor(Color.parseColor("#ff9a35"));
        mTv_two.setTextColor(Color.parseColor("#ff9a35"));
        mTv_three.setTextColor(Color.parseColor("#ff9a35"));
        mTv_four.setTextColor(Color.parseColor("#bababa"));

        mView_2.setBackgroundColor(Color.parseColor("#ff9a35"));
        mView_3.setBackgroundColor(Color.parseColor("#ff9a35"));
        mView_4.setBackgroundColor(Color.parseColor("#dcdcdc"));
    }

    public void showFour(){
        // The final step turns every icon, label and connector to its selected state. This panel
        // has no next button wired here, so the only way out is back.
        mStyle = 4;
        mLl_one.setVisibility(View.GONE);
        mLl_two.setVisibility(View.GONE);
        mLl_three.setVisibility(View.GONE);
        mLl_four.setVisibility(View.VISIBLE);

        mIv_one.setImageResource(R.mipmap.icon_confirm_info_sel);
        mIv_two.setImageResource(R.mipmap.icon_qidian_sel);
        mIv_three.setImageResource(R.mipmap.icon_information_sel);
        mIv_four.setImageResource(R.mipmap.icon_confirm_sel);

        mTv_one.setTextColor(Color.parseColor("#ff9a35"));
        mTv_two.setTextColor(Color.parseColor("#ff9a35"));
        mTv_three.setTextColor(Color.parseColor("#ff9a35"));
        mTv_four.setTextColor(Color.parseColor("#ff9a35"));

        mView_2.setBackgroundColor(Color.parseColor("#ff9a35"));
        mView_3.setBackgroundColor(Color.parseColor("#ff9a35"));
        mView_4.setBackgroundColor(Color.parseColor("#ff9a35"));
    }

    @Override
    public void onBackPressed() {
        // The screen is closed only from step one. From steps two to four the previous show method
        // is called instead, so going back from step three or four also sets up that step's field
        // watcher and change callback again.
        if (mStyle == 1){
            super.onBackPressed();
        }else if (mStyle ==2){
            showOne();
        }else if (mStyle == 3){
            showTwo();
        }else if (mStyle == 4){
            showThree();
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // The custom layout is inflated straight into the toolbar, and the default navigation icon
        // is removed. In its place, a separate left image acts as the back control.
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ff9a35"));
        toolbar.setNavigationIcon(null);
        final TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        final TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_w);
        // The search box in the shared toolbar layout is hidden, while the title and the
        // right-hand text button are shown in white on the highlight background.
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setTextColor(Color.parseColor("#ffffff"));
        mTxtBtn.setText("转入记录");
        mTv_name.setText("现金转入新奇点");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed rather than finish, so it steps
                // back through the panels in the same way as the system back key.
                onBackPressed();
            }
        });
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is started on top of this one, and the current step and any
                // typed input are kept while that screen is open.
                Intent intent = new Intent(MyCashMoneyToQdActivity.this, CashMoneyToQdDetailsActivity.class);
                MyCashMoneyToQdActivity.this.startActivity(intent);
            }
        });
    }
}
