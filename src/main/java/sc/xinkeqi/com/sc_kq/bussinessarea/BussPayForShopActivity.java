/*
 * Shows the cart of discounted items for one merchant, lets the user change quantities or swipe
 * rows away, and turns the cart into an order before handing off to payment. onCreate reads the
 * merchant from the Intent, builds the list and totals, starts a background check of whether
 * in-app payment is enabled, and wires the pay button. mDataList is shared by the UI thread and
 * pool threads; every write to it and the order snapshot happen under a lock on the list itself.
 * Placing an order needs a stored login; otherwise the login screen is opened and the order task
 * runs again from onActivityResult.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BussOrderCodeBean;
import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.BussGoodOrderIdProtocol;
import sc.xinkeqi.com.sc_kq.protocol.ParentShowProtocol;
import sc.xinkeqi.com.sc_kq.swipmenulistview.SwipeMenu;
import sc.xinkeqi.com.sc_kq.swipmenulistview.SwipeMenuCreator;
import sc.xinkeqi.com.sc_kq.swipmenulistview.SwipeMenuItem;
import sc.xinkeqi.com.sc_kq.swipmenulistview.SwipeMenuListView;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.RoundImageView;

/**
 * Totals are kept in fields and rebuilt by calculate() after each change, so the price label, the
 * count on the pay button and the values sent with the order stay in step.
 */
public class BussPayForShopActivity extends ToolBarActivity {
    private SwipeMenuListView mListView;
    /**
     * Taken from UIUtils.getTaoCanList(), so removals and quantity changes here act on that list;
     * it is also the lock used to stop GetOrderTask reading it mid-edit.
     */
    private List<BussinessMerDetailsBean.DataBean.ProListBean> mDataList;
    private TextView mTv_go_to_pay;
    private TextView mTv_total_price;
    private MyAdapter mAdapter;
    /**
     * Scratch value for the single row being changed in increase() and decrease(), not the cart
     * total; that is totleCount.
     */
    private int mTotleCount;
    private TextView mTv_mer_name;
    /**
     * Sum of price times discount percent times quantity, with nothing rounded; this raw double is
     * the amount sent to the server with the order.
     */
    private double mPayTotlePrice;
    private String mMerChantNo;
    private String mShopName;
    private boolean mIsLogin;
    private String mUsername;
    private static final int REQUEST_CODE = 1;
    private String mWxStyle;
    /**
     * Total number of units over all rows, shown on the pay button as "付款(n)".
     */
    int totleCount = 0;

