/*
 * Lists one merchant's packages with checkboxes and leads the user to payment. onCreate reads the
 * merchant number, then DataTask loads the details on a pool thread and posts the
 * spinner-to-content switch and the adapter back to the UI. Checking a row adds its bean to the
 * selection list held by UIUtils. Confirm needs that list to be non-empty, onResume re-syncs the
 * rows from it by Pid, and Back clears it. Confirm opens payment directly when the
 * isscanbussdetails preference is true; otherwise it asks for a merchant code by camera scan or
 * typed dialog, and CodeVerifTask sends that code and opens payment with the merchant number it
 * gets back.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;
import sc.xinkeqi.com.sc_kq.bean.CodeVerifyBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.MipcaActivityCapture;
import sc.xinkeqi.com.sc_kq.protocol.BussCodeVerifProtocol;
import sc.xinkeqi.com.sc_kq.protocol.BussinessDetailsProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class TaoCanListActivity extends ToolBarActivity {
    private RelativeLayout mRl_progressbar;
    private ListView mListview;
    private Button mBt_comfir;
    /**
     * Taken from the bussinessmerchanno extra. It is used to load the details and is passed on to
     * payment and package details.
     */
    private String mMerChantNo;
    /**
     * Replaced by DataTask on the worker thread, and each entry's num is reset to 1 there. The
     * adapter, item clicks and onResume read it on the UI thread.
     */
    private List<BussinessMerDetailsBean.DataBean.ProListBean> mDataList;
    private MyShopAdapter mMyShopAdapter;
    private RelativeLayout mRl_content;
    private PopupWindow mPopupWindow;
    private LinearLayout mLl_screen_pay;
    private LinearLayout mLl_edit_pay;
    private TextView mTv_cancle;
    /**
     * Serves as the request code for both the camera permission request and the scanner's activity
     * result.
     */
    private static final int SCANNIN_GREQUEST_CODE = 2;
    private Dialog mDialog;
    /**
     * Holds the code to verify, taken either from the dialog text or from the scanner result.
     * CodeVerifTask reads it from this field, not from a parameter.
     */
    private String mCode;
    private String mMerName;
    private String mShopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.加载布局文件
        mMerChantNo = getIntent().getStringExtra("bussinessmerchanno");
        // Order matters here: initView binds the views that initData touches, and initData starts
        // DataTask, which reads mMerChantNo set just above.
        initView();
        //2.初始化数据
        initData();
        //3.初始化监听
        initListener();
    }

    private void initListener() {
        mBt_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection lives in the shared list from UIUtils and is filled by the row
                // checkboxes. A null or empty list blocks payment with a toast.
                if (UIUtils.getTaoCanList() == null || UIUtils.getTaoCanList().size() == 0) {
                    UIUtils.showToast(TaoCanListActivity.this, "请选择套餐后付款");
                } else {
                    // If isscanbussdetails is true (default false), the code step is skipped and
                    // payment opens with this screen's own merchant number. Otherwise the user
                    // must first verify a code through the popup.
                    boolean isVerify = UIUtils.mSp.getBoolean("isscanbussdetails", false);
                    if (isVerify) {
                        Intent detailsIntent = new Intent(TaoCanListActivity.this, BussPayForShopActivity.class);
                        detailsIntent.putExtra("merchantno",mMerChantNo);
                        detailsIntent.putExtra("shopname",mShopName);
                        startActivity(detailsIntent);
                    } else {
                        showTaoCanPop();
                    }
                }

            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row opens its package details by PCode, carrying the same merchant number
                // and shop name that payment gets.
                Intent intent = new Intent(TaoCanListActivity.this, BussinessGoodDetailsActivity.class);
                intent.putExtra("bussGoodCode", mDataList.get(position).getPCode());
                intent.putExtra("merchantno", mMerChantNo); // the package page checks the merchant code against it
                intent.putExtra("shopname",mShopName);
                startActivity(intent);
            }
        });
    }

    private void showTaoCanPop() {
        //找到布局文件
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_pop_bussdetails_select_pay_style, null);
        //找到控件
        mLl_screen_pay = (LinearLayout) layout.findViewById(R.id.ll_screen_pay);
        mLl_edit_pay = (LinearLayout) layout.findViewById(R.id.ll_edit_pay);
        mTv_cancle = (TextView) layout.findViewById(R.id.tv_cancle);
        // The popup is created as focusable, so it takes key events and Back closes it. Closing it
        // fires the dismiss listener that restores the window's opacity.
        mPopupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置背景色的透明度
        backgroundAlpha(0.4f);
        //显示位置
        mPopupWindow.showAtLocation((View) findViewById(R.id.bt_comfir), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        //设置取消监听事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup is closed: by a tap on one of its
                // options, by Back, or otherwise.
                backgroundAlpha(1f);
            }
        });
        //设置监听
        initPopWindowListener();

    }

    private void initPopWindowListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all three views. tv_cancle has no case, so a tap on it only
                // reaches the dismiss below.
                switch (v.getId()) {
                    case R.id.ll_screen_pay:
                        //判断6.0运行权限的授权
                        if (ContextCompat.checkSelfPermission(TaoCanListActivity.this, android.Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When camera access is not granted, this tap only asks for it and
                            // does not start the scanner. The scanner opens only on a tap made
                            // while the permission is already held.
                            ActivityCompat.requestPermissions(TaoCanListActivity.this,
                                    new String[]{android.Manifest.permission.CAMERA},
                                    SCANNIN_GREQUEST_CODE);

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(TaoCanListActivity.this, MipcaActivityCapture.class);
                            // CLEAR_TOP means that if a scanner instance is already in the task,
                            // it and everything above it are cleared rather than a second one
                            // being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The scanned text comes back through onActivityResult under the same
                            // request code.
                            startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                        }
                        break;
                    case R.id.ll_edit_pay:
                        showEditDialog();
                        break;
                }
                // Runs for every tap, so the popup closes whether the user chose scanning, typed
                // entry or cancel.
                mPopupWindow.dismiss();
            }
        };
        mLl_screen_pay.setOnClickListener(onClickListener);
        mLl_edit_pay.setOnClickListener(onClickListener);
        mTv_cancle.setOnClickListener(onClickListener);
    }

    private void showEditDialog() {
        // The dialog is stored in a field so CodeVerifTask can close it after a successful check.
        mDialog = new Dialog(this, R.style.myNewscloseDialogStyle);
        View view = View.inflate(this, R.layout.layout_course_order_train_pwd_dialog, null);
        mDialog.setContentView(view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("编码验证");
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);

        TextView tv_comfir = (TextView) view.findViewById(R.id.tv_comfir);
        tv_comfir.setVisibility(View.VISIBLE);
        final EditText et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        // Caps typed codes at 12 characters. Scanned codes never pass through this field, so the
        // cap does not apply to them.
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});//设置最大长度
        // An outside touch does not close it. Only the close icon or a successful verification
        // does.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        //关闭
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        //确定
        tv_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored in mCode before the task is started, because CodeVerifTask
                // reads the field.
                mCode = et_pwd.getText().toString();
                if (TextUtils.isEmpty(mCode)) {
                    UIUtils.showToast(TaoCanListActivity.this, "请输入编码凭证");
                } else {
                    VerifyMethod();

                }
            }
        });
    }

    private void VerifyMethod() {
        // Every call submits a new task, and nothing stops a second tap from starting another one.
        // The task sends whatever mCode holds when it runs.
        CodeVerifTask mCodeVerifTask = new CodeVerifTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCodeVerifTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The scanner returns its text under "result" in the extras.
            case SCANNIN_GREQUEST_CODE:
                // A cancelled scan, or any result code other than RESULT_OK, leaves mCode
                // unchanged and sends nothing.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // 显示扫描到的内容
                    String result = bundle.getString("result");
                    Log.i("daadad", result);

                    // Scanned text replaces any typed code and is verified by the same task as the
                    // dialog path.
                    mCode = result;
                    //发起网络请求去验证扫描到的结果

                    VerifyMethod();


                }


                break;
            default:
        }
    }

    //设置背景色的透明度
    private void backgroundAlpha(float bgAlpha) {
        // Setting alpha on the window's attributes fades the whole activity window: 0.4 while the
        // popup is up, and 1 once it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        //展示加载进度条
        mRl_progressbar.setVisibility(View.VISIBLE);
        // The content stays hidden until DataTask posts back. Its success, error-code and
        // IOException branches each post a runnable that hides the spinner and shows the content.
        mRl_content.setVisibility(View.GONE);
        //异步线程去下载数据
        DataTask mDataTask = new DataTask();
        // The network load runs on a pool thread, so onCreate returns without waiting for it.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);
    }

    /**
     * 子线程去网络下载数据
     */
    class DataTask implements Runnable {

        @Override
        public void run() {
            //1.请求数据
            try {
                BussinessDetailsProtocol protocol = new BussinessDetailsProtocol();
                // This is a blocking request made on the worker thread. An IOException from it is
                // caught below and shown as a network-error toast.
                final BussinessMerDetailsBean bussinessMerDetailsBean = protocol.loadDetailsData(mMerChantNo);
                //请求网络成功
                if (bussinessMerDetailsBean != null && bussinessMerDetailsBean.getErrorCode().equals("0")) {
                    BussinessMerDetailsBean.DataBean dataBean = bussinessMerDetailsBean.getData();
                    if (dataBean != null) {
                        mDataList = dataBean.getProList();
                        mMerName = dataBean.getMerName();
                        mShopName = dataBean.getShopName();
                        // A null or empty package list sets no adapter, but the content is still
                        // shown.
                        if (mDataList != null && mDataList.size() != 0) {
                            for (int i = 0; i < mDataList.size(); i++) {
                                // Each package starts with a quantity of 1 after every load.
                                mDataList.get(i).setNum(1);
                            }
                        }

                    }
                    //请求数据成功
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // These lines touch views, so they are handed to
                            // UIUtils.postTaskSafely rather than run on the worker thread.
                            mRl_progressbar.setVisibility(View.GONE);
                            mRl_content.setVisibility(View.VISIBLE);
                            if (mDataList != null && mDataList.size() != 0) {
                                // The adapter is created only here, so onResume skips its re-sync
                                // and redraw until a non-empty list has loaded.
                                mMyShopAdapter = new MyShopAdapter();
                                mListview.setAdapter(mMyShopAdapter);
                            }

                        }
                    });
                } else {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {

                            mRl_progressbar.setVisibility(View.GONE);
                            mRl_content.setVisibility(View.VISIBLE);
                            // A server error with a bean shows its errorMessage. A null bean shows
                            // nothing beyond the revealed content.
                            if (bussinessMerDetailsBean != null) {
                                UIUtils.showToast(TaoCanListActivity.this, bussinessMerDetailsBean.getErrorMessage());
                            }

                        }
                    });
                }


            } catch (IOException e) {
                e.printStackTrace();
                //网络交互出现异常
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {

                        mRl_progressbar.setVisibility(View.GONE);
                        mRl_content.setVisibility(View.VISIBLE);
                        UIUtils.showToast(TaoCanListActivity.this, "网络连接异常");

                    }
                });
            }


        }
    }

    class CodeVerifTask implements Runnable {

        @Override
        public void run() {
            try {
                BussCodeVerifProtocol protocol = new BussCodeVerifProtocol();
                // Posts whichever code mCode holds at this moment, whether it was typed or
                // scanned.
                final CodeVerifyBean codeVerifyBean = protocol.postCodeVerify(mCode);
                if (codeVerifyBean != null && codeVerifyBean.getErrorCode().equals("0")) {
                    CodeVerifyBean.DataBean dataBean = codeVerifyBean.getData();
                    if (dataBean != null) {
                        // Payment opens with the merchant number returned for the code, not the
                        // one this screen was started with. The shop name still comes from this
                        // screen's loaded details.
                        String merChantNo = dataBean.getMerchantNo();
                        Intent intent = new Intent(TaoCanListActivity.this, BussPayForShopActivity.class);
                        intent.putExtra("merchantno", merChantNo);
                        intent.putExtra("shopname",mShopName);
                        startActivity(intent);

                        //关闭dialog
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                } else {
                    // A failed check shows the server's errorMessage and leaves the dialog open so
                    // the code can be corrected. A null bean shows nothing.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            if (codeVerifyBean != null) {
                                UIUtils.showToast(TaoCanListActivity.this, codeVerifyBean.getErrorMessage());
                            }

                        }
                    });
                }


            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(TaoCanListActivity.this, "网络连接异常");

                    }
                });
            }
        }
    }

    class MyShopAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Gives zero rows when nothing has loaded. Otherwise it gives one row per package.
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
            //每次都重新加载条目布局, 不复用convertView
            ViewHolder viewHolder = new ViewHolder();
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_list, null);
            // Every call inflates a fresh row, so the view lookups and visibility settings below
            // run for every row shown.
            viewHolder.mTv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            viewHolder.mTv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            viewHolder.mTv_product_style = (TextView) convertView.findViewById(R.id.tv_product_style);
            viewHolder.mIv_product_style = (ImageView) convertView.findViewById(R.id.iv_product_style);
            viewHolder.mIv_produce = (ImageView) convertView.findViewById(R.id.iv_produce);
            viewHolder.mTv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
            viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            viewHolder.mTv_product_orange_price = (TextView) convertView.findViewById(R.id.tv_product_orange_price);
            convertView.setTag(viewHolder);
            viewHolder.mTv_discount.setVisibility(View.VISIBLE);
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            viewHolder.mTv_product_orange_price.setVisibility(View.VISIBLE);
            viewHolder.mIv_product_style.setVisibility(View.GONE);
            viewHolder.mTv_product_style.setVisibility(View.GONE);

            viewHolder.mTv_product_name.setText(mDataList.get(position).getPName());
            // The discount is divided by 10 for the label and by 100 for the price, so 100 leaves
            // the price unchanged. For example, a discount of 85 gives a label of 8.5, and with a
            // price of 200 the line below shows 200 × 85 / 100.0 = 170.0, formatted by
            // UIUtils.getDecimalFormat.
            viewHolder.mTv_discount.setText(mDataList.get(position).getDiscount() / 10.0 + "折");
            viewHolder.mTv_product_price.setText("¥ " + UIUtils.getDecimalFormat().format(mDataList.get(position).getPrice() * mDataList.get(position).getDiscount() / 100.0));
            // The undiscounted price is shown struck through. Its paint flags are OR-ed so that
            // existing flags are kept.
            viewHolder.mTv_product_orange_price.setText("¥ " + UIUtils.getDecimalFormat().format(mDataList.get(position).getPrice()));
            //设置中划线
            viewHolder.mTv_product_orange_price.getPaint().setFlags(viewHolder.mTv_product_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The image URL is the fixed host prefix plus getPURL. The image is scaled to 60 dp
            // square in RGB_565, and the placeholder image is shown if loading fails.
            Picasso.with(UIUtils.getContext()).load("http://images.example" + mDataList.get(position).getPURL())
                    .resize(UIUtils.dip2Px(60), UIUtils.dip2Px(60))
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.productdetails_img_nor)
                    .into(viewHolder.mIv_produce);
            // The checked state is set before the listener is attached. Since the row is newly
            // inflated, this binding cannot add to or remove from the shared list.
            viewHolder.mCheckBox.setChecked(mDataList.get(position).isChoosed());
            viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The row flag and the shared list change together. onResume later rebuilds
                    // the flags from that list by Pid.
                    mDataList.get(position).setChoosed(isChecked);
                    if (isChecked) {
                        UIUtils.getTaoCanList().add(mDataList.get(position));
                    } else {
                        UIUtils.getTaoCanList().remove(mDataList.get(position));
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's views. getView builds a new holder on each call and tags the row with it.
     */
    class ViewHolder {
        ImageView mIv_produce;
        TextView mTv_product_name;
        TextView mTv_product_price;
        TextView mTv_product_orange_price;
        ImageView mIv_product_style;
        TextView mTv_product_style;
        TextView mTv_discount;
        CheckBox mCheckBox;
    }

    /**
     * 加载布局文件
     */
    private void initView() {
        setContentView(R.layout.activity_taocan_list);
        mRl_progressbar = (RelativeLayout) findViewById(R.id.rl_progress);
        mListview = (ListView) findViewById(R.id.listview);
        mBt_comfir = (Button) findViewById(R.id.bt_comfir);
        mRl_content = (RelativeLayout) findViewById(R.id.rl_content);

    }

    /**
     * 设置ToolBar
     *
     * @param toolbar
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();//显示菜单项
        View titleView = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) titleView.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) titleView.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) titleView.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) titleView.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("套餐列表");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onResume() {

        // Rebuilds each item's checked flag from the shared selection by Pid, so changes made
        // while this screen was not in front show up. With a null selection, the flags are left
        // as they are and only a redraw happens; an empty one clears every flag.
        if (mMyShopAdapter != null) {
            if (UIUtils.getTaoCanList() != null) {
                for (int i = 0; i < mDataList.size(); i++) {
                    boolean check = false;
                    String pID = mDataList.get(i).getPid();
                    for (int j = 0; j < UIUtils.getTaoCanList().size(); j++) {

                        BussinessMerDetailsBean.DataBean.ProListBean proListBean = UIUtils.getTaoCanList().get(j);
                        String id = proListBean.getPid();
                        // Matching is by Pid, so a bean in the selection that is a different
                        // object with the same Pid still marks the row as checked.
                        if (pID.equals(id)) {
                            check = true;
                        }
                    }
                    mDataList.get(i).setChoosed(check);
                }
            }
            // Redraws every visible row. Because getView re-inflates each row, all rows pick up
            // the rebuilt flags.
            mMyShopAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (UIUtils.getTaoCanList() != null && UIUtils.getTaoCanList().size() != 0) {
            // Emptying the shared selection on Back means the next screen that reads it starts
            // with nothing chosen.
            UIUtils.getTaoCanList().clear();
        }
        super.onBackPressed();
    }
}
