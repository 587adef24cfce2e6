/*
 * Shows the business-area home screen: a city label, six fixed category tiles, up to three
 * recommended merchants and a guessed-shop list. It also offers entry points to search, changing
 * city, merchant login, and merchant-code lookup by QR scan or typed input. initView builds the
 * views and the category grid, and initListener wires the clicks. onResume reads the chosen and
 * located cities from the shared preference store, may ask whether to switch, and then calls
 * loadData. loadData runs BussinessGuessTask on a pool thread, which fetches shops and
 * recommendations, writes mBeanList, mLikeList and the isEmpty/isNative flags, and posts every
 * view change back through UIUtils.postTaskSafely.
 */
package sc.xinkeqi.com.sc_kq.fragment.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BussAreaShopBean;
import sc.xinkeqi.com.sc_kq.bean.BussNativeLikeBean;
import sc.xinkeqi.com.sc_kq.bean.ClassifyBean;
import sc.xinkeqi.com.sc_kq.bean.CodeVerifyBean;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessDetailActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessSearchAtivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.MyBussinessActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.MyBussinessAllShopActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.SetCurrAddressActivity;
import sc.xinkeqi.com.sc_kq.conf.Constants;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.MipcaActivityCapture;
import sc.xinkeqi.com.sc_kq.holder.BussinessAreaShopHolder;
import sc.xinkeqi.com.sc_kq.holder.MyBussinessAreaClassifyHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussCodeVerifProtocol;
import sc.xinkeqi.com.sc_kq.protocol.BussinessGuessProtocol;
import sc.xinkeqi.com.sc_kq.protocol.NativeLikeProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MenuPopupWindow;
import sc.xinkeqi.com.sc_kq.view.MyGridView;
import sc.xinkeqi.com.sc_kq.view.ScrollViewWithListView;

/**
 * 百业帮主界面的百业之后的业务场景
 */
public class BussinessAreaFragment extends BaseFragment implements View.OnClickListener {


    private ImageView mIv_shopslocated;
    private ImageView mIv_erweima;
    private String merName = "";
    private LinearLayout mLl_select;
    private String mLocation;
    /**
     * City name the user picked, read from "selectbussinesscity" in differentCityChange and
     * overwritten when the switch dialog's switch button is pressed.
     */
    public String mSelectCity;
    private TextView mCity_text;
    private RelativeLayout mRl_search;
    private ImageView mIv_first;
    private LinearLayout mLl_image_center;
    private ImageView mIv_two;
    private ImageView mIv_three;
    private TextView mTv_mer_first;
    private TextView mTv_mer_two;
    private TextView mTv_mer_three;
    private TextView mTv_title_first;
    private TextView mTv_title_two;
    private TextView mTv_title_three;
    private MyGridView mBussiness_main_gridview;
    private ScrollViewWithListView mBussinessarea_listView;
    private MyBussinessAdapter mMyBussinessAdapter;
    private int currentState = 3;
    private int currentPageIndex = 0;
    private int pageSize = 10;
    private int groupId = 0;
    private RelativeLayout mLl_youxuan;//此块没数据隐藏

