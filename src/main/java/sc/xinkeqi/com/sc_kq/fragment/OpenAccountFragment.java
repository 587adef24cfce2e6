/*
 * Shows an account-opening form and walks a valid entry through a staged dialog to a server
 * submission. On lazy init it reads the customer id and name from shared preferences and loads the
 * current account status on a worker pool. InfoTask then fills and locks the form, or unlocks it,
 * through runnables posted back to the UI thread. The submit button validates the fields and opens
 * a dialog whose agree button moves through stages held in `style`: agreement page, confirmation
 * list, payment with balance, then result. The fee taken from the status response (mIsShow) is
 * later shown in the payment stage, and the final submission encrypts both passwords and signs the
 * parameters before calling ComicServer.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.LazyFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.OpenAccountBean;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;
import sc.xinkeqi.com.sc_kq.dialog.SelectDialog;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterAccountProtocol;
import sc.xinkeqi.com.sc_kq.protocol.OpenAccountProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

/**
 * Fragment-开户Fragment
 */
public class OpenAccountFragment extends LazyFragment {

    private RelativeLayout mRl_show_openaccount;
    private EditText mEt_all_name;
    private EditText mEt_all_name_pinyin;
    private EditText mEt_card_address;
    private TextView mTv_open_info;
    private EditText mEt_live_address;
    private EditText mEt_occupation;
    private EditText mEt_email;
    private EditText mEt_phone;
    private EditText mEt_account_pwd;
    private EditText mEt_repeat_pwd;
    private EditText mEt_pay_pwd;
    private ImageView mIv_more;
    private TextView mTv_select_sex;
    private RelativeLayout mRl_select_sex;
    private Button mBt_open_account;
    private RelativeLayout mRl_progress;
    /**
     * Read from preferences key "customerid" with default 0; used by both status requests and sent
     * as customerID on submission.
     */
    private long mCustomerID;
    private String mCustomerName;
    private CustomDialog mCustomDialog;
    /**
     * Current dialog stage (1 agreement, 2 confirmation, 3 payment, 4 result); dialogListener
     * branches on it to decide what the agree button does.
     */
    private int style;
    private WebView mWv;
    private ImageView mIv_dialog_close;
    private TextView mTv_dialog_agree;
    private TextView mTv_title;
    private LinearLayout mLl_one;
    private LinearLayout mLl_two;
    private LinearLayout mLl_three;
    private LinearLayout mLl_four;
    private ListView mListView;
    private TextView mTv_open_fee;
    private TextView mTv_earning_balanceSum;
    private boolean enabled = false;
    /**
     * Written by CenterAccountTask on a worker thread, then read inside the runnable it posts to
     * the UI thread.
     */
    private double mEarningBalance;
    private String mSex;
    /**
     * These strings hold the form values captured by ComfirInfo at validation time; submit sends
     * these copies, not the live EditText contents.
     */
    private String mEmail;
    private String mPhone;
    private String mAccount_pwd;
    private String mRepeat_pwd;
    private String mPwd;
    private String mOccupation;
    private String mLive_address;
    private String mCard_address;
    private String mName_pinyin;
    private String mAll_name;
    private String mPayPassword;
    /**
     * Parallel to mInfoValues: both are built together in ComfirInfo with eight entries in the
     * same order, and the adapter indexes both by position.
     */
    private String[] mInfoKey;
    /**
     * Set through changeALlEditStatus in lazyInit; setEnab iterates it, so it must be assigned
     * before any status runnable runs.
     */
    EditText[] mEditTexts;
    private List<String> mDataList;
    private String[] mInfoValues;
    /**
     * Starts as "0" and is replaced by the fee from the status response; the payment stage shows
     * whatever value it holds then.
     */
    private String mIsShow = "0";

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // Both preference reads happen before initData starts InfoTask, which needs mCustomerID.
        mDataList = new ArrayList<>();
        mCustomerID = UIUtils.mSp.getLong("customerid", 0);
        mCustomerName = UIUtils.mSp.getString("UserId", "");

