/*
 * Collects order search criteria and hands them to a new order list screen. onCreate reads the
 * style and hides the statuses partner orders lack; the two date fields open pickers that fill
 * mStartTime and mEndTime; toSearch checks the range, writes the two preference keys the list
 * screen reads, starts it with the criteria as extras, then closes the old list screen and itself.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商家订单搜索：关键字（订单号或商品名称）、下单的开始和结束日期、订单状态。
 * "style" 为 "mine"（我的订单，BussinessManagerOrderFragment）或 "partner"（合伙人订单，PartnerOrderFragment）。
 * 搜索时把 SP "whereform" 设为 "search"，重新打开 BussManagerItemActivity，
 * 条件放在它的 Intent 里：starttime、endtime（yyyy-MM-dd，可为空）、keyword、orderstatus。
 */
public class BussinessOrderSearchActivity extends ToolBarActivity implements View.OnClickListener {

    /**
     * Any style other than "partner", including a missing extra, is treated as the member's own
     * orders.
     */
    private static final String PARTNER = "partner";
    /**
     * BussManagerItemActivity 按 "bussinessmanagerselectposition" 选 Fragment：1 我的订单，6 合伙人订单
     */
    private static final int BUSSORDER = 1;
    private static final int PARTNERORDER = 6;
    private String mStyle;
    private EditText mEt_order_search_keyword;
    private TextView mTv_order_search_starttime;
    private TextView mTv_order_search_endtime;
    private RadioGroup mRg_order_search_status;
    private Button mBt_order_search;
    /**
     * An empty string means no date was picked; toSearch sends it unchanged and skips the range
     * check.
     */
    private String mStartTime = "";
    private String mEndTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStyle = getIntent().getStringExtra("style");
        setContentView(R.layout.activity_bussiness_order_search);
        mEt_order_search_keyword = (EditText) findViewById(R.id.et_order_search_keyword);
        mTv_order_search_starttime = (TextView) findViewById(R.id.tv_order_search_starttime);
        mTv_order_search_endtime = (TextView) findViewById(R.id.tv_order_search_endtime);
        mRg_order_search_status = (RadioGroup) findViewById(R.id.rg_order_search_status);
        mBt_order_search = (Button) findViewById(R.id.bt_order_search);
        // PARTNER.equals(mStyle) stays false when the extra is null, so a missing style keeps all
        // buttons.
        if (PARTNER.equals(mStyle)) {
            //合伙人订单只有 全部、待发货、待收货、已完成
            findViewById(R.id.rb_order_search_nopay).setVisibility(View.GONE);
            findViewById(R.id.rb_order_search_cancel).setVisibility(View.GONE);
        }
        mTv_order_search_starttime.setOnClickListener(this);
        mTv_order_search_endtime.setOnClickListener(this);
        mBt_order_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_search_starttime:
                selectDate(true);
                break;
            case R.id.tv_order_search_endtime:
                selectDate(false);
                break;
            case R.id.bt_order_search:
                toSearch();
                break;
        }
    }

    private void selectDate(final boolean isStart) {
        // The picker opens on the current day.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, hence month + 1; zero padding turns month 0 into
                // 01 and day 5 into 05, and the fixed locale keeps the digits ASCII.
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                if (isStart) {
                    mStartTime = date;
                    mTv_order_search_starttime.setText(date);
                } else {
                    mEndTime = date;
                    mTv_order_search_endtime.setText(date);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 选中的状态：-1 全部，0 待付款，1 待发货，2 待收货，3 已完成，4 已取消
     */
    private int getOrderStatus() {
        // An unchecked group or the "all" button falls to the default and yields -1; in partner
        // mode the buttons for 0 and 4 are hidden, so a tap can only choose -1 to 3.
        switch (mRg_order_search_status.getCheckedRadioButtonId()) {
            case R.id.rb_order_search_nopay:
                return 0;
            case R.id.rb_order_search_nosend:
                return 1;
            case R.id.rb_order_search_receive:
                return 2;
            case R.id.rb_order_search_finish:
                return 3;
            case R.id.rb_order_search_cancel:
                return 4;
            default:
                return -1;
        }
    }

    private void toSearch() {
        // 日期是 yyyy-MM-dd，可以直接按字符串比较
        if (!mStartTime.equals("") && !mEndTime.equals("") && mStartTime.compareTo(mEndTime) > 0) {
            UIUtils.showToast(this, "开始时间不能晚于结束时间");
            return;
        }
        String keyword = mEt_order_search_keyword.getText().toString().trim();
        // Both keys are written before the list screen starts, so it reads search mode and the
        // right order page when it is created.
        UIUtils.mSp.putString("whereform", "search");
        UIUtils.mSp.putInt("bussinessmanagerselectposition", PARTNER.equals(mStyle) ? PARTNERORDER : BUSSORDER);
        Intent intent = new Intent(this, BussManagerItemActivity.class);
        intent.putExtra("starttime", mStartTime);
        intent.putExtra("endtime", mEndTime);
        intent.putExtra("keyword", keyword);
        intent.putExtra("orderstatus", getOrderStatus());
        //关掉原来的订单列表，用新的搜索条件重新打开
        BussManagerItemActivity oldActivity = BussManagerItemActivity.instance;
        startActivity(intent);
        if (oldActivity != null) {
            oldActivity.finish();
        }
        // The search screen closes too, leaving only the new list screen from this flow.
        finish();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The default navigation icon is removed; the custom left image set below handles going
        // back instead.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#3ea9f0"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back);
        // The shared toolbar layout's search field and right-hand button are hidden, leaving only
        // the title and the back image.
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mTv_name.setText("订单搜索");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