    private static final int MCHANGEBUSSINESSDATAFINISH = 0x00001;
    private static final int PULLUPORPULLDOWNFINISH = 0x00000;
    private static final int PULL_UP = 0x00001;
    private static final int PULL_DOWN = 0x00002;
    private static final int HAVE_SHOP = 0x00001;
    private static final int NO_SHOP = 0x00002;
    private static final int CHANGE_CITY = 0x00003;
    private MyClassifyAdapter mMyClassifyAdapter;
    /**
     * Category tiles built once by getClassifyData before the grid adapter is created; grid
     * positions 0 to 5 line up with the cases in getMerchantType.
     */
    private List<ClassifyBean.LeftBean> mClassifyBeanList;
    /**
     * Request code for the login screen; onActivityResult opens the merchant screen when that
     * screen returns isLogin true.
     */
    private static final int REQUEST_CODE = 1;
    private boolean mIsLogin;
    /**
     * Guessed-shop list from the last BussinessGuessTask, written on the pool thread; the list
     * click handler reads it by row position, so rows map one-to-one to its entries.
     */
    private List<BussAreaShopBean.DataBean> mBeanList;
    private String mCityCode;
    /**
     * Recommended merchants; the three image slots display indexes 0, 1 and 2, and the image click
     * handlers read the same indexes.
     */
    private List<BussNativeLikeBean.DataBean> mLikeList;
    private ScrollView mScrollView;
    private RelativeLayout mRl_image_center;
    private String mLatitude;
    private String mLongitude;
    private RelativeLayout mRl_img_01;
    private RelativeLayout mRl_img_03;
    private RelativeLayout mRl_img_02;
    private RelativeLayout mRl_progress;
    /**
     * Merchant code to verify, set either from the scan result or from the dialog text before
     * CodeVerifTask reads it.
     */
    private String mCode;
    /**
     * Request code for the scanner activity. Its value 2 equals the camera permission request code
     * used in showPop and doNext, but the two arrive through different callbacks.
     */
    private static final int SCANNIN_GREQUEST_CODE = 2;
    /**
     * Merchant-code input dialog, kept in a field so CodeVerifTask can dismiss it after a
     * successful lookup.
     */
    private Dialog mDialog;
    private LinearLayout mLl_guess;
    /**
     * Category code chosen by getMerchantType; only the grid click handler reads it, right after
     * it is set.
     */
    private String mMerchantType;
    private RelativeLayout mLl_no_content;
    private LinearLayout mLl_have_content;
    /**
     * 1 when the guessed-shop list came back non-empty, else 0; together with isNative it decides
     * whether the empty panel or the content panel is shown at the end of BussinessGuessTask.
     */
    private int isEmpty = 0;
    /**
     * 1 when the recommended-merchant list came back non-empty, else 0; reset by every loadData
     * call.
     */
    private int isNative = 0;
    private String mLocationCity;


    @Override
    public View initView() {
        // If no city has been set for this area yet, the city picker opens first; "isfinishthis"
        // is stored true before starting it, as the city-label click also does.
        boolean isBussLocation = UIUtils.mSp.getBoolean("isbusslication", false);
        if (!isBussLocation) {
            UIUtils.mSp.putBoolean("isfinishthis", true);
            // 进设置城市界面
            Intent intent = new Intent(mContext, SetCurrAddressActivity.class);
            startActivity(intent);
        }

        View view = View.inflate(mContext, R.layout.activity_home_bussinessarea, null);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mIv_first = (ImageView) view.findViewById(R.id.iv_first);
        mCity_text = (TextView) view.findViewById(R.id.city_text);
        mLl_select = (LinearLayout) view.findViewById(R.id.ll_select);

        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mIv_first = (ImageView) view.findViewById(R.id.iv_first);
        mLl_image_center = (LinearLayout) view.findViewById(R.id.ll_image_center);
        mIv_two = (ImageView) view.findViewById(R.id.iv_two);
        mIv_three = (ImageView) view.findViewById(R.id.iv_three);
        mTv_mer_first = (TextView) view.findViewById(R.id.tv_Mer_first);
        mTv_mer_two = (TextView) view.findViewById(R.id.tv_Mer_two);
        mTv_mer_three = (TextView) view.findViewById(R.id.tv_Mer_three);
        mTv_title_first = (TextView) view.findViewById(R.id.tv_title_first);
        mTv_title_two = (TextView) view.findViewById(R.id.tv_title_two);
        mTv_title_three = (TextView) view.findViewById(R.id.tv_title_three);

        mLl_no_content = (RelativeLayout) view.findViewById(R.id.ll_no_content);
        mLl_have_content = (LinearLayout) view.findViewById(R.id.ll_have_content);

        //立即搜索按钮
        mRl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        mRl_img_01 = (RelativeLayout) view.findViewById(R.id.rl_img_01);
        mRl_img_02 = (RelativeLayout) view.findViewById(R.id.rl_img_02);
        mRl_img_03 = (RelativeLayout) view.findViewById(R.id.rl_img_03);
        mLl_guess = (LinearLayout) view.findViewById(R.id.ll_guess);
        mLl_youxuan = (RelativeLayout) view.findViewById(R.id.ll_youxuan);


        //右上角商铺定位按钮
        mIv_shopslocated = (ImageView) view.findViewById(R.id.iv_Shopslocated);
        //右上角二维码图标
        mIv_erweima = (ImageView) view.findViewById(R.id.iv_erweima);

        mBussiness_main_gridview = (MyGridView) view.findViewById(R.id.bussiness_main_gridview);
        mBussinessarea_listView = (ScrollViewWithListView) view.findViewById(R.id.bussinessarea_listView);

        //百业帮商户类型筛选的图标部分
        getClassifyData();
        // The adapter wraps mClassifyBeanList, so getClassifyData must run first or the grid would
        // be given a null list.
        mMyClassifyAdapter = new MyClassifyAdapter(mClassifyBeanList);
        mBussiness_main_gridview.setAdapter(mMyClassifyAdapter);
        return view;
    }

