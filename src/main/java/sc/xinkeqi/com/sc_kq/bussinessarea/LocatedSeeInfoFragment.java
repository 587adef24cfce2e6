/*
 * Loads one merchant's onboarding record and shows it read-only, grouped into collapsible basic,
 * shop and legal-person sections. initView inflates the layout and caches every row and value
 * view. initData reads the merchant number from the host activity's intent and starts DataTask on
 * a pooled worker thread. DataTask fetches the record and hands all field and view writes to a
 * Runnable passed to UIUtils.postTaskSafely. Once that has run, picture rows open
 * ShopSettingPicActivity with the stored image URLs, and mRequestCode carries which picture slot
 * was tapped.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SearchMapActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BussMerInfoBean;
import sc.xinkeqi.com.sc_kq.bean.BussMerStyleBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.BussMerDataProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商户入驻:查看商户信息
 */

public class LocatedSeeInfoFragment extends BaseFragment  implements View.OnClickListener {


    /**
     * Section header rows: a tap on one flips its expanded flag and shows or hides the matching
     * item container below.
     */
    private RelativeLayout mRl_basic_info_style;
    private RelativeLayout mRl_shop_info_style;
    private RelativeLayout mRl_legal_person_style;
    private RelativeLayout mRl_wx_style;
    /**
     * Arrow icons next to each header: sort_icon_nor marks an open section and sort_icon_nor_right
     * a collapsed one, swapped in onClick.
     */
    private ImageView mIv_basic_state;
    private ImageView mIv_shop_info_state;
    private ImageView mIv_legal_person;
    private ImageView mIv_wx_state;

    /**
     * Containers holding each section's rows; onClick switches them between VISIBLE and GONE.
     */
    private LinearLayout mLl_basic_item;
    private LinearLayout mLl_shop_item;
    private LinearLayout mLl_legal_item;
    private LinearLayout mLl_wx_item;

    private RelativeLayout mRl_basic_name;
    private TextView mTv_basic_name;
    /**
     * The merchant number has only a value view and no row, so it gets no click handling.
     */
    private TextView mTv_shop_merNum;

    private RelativeLayout mRl_shop_refferNum;
    private TextView mTv_shop_refferNum;
    private RelativeLayout mRl_legal_person_business_license_code;
    private TextView mTv_legal_person_business_license_code;
    private RelativeLayout mRl_legal_person_business_license_img;
    private TextView mTv_legal_person_business_license_img;
    private RelativeLayout mRl_shop_style;
    private TextView mTv_shop_style;
    private RelativeLayout mRl_shop_bound;
    private TextView mTv_shop_bound;
    private RelativeLayout mRl_shop_introduction;
    private TextView mTv_shop_introduction;
    private RelativeLayout mRl_shop_remark;
    private TextView mTv_shop_remark;
    private RelativeLayout mRl_shop_name_select;
    private TextView mTv_shop_name_select;
    private RelativeLayout mRl_shop_phone;
    private TextView mTv_shop_phone;
    private RelativeLayout mRl_shop_head_pic;
    private TextView mTv_shop_head_pic;
    private RelativeLayout mRl_shop_details_address;
    private TextView mTv_shop_details_address;
    private RelativeLayout mRl_shop_indoor_pic;
    private TextView mTv_shop_indoor_pic;

    private RelativeLayout mRl_legal_person_name;
    private TextView mTv_legal_person_name;
    private RelativeLayout mRl_legal_person_phone;
    private TextView mTv_legal_person_phone;
    private RelativeLayout mRl_legal_person_cardID;
    private TextView mTv_legal_person_cardID;
    private RelativeLayout mRl_legal_person_email;
    private TextView mTv_legal_person_email;
    private RelativeLayout mRl_legal_person_cardID_pic;
    private TextView mTv_legal_person_cardID_pic;
    private RelativeLayout mRl_legal_person_cardID_pic_resever;
    private TextView mTv_legal_person_cardID_pic_resever;
    private RelativeLayout mRl_legal_person_cardID_pic_half;
    private TextView mTv_legal_person_cardID_pic_half;

