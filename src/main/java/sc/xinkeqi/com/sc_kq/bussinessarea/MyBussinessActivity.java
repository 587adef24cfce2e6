/*
 * Shows a merchant-centre screen built from one background fetch for the user id stored under
 * "UserId". onCreate first binds the views, then starts DataTask on a pool thread, then registers
 * click listeners. DataTask calls MyBussinessProtocol and posts the UI update back to the main
 * thread: the filled content on success, or the "no order" layout with a toast on any failure. The
 * fields DataTask sets (mTransId, mGuidUrl, mOpenId) are read later by onClick as intent extras,
 * so they are null until a load succeeds. Some state is shared with other screens through
 * UIUtils.mSp: the code reads "UserId" and "bindparaclose" and writes "pacturl" and
 * "bussenterstyle".
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import sc.xinkeqi.com.sc_kq.HelpActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.MyBussBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.MyBussinessProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.RoundImageView;

/**
 * Acts as the click listener for every content row, so one onClick dispatches on the view id; the
 * toolbar back icon has its own anonymous listener.
 */
public class MyBussinessActivity extends ToolBarActivity implements View.OnClickListener{

    private RelativeLayout mRl_more_order;
    private RelativeLayout mRl_shopsLocated;
    private LinearLayout mLl_commission;
    private LinearLayout mLl_my_recommend;
    private RelativeLayout mRl_order;
    private TextView mTv_yongjin;
    private TextView mTv_tuijian;
    /**
     * User id read from preferences in initView, falling back to an empty string, and passed
     * unchanged to getMyBussData.
     */
    private String mCustomeName;
    private TextView mTv_consume_time;
    private TextView mTv_consume_state;
    private TextView mTv_consume_name;
    private TextView mTv_consume_price;
    private LinearLayout mLl_no_consume;
    private LinearLayout mLl_have_consume;
    private RoundImageView mIv_consume_img;
    private TextView mTv_consume_num;
    /**
     * Transaction id of the latest order; set only when the response has an order, and sent as the
     * "transId" extra on the order-row click.
     */
    private String mTransId;
    private RelativeLayout mRl_buss_center_help;
    private RelativeLayout mRl_progress;
    private LinearLayout mLl_content;
    private TextView mTv_bind_state;
    private TextView mTv_shop_name;
    private RelativeLayout mRl_bindingknotParagraph;
    /**
     * Contract URL from the last successful load, mirrored into preferences under "pacturl"; this
     * class never reads it back.
     */
    private String mPactUrl;
    /**
     * Guide URL and openid from the last successful load, forwarded as "guidurl" and "openid" to
     * the binding screen.
     */
    private String mGuidUrl;
    private String mOpenId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData and initListener use the view fields it
        // assigns, which would otherwise still be null.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The progress view stays up and the content stays hidden until DataTask posts a result.
        // If the bean is null, or the code is "0" with no data, the same layout as a network
        // failure is posted.
        mRl_progress.setVisibility(View.VISIBLE);
        mLl_content.setVisibility(View.GONE);

