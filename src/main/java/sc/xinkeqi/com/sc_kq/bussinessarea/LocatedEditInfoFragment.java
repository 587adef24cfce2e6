/*
 * Runs a merchant registration form that either creates a new merchant record or edits an existing
 * one. The host activity's shared-preference flag picks the mode in initData, which starts
 * background tasks that load the merchant type list plus either a fresh merchant number or the
 * saved record. Each tappable row stores a request code and launches an editor, image picker or
 * map activity, and onActivityResult copies the returned values into the m-prefixed string fields
 * and their labels. Those same fields are validated in comfir and sent by EnterTask. Every
 * background task runs on a thread-pool proxy and hands screen updates back through
 * UIUtils.postTaskSafely.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SearchMapActivity;
import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.base.BaseEditChaneActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.BaseNumberEditChaneActivity;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BasicBean;
import sc.xinkeqi.com.sc_kq.bean.BussMerBean;
import sc.xinkeqi.com.sc_kq.bean.BussMerInfoBean;
import sc.xinkeqi.com.sc_kq.bean.BussMerRegisterBean;
import sc.xinkeqi.com.sc_kq.bean.BussMerStyleBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.MerStyleHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussMerDataProtocol;
import sc.xinkeqi.com.sc_kq.protocol.BussMerNumProtocol;
import sc.xinkeqi.com.sc_kq.protocol.BussMerStyleProtocol;
import sc.xinkeqi.com.sc_kq.protocol.BussinessEditProtocol;
import sc.xinkeqi.com.sc_kq.protocol.BussinessEnterProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Implements View.OnClickListener so that one switch in onClick serves every tappable row. The
 * section headers toggle visibility flags, and the field rows set mRequestCode and launch an
 * activity whose result comes back through onActivityResult.
 */
public class LocatedEditInfoFragment extends BaseFragment implements View.OnClickListener{
   private RelativeLayout mRl_basic_info_style;
   private RelativeLayout mRl_shop_info_style;
   private RelativeLayout mRl_legal_person_style;
   private ImageView mIv_basic_state;
   private LinearLayout mLl_basic_item;
   private RelativeLayout mRl_basic_name;
   private TextView mTv_basic_name;
   private TextView mTv_shop_merNum;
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

   private ImageView mIv_shop_info_state;
   private LinearLayout mLl_shop_item;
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

   private ImageView mIv_legal_person;
   private LinearLayout mLl_legal_item;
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

   private ImageView mIv_wx_state;
   private LinearLayout mLl_wx_item;
   private TextView mTv_bussinesss_parent_name;

   private CheckBox mCb_check;
   private TextView mTv_protocol;
   private Button mBt_comfir;

   private ExpandableListView mExListView;
   private String[] parents = {"基本信息", "门店信息", "法人信息", "支付信息"};
   private Map<Integer, List<String>> childMap = new HashMap<>();
   private   List<String> childList1;
   private  List<String> childList2;
   private  List<String> childList3;
   private  List<String> childList4;
   /**
    * Expanded flags for the collapsible sections. onClick flips a flag first and then shows the
    * block when it has become true, so a starting value of true means the first tap on that header
    * hides its items.
    */
   private boolean isBasictClick=true;
   private boolean isWxClick=false;

   private boolean isShopClick=true;
   private boolean isLegalClick=true;
   private ListView mListview;
   private LocatedEditInfoFragment.MyStyleListAdapter mAdapter;
   private List<BussMerStyleBean.DataBean> mDataList;
   private PopupWindow mPopupWindow;
   /**
    * Text values start as empty strings, so comfir's TextUtils.isEmpty checks report a field as
    * missing until an editor result or DataTask fills it in.
    */
   private String mHeadPic="";
   private String mInDoorDelete="";
   private String mInDoorSave="";
   private String mWx_key="";
   private String mWx_merNum="";
   private String mWx_appID="";
   private String mLegal_person_email="";
   private String mLegal_person_cardId="";
   private String mLegal_person_phone="";
   private String mLegal_person_name="";
   private String mShopPhone="";
   private String mShopName="";
   private String mRemark="";
   private String mIntroduction="";
   private String mBound="";
   private String mLicense_code="";
   private String mRefferNum="";
   private String mBasicName="";
   private String mMerchantType="";
   private String mProvice="";
   private String mCity="";
   private String mTown="";
   private String mDetails="";
   /**
    * Both coordinates stay 0.0 until the map picker result (request 10) or DataTask supplies them,
    * and they are sent unchanged in either submission.
    */
   private double mLatitude=0.0;
   private double mLongitude=0.0;
   /**
    * Passed only to the edit-mode submission call; the new-registration call takes no such
    * argument.
    */
   private String mFlag="sc";
   private String mDetailsAddr="";
   /**
    * Host activity, cast in initView; the fragment writes to its title view and, in edit mode, to
    * its top-bar text button.
    */
   private ShopLocatedActivity mShopLocatedActivity;
   /**
    * Request code of the most recent launch. The launch helpers send it as the activity request
    * code and as the "request_code" extra, and onActivityResult handles a result only when it
    * matches this value.
    */
   private int mRequestCode=1;
   /**
    * Scratch holder for the current label text that onClick hands to an editor so the editor opens
    * prefilled.
    */
   String content="";
   private     String    mTitle;
   private String mBusinesslicense;
   private RelativeLayout mRl_progress;
   private ScrollView mScroll;

