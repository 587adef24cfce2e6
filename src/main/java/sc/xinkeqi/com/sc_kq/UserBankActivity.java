/*
 * Shows and edits the signed-in customer's bank account details. On create, two pool tasks fetch
 * the saved record, which fills the form, and the list of banks, which feeds the bank-picker
 * popup; each posts its result back to the main thread. Saving runs a fixed chain: local field
 * checks, a server check of the payment password, a dialog where an SMS code is requested and
 * checked, and finally the update request, after which the screen closes. These steps pass state
 * through fields: the picked address parts, bank name and ID, the transformed password and the
 * code ID returned by the send-code call. Each request is a parameter map signed by SignUtils with
 * its endpoint path and sent through ComicServer, with results handled in RxSubscribe callbacks.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.dialog.ChangeAddressDialog;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.GetApplySinglerInfoProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetBankProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.MyCountTimer;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

/**
 * Registers itself as the click listener for the address row, the bank row and the save button,
 * and onClick routes by view ID.
 */
public class UserBankActivity extends ToolBarActivity implements View.OnClickListener {

    private RelativeLayout mRl_select_userbankaddress;
    private RelativeLayout mRl_select_userbank;
    private TextView mTv_bankaddress;
    private TextView mTv_userbank_name;
    /**
     * Province, city and area of the bank branch. They are null until picked in the address dialog
     * or filled from the saved record, and saveBankInfo refuses to continue while any of them is
     * null.
     */
    private String mBankProvince;
    private String mBankCity;
    private String mBankArea;
    private PopupWindow mPopupWindow;
    /**
     * Name of the chosen bank. It is set by a popup pick with a non-empty name or by the saved
     * record, and saveBankInfo requires it.
     */
    private String bankName;
    private EditText mEt_bankaddress;
    private EditText mEt_userbank_cardid;
    private Button mBt_bank_save;
    private String mBankDetailAddress;
    private String mBankCardId;
    private ListView mLv_select_bank;
    private MyPopupBankListAdapter mMyPopupBankListAdapter;
    private EditText mApply_et_password;
    /**
     * Note text sent as "demo". It starts empty, is filled from the saved record and is re-read
     * from its field on every save attempt.
     */
    private String memo = "";
    /**
     * Payment password. saveBankInfo reads it from its field, comfirInfotmation replaces it with
     * its getDesStr form, and saveInfo sends that form.
     */
    private String mPayWord = "";
    /**
     * Read from the "UserId" preference and sent as customerName to both the password check and
     * the update.
     */
    private String mUserName;
    /**
     * Read from the "customerid" preference; 0 if absent.
     */
    private long mCustomerId;
    private EditText mEt_memo;
    private TextView mTv_name;
    private TextView mTv_cancle;
    private TextView mTv_comfir;
    private EditText mEt_code;
    private TextView mTv_bankuser_name;
    /**
     * Records from the saved-info request; only the last element is kept in mApplySinglerBean.
     */
    private List<MoneyManagerBean.HistoryMoneyDetailBean> mApplySinglerBeanList;
    private MoneyManagerBean.HistoryMoneyDetailBean mApplySinglerBean;
    private CustomDialog mCustomDialog;
    private String mMobileNumber;
    private Button mBt_send_code;
    /**
     * ID returned by the send-code request and sent back as vertifyID. The confirm button will not
     * check a code until it is set.
     */
    private String mCode;
    private MyCountTimer mMyCountTimertimeCount;
    private String mMessage;
    /**
     * ID of the bank picked in the popup. It stays 0 if no pick is made, even when bankName comes
     * from the saved record.
     */
    private int bankId;
    /**
     * Bank list for the popup. GetBankInfoTask writes it only on the main thread, and it stays
     * null until that request succeeds.
     */
    private List<MoneyManagerBean.HistoryMoneyDetailBean> mBankBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because it binds the views that initListener and both tasks'
        // posted updates write to.
        super.onCreate(savedInstanceState);
        //初始化界面
        initView();
        //初始化数据
        initData();
        //初始化监听
        initListener();
    }

    /**
     * Starts the bank-list fetch off the main thread. The popup can be opened before the fetch
     * finishes, and it is refreshed when the fetch does finish.
     */
    private void initData() {
        GetBankInfoTask getBankInfoTask = new GetBankInfoTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(getBankInfoTask);
    }

    private void initListener() {
        //地址
        mRl_select_userbankaddress.setOnClickListener(this);
        mRl_select_userbank.setOnClickListener(this);
        mBt_bank_save.setOnClickListener(this);

    }

    /**
     * Requests an SMS code for the stored mobile number. On success the returned data is kept in
     * mCode for the later check. On failure or error the send button's text is changed to invite a
     * resend.
     */
    private void getYanzhengMa() {
        String keyWords = "/CustomerCenter/SendVerifyCodeF?";
        Map<String, Object> data = new HashMap<>();
        data.put("customerID", mCustomerId);
        data.put("type", "mobile");
        data.put("target", mMobileNumber);
        Map sign = SignUtils.getSign(data, keyWords);
        ComicServer.sendYanZhengMa(sign, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSucess = baseBean.isIsSuccess();
                mMessage = baseBean.getMessage();
                if (isSucess) {
                    mCode = baseBean.getData();
                    UIUtils.showToast(UserBankActivity.this, "请在5分钟内输入验证码,超时请重新获取");
                } else {
                    UIUtils.showToast(UserBankActivity.this, mMessage);
                    mBt_send_code.setText("点击重新发送");
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(UserBankActivity.this, message);
                mBt_send_code.setText("点击重新发送");
            }
        });
    }

    /**
     * Reads the user name, mobile number, customer ID and real name from shared preferences, binds
     * the views, shows the real name, then starts loading the saved record.
     */
    private void initView() {
        mUserName = UIUtils.mSp.getString("UserId", "");
        mMobileNumber = UIUtils.mSp.getString("mobilenumber", "");
        //直接创建一个帆布作为控件容器,返回帆布对象,同时把xml文件布局转换成view对象,同时加载到帆布上
        setContentView(R.layout.usermanager_bank);
        mRl_select_userbankaddress = (RelativeLayout) findViewById(R.id.rl_select_userbankaddress);
        mRl_select_userbank = (RelativeLayout) findViewById(R.id.rl_select_userbank);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mTv_bankaddress = (TextView) findViewById(R.id.tv_bankaddress);
        mTv_userbank_name = (TextView) findViewById(R.id.tv_userbank_name);
        mEt_bankaddress = (EditText) findViewById(R.id.et_bankaddress);
        mEt_userbank_cardid = (EditText) findViewById(R.id.et_userbank_cardid);
        mApply_et_password = (EditText) findViewById(R.id.apply_et_password);
        mEt_memo = (EditText) findViewById(R.id.et_memo);
        String UserName = UIUtils.mSp.getString("reallyname", "");
        mTv_bankuser_name = (TextView) findViewById(R.id.tv_bankuser_name);
        mTv_bankuser_name.setText(UserName);
        mBt_bank_save = (Button) findViewById(R.id.bt_bank_save);
        // Called after every findViewById above, because ApplyInfoTask's posted update writes into
        // these views.
        loadData();

    }

    /**
     * Each call submits a new ApplyInfoTask to the normal thread pool.
     */
    public void loadData() {


        //获取用户已保存的银行卡信息
        ApplyInfoTask applyInfoTask = new ApplyInfoTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(applyInfoTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_userbankaddress:
                // The dialog opens preset to the values given to setAddress. The fields here
                // change only when its listener is called, so until then any earlier selection
                // stays.
                final ChangeAddressDialog changeAddress = new ChangeAddressDialog(this);
                changeAddress.setAddress("广东", "深圳", "南山区");
                changeAddress.show();
                changeAddress.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        UIUtils.showToast(UserBankActivity.this, province + "-" + city + "-" + area);
                        // The label joins the parts with no separator, while the toast uses
                        // dashes. The three parts are also kept separately for saveInfo.
                        mTv_bankaddress.setText(province + city + area);
                        mBankProvince = province;
                        mBankCity = city;
                        mBankArea = area;
                    }
                });
                break;
            case R.id.rl_select_userbank:
                openBankSelect();
                break;
            //提交信息
            case R.id.bt_bank_save:
                saveBankInfo();
                break;
        }
    }

    /**
     * Builds a new popup on each open, so the adapter always reads the current mBankBeanList. If
     * the list is not loaded yet, getCount returns 0 and the list stays empty until
     * GetBankInfoTask notifies the adapter.
     */
    private void openBankSelect() {
        LinearLayout popLayout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(
                R.layout.layout_bank_popup, null);
        mPopupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mLv_select_bank = (ListView) popLayout.findViewById(R.id.lv_select_bank);
        mMyPopupBankListAdapter = new MyPopupBankListAdapter();
        mLv_select_bank.setAdapter(mMyPopupBankListAdapter);
        mLv_select_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The label is set before the check. When the name is empty it is replaced by the
                // placeholder, and bankName and bankId keep their earlier values.
                mTv_userbank_name.setText(mBankBeanList.get(position).getName());
                if (!TextUtils.isEmpty(mBankBeanList.get(position).getName())) {
                    mTv_userbank_name.setText(mBankBeanList.get(position).getName());
                    bankName = mBankBeanList.get(position).getName();
                    bankId = mBankBeanList.get(position).getID();
                } else {
                    mTv_userbank_name.setText("请选择开户银行");
                }

                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // A background drawable is set so that touching outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window while the popup is up; the dismiss listener below restores full
        // opacity.
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation((View) findViewById(R.id.bt_bank_save),
                Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with its toast: address, bank name, detail
     * address, card number, payment password. The note may be empty. Fields are re-read on every
     * call, so a password already transformed by an earlier attempt is replaced by the typed text
     * before comfirInfotmation transforms it again.
     */
    private void saveBankInfo() {
        mBankDetailAddress = mEt_bankaddress.getText().toString();
        mBankCardId = mEt_userbank_cardid.getText().toString();
        memo = mEt_memo.getText().toString();
        mPayWord = mApply_et_password.getText().toString();
        if (mBankProvince == null||mBankCity==null||mBankArea==null) {
            UIUtils.showToast(this,"请选择开户行地址");
        }
        else if (TextUtils.isEmpty(bankName)) {
            UIUtils.showToast(this, "请选择开户银行");
        }
        else if (TextUtils.isEmpty(mBankDetailAddress)) {
            UIUtils.showToast(this, "请填写银行地址");
        } else if (TextUtils.isEmpty(mBankCardId)) {
            UIUtils.showToast(this, "请填写银行卡号");
        }  else if (TextUtils.isEmpty(mPayWord)) {
            UIUtils.showToast(this, "请输入支付密码");
        } else {
            comfirInfotmation();
        }
    }

    /**
     * Replaces mPayWord with its getDesStr form, then asks the server to verify it for this
     * customer. Only a success opens the SMS code dialog; otherwise the server's message is shown
     * as a toast.
     */
    private void comfirInfotmation() {
        try {
            mPayWord = UIUtils.getDesStr(mPayWord);
        } catch (Exception e) {
            // If the transform throws, the stack trace is printed and mPayWord keeps the typed
            // text.
            e.printStackTrace();
        }
        String keyWords = "/Course/VerifyPwdF?";
        Map<String, Object> data = new HashMap<>();
        data.put("pwd", mPayWord);
        data.put("customerName", mUserName);
        data.put("customerID", mCustomerId);
        Map sign = SignUtils.getSign(data, keyWords);
        ComicServer.verifyErJiPwd(sign, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSuccess) {
                    showYzmDialog();
                } else {
                    UIUtils.showToast(UIUtils.getContext(), message);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(UIUtils.getContext(), message);
            }
        });


    }

    /**
     * Creates a new dialog each time the password check succeeds, and rebinds the dialog fields
     * and their listeners to it.
     */
    private void showYzmDialog() {
        mCustomDialog = new CustomDialog(this, R.style.customDialog, R.layout.layout_twocode_dialog);
        mCustomDialog.setCanceledOnTouchOutside(true);

        View view = mCustomDialog.getCustomView();
        mTv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        mTv_comfir = (TextView) view.findViewById(R.id.tv_comfir);
        mEt_code = (EditText) view.findViewById(R.id.et_code);
        mBt_send_code = (Button) view.findViewById(R.id.bt_send_code);
        TextView tv_mobile_number = (TextView) view.findViewById(R.id.tv_mobile_number);

        mCustomDialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
        // Widens the dialog window to the full display width.
        lp.width = display.getWidth();
        mCustomDialog.getWindow().setAttributes(lp);

        // This later call overrides the one above, so touches outside the dialog do not close it.
        mCustomDialog.setCanceledOnTouchOutside(false);
        // A stored mobile number shorter than 11 characters is shown whole. For an 11-digit number,
        // characters 7 to 10 are its last four digits.
        tv_mobile_number.setText("输入手机尾号" + (mMobileNumber.length() >= 11 ? mMobileNumber.substring(7, 11) : mMobileNumber) + "接收到的短信验证码");
        initDialogListener();


    }

    /**
     * One listener serves the dialog's three buttons and dispatches on view ID.
     */
    private void initDialogListener() {
        // 初始化页面上的点击事件
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_comfir:
                        final String yzm = mEt_code.getText().toString();

                        // A code is checked only when one was typed and a send has returned mCode.
                        // Both missing cases show the same prompt to request a code first.
                        if (!TextUtils.isEmpty(yzm)) {
                            if (!TextUtils.isEmpty(mCode)) {
                                String keyWords = "/CustomerCenter/CheckCodeF?";
                                Map<String, Object> data = new HashMap<>();
                                data.put("code", yzm);
                                data.put("vertifyID", mCode);
                                Map sign = SignUtils.getSign(data, keyWords);
                                ComicServer.verifyCode(sign, new RxSubscribe<BaseBean>(UserBankActivity.this) {
                                    @Override
                                    protected void _onNext(BaseBean baseBean) {
                                        boolean isSuccess = baseBean.isIsSuccess();
                                        String message = baseBean.getMessage();
                                        if (isSuccess) {
                                            // Only a verified code leads to the update; a failed
                                            // check leaves the dialog open for another try.
                                            saveInfo();
                                        } else {
                                            UIUtils.showToast(UserBankActivity.this,message);
                                        }
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        UIUtils.showToast(UserBankActivity.this, message);
                                    }
                                });
                            } else {
                                UIUtils.showToast(UserBankActivity.this, "点击获取验证码后输入");
                            }
                        } else {
                            UIUtils.showToast(UserBankActivity.this, "点击获取验证码后输入");
                        }
                        break;
                    case R.id.tv_cancle:
                        // Cancel only closes the dialog. The selections stay, so saving again
                        // restarts from the field checks and re-reads the password.
                        mCustomDialog.dismiss();
                        break;

                    case R.id.bt_send_code:
                        // A fresh timer is started on the send button before the request is sent.
                        MyCountTimer MyCountTimertimeCount = new MyCountTimer(mBt_send_code, 6000);
                        MyCountTimertimeCount.start();
                        getYanzhengMa();
                        break;
                }
            }

        };

        mTv_cancle.setOnClickListener(onClickListener);
        mTv_comfir.setOnClickListener(onClickListener);
        mBt_send_code.setOnClickListener(onClickListener);

    }

    /**
     * Sends the bank details with operation 2, and the non-bank profile fields as empty strings.
     * payPwd is the transformed password from comfirInfotmation, and bankTypeID is the popup
     * pick's ID or 0.
     */
    private void saveInfo() {
        Map<String, Object> data = new HashMap<>();
        // The cast keeps only the low 32 bits of the stored long ID.
        data.put("customerID", (int) mCustomerId);
        data.put("operation", 2);
        data.put("netName", "");
        data.put("provinceName", "");
        data.put("cityName", "");
        data.put("townName", "");
        data.put("address", "");
        data.put("email", "");
        data.put("bankName", bankName);
        data.put("bankCardNo", mBankCardId);
        data.put("bankTypeID", bankId);
        data.put("bankProvName", mBankProvince);
        data.put("bankCitysName", mBankCity);
        data.put("bankTownsName", mBankArea);
        data.put("bankDetails", mBankDetailAddress);
        data.put("payPwd", mPayWord);
        data.put("customerName", mUserName);
        data.put("demo", memo);
        String keyWords = "/CustomerCenter/NewUpdateCustomerInfoF?";
        Map sign = SignUtils.getSign(data, keyWords);

        ComicServer.newUpdateInfo(sign, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                mMessage = baseBean.getMessage();
                // The server message is shown in both cases. Only success closes the dialog and
                // finishes the activity.
                UIUtils.showToast(UserBankActivity.this, mMessage);
                if (isSuccess) {
                    if (mCustomDialog != null && mCustomDialog.isShowing()) {
                        mCustomDialog.dismiss();
                    }
                    finish();

                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(UserBankActivity.this, message);
            }
        });
    }

    /**
     * Adapter over mBankBeanList that shows one bank name per row; getItemId is just the position.
     */
    class MyPopupBankListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBankBeanList != null ? mBankBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mBankBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // Rows are inflated only when no recycled view is passed in. On reuse the ViewHolder
            // tag skips the findViewById lookup.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UserBankActivity.this, R.layout.item_userbank_listview, null);
                viewHolder.mItem_tv_bank_name = (TextView) convertView.findViewById(R.id.item_tv_bank_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.mItem_tv_bank_name.setText(mBankBeanList.get(position).getName());

            return convertView;
        }
    }

    //更新主线程数据
    class ApplyInfoTask implements Runnable {

        @Override
        public void run() {
            // Fetches the customer's saved records on a pool thread. Nothing happens unless the
            // response succeeds with a non-empty list, and an IOException is only printed.
            try {
                GetApplySinglerInfoProtocol getApplySingleInfo = new GetApplySinglerInfoProtocol();

                MoneyManagerBean jsonBean = getApplySingleInfo.loadDataByCustomerId(mCustomerId);

                if (jsonBean != null && jsonBean.isIsSuccess()) {
                    mApplySinglerBeanList = jsonBean.getData();
                    if (mApplySinglerBeanList != null && mApplySinglerBeanList.size() != 0) {
                        MoneyManagerBean.HistoryMoneyDetailBean historyMoneyDetailBean = null;
                        // The loop leaves the last element, so with three records the one at index
                        // 2 fills the form.
                        for (int i = 0; i < mApplySinglerBeanList.size(); i++) {
                            historyMoneyDetailBean = mApplySinglerBeanList.get(i);
                        }
                        mApplySinglerBean = historyMoneyDetailBean;
                        // View updates are posted to the main thread. Each missing value leaves a
                        // placeholder. Each present value fills its form field, and the address
                        // parts, bank name and note also fill the fields saveBankInfo checks, so a
                        // saved record passes validation without reselecting.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // The address is taken only when all three parts are present;
                                // otherwise none of them is stored.
                                if (mApplySinglerBean.getBankProvincesName() == null ||
                                        mApplySinglerBean.getBankCitysName() == null
                                        || mApplySinglerBean.getBankTownsName() == null) {
                                    mTv_bankaddress.setText("请选择开户行地址");
                                } else {
                                    mBankProvince = mApplySinglerBean.getBankProvincesName();
                                    mBankCity = mApplySinglerBean.getBankCitysName();
                                    mBankArea = mApplySinglerBean.getBankTownsName();
                                    mTv_bankaddress.setText("" + mBankProvince + mBankCity + mBankArea);
                                }
                                if (mApplySinglerBean.getBankName() == null) {
                                    mTv_userbank_name.setText("请选择开户银行");
                                } else {
                                    bankName = mApplySinglerBean.getBankName();
                                    mTv_userbank_name.setText(bankName);
                                }
                                if (mApplySinglerBean.getBankDetails() == null) {
                                    mEt_bankaddress.setHint("请填写银行地址");
                                } else {
                                    mEt_bankaddress.setText(mApplySinglerBean.getBankDetails());
                                }
                                if (mApplySinglerBean.getBankCardNo() == null) {
                                    mEt_userbank_cardid.setHint("请填写银行卡号");
                                } else {
                                    mEt_userbank_cardid.setText(mApplySinglerBean.getBankCardNo());
                                }
                                if (mApplySinglerBean.getDemo() == null) {
                                    memo = "";
                                    mEt_memo.setHint("请输入需要备注的信息");
                                } else {
                                    memo = mApplySinglerBean.getDemo();
                                    mEt_memo.setText(mApplySinglerBean.getDemo());
                                }

                            }
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the list of banks for the popup on a pool thread.
     */
    class GetBankInfoTask implements Runnable {

        @Override
        public void run() {
            try {
                GetBankProtocol getBankProtocol = new GetBankProtocol();
                MoneyManagerBean monManagerBean = getBankProtocol.lodateDataShopNoCatchFromNet();
                if (monManagerBean != null && monManagerBean.isIsSuccess()) {
                    // This is written on the main thread and the open list is told. It stays null
                    // if the request fails or throws IOException.
                    final List<MoneyManagerBean.HistoryMoneyDetailBean> bankList = monManagerBean.getData();
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mBankBeanList = bankList;
                            // The adapter exists only after the popup has been opened once. If it
                            // has not been, the next open reads the new list anyway.
                            if (mMyPopupBankListAdapter != null) {
                                mMyPopupBankListAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds a row's bank-name view, stored as the row's tag.
     */
    class ViewHolder {
        TextView mItem_tv_bank_name;
    }

    /**
     * 初始化页面标题的方法
     *
     * @param toolbar
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Inflates the custom title layout into the toolbar, hides its search box and text button,
        // shows the title, and makes the left icon act as back.
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();// 显示那三个点
        //去除左边的导航按钮
        toolbar.setNavigationIcon(null);
        //设置toolbar的背景色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        //将自定义的布局文件转化成view,并且加载到toolbar容器中
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        mTv_name = ((TextView) view.findViewById(R.id.textName));
        TextView mTxtBtn = ((TextView) view.findViewById(R.id.id_txt_btn));

        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        //对是否显示改进行什么操作,可以对文本的内容,按钮的显示于隐藏进行控制
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("银行卡信息");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's window, so 0.4 dims the screen behind the popup and
        // 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