        // The network call runs off the main thread; every view change it causes is posted back
        // through UIUtils.postTaskSafely.
        DataTask mDataTask = new DataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);
    }

    /**
     * Shared failure layout for a null bean or null data: it shows the content with the "no order"
     * block, hides the progress view and the binding row, and toasts the given message. It is
     * posted because its callers run on the worker thread.
     */
    private void showLoadFailed(final String message) {
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mLl_no_consume.setVisibility(View.VISIBLE);
                mLl_have_consume.setVisibility(View.GONE);
                mLl_content.setVisibility(View.VISIBLE);
                mRl_progress.setVisibility(View.GONE);
                mRl_bindingknotParagraph.setVisibility(View.GONE);
                UIUtils.showToast(MyBussinessActivity.this, message);
            }
        });
    }

    /**
     * Seven rows share this activity's onClick; adding a clickable row needs both a registration
     * here and a case there.
     */
    private void initListener() {
        mRl_shopsLocated.setOnClickListener(this);
        mRl_more_order.setOnClickListener(this);
        mLl_my_recommend.setOnClickListener(this);
        mLl_commission.setOnClickListener(this);
        mRl_order.setOnClickListener(this);
        mRl_bindingknotParagraph.setOnClickListener(this);
        mRl_buss_center_help.setOnClickListener(this);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // Read before setContentView; only the value matters, since the request is sent later by
        // DataTask.
        mCustomeName = UIUtils.mSp.getString("UserId", "");
        setContentView(R.layout.activity_my_bussiness);

        mLl_content = (LinearLayout) findViewById(R.id.ll_content);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mRl_shopsLocated = (RelativeLayout) findViewById(R.id.rl_ShopsLocated);
        mLl_commission = (LinearLayout) findViewById(R.id.ll_commission);
        mRl_more_order = (RelativeLayout) findViewById(R.id.rl_more_order);
        mLl_my_recommend = (LinearLayout) findViewById(R.id.ll_my_recommend);
        mRl_order = (RelativeLayout) findViewById(R.id.rl_order);
        mTv_tuijian = (TextView) findViewById(R.id.tv_tuijian);
        mTv_yongjin = (TextView) findViewById(R.id.tv_yongjin);
        mTv_consume_time = (TextView) findViewById(R.id.tv_consume_time);
        mTv_consume_state = (TextView) findViewById(R.id.tv_consume_state);
        mTv_consume_name = (TextView) findViewById(R.id.tv_consume_name);
        mTv_consume_price = (TextView) findViewById(R.id.tv_consume_price);
        mTv_consume_num = (TextView) findViewById(R.id.tv_consume_num);

        mLl_no_consume = (LinearLayout) findViewById(R.id.ll_no_consume);
        mLl_have_consume = (LinearLayout) findViewById(R.id.ll_have_consume);
        mIv_consume_img = (RoundImageView) findViewById(R.id.iv_consume_img);
        mRl_buss_center_help = (RelativeLayout) findViewById(R.id.rl_buss_center_help);
        mTv_bind_state = (TextView) findViewById(R.id.tv_bind_state);
        mTv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        mRl_bindingknotParagraph = (RelativeLayout) findViewById(R.id.rl_BindingknotParagraph);
    }


    /**
     * 初始化ToolBar的控件
     * @param tb
     */
    @Override
    public void onCreateCustomToolBar(Toolbar tb) {
        // The inflate call passes tb as the root, so the toolbar_button layout is attached inside
        // the toolbar, and its child views are then found through the returned view.
        super.onCreateCustomToolBar(tb);
        tb.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, tb);
        tb.setBackgroundColor(Color.parseColor("#ffffff"));
        // Removes the default navigation icon, so the inflated left ImageView is the only back
        // control and it simply finishes the activity.
        tb.setNavigationIcon(null);
        // 初始化View
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);

        // The shared toolbar layout is set to a title-only mode here: the search box and the right
        // text button are hidden, and the fixed title is shown in dark grey.
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("我的商家中心");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        //左侧图标的监听
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through without action.
        switch (v.getId()) {

            //我的佣金
            case R.id.ll_commission:
                Intent commissionIntent = new Intent(this, CommissionActivity.class);
                startActivity(commissionIntent);
                break;
            //我的推荐
            case R.id.ll_my_recommend:
                Intent recommendIntent = new Intent(this, BussRecommendActivity.class);
                startActivity(recommendIntent);
                break;
            //订单详情
            case R.id.rl_order:
                Intent detailsIntent = new Intent(this, ConsumeOrderDetailsActivity.class);
                // mTransId is null if no order has been loaded yet, and the extra is then sent as
                // null.
                detailsIntent.putExtra("transId",mTransId);
                startActivity(detailsIntent);
                break;
            //查看更多订单
            case R.id.rl_more_order:
                Intent consumeIntent = new Intent(this, ConsumeActivity.class);
                startActivity(consumeIntent);
                break;
            case R.id.rl_ShopsLocated:

                // The preference write happens before startActivity, so the value is already
                // stored when ShopLocatedActivity is launched.
                UIUtils.mSp.putString("bussenterstyle","new");
                //店铺定位
                Intent intent = new Intent(this,ShopLocatedActivity.class);
                startActivity(intent);
                break;
            //绑定页面，传入指南地址和openid
            case  R.id.rl_BindingknotParagraph:
                // Both extras come from the last successful DataTask result and are null before
                // one arrives.
                Intent bindIntent = new Intent(this,BindKnotParaActivity.class);
                bindIntent.putExtra("guidurl",mGuidUrl);
                bindIntent.putExtra("openid",mOpenId);
                startActivity(bindIntent);
                break;
            //帮助中心
            case R.id.rl_buss_center_help:

                Intent helpIntent = new Intent(this, HelpActivity.class);
                // The "buss" style extra selects which help content HelpActivity is asked for.
                helpIntent.putExtra("style","buss");
                startActivity(helpIntent);
                break;
        }
    }

    //联网获取我的商家中心的界面数据
    class DataTask implements Runnable{

        @Override
        public void run() {
            // Three outcomes are posted: populated content, the server's error message, or a fixed
            // network-error message; an IOException from the protocol call takes the last path.
            try {
                MyBussinessProtocol protocol = new MyBussinessProtocol();
                // Blocking request on the pool thread; the result is final so the posted runnables
                // can read it.
                final MyBussBean bussBean = protocol.getMyBussData(mCustomeName);

                if (bussBean != null) {
                    // The error code is compared as the string "0"; any other code takes the error
                    // branch, which shows the server's error message.
                    if (bussBean.getErrorCode().equals("0")) {
                        final MyBussBean.DataBean dataBean = bussBean.getData();

                        // Code "0" without a data object is treated like a network failure.
                        if (dataBean != null) {

                            //设置数据
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread, so views and the fields read by
                                    // onClick are updated there, after any click that happened
                                    // while loading.
                                    mLl_content.setVisibility(View.VISIBLE);
                                    mRl_progress.setVisibility(View.GONE);
                                    // Brokerage gets a currency-sign prefix and the merchant count
                                    // is wrapped in a count label, e.g. mercount 3 gives "共3家".
                                    mTv_yongjin.setText("¥" + dataBean.getBrokerage());
                                    mTv_tuijian.setText("共" + dataBean.getMercount() + "家");

                                    //获取指南H5的地址
                                    mGuidUrl = dataBean.getGuideUrl();
                                    //获取合同的地址
                                    mPactUrl = dataBean.getPactUrl();
                                    // Stored so other screens can reach the contract URL through
                                    // preferences.
                                    UIUtils.mSp.putString("pacturl",mPactUrl);

                                    //微信OPENID
                                    mOpenId = dataBean.getOpenid();

                                    // Bind-state cases: an empty openid always shows the orange
                                    // unbound label, whatever the flag; a non-empty openid hides
                                    // the label when "bindparaclose" is true and otherwise shows
                                    // the green bound label.
                                    boolean isBindClose = UIUtils.mSp.getBoolean("bindparaclose",false);
                                    //如果为空的话，就为未绑定
                                    if (TextUtils.isEmpty(mOpenId)){
                                        mTv_bind_state.setVisibility(View.VISIBLE);
                                        mTv_bind_state.setTextColor(Color.parseColor("#ff9933"));
                                        mTv_bind_state.setText("未绑定");
                                    }else {
                                        if (isBindClose){
                                            mTv_bind_state.setVisibility(View.GONE);
                                        }else {
                                            mTv_bind_state.setVisibility(View.VISIBLE);
                                            mTv_bind_state.setTextColor(Color.parseColor("#69cd8e"));
                                            mTv_bind_state.setText("已绑定");
                                        }
                                    }


                                    // A missing ret object means no order to show, so the "no
                                    // order" block replaces the order summary.
                                    MyBussBean.DataBean.RetBean consumeBean = dataBean.getRet();

                                    if (consumeBean != null) {
                                        mLl_have_consume.setVisibility(View.VISIBLE);
                                        mLl_no_consume.setVisibility(View.GONE);
                                        // An empty image path uses the local payment_icon;
                                        // otherwise Picasso loads the path appended to a fixed
                                        // base, shows picture_load_failed on error, and decodes as
                                        // RGB_565, which stores 2 bytes per pixel instead of 4.
                                        if (TextUtils.isEmpty(consumeBean.getFirstProPurl())) {
                                            mIv_consume_img.setImageResource(R.mipmap.payment_icon);
                                        } else {
                                            Picasso.with(UIUtils.getContext()).load("http://img.example" + consumeBean.getFirstProPurl())
                                                    .error(R.mipmap.picture_load_failed).config(Bitmap.Config.RGB_565).into(mIv_consume_img);
                                        }

                                        mTv_consume_time.setText(consumeBean.getCreateTime());
                                        String state = consumeBean.getTransStat();
                                        // Only "00" (grey) and "01" (green) set the state label;
                                        // any other value leaves its text and colour as they were.
                                        if (state.equals("00")) {
                                            mTv_consume_state.setTextColor(Color.parseColor("#999999"));
                                            mTv_consume_state.setText("未支付");
                                        } else if (state.equals("01")) {
                                            mTv_consume_state.setTextColor(Color.parseColor("#69cd8e"));
                                            mTv_consume_state.setText("已支付");
                                        }

                                        mTv_shop_name.setText(consumeBean.getShopName());

                                        String consumeName = consumeBean.getPronameSTR();
                                        // The literal string "null" is handled like an empty name,
                                        // so both show the fixed custom-package label.
                                        if (TextUtils.isEmpty(consumeName)||consumeName.equals("null")){
                                            mTv_consume_name.setText("自定义套餐");
                                        }else {
                                            mTv_consume_name.setText(consumeBean.getPronameSTR());
                                        }
                                        // The real amount goes through the shared decimal format
                                        // before the currency sign is prepended.
                                        mTv_consume_price.setText("¥" + UIUtils.getDecimalFormat().format(consumeBean.getRealTransAmt()));
                                        int proCount = consumeBean.getProcount();
                                        // The binding row is shown only for a non-zero product
                                        // count; every failure path also hides it.
                                        if (proCount != 0) {
                                            mRl_bindingknotParagraph.setVisibility(View.VISIBLE);
                                        } else {
                                            mRl_bindingknotParagraph.setVisibility(View.GONE);
                                        }
                                        // Product count label, e.g. procount 2 gives "共2件".
                                        mTv_consume_num.setText("共" + consumeBean.getProcount() + "件");

                                        // Saved last, so the order-row click sends the id of the
                                        // order just shown.
                                        mTransId = consumeBean.getTransId();
                                    }else {
                                        mLl_no_consume.setVisibility(View.VISIBLE);
                                        mLl_have_consume.setVisibility(View.GONE);
                                    }

                                }
                            });
                        } else {
                            // Data missing despite code "0": the same layout as a network failure.
                            showLoadFailed("网络连接异常");
                        }
                    }
                    else {
                        //错误信息弹出error_message
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                //设置数据
                                mLl_content.setVisibility(View.VISIBLE);
                                // Same layout as showLoadFailed, except that the toast shows the
                                // server's error message taken from the captured bean.
                                mRl_progress.setVisibility(View.GONE);

                                mLl_no_consume.setVisibility(View.VISIBLE);
                                mLl_have_consume.setVisibility(View.GONE);

                                mRl_bindingknotParagraph.setVisibility(View.GONE);

                                UIUtils.showToast(MyBussinessActivity.this,bussBean.getErrorMessage());
                            }
                        });
                    }
                } else {
                    // A null bean from the protocol is reported with the fixed network-error
                    // message.
                    showLoadFailed("网络连接异常");
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException is caught here; it posts the same failure layout with the fixed
                // network-error message.
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mLl_no_consume.setVisibility(View.VISIBLE);
                        mLl_have_consume.setVisibility(View.GONE);
                        //设置数据
                        mLl_content.setVisibility(View.VISIBLE);
                        mRl_progress.setVisibility(View.GONE);

                        mRl_bindingknotParagraph.setVisibility(View.GONE);
                        UIUtils.showToast(MyBussinessActivity.this,"网络连接异常");
                    }
                });

            }
        }
    }
}