    /**
     * Image lists per picture row, handed to ShopSettingPicActivity as "pics" so it receives what
     * the row already holds. They are null until a picker result or DataTask assigns them, and
     * comfir counts entries in miInDoorImgs.
     */
    private  String[] mLegalImg;
    private  String[] mIdCardImageHalf;
    private  String[] mIdCardImageReserver;
    private  String[] mIdCardImage;
    private  String[] mHeadImage;
    private  String[] miInDoorImgs;
   /**
    * Text shown by the popup that seeOverDecrib installs; it is filled only by DataTask in edit
    * mode.
    */
   private String mProposal;
   private String mUserName;
   /**
    * Merchant number shown in the form and sent on submit; MerNumTask sets it in new mode and
    * DataTask sets it in edit mode.
    */
   private String mMerNummber;
   /**
    * Key for the edit-mode fetch, read from the host activity's intent extra "merchantNo" in
    * initData before DataTask starts.
    */
   private String mMerChantNo;
   /**
    * Mode flag read from shared preferences; EnterTask checks for "edit" to choose the edit
    * protocol, and any other value uses the registration protocol.
    */
   private String mStyle;
   private String mRemove;
   private String mSave;
   private String mLegalCardPicHalf;
   private String mLegalCardPicResever;
   private String mLegalCardPic;

   /**
    * Binds every row and label of the inflated form to fields; initListener and the tasks depend
    * on these references, so this must run before them.
    */
   @Override
    public View initView() {
        childList1=new ArrayList<>();
        // The stored "UserId" doubles as the referrer number: it is copied into mRefferNum and its
        // label below, so a new registration names the current user as referrer unless DataTask
        // replaces it in edit mode.
        mUserName = UIUtils.mSp.getString("UserId", "");
        // The cast requires the host to be ShopLocatedActivity; any other host throws
        // ClassCastException here.
        mShopLocatedActivity = (ShopLocatedActivity) getActivity();
        mShopLocatedActivity.mTv_name.setText("商户入驻");
        View view = View.inflate(mContext, R.layout.fragment_buss_edit_info, null);
        // The progress overlay and the scrolling form are swapped by getMerStyle and StyleTask, so
        // both references must exist before initData runs.
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mScroll = (ScrollView) view.findViewById(R.id.scroll);

        mCb_check = (CheckBox) view.findViewById(R.id.cb_check);
        mTv_protocol = (TextView) view.findViewById(R.id.tv_protocol);
        mBt_comfir = (Button) view.findViewById(R.id.bt_comfir);
        mRl_basic_info_style = (RelativeLayout) view.findViewById(R.id.rl_basic_info_style);
        mRl_shop_info_style = (RelativeLayout) view.findViewById(R.id.rl_shop_info_style);
        mRl_legal_person_style = (RelativeLayout) view.findViewById(R.id.rl_legal_person_style);
        mIv_basic_state = (ImageView) view.findViewById(R.id.iv_basic_state);
        mIv_shop_info_state = (ImageView) view.findViewById(R.id.iv_shop_info_state);
        mIv_legal_person = (ImageView) view.findViewById(R.id.iv_legal_person);
        mLl_basic_item = (LinearLayout) view.findViewById(R.id.ll_basic_item);
        mLl_shop_item = (LinearLayout) view.findViewById(R.id.ll_shop_item);
        mLl_legal_item = (LinearLayout) view.findViewById(R.id.ll_legal_item);

        mRl_basic_name = (RelativeLayout) view.findViewById(R.id.rl_basic_name);
        mTv_basic_name = (TextView) view.findViewById(R.id.tv_basic_name);
        mTv_shop_merNum = (TextView) view.findViewById(R.id.tv_shop_merNum);
        mTv_shop_refferNum = (TextView) view.findViewById(R.id.tv_shop_refferNum);
        mRefferNum = mUserName;
        mTv_shop_refferNum.setText(mUserName);
        mRl_legal_person_business_license_code = (RelativeLayout) view.findViewById(R.id.rl_legal_person_business_license_code);
        mTv_legal_person_business_license_code = (TextView) view.findViewById(R.id.tv_legal_person_business_license_code);
        mRl_legal_person_business_license_img = (RelativeLayout) view.findViewById(R.id.rl_legal_person_business_license_img);
        mTv_legal_person_business_license_img = (TextView) view.findViewById(R.id.tv_legal_person_business_license_img);

        mRl_shop_style = (RelativeLayout) view.findViewById(R.id.rl_shop_style);
        mTv_shop_style = (TextView) view.findViewById(R.id.tv_shop_style);
        mRl_shop_bound = (RelativeLayout) view.findViewById(R.id.rl_shop_bound);
        mTv_shop_bound = (TextView) view.findViewById(R.id.tv_shop_bound);
        mRl_shop_introduction = (RelativeLayout) view.findViewById(R.id.rl_shop_introduction);
        mTv_shop_introduction = (TextView) view.findViewById(R.id.tv_shop_introduction);
        mRl_shop_remark = (RelativeLayout) view.findViewById(R.id.rl_shop_remark);
        mTv_shop_remark = (TextView) view.findViewById(R.id.tv_shop_remark);
        mRl_shop_name_select = (RelativeLayout) view.findViewById(R.id.rl_shop_name_select);
        mTv_shop_name_select = (TextView) view.findViewById(R.id.tv_shop_name_select);
        mRl_shop_phone = (RelativeLayout) view.findViewById(R.id.rl_shop_phone);
        mTv_shop_phone = (TextView) view.findViewById(R.id.tv_shop_phone);
        mRl_shop_head_pic = (RelativeLayout) view.findViewById(R.id.rl_shop_head_pic);
        mTv_shop_head_pic = (TextView) view.findViewById(R.id.tv_shop_head_pic);
        mRl_shop_details_address = (RelativeLayout) view.findViewById(R.id.rl_shop_details_address);
        mTv_shop_details_address = (TextView) view.findViewById(R.id.tv_shop_details_address);
        mRl_shop_indoor_pic = (RelativeLayout) view.findViewById(R.id.rl_shop_indoor_pic);
        mTv_shop_indoor_pic = (TextView) view.findViewById(R.id.tv_shop_indoor_pic);


        mRl_legal_person_name = (RelativeLayout) view.findViewById(R.id.rl_legal_person_name);
        mTv_legal_person_name = (TextView) view.findViewById(R.id.tv_legal_person_name);
        mRl_legal_person_phone = (RelativeLayout) view.findViewById(R.id.rl_legal_person_phone);
        mTv_legal_person_phone = (TextView) view.findViewById(R.id.tv_legal_person_phone);
        mRl_legal_person_cardID = (RelativeLayout) view.findViewById(R.id.rl_legal_person_cardID);
        mTv_legal_person_cardID = (TextView) view.findViewById(R.id.tv_legal_person_cardID);
        mRl_legal_person_email = (RelativeLayout) view.findViewById(R.id.rl_legal_person_email);
        mTv_legal_person_email = (TextView) view.findViewById(R.id.tv_legal_person_email);
        mRl_legal_person_cardID_pic = (RelativeLayout) view.findViewById(R.id.rl_legal_person_cardID_pic);
        mTv_legal_person_cardID_pic = (TextView) view.findViewById(R.id.tv_legal_person_cardID_pic);
        mRl_legal_person_cardID_pic_resever = (RelativeLayout) view.findViewById(R.id.rl_legal_person_cardID_pic_resever);
        mTv_legal_person_cardID_pic_resever = (TextView) view.findViewById(R.id.tv_legal_person_cardID_pic_resever);
        mRl_legal_person_cardID_pic_half = (RelativeLayout) view.findViewById(R.id.rl_legal_person_cardID_pic_half);
        mTv_legal_person_cardID_pic_half = (TextView) view.findViewById(R.id.tv_legal_person_cardID_pic_half);



        return view;
    }
    /**
     * Chooses between edit and new mode from the "bussenterstyle" preference, which defaults to
     * "new". Any value other than "edit" takes the new-registration path.
     */
    @Override
    public void initData() {
        mStyle = UIUtils.mSp.getString("bussenterstyle", "new");
        if (mStyle.equals("edit")) {
            // The top-bar button becomes visible here, but its click listener is attached only
            // later by seeOverDecrib once DataTask succeeds, so until then tapping it does
            // nothing.
            mShopLocatedActivity.mTxtBtn.setVisibility(View.VISIBLE);
            mShopLocatedActivity.mTxtBtn.setText("驳回原因");
            mMerChantNo = getActivity().getIntent().getStringExtra("merchantNo");
            getMerData();
        } else {
            getMerNum();
        }
        // The type list is requested in both modes and submitted separately from the data or
        // number task, so the order in which the tasks finish is not fixed.
        getMerStyle();
        super.initData();
    }

