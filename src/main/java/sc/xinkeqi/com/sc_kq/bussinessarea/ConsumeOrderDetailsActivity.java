/*
 * Shows one consumption order. The transaction id from the launching intent is sent through
 * BussConsumeDetailsProtocol on a thread pool, and the result fills a header of order fields above
 * a list of the order's packages. initView must run before initData, since it reads mTransId and
 * adds the header before the task can set any adapter. The task changes no views itself: each
 * outcome (success, a server error message or a network failure) is posted to the main thread
 * through UIUtils.postTaskSafely.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.ConsumeDetailsBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.ConsumeOrderHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussConsumeDetailsProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * desc:消费详情界面
 */

public class ConsumeOrderDetailsActivity extends ToolBarActivity {
    private ListView mListView;
    private TextView mTv_detail_pvvalue;
    private TextView mTv_detail_pay_shop_name;
    private TextView mTv_detail_pay_price;
    private TextView mTv_detail_pay_discount_price;
    private TextView mTv_detail_pay_orderid;

    private TextView mTv_details_pay_state;
    private String mTransId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        DetailsTask mDetailsTask = new DetailsTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDetailsTask);
    }

    private void initView() {
        // transId is the extra ConsumeContentFragment puts when a record is tapped; if the extra
        // is absent, getStringExtra returns null.
        mTransId = getIntent().getStringExtra("transId");
        setContentView(R.layout.activity_consume_details);
        mListView = (ListView) findViewById(R.id.listView);
        View headView = View.inflate(this, R.layout.item_consume_order_detail_header, null);
        mTv_detail_pvvalue = (TextView) headView.findViewById(R.id.tv_detail_pvvalue);
        mTv_detail_pay_shop_name = (TextView) headView.findViewById(R.id.tv_detail_pay_shop_name);
        mTv_detail_pay_price = (TextView) headView.findViewById(R.id.tv_detail_pay_price);
        mTv_detail_pay_discount_price = (TextView) headView.findViewById(R.id.tv_detail_pay_discount_price);
        mTv_detail_pay_orderid = (TextView) headView.findViewById(R.id.tv_detail_pay_orderid);
        // The header is added before any adapter is set, which older ListView versions require; it
        // appears only once the task sets an adapter.
        mListView.addHeaderView(headView);


    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Inflating into the toolbar returns the toolbar itself, so the views below are found
        // among its children.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);


        //默认黑色字体
        //白色变成黑色的字体
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView txtBtn = (TextView) view.findViewById(R.id.id_txt_btn);

        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("订单详情");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    class DetailsTask implements Runnable {

        @Override
        public void run() {
            try {
                BussConsumeDetailsProtocol protocol = new BussConsumeDetailsProtocol();
                // This runs on a pool thread, so every view update below is posted back to the
                // main thread.
                final ConsumeDetailsBean consumeDetailsBean = protocol.getConsumeDetails(mTransId);
                if (consumeDetailsBean != null) {
                        // Only error code "0" counts as success; any other code shows the server's
                        // error message as a toast.
                        if (consumeDetailsBean.getErrorCode().equals("0")) {

                            final ConsumeDetailsBean.DataBean dataBean = consumeDetailsBean.getData();
                            // A success with no data posts nothing, so the header fields stay as
                            // the layout defines them.
                            if (dataBean != null) {
                                // Values are captured in finals so the posted Runnable can read
                                // them after run() has returned.
                                final String orderId = dataBean.getOrderCode();
                                final double price = dataBean.getTransAmt();
                                final double disCountPrice = dataBean.getRealTransAmt();

                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {

                                        mTv_detail_pay_orderid.setText(orderId);
                                        mTv_detail_pay_discount_price.setText("¥" + UIUtils.getDecimalFormat().format(disCountPrice));

                                        mTv_detail_pay_shop_name.setText(dataBean.getShopName());
                                        mTv_detail_pvvalue.setText("共" + UIUtils.getDecimalFormat().format(dataBean.getTransScore()) + "积分");
                                        List<ConsumeDetailsBean.DataBean.OrderProVOListBean> dataList = dataBean.getOrderProVOList();
                                        if (dataList != null && dataList.size() != 0) {
                                            // Example: two packages give 2个套餐,共 followed by the
                                            // total price formatted by UIUtils.getDecimalFormat;
                                            // with no packages this field is left unset.
                                            mTv_detail_pay_price.setText(dataList.size() + "个套餐,共" + UIUtils.getDecimalFormat().format(price));
                                            mListView.setAdapter(new MyDetailsAdapter(dataList));
                                        } else {
                                            // An empty adapter is still set so the ListView shows
                                            // the header with the order fields even when there are
                                            // no package rows.
                                            mListView.setAdapter(new MyDetailsAdapter(new ArrayList<ConsumeDetailsBean.DataBean.OrderProVOListBean>()));
                                        }
                                    }
                                });
                            }
                        } else {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToast(ConsumeOrderDetailsActivity.this, consumeDetailsBean.getErrorMessage());
                                }
                            });
                        }

                } else {
                    // A null result gets the same network-error toast as an IOException.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(ConsumeOrderDetailsActivity.this, "网络连接异常");
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(ConsumeOrderDetailsActivity.this, "网络连接异常");
                    }
                });
            }

        }
    }

    class MyDetailsAdapter extends SuperBaseAdapter<ConsumeDetailsBean.DataBean.OrderProVOListBean> {
        public MyDetailsAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Each package row is drawn by a new ConsumeOrderHolder.
            BaseHolder<ConsumeDetailsBean.DataBean.OrderProVOListBean> baseHolder = new ConsumeOrderHolder();
            return baseHolder;
        }
    }
}