    /**
     * Resets both content flags, shows the spinner, and copies the coordinates and city code from
     * preferences into fields that BussinessGuessTask reads; "110000" is used when no city code
     * has been stored. Each call submits a new task to the pool.
     */
    public void loadData() {
        isEmpty = 0;
        isNative = 0;//默认清空
        mRl_progress.setVisibility(View.VISIBLE);

        mLatitude = UIUtils.mSp.getString("latitude", "");
        mLongitude = UIUtils.mSp.getString("longitude", "");
        mCityCode = UIUtils.mSp.getString("citycode", "110000");
        BussinessGuessTask mBussinessGuessTask = new BussinessGuessTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mBussinessGuessTask);
    }

    /**
     * Builds one tile per entry of Constants.bussinessClassifyGroupDesc, paired by index with the
     * picture array and with IDs 1 to 6; for example, index 0 gets ID 1. The picture array and the
     * local ids array must be at least as long as the description array.
     */
    private void getClassifyData() {
        mClassifyBeanList = new ArrayList<>();
        String[] descStrs = Constants.bussinessClassifyGroupDesc;
        int[] picArrs = Constants.bussinessClassifyGroupPics;
        int[] ids = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < descStrs.length; i++) {
            ClassifyBean.LeftBean bean = new ClassifyBean.LeftBean();
            bean.setName(descStrs[i]);
            bean.setImageBenDi(picArrs[i]);
            bean.setID(ids[i]);
            mClassifyBeanList.add(bean);
        }

    }

    @Override
    public void initListener() {
        mIv_shopslocated.setOnClickListener(this);
        mIv_erweima.setOnClickListener(this);
        mLl_select.setOnClickListener(this);
        mRl_search.setOnClickListener(this);
        mIv_first.setOnClickListener(this);
        mIv_two.setOnClickListener(this);
        mIv_three.setOnClickListener(this);
        // Opens the all-shops list for the tapped category with an empty search name and noshop 1;
        // getMerchantType must run before mMerchantType is read, because it is what sets the
        // field.
        mBussiness_main_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, MyBussinessAllShopActivity.class);
                Bundle bundle = new Bundle();
                getMerchantType(position);
                bundle.putString("classifyid", mMerchantType);
                bundle.putString("SEARCHBUSSINESSNAME", "");
                bundle.putInt("noshop", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Rows map by position into mBeanList; "isscanbussdetails" false marks the detail screen
        // as opened from the list, while the code-lookup path sets it true.
        mBussinessarea_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                UIUtils.mSp.putBoolean("isscanbussdetails", false);
                toGoBussinessDetails(mBeanList.get(position).getMerchantNo());
            }
        });
    }

    /**
     * Maps grid positions 0 to 5 to fixed category codes; any other position leaves mMerchantType
     * at its previous value. It also stores the one-based position, so position 2 stores
     * CLASSIFYSELECT 3.
     */
    private void getMerchantType(int position) {
        switch (position) {
            case 0:
                mMerchantType = "L914652";
                break;
            case 1:
                mMerchantType = "L335168";
                break;
            case 2:
                mMerchantType = "L334484";
                break;
            case 3:
                mMerchantType = "L162154";
                break;
            case 4:
                mMerchantType = "L162215";
                break;
            case 5:
                mMerchantType = "L162233";
                break;
        }
        UIUtils.mSp.putInt("CLASSIFYSELECT", position + 1);
    }

    @Override
    public void onResume() {
        // Clearing the saved search text means each return to this screen starts unfiltered;
        // differentCityChange then refreshes the city label and triggers loading.
        UIUtils.mSp.putString("bussSearchName", "");//把搜索条件清空
        differentCityChange();
        super.onResume();
    }

    /**
     * Takes one of three paths. If both city values are empty, it shows "北京" and loads. If the
     * chosen city differs from the located one, it shows the chosen city and either loads
     * directly, when the switch prompt was already answered, or asks through showSelectDialog,
     * whose buttons load. Otherwise it shows the chosen city and loads. Both defaults are "北京市",
     * so with nothing stored the last path runs.
     */
    private void differentCityChange() {
        mSelectCity = UIUtils.mSp.getString("selectbussinesscity", "北京市");// 用户选择的城市
        mLocationCity = UIUtils.mSp.getString("locationcity", "北京市");// 定位当前的城市
        mLatitude = UIUtils.mSp.getString("latitude", "");
        mLongitude = UIUtils.mSp.getString("longitude", "");
        if (TextUtils.isEmpty(mLocationCity) && TextUtils.isEmpty(mSelectCity)) {
            mCity_text.setText("北京");
            mSelectCity = "北京";
            loadData();
        } else if (!mSelectCity.equals(mLocationCity)) {
            //如果两个城市不相同，就查询选中的城市的数据"北京"为默认选择城市
            boolean isSelect = UIUtils.getIsSelectLocationCity();//为是否提示过切换了吗
            //  判断是否切换了城市
            if (mSelectCity.endsWith("市")) {//市结尾的
                // A trailing "市" is dropped only for display, so "上海市" shows as "上海"; the stored
                // value keeps the suffix.
                mCity_text.setText(mSelectCity.substring(0, mSelectCity.length() - 1));
            } else {
                mCity_text.setText(mSelectCity);//城市
            }
            // Both buttons of showSelectDialog call MyApplication.setIsSelectLocationCity(true)
            // before loading.
            if (isSelect) {//如果提示过了就不提示了
                loadData();
            } else {
                showSelectDialog();
            }
        } else {
            // Same trimming rule as the other branch, here checked by comparing the last character
            // instead of using endsWith.
            mSelectCity = UIUtils.mSp.getString("selectbussinesscity", "北京市");// 定位的城市
            //  判断是否切换了城市
            if (mSelectCity.substring(mSelectCity.length() - 1).equals("市")) {//市结尾的
                mCity_text.setText(mSelectCity.substring(0, mSelectCity.length() - 1));
            } else {
                mCity_text.setText(mSelectCity);//城市
            }
            loadData();
        }
    }

    /**
     * Shows a non-cancelable prompt offering a switch to the located city. The negative button
     * "切换" switches and the positive button "取消" keeps the chosen city; both mark the prompt as
     * answered and load data, so loading waits for the user's choice.
     */
    private void showSelectDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setCancelable(false);
        dialog.setMessage("系统定位您现在在" + mLocationCity + "是否切换到" + mLocationCity);
        dialog.setNegativeButton("切换", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 设置是把当前的城市作为条件查询
                MyApplication.setIsSelectLocationCity(true);
                //点击切换以后就把切换到的城市的code给citycode
                String locationCityCode = UIUtils.mSp.getString("locationcitycode", "");
                // Copies the located city's code into "citycode" so the loadData below queries the
                // located city; an empty string is written when no location code is stored.
                UIUtils.mSp.putString("citycode", locationCityCode);
                //当定位的城市点了切换以后就把该城市换成选择的城市
                mSelectCity = mLocationCity;
                // Saving the located city as the chosen one makes the next differentCityChange
                // take the equal-cities path and skip the prompt.
                UIUtils.mSp.putString("selectbussinesscity", mLocationCity);
                //  判断是否切换了城市
                if (mSelectCity.endsWith("市")) {//市结尾的
                    mCity_text.setText(mSelectCity.substring(0, mSelectCity.length() - 1));
                } else {
                    mCity_text.setText(mSelectCity);//城市
                }

                loadData();
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.setIsSelectLocationCity(true);

                loadData();
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_first:
                //第一个推荐商户
                UIUtils.mSp.putBoolean("isscanbussdetails", false);
                toGoBussinessDetails(mLikeList.get(0).getMerId());
                break;
            case R.id.iv_three:
                //第三个推荐商户
                UIUtils.mSp.putBoolean("isscanbussdetails", false);
                toGoBussinessDetails(mLikeList.get(2).getMerId());
                break;
            case R.id.iv_two:
                //第二个推荐商户
                UIUtils.mSp.putBoolean("isscanbussdetails", false);
                toGoBussinessDetails(mLikeList.get(1).getMerId());
                break;
            case R.id.iv_erweima:
                showPop();
                break;
            case R.id.ll_select:
                //切城市
                UIUtils.mSp.putBoolean("isfinishthis", true);
                Intent Currentintent = new Intent(mContext, SetCurrAddressActivity.class);
                startActivity(Currentintent);
                break;
            case R.id.rl_search:
                //搜索
                Intent searchIntent = new Intent(mContext, BussinessSearchAtivity.class);
                searchIntent.putExtra("flag", "main");
                startActivity(searchIntent);
                break;
            case R.id.iv_Shopslocated:
                // 商户，未登录先登录
                mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
                if (mIsLogin) {
                    Intent intent = new Intent(mContext, MyBussinessActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), Logining_in_Activity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * Single route to the detail screen, passing the merchant number under "bussinessmerchanno";
     * callers set "isscanbussdetails" beforehand to record where the request came from.
     */
    private void toGoBussinessDetails(String merchantNo) {
        Intent intent = new Intent(mContext, BussinessDetailActivity.class);
        intent.putExtra("bussinessmerchanno", merchantNo);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both the login result and the scan result; super is called afterwards in every
        // case.
        switch (requestCode) {
            case REQUEST_CODE:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Saving the returned login state lets later taps on the shop icon go
                        // straight to the merchant screen.
                        mIsLogin = extras.getBoolean("isLogin");
                        UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                        if (mIsLogin) {//如果登陆了
                            Intent intent = new Intent(mContext, MyBussinessActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case SCANNIN_GREQUEST_CODE://二维码扫描结果
                if (data != null) {
                    // The scanner returns its text under "result"; that text becomes mCode and is
                    // verified on a pool thread.
                    String result = data.getExtras().getString("result");
                    mCode = result;//扫描得到的二维码结果用为商户码去联网请求
                    VerifyMethod();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs CodeVerifTask on the pool so the network call stays off the main thread; mCode must
     * already be set.
     */
    private void VerifyMethod() {
        CodeVerifTask mCodeVerifTask = new CodeVerifTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCodeVerifTask);
    }

    /**
     * 点击二维码图标弹出pop
     */
    private void showPop() {
        // Item 0 opens the scanner, first requesting camera permission with request code 2 if it
        // is not granted; item 1 opens the typed-code dialog.
        String titles[] = new String[]{"扫一扫", "商户码"};
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(mContext, getActivity(), mIv_erweima, titles, new int[]{R.mipmap.nav_icon_scan_white, R.mipmap.nav_icon_number_white}) {
            @Override
            protected void itemClick(int position) {
                switch (position) {
                    case 0:
                        if (ContextCompat.checkSelfPermission(BussinessAreaFragment.this.mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            BussinessAreaFragment.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            // 跳转到扫码页面
                            Intent intent = new Intent();
                            intent.setClass(BussinessAreaFragment.this.mContext, MipcaActivityCapture.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, a scanner already in the task is
                            // brought forward with the activities above it closed, instead of a
                            // second one being stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            BussinessAreaFragment.this.startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                        }
                        break;
                    case 1:
                        BussinessAreaFragment.this.showEditDialog();
                        break;
                    default:
                        break;
                }
            }
        };
        menuPopupWindow.initPopWindowListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Handles only request code 2, the camera request. A grant opens the scanner exactly as the
     * already-granted path in showPop does, while a denial or an empty result array shows a toast.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                Intent intent = new Intent();
                intent.setClass(mContext, MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            } else {
                // Permission Denied
                UIUtils.showToast(mContext, "应用未授权限");
            }
        }
    }

    /**
     * Reuses a dialog layout with a new title, and input is capped at 12 characters. Confirming
     * with empty text only shows a toast and keeps the dialog open; otherwise verification starts,
     * and the dialog stays open until CodeVerifTask dismisses it on success.
     */
    private void showEditDialog() {
        mDialog = new Dialog(mContext, R.style.myNewscloseDialogStyle);
        View layout = View.inflate(mContext, R.layout.layout_course_order_train_pwd_dialog, null);
        mDialog.setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        tv_title.setText("请输入商户码");
        ImageView iv_dialog_close = (ImageView) layout.findViewById(R.id.iv_dialog_close);//右上角的Dialog关闭
        TextView tv_comfir = (TextView) layout.findViewById(R.id.tv_comfir);
        tv_comfir.setVisibility(View.VISIBLE);
        final EditText et_pwd = (EditText) layout.findViewById(R.id.et_pwd);//输入商户码的输入框
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        mDialog.setCanceledOnTouchOutside(false);// 点不到外面 取不消dialog

        mDialog.show();
        //右上角的取消按钮
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        tv_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCode = et_pwd.getText().toString();

                if (TextUtils.isEmpty(mCode)) {
                    UIUtils.showToast(mContext, "请输入商户码");
                } else {
                    VerifyMethod();
                }
            }
        });
    }

    /**
     * Grid adapter in which every position uses a MyBussinessAreaClassifyHolder for its tile.
     */
    class MyClassifyAdapter extends SuperBaseAdapter<ClassifyBean.LeftBean> {
        public MyClassifyAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<ClassifyBean.LeftBean> baseHolder = new MyBussinessAreaClassifyHolder();
            return baseHolder;
        }
    }

    /**
     * List adapter for guessed shops, in which each row is a BussinessAreaShopHolder.
     */
    class MyBussinessAdapter extends SuperBaseAdapter<BussAreaShopBean.DataBean> {

        public MyBussinessAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BussAreaShopBean.DataBean> baseHolder = new BussinessAreaShopHolder();
            return baseHolder;
        }
    }

    /**
     * Posts mCode to the verification service. errorCode "0" with data opens that merchant's
     * detail screen with "isscanbussdetails" true and closes the input dialog. Any other error
     * code shows the service's message on the main thread, a null response does nothing, and an
     * IOException shows a network-error toast.
     */
    class CodeVerifTask implements Runnable {
        @Override
        public void run() {
            try {
                BussCodeVerifProtocol protocol = new BussCodeVerifProtocol();
                final CodeVerifyBean codeVerifyBean = protocol.postCodeVerify(mCode);
                if (codeVerifyBean != null && codeVerifyBean.getErrorCode().equals("0")) {
                    CodeVerifyBean.DataBean dataBean = codeVerifyBean.getData();
                    if (dataBean != null) {

                        String merChantNo = dataBean.getMerchantNo();
                        UIUtils.mSp.putBoolean("isscanbussdetails", true);
                        toGoBussinessDetails(merChantNo);
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                } else if (codeVerifyBean != null) {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(mContext, codeVerifyBean.getErrorMessage());
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接异常");
                    }
                });
            }
        }
    }

    /**
     * Runs two requests in sequence: guessed shops for mCityCode and the stored coordinates, then
     * recommended merchants for the city. Each result toggles its own section and the spinner, and
     * after both the flags choose between the empty panel and the content panel. An IOException in
     * either request ends the task, hides the spinner and shows a toast, so the panels keep their
     * previous visibility.
     */
    class BussinessGuessTask implements Runnable {
        @Override
        public void run() {
            try {
                BussinessGuessProtocol bussinessAreaProtocol = new BussinessGuessProtocol();
                BussAreaShopBean bussinessAreaBean = bussinessAreaProtocol.getBDGuessData(mCityCode, mLongitude, mLatitude);
                if (bussinessAreaBean != null && bussinessAreaBean.getErrorCode().equals("0")) {
                    mBeanList = bussinessAreaBean.getData();
                    if (mBeanList != null && mBeanList.size() != 0) {
                        // Set on this thread before posting, so the panel choice at the end sees
                        // it without waiting for the posted runnable to run.
                        isEmpty = 1;
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mLl_guess.setVisibility(View.VISIBLE);
                                mBussinessarea_listView.setVisibility(View.VISIBLE);
                                UIUtils.mSp.putInt("noshop", 1);
                                mRl_progress.setVisibility(View.GONE);
                                // A new adapter is built on every load rather than updating the
                                // previous one's data.
                                mMyBussinessAdapter = new MyBussinessAdapter(mBeanList);
                                mBussinessarea_listView.setAdapter(mMyBussinessAdapter);
                                mMyBussinessAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // loadData already reset isEmpty to 0, so the final panel choice
                                // does not depend on this posted write.
                                isEmpty = 0;
                                UIUtils.mSp.putInt("noshop", 1);
                                mRl_progress.setVisibility(View.GONE);
                                mLl_guess.setVisibility(View.GONE);
                                mBussinessarea_listView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                // The recommendation request runs even when the guessed-shop call returned null or
                // a non-zero error code; only an IOException skips it.
                NativeLikeProtocol nativeLikeProtocol = new NativeLikeProtocol();
                BussNativeLikeBean bussNativeLikeBean = nativeLikeProtocol.getNativeLikeData(mCityCode);
                if (bussNativeLikeBean != null) {
                    mLikeList = bussNativeLikeBean.getData();
                    if(mLikeList != null && mLikeList.size()!= 0){
                        isNative = 1;
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mLl_youxuan.setVisibility(View.VISIBLE);
                                mLl_image_center.setVisibility(View.VISIBLE);
                                mRl_progress.setVisibility(View.GONE);
                                // Resets the scroll position to the top on each successful
                                // recommendation load.
                                mScrollView.smoothScrollTo(0,0);
                                // Sizes 1 and 2 hide the unused slots. Three or more entries fill
                                // all three slots, and entries beyond the third are not shown.
                                if (mLikeList.size()== 1) {
                                    mRl_img_02.setVisibility(View.GONE);
                                    mRl_img_03.setVisibility(View.GONE);
                                } else if (mLikeList.size() == 2) {
                                    mRl_img_03.setVisibility(View.GONE);
                                    mRl_img_02.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load("http://images.example" + mLikeList.get(1).getPicpath())
                                            .error(R.mipmap.productdetails_img_nor)
                                            .into(mIv_two);
                                    mTv_mer_two.setText(mLikeList.get(1).getShopName());
                                    mTv_title_two.setText(mLikeList.get(1).getTitle());
                                }else if(mLikeList.size()>=3){
                                    mRl_img_02.setVisibility(View.VISIBLE);
                                    mRl_img_03.setVisibility(View.VISIBLE);
                                    Picasso.with(mContext).load("http://images.example" + mLikeList.get(1).getPicpath())
                                            .error(R.mipmap.productdetails_img_nor)
                                            .into(mIv_two);
                                    Picasso.with(mContext).load("http://images.example" + mLikeList.get(2).getPicpath())
                                            .error(R.mipmap.productdetails_img_nor)
                                            .into(mIv_three);
                                    mTv_mer_two.setText(mLikeList.get(1).getShopName());
                                    mTv_mer_three.setText(mLikeList.get(2).getShopName());
                                    mTv_title_two.setText(mLikeList.get(1).getTitle());
                                    mTv_title_three.setText(mLikeList.get(2).getTitle());
                                }
                                // The first slot is filled for every non-empty list; for example,
                                // a size of 2 fills slots one and two and hides slot three.
                                mRl_img_01.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load("http://images.example" + mLikeList.get(0).getPicpath())
                                        .error(R.mipmap.productdetails_img_nor)
                                        .into(mIv_first);
                                mTv_mer_first.setText(mLikeList.get(0).getShopName());
                                mTv_title_first.setText(mLikeList.get(0).getTitle());
                            }
                        });
                    }else{
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                isNative = 0;
                                mRl_progress.setVisibility(View.GONE);
                                mLl_youxuan.setVisibility(View.GONE);
                                mLl_image_center.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                // The empty panel appears only when neither list had entries; no guessed shops but
                // one recommended merchant still shows content. A null or failed response leaves
                // its flag at the 0 set by loadData.
                if(isNative == 0 && isEmpty == 0){
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mLl_no_content.setVisibility(View.VISIBLE);
                            mLl_have_content.setVisibility(View.GONE);
                        }
                    });
                } else {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mLl_no_content.setVisibility(View.GONE);
                            mLl_have_content.setVisibility(View.VISIBLE);
                        }
                    });
                }

            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mRl_progress.setVisibility(View.GONE);
                        UIUtils.showToast(mContext, "网络连接异常");
                    }
                });
            }
        }
    }


    /**
     * Only defers to the superclass, so showing or hiding this fragment does not reload data;
     * loading happens from onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
