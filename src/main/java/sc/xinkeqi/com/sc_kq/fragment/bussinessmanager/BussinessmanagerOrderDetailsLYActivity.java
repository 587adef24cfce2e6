/*
 * Screen where a shop owner views and edits the seller message attached to an order. onCreate runs
 * initView, which reads the order ID and STYLE from the intent and the customer and shop IDs from
 * shared preferences. initData then loads the existing message on a pool thread through
 * ShoperMessageTask, and the handler writes it into the edit box on the main thread. Tapping the
 * button sends the edited text to one of two signed endpoints chosen by mStyle, and a successful
 * reply closes the screen. The loader and the submitter share mStyle, mOrderID, mCustomerID and
 * mShopID, so initView must run before either.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.GetPartnerShopMessageProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetShopMessageProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

//商家后台  订单详情  留言内容
public class BussinessmanagerOrderDetailsLYActivity extends ToolBarActivity {
    private  EditText mEt_liuyan;
    private  Button mBt_bussinessmanager_liuyan;
    private int mShopID;
    private TextView mTxtBtn;
    private long mCustomerID;
    private BaseGoodBean mBaseGoodBean;
    private String mMessgae="";
    /**
     * Message codes the background task posts to mHandler; they are only compared inside this
     * class.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    /**
     * The handler is built as a field while the activity is constructed, so it is bound to the
     * main looper and handleMessage may touch views, which the pool thread cannot.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DATASUCCESS:
                    // mMessgae is assigned by ShoperMessageTask before it posts DATASUCCESS, so
                    // the text is ready here.
                    mEt_liuyan.setText(mMessgae);
                    break;
                case DATAERROR:
                    // Posted for any IOException the loader throws, whatever its cause.
                    UIUtils.showToast(BussinessmanagerOrderDetailsLYActivity.this,"网络连接超时");
                    break;
            }

            super.handleMessage(msg);
        }
    };
    private String mData;
    /**
     * 1 selects the shop-message endpoints keyed by customer ID; any other value, including the
     * default 0, selects the partner endpoints keyed by shop ID.
     */
    private int mStyle;
    private int mOrderID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData's task reads the IDs and mStyle that initView sets, and
        // initListener needs the views that initView finds.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mEt_liuyan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBt_bussinessmanager_liuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGoSubmit();
            }
        });
    }

    private String mMessage;

    private void toGoSubmit() {
        mMessage= mEt_liuyan.getText().toString();
        // Only an exactly empty string is rejected, so text made only of spaces is still
        // submitted.
        if (mMessage.equals("")) {
            UIUtils.showToast(this,"请输入留言");
        }else {
            messageSubmit();
        }
    }

    private void messageSubmit() {
        if (mStyle==1) {
            // The path string is handed with the parameter map to SignUtils.getSign, whose
            // returned map is what the server call receives.
            String keyWords = "/ShopManagement/SaveShopMessageF?";
            Map<String, Object> map = new HashMap<>();
            map.put("customerID", mCustomerID);
            // The order ID is sent as a string, while customerID goes in as a long.
            map.put("orderID", "" + mOrderID);
            map.put("shopMessage", mMessage);
            Map infoMap = SignUtils.getSign(map, keyWords);
            ComicServer.salerMessage(infoMap, new RxSubscribe<BaseBean>(BussinessmanagerOrderDetailsLYActivity.this) {
                @Override
                protected void _onNext(BaseBean baseBean) {
                    boolean isSuccess = baseBean.isIsSuccess();
                    mData = baseBean.getMessage();
                    // The server's message is shown whether or not the save succeeded.
                    UIUtils.showToast(BussinessmanagerOrderDetailsLYActivity.this, mData);
                    // The screen closes only on success, so after a failure the user keeps the
                    // text and can resend.
                    if (isSuccess) {
                        finish();
                    }
                }
                @Override
                protected void _onError(String message) {
                    UIUtils.showToast(BussinessmanagerOrderDetailsLYActivity.this, message);
                }
            });
        }else{
            String keyWords = "/ShopManagement/PartnerMessage?";
            Map<String, Object> map = new HashMap<>();
            // The partner branch identifies the sender by the stored shop ID instead of the
            // customer ID.
            map.put("shopID", mShopID);
            map.put("orderID", "" + mOrderID);
            map.put("shopMessage", mMessage);
            Map infoMap = SignUtils.getSign(map, keyWords);
            ComicServer.partnerSalerMessage(infoMap, new RxSubscribe<BaseBean>(BussinessmanagerOrderDetailsLYActivity.this) {
                @Override
                protected void _onNext(BaseBean baseBean) {
                    boolean isSuccess = baseBean.isIsSuccess();
                    mData = baseBean.getMessage();
                    UIUtils.showToast(BussinessmanagerOrderDetailsLYActivity.this, mData);
                    if (isSuccess) {
                        finish();
                    }
                }
                @Override
                protected void _onError(String message) {
                    UIUtils.showToast(BussinessmanagerOrderDetailsLYActivity.this, message);
                }
            });
        }
    }

    private void initData() {
        ShoperMessageTask mShoperMessageTask = new ShoperMessageTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShoperMessageTask);
    }

    private void initView() {
        Intent intent = getIntent();
        // Both extras fall back to 0 when absent, for example an order ID of 0 with STYLE 0, which
        // sends every request down the partner branch.
        mOrderID = intent.getIntExtra("orderid", 0);
        mStyle=intent.getIntExtra("STYLE",0);
        mCustomerID = UIUtils.mSp.getLong("customerid", 0);
        // The layout is set before findViewById, which would return null for these views without
        // it.
        setContentView(R.layout.activity_bussinessmanager_liuyan);
        mShopID = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        mEt_liuyan = (EditText) findViewById(R.id.et_liuyan);
        mBt_bussinessmanager_liuyan = (Button) findViewById(R.id.bt_bussinessmanager_liuyan);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        //改变颜色
        toolbar.setBackgroundColor(Color.parseColor("#3ea9f0"));
        // Inflating with the toolbar as parent attaches toolbar_button inside it, and the returned
        // view is searched for the title, button, search box and back icon.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mTv_name.setText("卖家留言");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A non-static inner class, so run reads the activity's fields directly and writes
     * mBaseGoodBean and mMessgae for the handler to use.
     */
    class ShoperMessageTask implements Runnable{
        @Override
        public void run() {
            try {
                if (mStyle==1) {
                    GetShopMessageProtocol getShopMessageProtocol = new GetShopMessageProtocol();
                    // The order ID is passed as a string, matching the form used when submitting.
                    mBaseGoodBean = getShopMessageProtocol.lodateDataOrderDetails(mCustomerID, "" + mOrderID);
                }else{
                    GetPartnerShopMessageProtocol getShopMessageProtocol = new GetPartnerShopMessageProtocol();
                    mBaseGoodBean = getShopMessageProtocol.lodatePartnerDataLYDetails(mShopID, ""+mOrderID);
                }
                // A null result posts nothing, so the edit box stays empty and no toast appears.
                if (mBaseGoodBean != null) {
                    if (mStyle==1) {
                        // The field read depends on mStyle, the same choice used for the request:
                        // the shop message for 1, the partner message otherwise.
                        mMessgae = mBaseGoodBean.getShopMessage();
                    }else{
                        mMessgae = mBaseGoodBean.getPartnerMessage();
                    }
                    mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }
}