        mRl_show_openaccount = (RelativeLayout) view.findViewById(R.id.rl_show_openaccount);
        mEt_all_name = (EditText) view.findViewById(R.id.et_all_name);
        mEt_all_name_pinyin = (EditText) view.findViewById(R.id.et_all_name_pinyin);
        mEt_card_address = (EditText) view.findViewById(R.id.et_card_address);
        mTv_open_info = (TextView) view.findViewById(R.id.tv_open_info);
        mEt_live_address = (EditText) view.findViewById(R.id.et_live_address);
        mEt_occupation = (EditText) view.findViewById(R.id.et_occupation);
        mEt_email = (EditText) view.findViewById(R.id.et_email);
        mEt_phone = (EditText) view.findViewById(R.id.et_phone);
        mEt_account_pwd = (EditText) view.findViewById(R.id.et_account_pwd);
        mEt_repeat_pwd = (EditText) view.findViewById(R.id.et_repeat_pwd);
        mIv_more = (ImageView) view.findViewById(R.id.iv_more);
        mTv_select_sex = (TextView) view.findViewById(R.id.tv_select_sex);
        mRl_select_sex = (RelativeLayout) view.findViewById(R.id.rl_select_sex);
        mBt_open_account = (Button) view.findViewById(R.id.bt_open_account);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        // Registers the nine bordered form fields that setEnab toggles; the pay-password field is
        // not among them because it lives in the dialog.
        changeALlEditStatus(mEt_all_name,mEt_all_name_pinyin,mEt_card_address,mEt_live_address,mEt_phone,mEt_occupation,mEt_email,mEt_account_pwd,mEt_repeat_pwd);
        // Starts the status request; the progress overlay stays visible until one of InfoTask's
        // posted runnables hides it.
        initData();
        mBt_open_account.setOnClickListener(this);
        mRl_select_sex.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Routes the sex row to the picker and the open-account button to validation; the base
        // class handler still runs afterwards.
        switch (v.getId()) {
            case R.id.rl_select_sex:
                showSelectSexMenu();//显示弹窗选择性别
                break;

            case R.id.bt_open_account:
                ComfirInfo();
                break;
            default:
                break;
        }
        super.widgetClick(v);
    }

    //显示弹窗选择性别
    public void showSelectSexMenu() {
        // Each item writes its label into mTv_select_sex, and ComfirInfo later reads that text as
        // the sex value.
        new SelectDialog(mContext)
                .builder()
                .setCancelable(true)
                .setTitle("请选择性别")
                .setCanceledOnTouchOutside(true)
                .addSelectItem(
                        "男",
                        SelectDialog.SelectItemColor.Green,
                        new SelectDialog.OnSelectItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mTv_select_sex.setText("男");
                            }
                        })
                .addSelectItem(
                        "女",
                        SelectDialog.SelectItemColor.Green,
                        new SelectDialog.OnSelectItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mTv_select_sex.setText("女");
                            }
                        }).show();
    }

    //请求数据
    private void initData() {
        // Also called again from dialog stage 4, so the form is reloaded to show the new account
        // status.
        mRl_progress.setVisibility(View.VISIBLE);
        InfoTask mInfoTask = new InfoTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mInfoTask);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_open_account;
    }

    /**
     * Stores the varargs array as given; setEnab depends on this having been called.
     */
    public void changeALlEditStatus(EditText...mEditTexts) {
        this.mEditTexts = mEditTexts;
    }

    /**
     * 设置EditText是否可编辑
     */
    public void setEnab(boolean enable) {
        // Disabling focus as well as enabled state stops the field from taking input or focus, so
        // a locked form cannot be edited.
        for (EditText editText:mEditTexts) {
            editText.setEnabled(enable);
            editText.setFocusable(enable);
            editText.setFocusableInTouchMode(enable);
        }
    }

    //弹窗执行去完成
    private void toGoSubmit() {
        // Every submit builds a fresh dialog and restarts at stage 1.
        style = 1;
        mCustomDialog = new CustomDialog(mContext, R.style.customDialog, R.layout.layout_openaccount_info_dialog);
        mCustomDialog.setCanceledOnTouchOutside(true);//点击外部可消失
        View view = mCustomDialog.getCustomView();
        mWv = (WebView) view.findViewById(R.id.wv);
        mIv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        mTv_dialog_agree = (TextView) view.findViewById(R.id.tv_dialog_agree);
        mTv_title = (TextView) view.findViewById(R.id.tv_title);
        mLl_one = (LinearLayout) view.findViewById(R.id.ll_one);
        mLl_two = (LinearLayout) view.findViewById(R.id.ll_two);
        mLl_three = (LinearLayout) view.findViewById(R.id.ll_three);
        mLl_four = (LinearLayout) view.findViewById(R.id.ll_four);
        mListView = (ListView) view.findViewById(R.id.listview);
        // Found in the dialog's view, so this field exists only after toGoSubmit has run.
        mEt_pay_pwd = (EditText) view.findViewById(R.id.et_pay_pwd);
        mTv_open_fee = (TextView) view.findViewById(R.id.tv_open_fee);
        mTv_earning_balanceSum = (TextView) view.findViewById(R.id.tv_earning_balanceSum);
        //默认弹出第一个界面
        mTv_title.setText("开户协议");
        mTv_dialog_agree.setText("同意协议");
        mCustomDialog.show();
        // Window attributes are changed after show(), widening the dialog to the full display
        // width.
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mCustomDialog.getWindow().setAttributes(lp);
        //初始化展示dialog第一个内容
        initWebView();
        //dialog监听
        dialogListener();
    }

    //dialog监听
    private void dialogListener() {
        // One listener serves close and agree. For example, with style 2 an agree tap calls
        // payMoney, which sets style 3; the next tap then reads the pay password and submits.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_dialog_close://关闭弹窗
                        mCustomDialog.dismiss();
                        // Cleared so no stale dialog is kept; the next submit creates a new one.
                        mCustomDialog = null;
                        break;
                    case R.id.tv_dialog_agree://同意协议弹窗
                        if (style == 1) {//第一个信息确定
                            comfirInfo();
                        } else if (style == 2) {//第二个信息提交
                            payMoney();//去支付协议费用
                        } else if (style == 3) {
                            mPayPassword = mEt_pay_pwd.getText().toString();//获取支付密码
                            // An empty password keeps the dialog at stage 3 with only a toast.
                            if (TextUtils.isEmpty(mPayPassword)) {
                                UIUtils.showToast(mContext, "请输入支付密码");//未填写支付密码
                            } else {
                                submit();//网络请求提交信息
                            }
                        }else if (style == 4){
                            // Stage 4 is reached only after a successful submission; closing here
                            // and reloading shows the opened or pending status.
                            mCustomDialog.dismiss();
                            mCustomDialog = null;
                            //初始化界面数据
                            initData();
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        mIv_dialog_close.setOnClickListener(mOnClickListener);
        mTv_dialog_agree.setOnClickListener(mOnClickListener);
    }

    //网络请求提交信息
    private void submit() {
        //加密支付密码和开户密码
        try {
            // mPayPassword is overwritten with its encrypted form; a retry at stage 3 re-reads the
            // plain text from the field first. Any exception aborts with a toast, and nothing is
            // sent.
            mPayPassword = UIUtils.getDesStr(mPayPassword);
            mPwd = UIUtils.getDesStr(mAccount_pwd);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast(mContext, "提交失败，请重试");
            return;
        }
        // customerName and customerID are concatenated into strings; the other values are the
        // fields captured by ComfirInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("customerName", "" + mCustomerName);
        map.put("customerID", "" + mCustomerID);
        map.put("chineseName", mAll_name);
        map.put("spellName", mName_pinyin);
        map.put("sex", mSex);
        map.put("idCardAddress", mCard_address);
        map.put("homeAddress", mLive_address);
        map.put("telephone", mPhone);
        map.put("email", mEmail);
        map.put("profession", mOccupation);
        map.put("pwd", mPwd);
        map.put("pwd2", mPayPassword);
        String keyWords = "/CustomerCenter/SubmitOpenAccount?";
        // The signature covers the parameter map together with the request path.
        Map infoMap = SignUtils.getSign(map, keyWords);
        //去提交信息
        ComicServer.comfirOpenAccount(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {

                // On success the dialog switches to the result stage; on failure the server
                // message is shown and style stays 3, so the user can retry.
                boolean isSuccess = baseBean.isIsSuccess();
                if (isSuccess){
                    style = 4;
                    //提交成功后dialog显示
                    showResultDialog();
                }else {
                    String message = baseBean.getMessage();
                    UIUtils.showToast(mContext,message);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext,message);
            }
        });


    }
    //提交成功后dialog显示
    private void showResultDialog() {
        //切换内容显示
        mLl_one.setVisibility(View.GONE);
        // Only the fourth panel stays visible, and the agree button now acts as the stage-4
        // confirm.
        mLl_two.setVisibility(View.GONE);
        mLl_three.setVisibility(View.GONE);
        mLl_four.setVisibility(View.VISIBLE);
        //切换标题
        mTv_title.setText("提示");

        mTv_dialog_agree.setText("确定");
    }

    //点击同意协议之后的回调确认信息
    private void comfirInfo() {
        // Differs only in case from ComfirInfo, which validates the form; this one advances the
        // dialog to the confirmation list.
        style = 2;
        //使用适配器展示输入的信息
        mListView.setAdapter(new MyInfoListAdapter());
        //切换内容显示
        mLl_one.setVisibility(View.GONE);
        mLl_two.setVisibility(View.VISIBLE);
        mLl_three.setVisibility(View.GONE);
        //切换标题
        mTv_title.setText("信息确认");

        mTv_dialog_agree.setText("确认提交");

    }

    //去支付协议费用
    private void payMoney() {
        // Style is set to 3 before the balance request, so the agree button already means submit
        // while the balance is still loading.
        style = 3;
        //切换内容显示
        mLl_one.setVisibility(View.GONE);
        mLl_two.setVisibility(View.GONE);
        mLl_three.setVisibility(View.VISIBLE);
        //初始化dialog上收益余额的展示-请求网络数据
        getCenterAccountTask();
    }

    //请求网络数据的线程任务
    class CenterAccountTask implements Runnable {
        @Override
        public void run() {
            try {
                CenterAccountProtocol centerAccountProtocol = new CenterAccountProtocol();
                // Runs on a worker thread; a null result leaves the fee and balance labels
                // unchanged.
                SingleCenterAccountBean singleCenterAccountBean = centerAccountProtocol.loadDataByCustomerId(mCustomerID);
                if (singleCenterAccountBean != null) {
                    mEarningBalance = singleCenterAccountBean.getConsumeEarningBalance();
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the fee from the status response, or "0" if that response
                            // never supplied one.
                            mTv_open_fee.setText(mIsShow);
                            mTv_earning_balanceSum.setText(UIUtils.getDecimalFormat().format(mEarningBalance));
                        }
                    });
                }

            } catch (IOException e) {
                // Only IOException is handled; the toast must be posted because this code runs off
                // the UI thread.
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "获取余额失败，请重试");
                    }
                });
            }
        }
    }
    //信息确认获取的数据适配器
    class MyInfoListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards the case where no validation has produced the arrays yet.
            return mInfoKey != null ? mInfoKey.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return mInfoKey[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and fills it from the same index in both arrays.
            View view = View.inflate(mContext,R.layout.item_opne_account_info,null);
            TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            tv_key.setText(mInfoKey[position]);
            tv_value.setText(mInfoValues[position]);
            return view;
        }
    }

    //开户线程
    class InfoTask implements Runnable {
        @Override
        public void run() {
            OpenAccountProtocol protocol = new OpenAccountProtocol();
            try {
                // Status 2 means already opened, 1 means pending, and any other value means the
                // form may be filled in.
                final OpenAccountBean bean = protocol.loadDataByCustomerId(mCustomerID);
                if (bean != null) {
                    boolean isSuccess = bean.isIsSuccess();
                    if (isSuccess) {
                        final OpenAccountBean.DataBean dataBean = bean.getData();
                        if (dataBean != null) {
                            // The fee is stored before branching, so it is kept for every status
                            // value.
                            mIsShow = dataBean.getFee();
                            int status = dataBean.getStatus();
                            // Fills the form from the server, masks both password fields, locks
                            // every input and hides the submit button.
                            if (status == 2) { //已开户
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRl_progress.setVisibility(View.GONE);
                                        mTv_open_info.setText("提示: 您已开户");
                                        mEt_all_name.setText(dataBean.getChineseName());
                                        mEt_all_name_pinyin.setText(dataBean.getSpellName());
                                        mEt_card_address.setText(dataBean.getIdCardAddress());
                                        mEt_live_address.setText(dataBean.getHomeAddress());
                                        mEt_phone.setText(dataBean.getTelephone());
                                        mEt_occupation.setText(dataBean.getProfession());
                                        mTv_select_sex.setText(dataBean.getSex());
                                        mEt_email.setText(dataBean.getEmail());
                                        mEt_account_pwd.setText("************");
                                        mEt_repeat_pwd.setText("************");
                                        mIv_more.setVisibility(View.GONE);
                                        //设置有边框的EditText不可点击
                                        setEnab(false);
                                        mRl_select_sex.setEnabled(false);
                                        mBt_open_account.setVisibility(View.GONE);
                                    }
                                });
                            } else if (status == 1) { //待开户
                                // Same filling and locking as status 2; only the hint text
                                // differs.
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRl_progress.setVisibility(View.GONE);
                                        mEt_all_name.setText(dataBean.getChineseName());
                                        mEt_all_name_pinyin.setText(dataBean.getSpellName());
                                        mEt_card_address.setText(dataBean.getIdCardAddress());
                                        mEt_live_address.setText(dataBean.getHomeAddress());
                                        mEt_phone.setText(dataBean.getTelephone());
                                        mEt_occupation.setText(dataBean.getProfession());
                                        mTv_select_sex.setText(dataBean.getSex());
                                        mEt_email.setText(dataBean.getEmail());
                                        mEt_account_pwd.setText("************");
                                        mEt_repeat_pwd.setText("************");
                                        mTv_open_info.setText("提示: 待开户");
                                        mIv_more.setVisibility(View.GONE);
                                        mBt_open_account.setVisibility(View.GONE);
                                        mRl_select_sex.setEnabled(false);
                                        setEnab(false);
                                    }
                                });
                            } else { //可开户
                                // Leaves the fields as they are but unlocks them and the sex
                                // picker for new input.
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRl_progress.setVisibility(View.GONE);
                                        mIv_more.setVisibility(View.VISIBLE);
                                        mTv_open_info.setText("提示: 待开户");
                                        mRl_select_sex.setEnabled(true);
                                        setEnab(true);
                                    }
                                });
                            }
                        }
                    }
                }
                // This is the exact complement of the nested checks above, so exactly one UI
                // update is posted per successful load: null bean, unsuccessful response or
                // missing data all fall back to the editable default.
                if (bean == null || !bean.isIsSuccess() || bean.getData() == null) {
                    postDefaultStatus();
                }
            } catch (IOException e) {
                // A network failure leaves the form editable, the same as postDefaultStatus.
                e.printStackTrace();
                //网络异常
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mRl_progress.setVisibility(View.GONE);
                        mIv_more.setVisibility(View.VISIBLE);
                        mTv_open_info.setText("提示: 待开户");
                        mRl_select_sex.setEnabled(true);
                        setEnab(true);
                    }
                });
            }
        }
    }

    //信息确认+验证
    private void ComfirInfo() {
        //获取输入框获取的信息
        mAll_name = mEt_all_name.getText().toString();
        // All values are captured before any check, so a failed check still updates these fields.
        mName_pinyin = mEt_all_name_pinyin.getText().toString();
        mCard_address = mEt_card_address.getText().toString();
        mLive_address = mEt_live_address.getText().toString();
        mOccupation = mEt_occupation.getText().toString();
        mEmail = mEt_email.getText().toString();
        mPhone = mEt_phone.getText().toString();
        mAccount_pwd = mEt_account_pwd.getText().toString();
        mRepeat_pwd = mEt_repeat_pwd.getText().toString();
        mSex = mTv_select_sex.getText().toString();

        // Checks run in form order and only the first failing one shows a toast.
        if (TextUtils.isEmpty(mAll_name)) {
            UIUtils.showToast(mContext, "请输入全名");
        } else if (TextUtils.isEmpty(mName_pinyin)) {
            UIUtils.showToast(mContext, "请输入名字拼音");
        } else if (mSex.equals("请选择")) {
            UIUtils.showToast(mContext, "请选择性别");
        } else if (TextUtils.isEmpty(mCard_address)) {
            UIUtils.showToast(mContext, "请输入证件地址");
        } else if (TextUtils.isEmpty(mLive_address)) {
            UIUtils.showToast(mContext, "请输入居住地址");
        } else if (TextUtils.isEmpty(mOccupation)) {
            UIUtils.showToast(mContext, "请输入职业");
        } else if (TextUtils.isEmpty(mEmail)) {
            UIUtils.showToast(mContext, "请输入邮箱");
        } else if (!UIUtils.isEmail(mEmail)) {
            UIUtils.showToast(mContext, "请输入正确的邮箱");
        } else if (TextUtils.isEmpty(mPhone)) {
            UIUtils.showToast(mContext, "请输入手机号");

        } else if (UIUtils.isFormater(mPhone) || mPhone.getBytes().length != 11) {
            UIUtils.showToast(mContext, "电话号码格式不正确");
        } else if (TextUtils.isEmpty(mAccount_pwd)) {
            UIUtils.showToast(mContext, "请输入开户登录密码");
        } else if (TextUtils.isEmpty(mRepeat_pwd)) {
            UIUtils.showToast(mContext, "请输入重复开户密码");
        } else if (!mAccount_pwd.equals(mRepeat_pwd)) {
            UIUtils.showToast(mContext, "两次密码不一致");
        } else {
            // Sex sits at index 2 in both arrays, which matches the display order of the
            // confirmation list.
            mInfoKey = new String[]{"全名: ", "名字拼音: ", "性别: ", "证件地址: ", "居住地址: ", "职业: ", "邮箱: ", "手机号: "};
            mInfoValues = new String[]{mAll_name, mName_pinyin, mSex, mCard_address, mLive_address, mOccupation, mEmail, mPhone};
            toGoSubmit();
        }
    }
    //初始化dialog中webView的数据
    private void initWebView() {
        // Loads the agreement page shown in stage 1, then asks for a wide viewport with zoom
        // buttons hidden.
        mWv.loadUrl("http://m.shop.example/user/OpenAccountProtocol");
        WebSettings settings = mWv.getSettings();
        settings.setUseWideViewPort(true);//设置web页面
        settings.setBuiltInZoomControls(false);//设置隐藏缩放按钮
    }
    //去付款时初始化dialog上收益余额的展示-请求网络数据
    private void getCenterAccountTask() {
        // Uses the same normal pool as InfoTask, so the balance request runs off the UI thread.
        CenterAccountTask mCenterAccountTask = new CenterAccountTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCenterAccountTask);
    }

    private void postDefaultStatus() {
        // Used when the status response is missing or unsuccessful; it unlocks the form and shows
        // the "待开户" hint.
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mRl_progress.setVisibility(View.GONE);
                mIv_more.setVisibility(View.VISIBLE);
                mTv_open_info.setText("提示: 待开户");
                mRl_select_sex.setEnabled(true);
                setEnab(true);
            }
        });
    }
}