    /**
     * Displayed total: each row's discounted unit price is first passed through
     * UIUtils.getDecimalFormat() and parsed back, then multiplied by quantity, so it can differ
     * slightly from mPayTotlePrice.
     */
    private double mTotlePrice = 0.00;
    /**
     * Only "1" lets the pay flow go on to SelectPayMoneyActivity; it stays "0" until
     * WxPayShowOrHideTask gets a successful answer, and that task writes it from a pool thread.
     */
    private String mIsShow = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUsername = UIUtils.mSp.getString("UserId", "");
        Intent intent = getIntent();
        // Merchant number and shop name must be read before initView(), which puts the shop name
        // in the header and is followed by GetOrderTask using the merchant number.
        mMerChantNo = intent.getStringExtra("merchantno");
        mShopName = intent.getStringExtra("shopname");
        // initView() must come before initListener(), since the listener is attached to the pay
        // button that initView() looks up.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        getPayWxShowOrHide();


    }

    private void getPayWxShowOrHide() {
        // Fixed key passed to ParentShowProtocol.isShowParent() to ask whether this payment path
        // is shown.
        mWxStyle = "didBDSHHasWXPay";

        WxPayShowOrHideTask mOpenAccountSXTask = new WxPayShowOrHideTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOpenAccountSXTask);

    }

    private void initView() {
        setContentView(R.layout.activity_payforshop);
        mListView = (SwipeMenuListView) findViewById(R.id.listView);

        // No null check: an empty list gives zero totals and an empty ListView, but a null list
        // would fail in the loop below.
        mDataList = UIUtils.getTaoCanList();
        //        去结算
        mTv_go_to_pay = (TextView) findViewById(R.id.tv_go_to_pay);
        //        总金额
        mTv_total_price = (TextView) findViewById(R.id.tv_total_price);
        //        商家名称
        mTv_mer_name = (TextView) findViewById(R.id.tv_mer_name);
        mTv_mer_name.setText(mShopName);
        // 遍历集合，计算总价,优惠后的价格和原价
        for (int i = 0; i < mDataList.size(); i++) {
            // Worked example: price 20, discount 85, num 3 gives 20 × 0.85 × 3 = 51.0 here; the
            // next line rounds the unit price 17.0 first and also gives 51.0.
            mPayTotlePrice += (mDataList.get(i).getPrice() * (mDataList.get(i).getDiscount() / 100.0)) * mDataList.get(i).getNum();
            mTotlePrice += Double.parseDouble(UIUtils.getDecimalFormat().format(mDataList.get(i).getPrice() * (mDataList.get(i).getDiscount() / 100.0))) * mDataList.get(i).getNum();
            totleCount += mDataList.get(i).getNum();
            // Points are summed once per row, not multiplied by quantity, so changing a quantity
            // leaves transScore unchanged.
            transScore += mDataList.get(i).getIntegral();
        }
        mTv_total_price.setText("¥" + UIUtils.getDecimalFormat().format(mTotlePrice));
        mTv_go_to_pay.setText("付款(" + totleCount + ")");
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);