    /**
     * Host activity, cast in initView; its public mTv_name is used as the screen title.
     */
    private ShopLocatedActivity mShopLocatedActivity;
    private PopupWindow mPopupWindow;


    /**
     * Slot code for the picture or map screen about to be opened; onClick overwrites it before
     * each launch, so the initial 1 is only seen if a launch happens without a tap.
     */
    private int mRequestCode = 1;


    private ListView mListview;
    private ExpandableListView mExListView;
    String content = "";
    private TextView mTv_bussinesss_parent_name;
    private LocatedEditInfoFragment.MyStyleListAdapter mAdapter;
    private List<BussMerStyleBean.DataBean> mDataList;
    private String[] parents = {"基本信息", "门店信息", "法人信息", "支付信息"};
    private List<String> childList1;
    private List<String> childList2;
    private List<String> childList3;
    private List<String> childList4;
    private Map<Integer, List<String>> childMap = new HashMap<>();
    /**
     * Each flag mirrors whether its section is expanded; true matches the layout's initial open
     * state, so the first tap on a header collapses it.
     */
    private boolean isBasictClick = true;
    private boolean isWxClick = false;
    private boolean isShopClick = true;
    private boolean isLegalClick = true;


    @Override
    public View initView() {
        childList1 = new ArrayList<>();
        // Precondition: the fragment must be hosted by ShopLocatedActivity, otherwise this cast
        // throws ClassCastException.
        mShopLocatedActivity = (ShopLocatedActivity) getActivity();
        // Sets the shared title bar of the host activity, so it changes whenever this fragment
        // builds its view.
        mShopLocatedActivity.mTv_name.setText("商户入驻");

        // Inflated with a null parent; the returned view is what the base fragment attaches.
        View view = View.inflate(mContext, R.layout.fragment_buss_see_info, null);


        // Every id looked up here must exist in fragment_buss_see_info, because initListener and
        // DataTask call methods on these references without null checks.
        mRl_basic_info_style  = (RelativeLayout) view.findViewById(R.id.rl_basic_info_style);
        mRl_shop_info_style = (RelativeLayout) view.findViewById(R.id.rl_shop_info_style);
        mRl_legal_person_style = (RelativeLayout) view.findViewById(R.id.rl_legal_person_style);
        mIv_basic_state = (ImageView) view.findViewById(R.id.iv_basic_state);
        mIv_shop_info_state = (ImageView) view.findViewById(R.id.iv_shop_info_state);
        mIv_legal_person = (ImageView) view.findViewById(R.id.iv_legal_person);
        mLl_basic_item = (LinearLayout) view.findViewById(R.id.ll_basic_item);
        mLl_shop_item = (LinearLayout) view.findViewById(R.id.ll_shop_item);
        mLl_legal_item = (LinearLayout) view.findViewById(R.id.ll_legal_item);

        mRl_basic_name = (RelativeLayout) view.findViewById(R.id.rl_basic_name);
        mTv_basic_name  = (TextView) view.findViewById(R.id.tv_basic_name);
        mTv_shop_merNum  = (TextView) view.findViewById(R.id.tv_shop_merNum);

        mRl_shop_refferNum = (RelativeLayout) view.findViewById(R.id.rl_shop_refferNum);
        mTv_shop_refferNum  = (TextView) view.findViewById(R.id.tv_shop_refferNum);
        mRl_legal_person_business_license_code = (RelativeLayout) view.findViewById(R.id.rl_legal_person_business_license_code);
        mTv_legal_person_business_license_code  = (TextView) view.findViewById(R.id.tv_legal_person_business_license_code);
        mRl_legal_person_business_license_img= (RelativeLayout) view.findViewById(R.id.rl_legal_person_business_license_img);
        mTv_legal_person_business_license_img  =  (TextView) view.findViewById(R.id.tv_legal_person_business_license_img);
        mRl_shop_style  = (RelativeLayout) view.findViewById(R.id.rl_shop_style);
        mTv_shop_style  = (TextView) view.findViewById(R.id.tv_shop_style);
        mRl_shop_bound = (RelativeLayout) view.findViewById(R.id.rl_shop_bound);
        mTv_shop_bound = (TextView) view.findViewById(R.id.tv_shop_bound);
        mRl_shop_introduction  = (RelativeLayout) view.findViewById(R.id.rl_shop_introduction);
        mTv_shop_introduction  = (TextView) view.findViewById(R.id.tv_shop_introduction);
        mRl_shop_remark = (RelativeLayout) view.findViewById(R.id.rl_shop_remark);
        mTv_shop_remark  = (TextView) view.findViewById(R.id.tv_shop_remark);
        mRl_shop_name_select = (RelativeLayout) view.findViewById(R.id.rl_shop_name_select);
        mTv_shop_name_select  = (TextView) view.findViewById(R.id.tv_shop_name_select);
        mRl_shop_phone  = (RelativeLayout) view.findViewById(R.id.rl_shop_phone);
        mTv_shop_phone = (TextView) view.findViewById(R.id.tv_shop_phone);
        mRl_shop_head_pic = (RelativeLayout) view.findViewById(R.id.rl_shop_head_pic);
        mTv_shop_head_pic  = (TextView) view.findViewById(R.id.tv_shop_head_pic);
        mRl_shop_details_address  = (RelativeLayout) view.findViewById(R.id.rl_shop_details_address);
        mTv_shop_details_address  = (TextView) view.findViewById(R.id.tv_shop_details_address);
        mRl_shop_indoor_pic  = (RelativeLayout) view.findViewById(R.id.rl_shop_indoor_pic);
        mTv_shop_indoor_pic  = (TextView) view.findViewById(R.id.tv_shop_indoor_pic);

        mRl_legal_person_name  = (RelativeLayout) view.findViewById(R.id.rl_legal_person_name);
        mTv_legal_person_name  = (TextView) view.findViewById(R.id.tv_legal_person_name);
        mRl_legal_person_phone = (RelativeLayout) view.findViewById(R.id.rl_legal_person_phone);
        mTv_legal_person_phone  = (TextView) view.findViewById(R.id.tv_legal_person_phone);
        mRl_legal_person_cardID  = (RelativeLayout) view.findViewById(R.id.rl_legal_person_cardID);
        mTv_legal_person_cardID = (TextView) view.findViewById(R.id.tv_legal_person_cardID);
        mRl_legal_person_email = (RelativeLayout) view.findViewById(R.id.rl_legal_person_email);
        mTv_legal_person_email  = (TextView) view.findViewById(R.id.tv_legal_person_email);
        mRl_legal_person_cardID_pic  = (RelativeLayout) view.findViewById(R.id.rl_legal_person_cardID_pic);
        mTv_legal_person_cardID_pic  = (TextView) view.findViewById(R.id.tv_legal_person_cardID_pic);
        mRl_legal_person_cardID_pic_resever = (RelativeLayout) view.findViewById(R.id.rl_legal_person_cardID_pic_resever);
        mTv_legal_person_cardID_pic_resever  = (TextView) view.findViewById(R.id.tv_legal_person_cardID_pic_resever);
        mRl_legal_person_cardID_pic_half  = (RelativeLayout) view.findViewById(R.id.rl_legal_person_cardID_pic_half);
        mTv_legal_person_cardID_pic_half  = (TextView) view.findViewById(R.id.tv_legal_person_cardID_pic_half);

        return view;
    }