    /**
     * Installs the top-bar button listener that opens a centred popup with mProposal. Because the
     * text is read inside onClick, the popup always shows the value current at tap time.
     */
    private void seeOverDecrib() {
        mShopLocatedActivity.mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_bind_para, null);
                TextView tv_close = (TextView) layout.findViewById(R.id.tv_close);
                TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
                mPopupWindow = new PopupWindow(layout,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Setting a background drawable lets touches outside the popup dismiss it, as the
                // same step in showStylePop notes.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Dims the host window to 40% opacity while the popup is open; the dismiss
                // listener restores 1.0 whether the popup closes from an outside tap or from the
                // close text.
                backgroundAlpha(0.4f);
                mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                tv_content.setText(mProposal);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f);
                    }
                });
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Hides the form and shows the progress overlay. Only StyleTask's success path shows the form
     * again, so a failed type-list load leaves the form hidden.
     */
    private void getMerStyle() {
        mScroll.setVisibility(View.GONE);
        mRl_progress.setVisibility(View.VISIBLE);
        LocatedEditInfoFragment.StyleTask mStyleTask = new LocatedEditInfoFragment.StyleTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mStyleTask);
    }
    /**
     * Edit mode only: fetches the saved record for mMerChantNo so that DataTask can prefill every
     * field and label.
     */
    private void getMerData() {
        LocatedEditInfoFragment.DataTask mDataTask = new LocatedEditInfoFragment.DataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);
    }
    /**
     * New mode only: asks the server for a fresh merchant number, which MerNumTask writes into
     * mMerNummber and its label.
     */
    private void getMerNum() {
        LocatedEditInfoFragment.MerNumTask mMerNumTask=new LocatedEditInfoFragment.MerNumTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mMerNumTask);

    }

    /**
     * Attaches this fragment as the click handler for each section header, field row and the
     * protocol link; onClick tells them apart by view id.
     */
    @Override
    public void initListener() {
        mRl_basic_info_style.setOnClickListener(this);
        mRl_shop_info_style.setOnClickListener(this);
        mRl_legal_person_style.setOnClickListener(this);
        mRl_basic_name.setOnClickListener(this);
        mRl_legal_person_business_license_code.setOnClickListener(this);
        mRl_legal_person_business_license_img.setOnClickListener(this);
        mRl_shop_style.setOnClickListener(this);
        mRl_shop_bound.setOnClickListener(this);
        mRl_shop_introduction.setOnClickListener(this);
        mRl_shop_remark.setOnClickListener(this);


        mRl_shop_name_select.setOnClickListener(this);
        mRl_shop_phone.setOnClickListener(this);
        mRl_shop_head_pic.setOnClickListener(this);
        mRl_shop_details_address.setOnClickListener(this);
        mRl_shop_indoor_pic.setOnClickListener(this);
        mRl_legal_person_name.setOnClickListener(this);
        mRl_legal_person_phone.setOnClickListener(this);
        mRl_legal_person_cardID.setOnClickListener(this);
        mRl_legal_person_email.setOnClickListener(this);
        mRl_legal_person_cardID_pic.setOnClickListener(this);
        mTv_protocol.setOnClickListener(this);
        mRl_legal_person_cardID_pic_resever.setOnClickListener(this);
        mRl_legal_person_cardID_pic_half.setOnClickListener(this);
        // The confirm button gets a click listener only while the checkbox is checked. Checking
        // turns it orange and wires it to comfir, and unchecking turns it grey and clears the
        // listener, so taps do nothing until the box is checked.
        mCb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBt_comfir.setBackgroundColor(Color.parseColor("#ff4e21"));
                    mBt_comfir.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comfir();
                        }
                    });
                } else {
                    mBt_comfir.setBackgroundColor(Color.parseColor("#808080"));
                    mBt_comfir.setOnClickListener(null);
                }
            }
        });
        super.initListener();
    }

    /**
     * Final confirmation before submission. The dialog cannot be cancelled by back or an outside
     * touch, so the user must pick one of the two buttons.
     */
    private void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("确认信息填写正确，需等待1-3个工作日审核！");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The overlay is shown before EnterBuss starts the network task; EnterTask's reply
                // branches and its IOException branch each hide it again.
                mRl_progress.setVisibility(View.VISIBLE);
                EnterBuss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so each tap reports one
     * problem. The dialog opens only when all checks pass.
     */
    private void comfir() {
        // The indoor image count must be between 3 and 15 inclusive. For example "a,b,c" splits
        // into 3 entries and passes, 2 entries fail as too few and 16 fail as too many. An empty
        // picker result becomes the one-element array {""}, which also fails as too few.
        if(miInDoorImgs==null){
            UIUtils.showToast(mContext,"请上传室内照片");
        } else if (miInDoorImgs!=null&&miInDoorImgs.length<3) {
            UIUtils.showToast(mContext,"室内照片不得少于3张");
        } else if (miInDoorImgs!=null&&miInDoorImgs.length>15) {
            UIUtils.showToast(mContext,"室内照片不得超过15张");
        } else if (TextUtils.isEmpty(mBasicName)) {
            UIUtils.showToast(mContext,"请填写公司名称");
        } else if (TextUtils.isEmpty(mLicense_code)) {
            UIUtils.showToast(mContext,"请填写营业执照号");
        } else if (TextUtils.isEmpty(mBound)) {
            UIUtils.showToast(mContext,"请填写经营范围");
        } else if (TextUtils.isEmpty(mIntroduction)) {
            UIUtils.showToast(mContext,"请填写商户介绍");
        } else if (TextUtils.isEmpty(mRemark)) {
            UIUtils.showToast(mContext,"请填写备注");


        } else if (TextUtils.isEmpty(mShopName)) {
            UIUtils.showToast(mContext,"请填写店铺名称");
        } else if (TextUtils.isEmpty(mShopPhone)) {
            UIUtils.showToast(mContext,"请填写店铺电话");
        } else if (TextUtils.isEmpty(mDetailsAddr)) {
            UIUtils.showToast(mContext,"请选择经营地址");
        } else if (TextUtils.isEmpty(mHeadPic)) {
            UIUtils.showToast(mContext,"请上传门头图片");

        } else if (TextUtils.isEmpty(mLegal_person_name)) {
            UIUtils.showToast(mContext,"请填写法人姓名");
        } else if (TextUtils.isEmpty(mLegal_person_phone)) {
            UIUtils.showToast(mContext,"请填写法人手机号");
        } else if (TextUtils.isEmpty(mLegal_person_cardId)) {
            UIUtils.showToast(mContext,"请填写法人身份证号");
        } else if (TextUtils.isEmpty(mLegal_person_email)) {
            UIUtils.showToast(mContext,"请填写商户邮箱");
        } else if (TextUtils.isEmpty(mLegalCardPic)) {
            UIUtils.showToast(mContext,"请上传法人身份证正面照");
        } else if (TextUtils.isEmpty(mLegalCardPicResever)) {
            UIUtils.showToast(mContext,"请上传法人身份证反面照");
        } else if (TextUtils.isEmpty(mLegalCardPicHalf)) {
            UIUtils.showToast(mContext,"请上传法人半身照");
        } else if (TextUtils.isEmpty(mBusinesslicense)) {
            UIUtils.showToast(mContext,"请上传营业执照");

        }else {
            dialogShow();
        }
    }

    /**
     * Runs the submission off the main thread; EnterTask reads the current field values when it
     * runs, not when the dialog was confirmed.
     */
    private void EnterBuss() {
        LocatedEditInfoFragment.EnterTask mEnterTask=new LocatedEditInfoFragment.EnterTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mEnterTask);

    }

    /**
     * Field rows set mRequestCode before calling a launch helper, because the helpers read that
     * field as both the request code and the "request_code" extra. The same number later selects
     * the case in onActivityResult, so a row's code here and its case there must stay in step.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_basic_info_style:
                // Flip first, then apply: when the flag becomes true the item block is shown with
                // the nor icon, and when it becomes false the block is removed from layout with
                // the right-pointing icon.
                isBasictClick = !isBasictClick;
                if (isBasictClick) {
                    mLl_basic_item.setVisibility(View.VISIBLE);
                    mIv_basic_state.setImageResource(R.mipmap.sort_icon_nor);
                } else {
                    mLl_basic_item.setVisibility(View.GONE);
                    mIv_basic_state.setImageResource(R.mipmap.sort_icon_nor_right);

                }
                break;
            case R.id.rl_basic_name:
                // The editor is prefilled from the label's current text, which in edit mode is the
                // value DataTask loaded.
                mRequestCode = 1;
                content=mTv_basic_name.getText().toString();
                mTitle="公司名称";
                editTextInfo(content,mTitle);
                break;
            case R.id.rl_legal_person_business_license_code:
                mRequestCode = 3;
                content=mTv_legal_person_business_license_code.getText().toString();
                mTitle="营业执照号";
                editTextInfo(content,mTitle);
                break;
            case R.id.rl_legal_person_business_license_img:
                // The business licence image uses code 20 and the same "head_pic" type as the
                // other single-image rows, and it passes its current one-element array so the
                // picker receives the existing image.
                mRequestCode = 20;
                uploadPic(mLegalImg,"head_pic");
                break;
            case R.id.rl_shop_style:
                // The type popup launches no activity, but it still moves mRequestCode. A result
                // still pending from an earlier editor will then be ignored.
                mRequestCode = 4;
                showStylePop();
                break;
            case R.id.rl_shop_bound:
                mRequestCode = 5;
                content=mTv_shop_bound.getText().toString();
                mTitle="经营范围";
                editTextInfo(content,mTitle);
                break;
            case R.id.rl_shop_introduction:
                mRequestCode = 6;
                content=mTv_shop_introduction.getText().toString();
                mTitle="商户介绍";
                editTextInfo(content,mTitle);
                break;
            case R.id.rl_shop_remark:
                mRequestCode = 7;
                content=mTv_shop_remark.getText().toString();
                mTitle="备注";
                editTextInfo(content,mTitle);
                break;
            case R.id.rl_shop_info_style:
                isShopClick = !isShopClick;
                if (isShopClick) {
                    mLl_shop_item.setVisibility(View.VISIBLE);
                    mIv_shop_info_state.setImageResource(R.mipmap.sort_icon_nor);
                } else {
                    mLl_shop_item.setVisibility(View.GONE);
                    mIv_shop_info_state.setImageResource(R.mipmap.sort_icon_nor_right);

                }
                break;
            case R.id.rl_shop_name_select:
                mRequestCode = 8;
                content=mTv_shop_name_select.getText().toString();
                mTitle="店铺名称";
                editTextInfo(content,mTitle);
                break;
            case R.id.rl_shop_phone:
                // Phone and ID number rows open the numeric editor; their results still come back
                // in the "content" extra like the text editors.
                mRequestCode = 9;
                content=mTv_shop_phone.getText().toString();
                mTitle="店铺联系电话";
                editNumberInfo(content, mTitle);
                break;
            case R.id.rl_shop_details_address:
                // The map picker's result must carry province, city, town, details, latitude and
                // longitude, which case 10 of onActivityResult reads.
                mRequestCode = 10;
                toGoMapView();
                break;
            case R.id.rl_shop_head_pic:
                mRequestCode = 11;
                uploadPic(mHeadImage,"head_pic");
                break;
            case R.id.rl_shop_indoor_pic:
                mRequestCode = 12;
                // Indoor photos use the "indoor" type and the multi-image array, and the result
                // comes back as a comma-separated list.
                uploadPic(miInDoorImgs,"indoor");
                break;
            case R.id.rl_legal_person_style:
                isLegalClick = !isLegalClick;
                if (isLegalClick) {
                    mLl_legal_item.setVisibility(View.VISIBLE);
                    mIv_legal_person.setImageResource(R.mipmap.sort_icon_nor);
                } else {
                    mLl_legal_item.setVisibility(View.GONE);
                    mIv_legal_person.setImageResource(R.mipmap.sort_icon_nor_right);

                }
                break;
            case R.id.rl_legal_person_name:
                mRequestCode = 13;
                content=mTv_legal_person_name.getText().toString();
                mTitle="法人姓名";
                editTextInfo(content,mTitle);
                break;
            case R.id.rl_legal_person_phone:

                mRequestCode = 14;
                content=mTv_legal_person_phone.getText().toString();
                mTitle="法人手机号";
                editNumberInfo(content,mTitle);

                break;
            case R.id.rl_legal_person_cardID:
                mRequestCode = 15;
                content=mTv_legal_person_cardID.getText().toString();
                mTitle="法人身份证号";
                editNumberInfo(content, mTitle);

                break;
            case R.id.rl_legal_person_email:
                mRequestCode = 16;
                content=mTv_legal_person_email.getText().toString();
                mTitle="商户邮箱";
                editTextInfo(content,mTitle);
                break;
            case R.id.rl_legal_person_cardID_pic:
                mRequestCode = 17;
                uploadPic(mIdCardImage,"head_pic");
                break;
            case R.id.rl_legal_person_cardID_pic_resever:
                mRequestCode = 18;
                uploadPic(mIdCardImageReserver,"head_pic");
                break;
            case R.id.rl_legal_person_cardID_pic_half:
                mRequestCode = 19;
                uploadPic(mIdCardImageHalf,"head_pic");
                break;
            case R.id.tv_protocol:
                // The agreement page gets its URL and title only through the shared-preference
                // keys "webviewurl" and "webname", written before startActivity; the intent itself
                // carries no extras.
                String pactUrl = UIUtils.mSp.getString("pacturl", "");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                UIUtils.mSp.putString("webviewurl", pactUrl);
                UIUtils.mSp.putString("webname", "星河商户入驻协议");
                startActivity(intent);
                break;
        }

    }

    /**
     * The array parameter is whichever image array the calling row holds, possibly null before the
     * first result; it goes in as "pics" together with the current request code and the type
     * string.
     */
    private void    uploadPic(String[] miInDoorImgs,String type) {
        Intent intent = new Intent(mContext, ShopSettingPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("pics", miInDoorImgs);
        bundle.putInt("request_code", mRequestCode);
        bundle.putString("type",type);
        intent.putExtras(bundle);
        startActivityForResult(intent, mRequestCode);
    }
    /**
     * Same contract as editTextInfo but launches the numeric editor; the result is expected to
     * carry the edited text under "content".
     */
    private void editNumberInfo(String content, String title) {
        Intent intent = new Intent(mContext, BaseNumberEditChaneActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("request_code", mRequestCode);
        startActivityForResult(intent, mRequestCode);
    }

    /**
     * Sends only the request code; every address part and the coordinates come back in the result
     * extras.
     */
    private void toGoMapView() {
        Intent intent = new Intent(mContext, SearchMapActivity.class);
        intent.putExtra("request_code", mRequestCode);
        startActivityForResult(intent, mRequestCode);

    }

    /**
     * Builds a new bottom popup on each tap, listing mDataList as stored by StyleTask.
     * mPopupWindow is reassigned, so it refers to whichever popup was created most recently.
     */
    private void showStylePop() {

        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_buss_style_select_pop, null);
        mListview = (ListView) layout.findViewById(R.id.listview);
        mPopupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //点击外部消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置背景颜色变暗
        backgroundAlpha(0.4f);
        //显示

        mPopupWindow.showAtLocation(mBt_comfir, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // The adapter is created after the popup is shown and reads mDataList as it is at this
        // moment.
        mAdapter = new LocatedEditInfoFragment.MyStyleListAdapter(mDataList);
        mListview.setAdapter(mAdapter);


        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The item listener is attached to the mListview just inflated above, so it must run after
        // the popup and adapter are set up.
        initPopWindowListener();

    }

    /**
     * A tap stores the row position under "itemPosition", keeps the type code in mMerchantType for
     * submission, shows the type name in the label, refreshes the list and closes the popup, whose
     * dismiss listener then restores the window alpha.
     */
    private void initPopWindowListener() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIUtils.mSp.putInt("itemPosition", position);
                mMerchantType = mDataList.get(position).getTypeCode();
                mTv_shop_style.setText(mDataList.get(position).getTypeName());
                mAdapter.notifyDataSetChanged();
                mPopupWindow.dismiss();
            }
        });

    }

    /**
     * Changes the whole host window's opacity (0.0 to 1.0); the popups use 0.4 while open and 1.0
     * on dismiss, so a popup closed without its dismiss listener would leave the window dimmed.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Launches the plain text editor with the current text, a title and the request code; the
     * edited value comes back in the "content" extra.
     */
    private void editTextInfo(String content, String title) {
        Intent intent = new Intent(mContext, BaseEditChaneActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("request_code", mRequestCode);
        startActivityForResult(intent, mRequestCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mRequestCode is overwritten by every click that opens an editor, so only the result of
        // the most recently launched request is handled. Because super.onActivityResult sits
        // inside this check, it is reached only when the codes match.
        if (requestCode==mRequestCode) {
            // resultCode is not read. Whether a result is applied depends only on the request code
            // and on data and its extras being non-null.
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    switch (requestCode) {
                        case 1:
                            mBasicName = extras.getString("content");
                            mTv_basic_name.setText(mBasicName);
                            break;
                        case 3:
                            mLicense_code = extras.getString("content");
                            mTv_legal_person_business_license_code.setText(mLicense_code);
                            break;
                        case 5:
                            mBound = extras.getString("content");
                            mTv_shop_bound.setText(mBound);
                            break;

                        case 6:
                            mIntroduction = extras.getString("content");
                            mTv_shop_introduction.setText(mIntroduction);
                            break;
                        case 7:
                            mRemark = extras.getString("content");
                            mTv_shop_remark.setText(mRemark);
                            break;
                        case 8:
                            mShopName = extras.getString("content");
                            mTv_shop_name_select.setText(mShopName);
                            break;
                        case 9:
                            mShopPhone = extras.getString("content");
                            mTv_shop_phone.setText(mShopPhone);
                            break;
                        case 10:
                            mProvice = extras.getString("province");
                            mCity = extras.getString("city");
                            mTown = extras.getString("town");
                            mDetails = extras.getString("details");
                            // Parts are joined with no separator: province "A", city "B", town "C"
                            // and details "No.1" give "ABCNo.1". A null part is written as the
                            // text "null", since Java string concatenation does that.
                            mDetailsAddr = mProvice + mCity + mTown + mDetails;
                            mLatitude = extras.getDouble("latitude");
                            mLongitude = extras.getDouble("longitude");
                            mTv_shop_details_address.setText(mDetailsAddr);
                            break;
                        case 11:
                            // Single-image results are wrapped in a one-element array so the next
                            // launch of the same row passes that image back as "pics". The label
                            // changes only for a non-empty value, so an empty result keeps the old
                            // label text but still clears the field that comfir checks.
                            mHeadPic = extras.getString("saveimagelist");
                            mHeadImage =new String[]{mHeadPic};
                            if(!mHeadPic.equals("")){
                                mTv_shop_head_pic.setText("已上传");
                            }
                            break;
                        case 12:
                            // The indoor list is comma-separated. "a.jpg,b.jpg,c.jpg" becomes
                            // three entries, while a value without a comma becomes a one-element
                            // array. The delete list is kept as returned and sent on submit.
                            mInDoorSave = extras.getString("saveimagelist");
                            mInDoorDelete = extras.getString("deleteimage");
                            if(mInDoorSave.contains(",")){
                                miInDoorImgs = mInDoorSave.split(",");
                            }else{
                                miInDoorImgs=new String[]{mInDoorSave};
                            }
                            if(!mInDoorSave.equals("")){
                                mTv_shop_indoor_pic.setText("已上传");
                            }
                            break;
                        case 13:
                            mLegal_person_name = extras.getString("content");
                            mTv_legal_person_name.setText(mLegal_person_name);

                            break;
                        case 14:
                            mLegal_person_phone = extras.getString("content");
                            mTv_legal_person_phone.setText(mLegal_person_phone);

                            break;
                        case 15:
                            mLegal_person_cardId = extras.getString("content");
                            mTv_legal_person_cardID.setText(mLegal_person_cardId);

                            break;
                        case 16:
                            mLegal_person_email = extras.getString("content");
                            mTv_legal_person_email.setText(mLegal_person_email);

                            break;
                        case 17:
                            mLegalCardPic = extras.getString("saveimagelist");
                            mIdCardImage =new String[]{mLegalCardPic};
                            if(!mLegalCardPic.equals("")){
                                mTv_legal_person_cardID_pic.setText("已上传");
                            }
                            break;
                        case 18:
                            mLegalCardPicResever = extras.getString("saveimagelist");
                            mIdCardImageReserver =new String[]{mLegalCardPicResever};
                            if(!mLegalCardPicResever.equals("")){
                                mTv_legal_person_cardID_pic_resever.setText("已上传");
                            }
                            break;
                        case 19:
                            mLegalCardPicHalf = extras.getString("saveimagelist");
                            mIdCardImageHalf =new String[]{mLegalCardPicHalf};
                            if(!mLegalCardPicHalf.equals("")){
                                mTv_legal_person_cardID_pic_half.setText("已上传");
                            }
                            break;
                        case 20:
                            mBusinesslicense = extras.getString("saveimagelist");
                            mLegalImg =new String[]{mBusinesslicense};
                            if(!mBusinesslicense.equals("")){
                                mTv_legal_person_business_license_img.setText("已上传");
                            }
                            break;
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Feeds the type list to the popup's ListView; SuperBaseAdapter asks getSpecialHolder for one
     * MerStyleHolder per position, and that holder renders the row.
     */
    class MyStyleListAdapter extends SuperBaseAdapter<BussMerStyleBean.DataBean> {
        public MyStyleListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BussMerStyleBean.DataBean> baseHolder = new MerStyleHolder(position);
            return baseHolder;
        }
    }
    /**
     * Loads the merchant type list and reveals the form when the load succeeds. An IOException
     * hides the progress overlay and tells the user; the form stays hidden.
     */
    class StyleTask implements Runnable {
        @Override
        public void run() {
            try {
                BussMerStyleProtocol merStyleProtocol = new BussMerStyleProtocol();
                BussMerStyleBean   bussMerStyleBean=     merStyleProtocol.getMerStyle();
                // Only a non-null bean with error code "0" reveals the form. Any other reply does
                // nothing, so the progress overlay stays visible as well as the form staying
                // hidden.
                if (bussMerStyleBean!=null&&bussMerStyleBean.getErrorCode().equals("0")) {
                    // Written on the worker thread and later read on the main thread by
                    // showStylePop and the item click listener.
                    mDataList = bussMerStyleBean.getData();
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mRl_progress.setVisibility(View.GONE);
                            mScroll.setVisibility(View.VISIBLE);

                        }
                    });
                }

            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mRl_progress.setVisibility(View.GONE);
                        UIUtils.showToast(mContext,"网络连接异常");
                    }
                });
            }
        }
    }
    /**
     * Edit mode: fetches the saved record by mMerChantNo and copies it into fields and labels
     * inside one posted main-thread runnable. A non-"0" error code, null data or an IOException
     * leaves every field at its default and the reason button without a listener.
     */
    class DataTask implements Runnable {
        @Override
        public void run() {
            try {
                BussMerDataProtocol protocol = new BussMerDataProtocol();
                BussMerInfoBean   bussMerInfoBean= protocol.getBussMerData(mMerChantNo);
                if (bussMerInfoBean!=null&&bussMerInfoBean.getErrorCode().equals("0")) {
                 final    BussMerInfoBean.DataBean  dataBean=    bussMerInfoBean.getData();
                    if (dataBean!=null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mBasicName = dataBean.getMerName();
                                // Replaces the referrer set from "UserId" in initView with the
                                // value stored on the record.
                                mRefferNum = dataBean.getRecommendId();
                                mLicense_code = dataBean.getLicenseNo();
                                mMerNummber = dataBean.getMerchantNo();
                                mTv_shop_merNum.setText(mMerNummber);
                                mMerchantType = dataBean.getMerchantType();
                                // The server sends coordinates as strings; they are parsed here so
                                // an unchanged address is resubmitted with the saved position.
                                mLatitude = Double.parseDouble(dataBean.getLatitude());
                                mLongitude = Double.parseDouble(dataBean.getLongitude());

                                // Six type codes have hard-coded labels. Any other code leaves the
                                // label as the layout had it, while mMerchantType still holds that
                                // code and is submitted.
                                switch (mMerchantType) {
                                    case "L334484":
                                        mTv_shop_style.setText("生活服务");
                                        break;
                                    case "L335168":
                                        mTv_shop_style.setText("运动健身");
                                        break;
                                    case "L914652":
                                        mTv_shop_style.setText("晨光体验馆");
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
                                mProposal = dataBean.getProposal();
                                // The reason popup becomes usable only here, after mProposal is
                                // set, because this is where its click listener is attached.
                                seeOverDecrib();
                                mRemark = dataBean.getRemark();
                                mBound = dataBean.getMerRange();
                                mIntroduction = dataBean.getIntroduction();
                                mShopName = dataBean.getShopName();
                                mShopPhone = dataBean.getTelphone();
                                mProvice = dataBean.getProvince();
                                mCity = dataBean.getCity();
                                mTown = dataBean.getDistrict();
                                mDetails = dataBean.getMerAddr();
                                // Built by the same concatenation as the map result, so a loaded
                                // address and a freshly picked one have the same form.
                                mDetailsAddr = mProvice + mCity + mTown + mDetails;
                                mLegal_person_name = dataBean.getLegalPersonName();
                                mLegal_person_phone = dataBean.getLegalPersonMob();
                                mLegal_person_cardId = dataBean.getLpIdentiNo();
                                mLegal_person_email = dataBean.getLpEmail();
                                mWx_appID = dataBean.getWxAppid();
                                mWx_merNum = dataBean.getWxMerCode();
                                mWx_key = dataBean.getWxKey();

                                mTv_basic_name.setText(mBasicName);
                                mTv_shop_refferNum.setText(mRefferNum);
                                mTv_legal_person_business_license_code.setText(mLicense_code);
                                mTv_shop_bound.setText(mBound);
                                mTv_shop_introduction.setText(mIntroduction);
                                mTv_shop_remark.setText(mRemark);
                                mTv_shop_name_select.setText(mShopName);
                                mTv_shop_phone.setText(mShopPhone);
                                mTv_shop_details_address.setText(mDetailsAddr);
                                mTv_legal_person_name.setText(mLegal_person_name);
                                mTv_legal_person_phone.setText(mLegal_person_phone);
                                mTv_legal_person_cardID.setText(mLegal_person_cardId);
                                mTv_legal_person_email.setText(mLegal_person_email);


                                // Each image field follows one rule: an empty value shows the
                                // required-upload prompt and leaves its array unset, and a
                                // non-empty value becomes a one-element array with the uploaded
                                // label.
                                mHeadPic = dataBean.getHeadPicUrl();
                                if (TextUtils.isEmpty(mHeadPic)) {
                                    mTv_shop_head_pic.setText("必填,请上传1张门头照");
                                } else {
                                    mHeadImage=new String[]{mHeadPic};
                                    mTv_shop_head_pic.setText("已上传");
                                }

                                mInDoorSave = dataBean.getInnerViewAll();
                                if (TextUtils.isEmpty(mInDoorSave)) {
                                    mTv_shop_indoor_pic.setText("必填,请上传内景照3-5张");
                                } else {
                                    // Splitting on commas gives one entry when there is no comma
                                    // ("x.jpg" becomes {"x.jpg"}). mInDoorDelete is not touched
                                    // here, so it stays "" unless the indoor picker later returns
                                    // a delete list.
                                    miInDoorImgs = mInDoorSave.split(",");
                                    mTv_shop_indoor_pic.setText("已上传");
                                }

                                mLegalCardPic = dataBean.getIdentiImgUrl();
                                if (TextUtils.isEmpty(mLegalCardPic)) {
                                    mTv_legal_person_cardID_pic.setText("必填,请上传一张正面证件照");
                                } else {
                                    mIdCardImage=new String[]{mLegalCardPic};
                                    mTv_legal_person_cardID_pic.setText("已上传");
                                }

                                mLegalCardPicResever = dataBean.getIdentiImgUrl_bk();
                                if (TextUtils.isEmpty(mLegalCardPicResever)) {
                                    mTv_legal_person_cardID_pic_resever.setText("必填,请上传一张反面证件照");
                                } else {
                                    mIdCardImageReserver=new String[]{mLegalCardPicResever};
                                    mTv_legal_person_cardID_pic_resever.setText("已上传");
                                }

                                mLegalCardPicHalf = dataBean.getIdentiImgUrlPer();
                                if (TextUtils.isEmpty(mLegalCardPicHalf)) {
                                    mTv_legal_person_cardID_pic_half.setText("必填,请上传一张半身照");
                                } else {
                                    mIdCardImageHalf=new String[]{mLegalCardPicHalf};
                                    mTv_legal_person_cardID_pic_half.setText("已上传");
                                }

                                mBusinesslicense = dataBean.getLicenseImgUrl();
                                if (TextUtils.isEmpty(mBusinesslicense)) {
                                    mTv_legal_person_business_license_img.setText("必填,请上传一张营业执照");
                                } else {
                                    mLegalImg=new String[]{mBusinesslicense};
                                    mTv_legal_person_business_license_img.setText("已上传");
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
     * New mode: stores the fetched number on the worker thread and then posts the label update. A
     * non-"0" code leaves the label unchanged, and an IOException is only printed because this
     * task does not control the overlay.
     */
    class MerNumTask implements Runnable {
        @Override
        public void run() {
            try {
                BussMerNumProtocol protocol=new BussMerNumProtocol();
                BussMerBean bussMerBean= protocol.getMerNumData();
                if(bussMerBean.getErrorCode().equals("0")){
                    mMerNummber = bussMerBean.getData();
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mTv_shop_merNum.setText(mMerNummber);
                        }
                    });
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Submits the form through the edit or the registration protocol according to mStyle. Both
     * calls send the same fields in the same order, and the edit call adds mFlag at the end.
     */
    class EnterTask implements Runnable {
        @Override
        public void run() {
            try {
                if(mStyle.equals("edit")){
                    BussinessEditProtocol protocol=new BussinessEditProtocol();
                       final BasicBean baseBean=   protocol.postBussEdit(mInDoorDelete,mLegal_person_cardId,mRefferNum,mLegal_person_name,mLegal_person_phone,mLicense_code,
                               mMerchantType,mBasicName,mDetails,mDetailsAddr,mLatitude,mLongitude,mMerNummber,mLegal_person_email,mBound,mLegalCardPic,mLegalCardPicResever,mLegalCardPicHalf,mHeadPic,mIntroduction,mInDoorSave,mHeadPic,"03",mProvice,mCity,mTown,mShopName,mShopPhone,mRemark,mFlag,mBusinesslicense);
                    // A null reply is turned into an IOException so that it reaches the same catch
                    // block as a network failure.
                    if (baseBean!=null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mRl_progress.setVisibility(View.GONE);
                                UIUtils.showToast(mContext,baseBean.getErrorMessage());
                                // Only error code "0" finishes the host activity. Any other code
                                // shows the server's message and leaves the form filled in for
                                // another attempt.
                                if (baseBean.getErrorCode().equals("0")) {
                                    getActivity().finish();
                                }
                            }
                        });

                    } else {
                        throw new IOException("no reply");
                    }
                }else {
                    BussinessEnterProtocol protocol=new BussinessEnterProtocol();
                    final  BussMerRegisterBean registerBean=  protocol.postBussEnter(mInDoorDelete,mLegal_person_cardId,mRefferNum,mLegal_person_name,mLegal_person_phone,mLicense_code,
                            mMerchantType,mBasicName,mDetails,mDetailsAddr,mLatitude,mLongitude,mMerNummber,mLegal_person_email,mBound,mLegalCardPic,mLegalCardPicResever,mLegalCardPicHalf,mHeadPic,mIntroduction,mInDoorSave,mHeadPic,"03",mProvice,mCity,mTown,mShopName,mShopPhone,mRemark,mBusinesslicense);

                    if (registerBean!=null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // The registration path posts its runnable from inside another
                                // posted runnable, so the overlay and toast change one main-thread
                                // turn later than in the edit path, with the same visible result.
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRl_progress.setVisibility(View.GONE);
                                        UIUtils.showToast(mContext,registerBean.getErrorMessage());
                                        if (registerBean.getErrorCode().equals("0")) {
                                            getActivity().finish();
                                        }
                                    }
                                });

                            }
                        });

                    } else {
                        throw new IOException("no reply");
                    }
                }

            } catch (IOException e) {
                // On a network failure, or no reply, the progress overlay is hidden and a toast is
                // posted. The field values stay as they were, so tapping confirm again resubmits
                // the same data.
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mRl_progress.setVisibility(View.GONE);
                        UIUtils.showToast(mContext,"网络连接异常");
                    }
                });
            }
        }
    }

}