//        侧滑删除——滑动创建器
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(BussPayForShopActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
                deleteItem.setWidth(UIUtils.dip2Px(80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
        };

//        设置滑动管理器
        mListView.setMenuCreator(creator);
//        设置滑动监听,相当于一个条目的监听
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
//                        删除编号为position对应的条目
                        synchronized (mDataList) {
                            // Removal holds the list lock so a running GetOrderTask never sees the
                            // list shrink while it builds its strings.
                            mDataList.remove(position);
                        }
//                        刷新界面
                        mAdapter.notifyDataSetChanged();
                        // Recalculates so the price label and unit count drop by the removed row;
                        // with an empty list both show zero.
                        calculate();
                        break;
                }
            }
        });


    }

    //    数量的与加法
    private void increase(int position) {
        // The stored quantity is the starting point; at 99 it is held at 99 and a toast says the
        // maximum is 99.
        mTotleCount = mDataList.get(position).getNum();
        if (mTotleCount < 99) {
            mTotleCount++;
        } else {
            mTotleCount = 99;
            UIUtils.showToast(this, "商品数量最多99个");
        }
        synchronized (mDataList) {
            mDataList.get(position).setNum(mTotleCount);
        }
        mAdapter.notifyDataSetChanged();
        calculate();
    }

    //   数量的减法
    private void decrease(int position) {
        mTotleCount = mDataList.get(position).getNum();
        // Mirror of increase(): the quantity never goes below 1 and a toast says the minimum is 1,
        // so a row can only reach zero by swipe delete.
        if (mTotleCount > 1) {
            mTotleCount--;
        } else {
            mTotleCount = 1;
            UIUtils.showToast(this, "商品数量最小为1");
        }
        synchronized (mDataList) {
            mDataList.get(position).setNum(mTotleCount);
        }
//        刷新界面
        mAdapter.notifyDataSetChanged();
        calculate();

    }

    //    计算总金额和总个数
    private void calculate() {
        //        若加减，重新计算后的总价和总个数
        mTotlePrice = 0;
        mPayTotlePrice = 0;
        totleCount = 0;
        transScore = 0;
        // All four totals are reset above and rebuilt from scratch with the same formulas
        // initView() uses, so repeated edits never add up rounding drift.
        for (int i = 0; i < mDataList.size(); i++) {
            mPayTotlePrice += (mDataList.get(i).getDiscount() / 100.0) * mDataList.get(i).getPrice() * mDataList.get(i).getNum();
            mTotlePrice += Double.parseDouble(UIUtils.getDecimalFormat().format((mDataList.get(i).getDiscount() / 100.0) * mDataList.get(i).getPrice())) * mDataList.get(i).getNum();
            totleCount += mDataList.get(i).getNum();
            transScore+=mDataList.get(i).getIntegral();
        }
        mTv_total_price.setText("¥" + UIUtils.getDecimalFormat().format(mTotlePrice));
        mTv_go_to_pay.setText("付款(" + totleCount + ")");
    }

    /**
     * Sum of getIntegral() over the rows, sent as a string with the order; it starts at 0.0 and is
     * rebuilt in calculate().
     */
    private double transScore;


    private void initListener() {
        mTv_go_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is read fresh on each click, so a login made on another screen
                // counts without recreating this one.
                mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
                if (mIsLogin) {
                    GetOrderTask mGetOrderTask = new GetOrderTask();
                    ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mGetOrderTask);

                } else {
                    Intent intent = new Intent(UIUtils.getContext(), Logining_in_Activity.class);
                    // The result comes back in onActivityResult, which can start the order without
                    // another tap.
                    startActivityForResult(intent, REQUEST_CODE);
                }

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; any returned Intent whose extras carry
        // isLogin true starts an order.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mIsLogin = bundle.getBoolean("isLogin");
                // Stores the returned flag so the next tap on the pay button reads the same login
                // state.
                UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                if (mIsLogin) {

                    GetOrderTask mGetOrderTask = new GetOrderTask();
                    ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mGetOrderTask);

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on a pool thread: it snapshots the cart into two comma-joined strings, asks the server
     * for an order code, and posts the result to the UI thread.
     */
    class GetOrderTask implements Runnable {
        @Override
        public void run() {
            StringBuilder pCodeSTR = new StringBuilder();
            StringBuilder proCountSTR = new StringBuilder();
            // Holding the lock keeps the row count and the values read for codes and quantities
            // from the same moment.
            synchronized (mDataList) {
                if (mDataList.size() == 0) {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(BussPayForShopActivity.this, "请先选择商品后再进行购买");
                        }
                    });
                    return;
                }
                // Worked example: rows with codes A and B and quantities 2 and 1 give "A,B" and
                // "2,1"; the loop puts commas only between entries.
                if (mDataList.size() > 1) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i < (mDataList.size() - 1)) {
                            pCodeSTR.append(mDataList.get(i).getPCode());
                            pCodeSTR.append(",");
                            proCountSTR.append(mDataList.get(i).getNum());
                            proCountSTR.append(",");
                        } else {
                            pCodeSTR.append(mDataList.get(i).getPCode());
                            proCountSTR.append(mDataList.get(i).getNum());
                        }
                    }
                } else {
                    // With one row the strings keep a trailing comma, for example "A," and "2,".
                    pCodeSTR.append(mDataList.get(0).getPCode()).append(",");
                    proCountSTR.append(mDataList.get(0).getNum()).append(",");
                }
            }
            try {
                BussGoodOrderIdProtocol protocol = new BussGoodOrderIdProtocol();
                // Read again here since the user may have logged in after onCreate stored the
                // first value.
                mUsername = UIUtils.mSp.getString("UserId", "");
                // transScore and mPayTotlePrice go through double-to-string concatenation, so 51
                // is sent as "51.0".
                final BussOrderCodeBean bussOrderCodeBean = protocol.getBussOrderId(mUsername, mMerChantNo, pCodeSTR.toString(), proCountSTR.toString(), transScore + "", mPayTotlePrice + "");
                // Only errorCode "0" with non-null data moves on; a non-zero code shows the
                // server's message, and a null response shows nothing.
                if (bussOrderCodeBean != null && bussOrderCodeBean.getErrorCode().equals("0")) {

                    final BussOrderCodeBean.DataBean dataBean = bussOrderCodeBean.getData();
                    if (dataBean != null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // Depends on WxPayShowOrHideTask having set mIsShow to "1"; if
                                // that check failed or has not finished, the order is created but
                                // the user only sees the hint to pay at a desktop POS.
                                if (!mIsShow.equals("1")) {
                                    UIUtils.showToast(BussPayForShopActivity.this, "请到电脑端使用POS机充值");

                                } else {
                                    // Shared-preference values the payment screen reads: the order
                                    // code under "date", the rounded display total under
                                    // "allorderprice", and the routing flags "busspaywhere" 2 and
                                    // "wherepay" 3.
                                    UIUtils.mSp.putInt("busspaywhere", 2);
                                    String orderCode = dataBean.getOrderCode();
                                    UIUtils.mSp.putString("date", orderCode);

                                    UIUtils.mSp.putString("allorderprice", UIUtils.getDecimalFormat().format(mTotlePrice));

                                    Intent intent = new Intent(BussPayForShopActivity.this, SelectPayMoneyActivity.class);
                                    UIUtils.mSp.putInt("wherepay", 3);
                                    startActivity(intent);
                                    // Closing this screen after starting payment removes the cart
                                    // screen from the back stack.
                                    finish();

                                }

                            }
                        });

                    }


                } else if (bussOrderCodeBean != null) {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(BussPayForShopActivity.this, bussOrderCodeBean.getErrorMessage());

                        }
                    });
                }


            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.showToast(BussPayForShopActivity.this, "网络连接异常");

            }

        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Passing the toolbar as parent attaches the inflated layout to it, so the views below are
        // found inside the toolbar.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        // The default navigation icon is removed and a custom back image, which also calls
        // finish(), takes its place.
        toolbar.setNavigationIcon(null);

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("向商家付款");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