    @Override
    public void initData() {
        // getStringExtra returns null when the host intent has no "merchantNo" extra, and that
        // null is then passed straight to the protocol request.
        mMerChantNo = getActivity().getIntent().getStringExtra("merchantNo");
        // Must run after mMerChantNo is assigned, because DataTask reads the field when it runs on
        // the worker thread rather than receiving it as an argument.
        getMerData();

        super.initData();
    }

    private void getMerData() {

        // A fresh task per call; repeated calls start independent fetches whose UI updates simply
        // overwrite each other in posting order.
        DataTask mDataTask = new DataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);
    }

    @Override
    public void initListener() {
        // Only these eight rows receive this listener; the name, phone, address and other value
        // rows have none, so tapping them does nothing.
        mRl_basic_info_style.setOnClickListener(this);
        mRl_shop_info_style.setOnClickListener(this);
        mRl_legal_person_style.setOnClickListener(this);
        mRl_shop_head_pic.setOnClickListener(this);
        mRl_shop_indoor_pic.setOnClickListener(this);
        mRl_legal_person_cardID_pic.setOnClickListener(this);
        mRl_legal_person_cardID_pic_resever.setOnClickListener(this);
        mRl_legal_person_cardID_pic_half.setOnClickListener(this);

        super.initListener();
    }

    @Override
    public void onClick(View v) {
        // Header cases toggle a section; picture cases store a slot code and open the picture
        // screen with that slot's current URLs.
        switch (v.getId()) {

            case R.id.rl_basic_info_style:

                // Flip first, then render from the new value, so the flag and the container's
                // visibility stay in step after every tap.
                isBasictClick = (!(isBasictClick));
                if (isBasictClick) {
                    mLl_basic_item.setVisibility(View.VISIBLE);
                    mIv_basic_state.setImageResource(R.mipmap.sort_icon_nor);
                } else {
                    mLl_basic_item.setVisibility(View.GONE);
                    mIv_basic_state.setImageResource(R.mipmap.sort_icon_nor_right);
                }

                break;

            case R.id.rl_legal_person_business_license_img:
                // mRequestCode must be set before uploadPic, because uploadPic copies the current
                // field value into the bundle rather than taking it as an argument.
                mRequestCode = 20;
                uploadPic(mLegienceImgStr , "head_pic");
                break;
            case R.id.rl_shop_info_style:

                // Same toggle pattern as the basic section, applied to the shop section's
                // container and arrow.
                isShopClick = (!(isShopClick));
                if (isShopClick) {
                    mLl_shop_item.setVisibility(View.VISIBLE);
                    mIv_shop_info_state.setImageResource(R.mipmap.sort_icon_nor);
                } else {
                    mLl_shop_item.setVisibility(View.GONE);
                    mIv_shop_info_state.setImageResource(R.mipmap.sort_icon_nor_right);
                }
                break;
            case R.id.rl_shop_details_address:
                // toGoMapView reads mRequestCode both as an extra and as the result code, so this
                // assignment has to come first.
                mRequestCode = 10;
                toGoMapView();
                break;
            case R.id.rl_shop_head_pic:
                // Each picture slot has its own code (11 head, 12 indoor, 17 to 19 ID photos, 20
                // licence), which uploadPic copies into the bundle for the picture screen.
                mRequestCode = 11;
                uploadPic(mHeadImage , "head_pic");
                break;
            case R.id.rl_shop_indoor_pic:
                mRequestCode = 12;
                // The indoor slot is the only one sent with type "indoor" and may carry several
                // URLs; the other slots send "head_pic" with at most one.
                uploadPic(miInDoorImgs , "indoor");
                break;
            case R.id.rl_legal_person_style:

                // Same toggle pattern, applied to the legal-person section.
                isLegalClick = (!(isLegalClick));
                if (isLegalClick) {
                    mLl_legal_item.setVisibility(View.VISIBLE);
                    mIv_legal_person.setImageResource(R.mipmap.sort_icon_nor);
                } else {
                    mLl_legal_item.setVisibility(View.GONE);
                    mIv_legal_person.setImageResource(R.mipmap.sort_icon_nor_right);
                }


                break;
            case R.id.rl_legal_person_cardID_pic:
                // Front, back and half-body ID photo slots; each array is still null unless
                // DataTask found a non-empty URL for it.
                mRequestCode = 17;
                uploadPic(mIdCardImage , "head_pic");
                break;
            case R.id.rl_legal_person_cardID_pic_resever:
                mRequestCode = 18;
                uploadPic(mIdCardImageReserver , "head_pic");
                break;
            case R.id.rl_legal_person_cardID_pic_half:
                mRequestCode = 19;
                uploadPic(mIdCardImageHalf , "head_pic");
                break;
        }
    }


    /**
     * Packs the slot's URL array, the current mRequestCode and the type into one bundle; the
     * parameter name is reused for every slot, not only indoor images.
     */
    private void uploadPic(String[] miInDoorImgs , String type ) {
        Intent intent = new Intent(mContext, ShopSettingPicActivity.class);
        Bundle bundle = new Bundle();
        // For a slot whose URL was empty or whose fetch has not finished, the array passed here is
        // still null.
        bundle.putStringArray("pics" , miInDoorImgs);
        bundle.putInt("request_code" , mRequestCode);
        bundle.putString("type" ,type);
        intent.putExtras(bundle);
        // Started with startActivity, so no result for this request code is delivered back to this
        // fragment.
        startActivity(intent);
    }

    /**
     * 跳转到地图页面
     */
    private void toGoMapView() {
        // Sends mRequestCode both as an extra and as the activity request code, so the map screen
        // and onActivityResult see the same value (10 from the address row).
        Intent intent = new Intent(mContext, SearchMapActivity.class);
        intent.putExtra("request_code" , mRequestCode);
        startActivityForResult(intent , mRequestCode);
    }

    private void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }







    /**
     * Merchant number from the host intent; set in initData and read by DataTask on the worker
     * thread.
     */
    private String mMerChantNo;
    private String mProposal;
    private String mSave;
    private String mStyle;
    private String mTitle;
    private String mRemove;
    private String mInDoorDelete;

    /**
     * One-element array wrapping the head picture URL, built only when the URL is non-empty;
     * otherwise it stays null.
     */
    private String[] mHeadImage;
    private String mHeadPic = "";
    private String[] mLegienceImgStr;
    /**
     * Indoor picture URLs split from the comma-joined server string; null until a non-empty value
     * arrives.
     */
    private String[] miInDoorImgs;
    /**
     * Raw comma-joined indoor URL list as returned by the server; empty until the fetch completes.
     */
    private String mInDoorSave = "";
    /**
     * 说明: 子线程获取商户信息
     */
    class DataTask implements  Runnable{

        @Override
        public void run() {
            BussMerDataProtocol protocol  = new BussMerDataProtocol();
            try {
                // Blocking request; an IOException leaves every view at its layout default,
                // because only the stack trace is printed.
                BussMerInfoBean bussMerInfoBean = protocol.getBussMerData(mMerChantNo);
                if(bussMerInfoBean != null) {
                    String errorCode = bussMerInfoBean.getErrorCode();
                    // Only error code "0" counts as success; any other code, a null bean or null
                    // data leaves the screen untouched without any message.
                    if(errorCode.equals("0")) {
                        final  BussMerInfoBean.DataBean dataBean = bussMerInfoBean.getData();

                        if(dataBean != null) {

                            // All writes below happen together inside this Runnable, so the shared
                            // fields and views are only changed there, never on the worker thread.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {

                                    mBasicName = dataBean.getMerName();
                                    mRefferNum = dataBean.getRecommendId();
                                    mLicense_code = dataBean.getLicenseNo();

                                    mMerNummber = dataBean.getMerchantNo();
                                    // The merchant number shown comes from the response, not from
                                    // the number that was requested.
                                    mTv_shop_merNum.setText(mMerNummber);

                                    //从接口获取的数据为商户类型合计
                                    mMerchantType = dataBean.getMerchantType();
                                    // Maps a known type code to its display label; a code outside
                                    // these six cases matches nothing, so the shop type view keeps
                                    // its layout text.
                                    switch (mMerchantType) {
                                        case "L334484":
                                            mTv_shop_style.setText("生活服务");
                                            break;
                                        case "L335168":
                                            mTv_shop_style.setText("运动健身");
                                            break;
                                        case "L914652":
                                            mTv_shop_style.setText("维玛体验馆");
                                            break;
                                        case "L162154":
                                            mTv_shop_style.setText("休闲娱乐");
                                            break;
                                        case "L162215":
                                            mTv_shop_style.setText("丽人");
                                            break;
                                        case "L162233":
                                            mTv_shop_style.setText("美食");
                                            break;
                                    }

                                    // Stored for the record but not bound to any view in this
                                    // fragment.
                                    mProposal = dataBean.getProposal();//提案人
                                    mRemark = dataBean.getRemark();//备注
                                    mBound = dataBean.getMerRange();//商圈
                                    mIntroduction = dataBean.getIntroduction();//简介


                                    mShopName = dataBean.getShopName();
                                    mShopPhone = dataBean.getTelphone();
                                    mProvice = dataBean.getProvince();
                                    mCity = dataBean.getCity();
                                    mTown = dataBean.getDistrict();
                                    mDetails = dataBean.getMerAddr();
                                    // Plain concatenation with no separators: province "A", city
                                    // "B", district "C" and address "D" display as "ABCD".
                                    mDetailsAddr = mProvice+mCity+mTown+mDetails;

                                    /** 法人信息*/
                                    mLegal_person_name = dataBean.getLegalPersonName();
                                    mLegal_person_phone = dataBean.getLegalPersonMob();
                                    mLegal_person_cardId = dataBean.getLpIdentiNo();
                                    mLegal_person_email = dataBean.getLpEmail();
                                    mWx_appID = dataBean.getWxAppid();
                                    mWx_merNum = dataBean.getWxMerCode();
                                    mWx_key = dataBean.getWxKey();

                                    /**基本信息*/
                                    mTv_basic_name.setText(mBasicName);
                                    mTv_shop_refferNum.setText(mRefferNum);
                                    mTv_legal_person_business_license_code.setText(mLicense_code);
                                    mTv_shop_bound.setText(mBound);
                                    mTv_shop_introduction.setText(mIntroduction);
                                    mTv_shop_remark.setText(mRemark);

                                    /**门店信息*/
                                    mTv_shop_name_select.setText(mShopName);
                                    mTv_shop_phone.setText(mShopPhone);
                                    mTv_shop_details_address.setText(mDetailsAddr);

                                    /**法人信息*/
                                    mTv_legal_person_name.setText(mLegal_person_name);//法人姓名
                                    mTv_legal_person_phone.setText(mLegal_person_phone);//法人手机号
                                    mTv_legal_person_cardID.setText(mLegal_person_cardId);//法人身份证号
                                    mTv_legal_person_email.setText(mLegal_person_email);

                                    /**
                                     * 门头照
                                     */
                                    mHeadPic = dataBean.getHeadPicUrl();
                                    // An empty or null URL shows the required-upload hint;
                                    // otherwise the URL is wrapped in a one-element array for
                                    // uploadPic and the row reads as uploaded.
                                    if(TextUtils.isEmpty(mHeadPic)) {
                                        mTv_shop_head_pic.setText("必填,请上传1张门头照");
                                    } else {
                                        mHeadImage = new String[1];
                                        mHeadImage[0] = mHeadPic;
                                        mTv_shop_head_pic.setText("已上传");
                                    }

                                    /**
                                     * 门店内景照
                                     */
                                    mInDoorSave = dataBean.getInnerViewAll();
                                    if(TextUtils.isEmpty(mInDoorSave)) {
                                        mTv_shop_indoor_pic.setText("必填,请上传内景照3-15张");
                                    } else {
                                        // String.split on commas: "u1,u2,u3" yields three URLs,
                                        // and trailing empty entries such as the one after
                                        // "u1,u2," are dropped.
                                        miInDoorImgs = mInDoorSave.split(",");
                                        mTv_shop_indoor_pic.setText("已上传");
                                    }

                                    /**
                                     * 法人身份证图片
                                     */
                                    mLegalCardPic = dataBean.getIdentiImgUrl();
                                    // ID photo slots follow the same rule as the head picture:
                                    // empty means hint text, non-empty means a one-element array
                                    // plus the uploaded label.
                                    if(TextUtils.isEmpty(mLegalCardPic)) {
                                        mTv_legal_person_cardID_pic.setText("必填,请上传一张正面证件照");
                                    } else {
                                        mIdCardImage = new String[1];
                                        mIdCardImage[0] = mLegalCardPic;
                                        mTv_legal_person_cardID_pic.setText("已上传");
                                    }
                                    /**
                                     * 法人反面身份证图片
                                     */
                                    mLegalCardPicResever = dataBean.getIdentiImgUrl_bk();
                                    if(TextUtils.isEmpty(mLegalCardPicResever)) {
                                        mTv_legal_person_cardID_pic_resever.setText("必填,请上传一张反面证件照");
                                    } else {
                                        mIdCardImageReserver = new String[1];
                                        mIdCardImageReserver[0] = mLegalCardPicResever;
                                        mTv_legal_person_cardID_pic_resever.setText("已上传");
                                    }

                                    /**
                                     * 法人半身照
                                     */
                                    mLegalCardPicHalf = dataBean.getIdentiImgUrlPer();
                                    if(TextUtils.isEmpty(mLegalCardPicHalf)) {
                                        mTv_legal_person_cardID_pic_half.setText("必填,请上传一张半身照");
                                    } else {
                                        mIdCardImageHalf = new String[1];
                                        mIdCardImageHalf[0] = mLegalCardPicHalf;
                                        mTv_legal_person_cardID_pic_half.setText("已上传");
                                    }

                                    /**
                                     * 法人营业执照
                                     */
                                    mLicenseImg = dataBean.getLicenseImgUrl();
                                    // The business licence image fills mLegienceImgStr the same
                                    // way; that array is what onClick passes for request code 20.
                                    if(TextUtils.isEmpty(mLicenseImg)) {
                                        mTv_legal_person_business_license_img.setText("必填,请上传一张营业执照");
                                    } else {
                                        mLegienceImgStr = new String[1];
                                        mLegienceImgStr[0] = mLicenseImg;
                                        mTv_legal_person_business_license_img.setText("已上传");
                                    }

                                }
                            });

                        }

                    }
                }
            } catch (IOException e) {
                // Failure is only logged; no retry or user message follows, so the fragment stays
                // unpopulated.
                e.printStackTrace();
            }



        }
    }

    private String mIntroduction = "";

    /**
     * Starts empty and is replaced by the response's type code before the label switch reads it.
     */
    private String mMerchantType = "";

    private String mShopName = "";
    private String mMerNummber;
    private String mShopPhone = "";
    private String mProvice = "";
    private String mCity = "";
    private String mTown = "";
    private String mDetails = "";
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    private String mFlag = "sc";
    private String mBasicName = "";
    private String mRemark = "";
    private String mBound = "";





    private String mLegal_person_name = "";
    private String mLegal_person_phone = "";
    private String mLegal_person_cardId = "";
    private String mLegal_person_email = "";
    private String mWx_appID = "";
    private String mWx_merNum = "";
    private String mWx_key = "";

    /**
     * Raw URLs for the three ID photos; null until DataTask's UI step assigns them from the
     * response.
     */
    private String mLegalCardPic;
    private String mLegalCardPicHalf;
    private String mLegalCardPicResever;
    private String[] mIdCardImage;
    private String[] mIdCardImageReserver;
    private String[] mIdCardImageHalf;

    private String mLicenseImg;



    private String mRefferNum = "";
    private String mLicense_code = "";

    /**
     * Display-only full address built in DataTask from province, city, district and street parts.
     */
    private String mDetailsAddr = "";
}
