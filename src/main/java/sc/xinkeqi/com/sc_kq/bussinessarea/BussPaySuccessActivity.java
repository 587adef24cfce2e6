/*
 * Shows a payment-success screen: a list of purchased items, with a header holding the total, any
 * discount and two buttons, and a footer holding an order number and a time. onCreate reads values
 * from UIUtils.mSp and builds the views, then fills in prices and the list, then wires the
 * buttons. The stored "busspaywhere" value picks the mode. In mode 1 the item list is emptied and
 * the discount is read from storage. In mode 2 the discount is summed from each item's price,
 * discount and count. Both buttons open another screen and close this one.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;
import sc.xinkeqi.com.sc_kq.holder.BussSuccessHolder;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class BussPaySuccessActivity extends ToolBarActivity{

    private TextView mTv_see_consume;

    private TextView mTv_back_home;

    private ListView mListView;

    private List<BussinessMerDetailsBean.DataBean.ProListBean> mDataList;

    private TextView mTv_all_price;

    private TextView mTv_discount_price;

    private RelativeLayout mRl_discount_info;

    private double mPayPrice;

    /**
     * Running total of the money saved in mode 2. initData resets it to 0 before summing, so each
     * call starts fresh.
     */
    private double mDiscountPrice;

    /**
     * Read from "busspaywhere", with 1 as the default. Any value other than 1 or 2 leaves the
     * header prices unset, but the list is still shown.
     */
    private int mTaocanOrCustom;

    private String mAllPrice;

    private TextView mTv_create_time;

    private TextView mTv_orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first. It reads mAllPrice and mTaocanOrCustom and finds every view
        // that initData writes to.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        mDiscountPrice=0.00;
        mDataList = UIUtils.getTaoCanList();
        // Mode 1 empties the item list, so only the header and footer rows show. The discount
        // comes from the "bussdiscountprice" string, which defaults to "0.00".
        if (mTaocanOrCustom == 1){
            if (mDataList != null && mDataList.size() != 0) {
                mDataList.clear();
            }
            String discount = UIUtils.mSp.getString("bussdiscountprice", "0.00");
            mTv_all_price.setText("¥" + mAllPrice);
            mTv_discount_price.setText("-" + discount);
            // The discount row is hidden when the stored string parses to zero, as the default
            // "0.00" does.
            if (Double.parseDouble(discount) == 0.00) {
                mRl_discount_info.setVisibility(View.GONE);
            } else {
                mRl_discount_info.setVisibility(View.VISIBLE);
            }
        }else if (mTaocanOrCustom ==2){
            if (mDataList != null && mDataList.size() != 0) {
                for (int i=0;i<mDataList.size();i++){
                    // Each item saves its price minus its discounted price. The discounted price
                    // is formatted before it is parsed back, so the saving follows the shown
                    // figure. For example, price 20 with discount 80 gives (2000 - 1600) / 100 =
                    // 4 a piece, counted num times. A discount of 100 saves nothing.
                    mDiscountPrice = mDiscountPrice + (100.0*mDataList.get(i).getPrice()
                            -Double.parseDouble(UIUtils.getDecimalFormat().format(mDataList.get(i).getPrice()*mDataList.get(i).getDiscount()/100.0))*100.0)/100.0*mDataList.get(i).getNum();
                }
                // The discount row shows only when the summed saving is not exactly zero.
                if (mDiscountPrice == 0.00) {
                    mRl_discount_info.setVisibility(View.GONE);
                } else {
                    mRl_discount_info.setVisibility(View.VISIBLE);
                }
                // These totals are set only when the list has items. With an empty or null list in
                // mode 2, the header texts stay unchanged.
                mTv_all_price.setText("¥" + mAllPrice);
                mTv_discount_price.setText("-" + UIUtils.getDecimalFormat().format(mDiscountPrice));
            }
        }
        // The adapter gets the list as it now stands: emptied in mode 1, or the priced items in
        // mode 2.
        mListView.setAdapter(new DataAdapter(mDataList));
    }

    private void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both header buttons, which are told apart by view id.
                switch (v.getId()){
                    case R.id.tv_see_consume:
                        Intent intent = new Intent(BussPaySuccessActivity.this, ConsumeActivity.class);
                        startActivity(intent);
                        // finish() removes this screen from the back stack, so going back from the
                        // consume screen does not return here.
                        finish();
                        break;

                    case R.id.tv_back_home:
                        Intent homeIntent= new Intent(BussPaySuccessActivity.this, MainActivity.class);
                        // Writes 1 under "currentnum" before MainActivity is started.
                        UIUtils.mSp.putInt("currentnum",1);
                        startActivity(homeIntent);
                        finish();
                        break;
                }
            }
        }
        ;
        mTv_see_consume.setOnClickListener(listener);
        mTv_back_home.setOnClickListener(listener);
    }


    private void initView() {
        // These values are read from preferences before the layout is set. The order number shown
        // in the footer comes from the "date" key.
        mAllPrice = UIUtils.mSp.getString("allorderprice", "");
        mTaocanOrCustom = UIUtils.mSp.getInt("busspaywhere", 1);
        String orderId = UIUtils.mSp.getString("date", "");
        setContentView(R.layout.activity_buss_paysuccess);
        mListView = (ListView) findViewById(R.id.listview);

        View headView = View.inflate(this, R.layout.layout_buss_paysuccess_header, null);
        mRl_discount_info = (RelativeLayout) headView.findViewById(R.id.rl_discount_info);
        mTv_see_consume = (TextView) headView.findViewById(R.id.tv_see_consume);
        mTv_back_home = (TextView) headView.findViewById(R.id.tv_back_home);
        mTv_all_price = (TextView) headView.findViewById(R.id.tv_all_price);
        mTv_discount_price = (TextView) headView.findViewById(R.id.tv_discount_price);

        View footView = View.inflate(this, R.layout.layout_buss_paysuccess_footer, null);
        mTv_create_time = (TextView) footView.findViewById(R.id.tv_create_time);
        mTv_orderId = (TextView) footView.findViewById(R.id.tv_orderId);
        mTv_orderId.setText(orderId);

        // The header and footer are added before any adapter is set, so they become the list's
        // first and last rows.
        mListView.addHeaderView(headView);
        mListView.addFooterView(footView);

        // The creation time shown is the device clock when this screen is built, not a time stored
        // with the order.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        mTv_create_time.setText(str);


    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("付款成功");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Every row, at any position, is drawn by a BussSuccessHolder.
     */
    class DataAdapter extends SuperBaseAdapter<BaseGoodBean> {


        public DataAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BussinessMerDetailsBean.DataBean.ProListBean> baseHolder = new BussSuccessHolder();
            return baseHolder;
        }
    }

}