//    获取条目
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The null check guards getCount() only; getItem() and getView() assume a non-null
            // list.
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row looks up its views once and keeps them in a ViewHolder
            // tag, and a reused row takes them back from the tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_list, null);

                viewHolder.mIv_produce = (RoundImageView) convertView.findViewById(R.id.iv_produce);
                viewHolder.mTv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
                viewHolder.ll_select_num = (LinearLayout) convertView.findViewById(R.id.ll_select_num);
                viewHolder.mTv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
                viewHolder.mTv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
                viewHolder.mTv_product_orange_price = (TextView) convertView.findViewById(R.id.tv_product_orange_price);
                viewHolder.mTv_num = (TextView) convertView.findViewById(R.id.tv_num);
                viewHolder.ll_right_state = (LinearLayout) convertView.findViewById(R.id.ll_right_state);
                viewHolder.iv_decrease = (ImageView) convertView.findViewById(R.id.iv_decrease);
                viewHolder.tv_select_num = (TextView) convertView.findViewById(R.id.tv_select_num);
                viewHolder.iv_increase = (ImageView) convertView.findViewById(R.id.iv_increase);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //            隐藏数量
            viewHolder.mTv_num.setVisibility(View.GONE);
            //            显示原价对应的控件
            viewHolder.mTv_product_orange_price.setVisibility(View.VISIBLE);

            //            隐藏右边状态
            viewHolder.ll_right_state.setVisibility(View.GONE);
            //            显示右边数量
            viewHolder.ll_select_num.setVisibility(View.VISIBLE);


            //            设置是否显示折扣或者优惠前的原价
            if (mDataList.get(position).getDiscount() == 100.0) {


                // A discount of 100 means full price, so both the discount badge and the
                // struck-through original price are hidden.
                viewHolder.mTv_product_orange_price.setVisibility(View.GONE);
                viewHolder.mTv_discount.setVisibility(View.GONE);

            } else {
                viewHolder.mTv_discount.setVisibility(View.VISIBLE);
                viewHolder.mTv_product_orange_price.setVisibility(View.VISIBLE);

            }


            //        商品折扣
            viewHolder.mTv_discount.setText(mDataList.get(position).getDiscount() / 10.0 + "折");
            //        商品名称
            viewHolder.mTv_product_name.setText(mDataList.get(position).getPName());
            //            原价
            viewHolder.mTv_product_orange_price.setText("¥" + UIUtils.getDecimalFormat().format(mDataList.get(position).getPrice()));
            // Adds the strike-through flag with bitwise OR so the paint's other flags stay as they
            // were.
            viewHolder.mTv_product_orange_price.getPaint().setFlags(viewHolder.mTv_product_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线

//            优惠后的价格
            viewHolder.mTv_product_price.setText("¥" + UIUtils.getDecimalFormat().format(mDataList.get(position).getPrice() * mDataList.get(position).getDiscount() / 100.0));
//            获取中商品个数
            int num = mDataList.get(position).getNum();

            // Quantity from 2 to 98 shows both buttons enabled; 99 shows increase as disabled and
            // 1 shows decrease as disabled, matching the clamps in increase() and decrease().
            if (num > 1 && num < 99) {

                viewHolder.iv_decrease.setImageResource(R.mipmap.details_icon_reducemini_nor);
                viewHolder.iv_increase.setImageResource(R.mipmap.details_icon_addmini_nor);


            } else if (num == 99) {
                viewHolder.iv_decrease.setImageResource(R.mipmap.details_icon_reducemini_nor);
                viewHolder.iv_increase.setImageResource(R.mipmap.details_icon_addmini_dis);
            } else if (num == 1) {
                viewHolder.iv_decrease.setImageResource(R.mipmap.details_icon_reducemini_dis);
                viewHolder.iv_increase.setImageResource(R.mipmap.details_icon_addmini_nor);
            }

            // Concatenating with "" makes the int a String; passing the int alone would call
            // setText(int) and look it up as a resource id.
            viewHolder.tv_select_num.setText("" + num);

            // The image path from the row is appended to a fixed base; on failure a placeholder is
            // shown, and RGB_565 decoding uses two bytes per pixel.
            Picasso.with(UIUtils.getContext())
                    .load("http://images.example" + mDataList.get(position).getPURL())
                    .error(R.mipmap.picture_load_failed)
                    .config(Bitmap.Config.RGB_565)
                    .into(viewHolder.mIv_produce);
            // Listeners are set again on every bind so a recycled row's buttons act on the
            // position it now shows, not the one it showed before.
            viewHolder.iv_decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decrease(position);
                }
            });

            viewHolder.iv_increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increase(position);
                }
            });


            return convertView;
        }

    }

    /**
     * Holds the view lookups for one inflated row so scrolling does not call findViewById again.
     */
    class ViewHolder {
        RoundImageView mIv_produce;
        TextView mTv_discount;
        LinearLayout ll_select_num;
        TextView mTv_product_name;
        TextView mTv_product_price;
        TextView mTv_product_orange_price;
        TextView mTv_num;
        LinearLayout ll_right_state;
        ImageView iv_decrease;
        TextView tv_select_num;
        ImageView iv_increase;
    }

    /**
     * Runs on a pool thread and asks the server whether this payment path is enabled for the key
     * in mWxStyle.
     */
    class WxPayShowOrHideTask implements Runnable {
        @Override
        public void run() {
            try {
                //解析

                ParentShowProtocol protocol = new ParentShowProtocol();
                BaseBean baseBean = protocol.isShowParent(mWxStyle);

                // A null or unsuccessful reply, or an IOException, leaves mIsShow at "0", so the
                // pay flow later stops at the POS hint.
                if (baseBean != null && baseBean.isIsSuccess()) {
                    // Written here on a pool thread and read on the UI thread in GetOrderTask's
                    // posted runnable and in the one just below.
                    mIsShow = baseBean.getIsShow();
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // The hint is shown right away when the screen opens, not only when
                            // the user tries to pay.
                            if (!mIsShow.equals("1")) {
                                UIUtils.showToast(BussPayForShopActivity.this, "请到电脑端使用POS机充值");
                            }
                        }
                    });

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }




}
