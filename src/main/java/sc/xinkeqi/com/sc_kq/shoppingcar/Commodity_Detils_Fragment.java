/*
 * Shows one online product's detail page and handles buying it. A pool thread loads the product,
 * groups its variant rows by color and builds the promotion rows, then posts DATAFINISH to
 * mHandler, which fills the image pager, shop row, first comment and either the normal or the
 * promotion price block. A bottom popup lets the user pick color, size, quantity and an optional
 * share item; each color or size pick writes that variant's stock and details id into UIUtils.mSp,
 * and the stock check, coupon check and cart request read them back from there. Both add-to-cart
 * and buy go through CouponTask, which checks coupon status on a pool thread before adding to the
 * cart or opening checkout. When a login is needed, mClickState holds the pending action so that
 * onActivityResult can resume it, and cart totals are fetched on resume and after each add for a
 * badge capped at 99.
 */
package sc.xinkeqi.com.sc_kq.shoppingcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.BigPicViewPagerActivity;
import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.ConfirmingToBuyActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.AddressBean;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.CommdityGoodsPicBean;
import sc.xinkeqi.com.sc_kq.bean.GoodDetailsBean;
import sc.xinkeqi.com.sc_kq.bean.ShopCarListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.holder.CommdityDescHolder;
import sc.xinkeqi.com.sc_kq.huangou.HuanGouActivity;
import sc.xinkeqi.com.sc_kq.protocol.CouponStatusProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GoodDetailsProtocol;
import sc.xinkeqi.com.sc_kq.protocol.commditychild.ShopCarListProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.DateUtils;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.SaleTimeTextView;
import sc.xinkeqi.com.sc_kq.view.ScrollViewWithListView;
import sc.xinkeqi.com.sc_kq.view.XCFlowLayout;

//商品详情
public class Commodity_Detils_Fragment extends BaseFragment {
    private LinearLayout mLl_commdity_normal;
    private LinearLayout mLl_commdity_sale;
    private SaleTimeTextView mTv_detail_time;
    private TextView mTv_nor_orange_price;
    private ImageView mIv_buss_logo;
    /**
     * Logged-in customer id read from shared preferences; 0 means no customer, which the cart icon
     * and addGoodsToShopCar treat as not logged in. It is read again from preferences after a
     * login and before each cart add.
     */
    private long mCustomerId;
    private String mStyle;
    /**
     * Collect option sent to the server: 1 adds the product to the favorites and 0 removes it.
     * DATAFINISH sets it from the loaded state, but collectGood recomputes it from the flipped
     * isCollect before every request.
     */
    private int opontion;
    private Intent mLoginIntent;
    /**
     * Request code for every login launch in this class; onActivityResult reacts only to this code
     * together with result code 2.
     */
    int REQUEST_CODE = 1;
    private String mColor;
    private boolean mIsLogin;
    private TextView mTv_noPingLun;
    private RelativeLayout mProgressBar;
    private LinearLayout mLl_detail;
    private ScrollView mScrollView;
    private RelativeLayout mRl_ping_head;
    private DecimalFormat mDf;
    private ViewPager mVp_commodity;
    /**
     * Which quantity a cart add uses: 1 for the bottom-bar button, which sends count, and 2 for
     * the popup button, which sends dcount. addShopCar and addGoodsToShopCar branch on it, so it
     * must be set before customerStatus starts the coupon check.
     */
    private int countType;
    /**
     * Prefix joined to every relative image path from the server: gallery pages, the shop logo and
     * variant thumbnails.
     */
    private String mBaseImageUrl;
    /**
     * Relative image paths split from the product's comma-separated ImageUrl. MyAdapter pages over
     * this array, while imageList holds the same paths with mBaseImageUrl prepended for the
     * full-screen viewer.
     */
    private String[] mImageArr;
    private ArrayList<String> imageList;
    private TextView mTv_commdity_nor_name;
    private TextView mTv_commdity_nor_price;
    private TextView mTv_commdity_nor_pvvalue;
    private TextView mTv_commdity_sale_name;
    private TextView mTv_sale_details_pvvalue;
    /**
     * First element of the details response. It is set on the pool thread before DATAFINISH is
     * posted and is read by the handler, the popup and the click handlers afterwards.
     */
    private GoodDetailsBean.DataBean mDataBean;
    private ScrollViewWithListView mLv_commdity_desc;
    private TextView mTv_sale_price;
    private TextView mTv_sale_orange_price;
    private String[] mAllGoodsColors;
    private RelativeLayout mRl_select;
    private LinearLayout mLl_select;
    private TextView mTv_select;
    private TextView mTv_gupiao_logo;
    private TextView mTv_gupiao_price;
    private TextView mTv_ping_color;
    private TextView mTv_ping_name;
    private TextView mTv_ping_size;
    private TextView mTv_ping_time;
    private TextView mTv_ping_totle;
    private TextView mTv_ping_content;
    private ImageView mIv_more;
    private TextView mTv_more;
    private LinearLayout mLl_bottom;
    private RelativeLayout mRl_middle;
    private RatingBar mRatingBar;
    private TextView mTv_size;
    private TextView mTv_color;
    private TextView mTv_commdity_name;
    private TextView mTv_commdity_price;
    private TextView mTv_orangePrice;
    /**
     * Product and variant ids read once in initView. collectGood sends these values, while
     * addGoodsToShopCar reloads the variant id from preferences so that it follows the popup's
     * choice.
     */
    private int mGoodsOnLineId;
    private int mGoodsOnLineDetailsId;
    private BadgeView mBadgeView;
    private TextView mTv_ast_money;
    private boolean mIsSystemMemberShip;
    private boolean mIsClick = false;
    private boolean isSelectFinish = false;
    private int color;
    private boolean isPinglunFinish = false;
    private boolean isBussinessFinish = false;
    private PopupWindow mPopupWindow;
    private ImageView mIv_share;
    /**
     * Distinct colors of the product, filled by GoodDetailsTask. Index 0 is the default color at
     * page load, and the stored colorindex selects into this list in the popup.
     */
    List<String> mColorList;
    private TextView mTv_select_price;
    private TextView mTv_select_pvvalue;
    private ImageView mIv_details_select_img;
    private ImageView mIv_pop_close;
    private XCFlowLayout mFlowlayout_color;
    private XCFlowLayout mFlowlayout_size;
    private XCFlowLayout mFlowlayout_gupiao;
    private ImageView mBt_jian;
    private ImageView mBt_add;
    private TextView mTv_number;
    private TextView mTv_commdity_pv;
    private TextView mTv_select_addshopcar;
    private TextView mTv_select_buy;
    private TextView mTv_coupon_moeny;
    private LinearLayout mLl_coupon;
    private LinearLayout mLl_select_gupiao;
    private TextView mTv_gupiao_select_logo;
    private TextView mTv_select_attr;
    private List<CommdityGoodsPicBean.CommidityPicBean> commidityList = null;
    private LinearLayout mLl_get_coupon;
    private boolean mSearchdefaultaddress = true;
    private List<AddressBean.AddressDescBean> mAddressDescBeanList;
    private boolean mIsSelectCilck = false;
    private String mGoodPrice;
    private double mOrangePrice;
    private double mPvvalue;
    private String mMinusPrice;
    /**
     * Quantity for the bottom-bar add. It starts at 1 and no code in this class changes it, so
     * that path always asks for one item.
     */
    private int count = 1;
    private RadioButton mRb_shop;
    private RadioButton mRb_collect;
    private RadioButton mRb_shopcar_add;
    private RadioButton mRb_shopcar_buy;
    private RelativeLayout mRelativeLayout;
    private ViewStub mView_gupiao;
    private RelativeLayout mRl_coupon;
    private RadioButton mRb_shopgoodcollect;
    private int index = 0;
    private TextView mTv_zengPvValue;
    private List<CommdityGoodsPicBean.CommidityPicBean> mCommidityPicBeanList;
    private List<CommdityGoodsPicBean.CommidityPicBean> mCommdityDetailList;
    private List<CommdityGoodsPicBean.CommidityPicBean> mCommdityPingLunList;
    private List<CommdityGoodsPicBean.CommidityPicBean> mCommdityTypeBeanList;
    private RadioButton mRb_shopcar;
    private List<GoodDetailsBean.DataBean.DetailsBean> mSizeList;
    private TextView mTv_zhijiang; //直降
    private TextView mTv_givecount; //商品返券
    /**
     * Maps each color to its variant rows, kept in server order. Example: rows red/S, blue/M and
     * red/L give red → [S, L] and blue → [M].
     */
    private Map<String, List<GoodDetailsBean.DataBean.DetailsBean>> mGoodAndSizeMap;
    private List<GoodDetailsBean.DataBean.DetailsBean> mAllGoodAttrList;
    private int mShopID;
    private String mActivityDiscountMsg; //活动折扣信息
    private String mDiscountMsg; //商品折扣信息
    private String mGiveCountRemark; //返券
    private String mGiveGoodsRemark;//买送
    private String mGivePVValueReamrk; //送积分
    private String mText;
    private int mType;
    private MySaleProAdapter mMySaleProAdapter;
    private TextView mTv_disscountMsg;
    private ImageView mIv_bussiness_more;
    private TextView mTv_activity_discountMsg;
    private LinearLayout mLl_bussiness;
    private Button mBt_toBussiness;
    /**
     * Coupon-gift and trade-in flags, where 1 means on. They are set only in the normal-price
     * branch of DATAFINISH and reused by getGoodByColorOrSizeIndex, so variant changes update the
     * same coupon row.
     */
    private int mIsGiveTicket;
    private int mIsTradeIn;
    private TextView mTv_buss_name;
    /**
     * Message codes for mHandler: DATAFINISH after the details are parsed, and SHOPCARDATA with
     * the cart total in arg1.
     */
    private static final int DATAFINISH = 1;
    private static final int SHOPCARDATA = 2;
    /**
     * Pending action, one of the four codes below. CouponTask reads it to choose between a cart
     * add and checkout, and onActivityResult reads it to resume whatever action needed a login.
     */
    private int mClickState;
    private static final int MUST_PAY = 1;
    private static final int ADD_SHOPCAR = 2;
    private static final int SHOPCAR = 3;
    private static final int GOODCOLLECT = 4;
    //活动类型
    private static final String DISCOUNT = "3";
    /**
     * Promotion codes matched by getActivityDesc against each comma-separated part of the
     * product's Promo string. DISCOUNT and ZEROBUY are also compared with the whole Promo string
     * when a price layout is chosen.
     */
    private static final String GIVECOUNT = "4";
    private static final String GIVEGOODIDS = "5";
    private static final String GIVEPVVALUE = "6";
    private static final String ZEROBUY = "7";
    private static final String MINUSPRICE = "10";
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. The pool-thread tasks send their results here so that view updates
     * happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs once the details are loaded. It swaps the progress view for the content,
                // then fills the collect state, images, shop, first comment, default variant and
                // prices.
                case DATAFINISH:
                    mLl_detail.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    // The collect icon reflects the server state, and opontion is set to the
                    // opposite action; collectGood recomputes it before use anyway.
                    isCollect = mDataBean.isIsCollect();
                    if (isCollect) {
                        opontion = 0;
                        mRb_shopgoodcollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_collection_sel, 0, 0);
                    } else {
                        opontion = 1;
                        mRb_shopgoodcollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_collection, 0, 0);
                    }
                    // The shop logo is loaded as a 20dp center-cropped square, with a fallback
                    // image on error.
                    Picasso.with(mContext).load(mBaseImageUrl + mDataBean.getShopLogo()).error(R.mipmap.productdetails_icon_jdgg).resize(UIUtils.dip2Px(20), UIUtils.dip2Px(20)).centerCrop().into(mIv_buss_logo);
                    String imageUrl = mDataBean.getImageUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // A single path without a comma becomes a one-element array. For
                        // "a.jpg,b.jpg" the array is [a.jpg, b.jpg], and imageList gets both with
                        // the base URL prepended.
                        if (imageUrl.contains(",")) {
                            mImageArr = imageUrl.split(",");
                        } else {
                            mImageArr = new String[]{imageUrl};
                        }
                        if (mImageArr.length != 0) {
                            for (int i = 0; i < mImageArr.length; i++) {
                                imageList.add(mBaseImageUrl + mImageArr[i]);
                            }
                        }
                        // The pager adapter is attached only when ImageUrl is non-empty, so
                        // MyAdapter runs only after mImageArr has been assigned.
                        MyAdapter myAdapter = new MyAdapter();
                        mVp_commodity.setAdapter(myAdapter);
                    }
                    // String concatenation turns a null shop name into the text "null", so this
                    // test shows an empty label both for a null name and for a name that is
                    // literally "null".
                    if (("" + (mDataBean.getShopName())).equals("null")) {
                        mTv_buss_name.setText("");
                    } else {
                        mTv_buss_name.setText("" + (mDataBean.getShopName()));
                    }
                    // mShopID is what toGoBussiness passes on; the shop name and goods count are
                    // stored in preferences under bussinessname and allshopgoods.
                    mShopID = mDataBean.getShopID();
                    UIUtils.mSp.putString("bussinessname", mDataBean.getShopName());
                    UIUtils.mSp.putInt("allshopgoods", mDataBean.getGoodsNumber());
                    //评论
                    if (mDataBean.getComments() != null && mDataBean.getComments().size() != 0) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mTv_ping_content.setVisibility(View.VISIBLE);
                                mLl_bottom.setVisibility(View.VISIBLE);
                                mRl_middle.setVisibility(View.VISIBLE);
                                mTv_noPingLun.setVisibility(View.GONE);
                                GoodDetailsBean.DataBean.CommentsBean commentsBean = mDataBean.getComments().get(0);
                                mTv_ping_color.setText("颜色:" + commentsBean.getCommentColor());
                                mTv_ping_content.setText("" + commentsBean.getCommentContent());
                                mTv_ping_name.setText("" + commentsBean.getCommentCustName());
                                mTv_ping_time.setText("" + commentsBean.getCommentDate());
                                mTv_ping_size.setText("尺寸:" + commentsBean.getCommentSize());
                                mTv_ping_totle.setText("评价(" + commentsBean.getCommentCount() + "人评价)");
                                mRatingBar.setRating(commentsBean.getCommentGrade());
                            }
                        });
                    } else {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mTv_ping_totle.setText("评价(0人评价)");
                                mTv_ping_content.setVisibility(View.GONE);
                                mLl_bottom.setVisibility(View.GONE);
                                mRl_middle.setVisibility(View.GONE);
                                mTv_noPingLun.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    // The default variant is the first row of the first color. mColorList cannot
                    // be empty here, because DATAFINISH is sent only when the details list has at
                    // least one row and every row's color enters the list.
                    GoodDetailsBean.DataBean.DetailsBean detailBean = mGoodAndSizeMap.get(mColorList.get(0)).get(0);
                    mTv_select.setText(new StringBuilder().append(mColorList.get(0)).append("、 ").append(detailBean.getGoodsSize()).toString());
                    // Storing this variant's id and stock in preferences means a buy or add made
                    // without opening the popup acts on the default variant.
                    UIUtils.mSp.putInt("goodsonlinedetailsid", detailBean.getGoodsOnlineDetailsID());
                    mType = mDataBean.getGoodsType();

                    String promo = mDataBean.getPromo();
                    UIUtils.mSp.putInt("kucun", detailBean.getCount());
                    // The promotion layout is used when Promo is non-empty and not exactly "7". A
                    // combined value such as "3,7" still takes this branch, because equals
                    // compares the whole string.
                    if (!TextUtils.isEmpty(promo) && !promo.equals(ZEROBUY)) {// 有活动且不是0元购时按活动商品显示
                        mLl_commdity_normal.setVisibility(View.GONE);
                        mLl_commdity_sale.setVisibility(View.VISIBLE);
                        SpannableString str = UIUtils.getWhitePrice(mDf.format(detailBean.getGoodPrice()));
                        mTv_sale_price.setText(str, TextView.BufferType.SPANNABLE);
                        mTv_commdity_sale_name.setText(mDataBean.getGoodName());
                        mTv_sale_details_pvvalue.setText(mDf.format(detailBean.getPVValue()) + "积分");
                        // The struck-through comparison price is the original price for a discount
                        // promotion and the market price for any other code. It is hidden when it
                        // equals the selling price.
                        if (promo.equals(DISCOUNT)) {
                            if (detailBean.getGoodPrice() == detailBean.getOriginalPrice()) {
                                mTv_sale_orange_price.setVisibility(View.GONE);
                            } else {
                                mTv_sale_orange_price.setVisibility(View.VISIBLE);
                                mTv_sale_orange_price.getPaint().setFlags(mTv_sale_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                mTv_sale_orange_price.setText("¥" + mDf.format(detailBean.getOriginalPrice()));
                            }
                        } else {
                            if (detailBean.getGoodPrice() == detailBean.getMarketPrice()) {
                                mTv_sale_orange_price.setVisibility(View.GONE);
                            } else {
                                mTv_sale_orange_price.setVisibility(View.VISIBLE);
                                mTv_sale_orange_price.getPaint().setFlags(mTv_sale_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                mTv_sale_orange_price.setText("¥" + mDf.format(detailBean.getMarketPrice()));
                            }
                        }
                        //倒计时
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                        String mBeginTime = formatter.format(curDate);
                        String mEndTime = mDataBean.getPromoEndTime();
                        long[] times = DateUtils.getDistanceTimes(mBeginTime, mEndTime);
                        long day = times[0];
                        long hour = times[1];
                        long min = times[2];
                        long s = times[3];
                        mTv_detail_time.setTime(day + "", hour + "", min + "", s + "");
                        // The rows collected by getActivityDesc feed both the countdown view and
                        // the list under the price, through one shared adapter.
                        mMySaleProAdapter = new MySaleProAdapter(mDescList);
                        mTv_detail_time.setUi(true, "details", mMySaleProAdapter);
                        mLv_commdity_desc.setAdapter(mMySaleProAdapter);
                    } else {
                        //设置优惠卷
                        mIsGiveTicket = mDataBean.getIsGiveTicket(); // 是否赠送优惠券
                        mIsTradeIn = mDataBean.getIsTradeIn(); // 是否换购商品
                        if (mIsGiveTicket == 1) {
                            mTv_coupon_details.setVisibility(View.VISIBLE);
                            mTv_coupon_details.setText("赠送" + (UIUtils.getDecimalFormat().format(mDataBean.getTicketDenomination())) + "优惠券");
                        }
                        if (mIsTradeIn == 1) {
                            mTv_coupon_details.setVisibility(View.GONE);
                            mTv_coupon_details.setVisibility(View.GONE);
                            mRl_coupon.setVisibility(View.VISIBLE);
                            mTv_coupon_moeny.setText((UIUtils.getDecimalFormat().format(mDataBean.getTicketUseMoney())) + "优惠券");
                            mTv_ast_money.setText("省￥" + UIUtils.getDecimalFormat().format(mDataBean.getTicketUseMoney()));
                        }
                        mLl_commdity_normal.setVisibility(View.VISIBLE);
                        mLl_commdity_sale.setVisibility(View.GONE);
                        mTv_commdity_nor_name.setText(mDataBean.getGoodName());
                        mTv_commdity_nor_price.setText("¥" + mDf.format(detailBean.getGoodPrice()));
                        mTv_commdity_nor_pvvalue.setText(mDf.format(detailBean.getPVValue()) + "积分");
                        // The normal layout's market price already has its strike-through from
                        // initView; here it is only hidden when it equals the selling price.
                        if (detailBean.getGoodPrice() == detailBean.getMarketPrice()) {
                            mTv_nor_orange_price.setVisibility(View.GONE);
                        } else {
                            mTv_nor_orange_price.setVisibility(View.VISIBLE);
                        }
                        mTv_nor_orange_price.setText("¥" + mDf.format(detailBean.getMarketPrice()));
                    }
                    break;
                // Attaches the badge to the cart button and shows the total that ShopCarDataTask
                // sent in arg1; for example, a total of 150 is shown as 99.
                case SHOPCARDATA:
                    mBadgeView.setTargetView(mRb_shopcar);

                    // The badge shows at most 99. The clamp also overwrites shopNum itself, but
                    // the next refresh replaces it with that refresh's total anyway.
                    shopNum = msg.arg1;
                    if (shopNum > 99) {//角标数量最多显示99
                        shopNum = Integer.parseInt("99");
                    }
                    mBadgeView.setBadgeCount(shopNum); //角标数量
                    mBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP); //角标放置位置
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Popup quantity, held between 1 and 99 by the minus and plus buttons. Because it is a field,
     * its value survives closing and reopening the popup.
     */
    private int dcount = 1;
    /**
     * Whether the share option is on in the popup. For share products the bottom buy button opens
     * the popup until this becomes true.
     */
    private boolean isSelectGuPiao = false;
    /**
     * 1 while the share option is selected, otherwise 0. It is sent as isBuys on cart adds and
     * stored as isbuy before checkout.
     */
    private int mIsBuy = 0;
    private boolean isCollect = false;
    private String[] mAllGoodsSize = null;
    private int shopNum = 0;

    /**
     * Turns one promotion code into a label and description row and appends it to mDescList, which
     * GoodDetailsTask creates before the first call. A code that matches no case still appends a
     * row, with no label or text set.
     */
    private void getActivityDesc(String promo) {
        BaseGoodBean.RecommendDataBean bean = new BaseGoodBean.RecommendDataBean();
        switch (promo) {
            case DISCOUNT:
                //活动折扣
                bean.setDescMark("折扣");
                bean.setDesc(mDataBean.getActivityDiscountMsg());
                break;
            case GIVECOUNT:
                //赠送券
                bean.setDescMark("满赠");
                bean.setDesc(mDataBean.getGiveCountRemark());
                break;
            case GIVEGOODIDS:
                //买送
                bean.setDescMark("买送");
                bean.setDesc(mDataBean.getGiveGoodsIdsRemark());
                break;
            case GIVEPVVALUE:
                //赠送积分
                bean.setDescMark("送积分");
                bean.setDesc(mDataBean.getGivePVValueRemark());
                break;
            // The zero-price purchase row takes its text from the points-gift remark.
            case ZEROBUY:
                //0元购
                bean.setDescMark("0元购");
                bean.setDesc(mDataBean.getGivePVValueRemark());
                break;
            case MINUSPRICE:
                bean.setDescMark("直降");
                bean.setDesc(mDataBean.getMinusPriceRemark());
                break;
        }
        mDescList.add(bean);
    }

    /**
     * Promotion rows shown by MySaleProAdapter; each GoodDetailsTask run creates this list afresh.
     */
    private List<BaseGoodBean.RecommendDataBean> mDescList;

    /**
     * Inflates the detail layout, binds the views and reads the customer, product and image-base
     * values from preferences. It also resets the stored color index, size index and quantity, so
     * that a new page starts at the first variant and one item.
     */
    @Override
    public View initView() {
        commidityList = new ArrayList<>();
        imageList = new ArrayList<>();
        UIUtils.mSp.putInt("sizeindex", 0);
        UIUtils.mSp.putInt("colorindex", 0);
        mColorList = new ArrayList<String>();
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_commdity_detail, null);

        mLl_commdity_normal = (LinearLayout) view.findViewById(R.id.ll_commdity_normal);
        mLl_commdity_sale = (LinearLayout) view.findViewById(R.id.ll_commdity_sale);
        mTv_detail_time = (SaleTimeTextView) view.findViewById(R.id.tv_detail_time);
        mTv_nor_orange_price = (TextView) view.findViewById(R.id.tv_nor_orange_price);
        // The strike-through is set once here; the normal-price code later only changes this
        // view's visibility and text.
        mTv_nor_orange_price.getPaint().setFlags(mTv_nor_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mIv_buss_logo = (ImageView) view.findViewById(R.id.iv_buss_logo);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        UIUtils.mSp.putInt("goodsnum", count);
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        // The product id is stored as a long in preferences and narrowed to int here.
        mGoodsOnLineId = (int) UIUtils.mSp.getLong("goodsonlineid", 0);
        mGoodsOnLineDetailsId = UIUtils.mSp.getInt("goodsonlinedetailsid", 0);
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        mTv_noPingLun = (TextView) view.findViewById(R.id.tv_no_pinglun);
        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mLl_detail = (LinearLayout) view.findViewById(R.id.ll_detail);
        mScrollView = (ScrollView) view.findViewById(R.id.sv_commdity_scroll);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRl_ping_head = (RelativeLayout) view.findViewById(R.id.rl_ping_head);
        mDf = UIUtils.getDecimalFormat();
        mVp_commodity = (ViewPager) view.findViewById(R.id.viewpager_commodity);
        mIv_bussiness_more = (ImageView) view.findViewById(R.id.iv_bussiness_more);
        mTv_commdity_nor_name = (TextView) view.findViewById(R.id.tv_commdity_nor_name);
        mTv_commdity_nor_price = (TextView) view.findViewById(R.id.tv_commdity_nor_price);
        mTv_commdity_nor_pvvalue = (TextView) view.findViewById(R.id.tv_commdity_nor_pvvalue);
        mTv_commdity_sale_name = (TextView) view.findViewById(R.id.tv_commdity_sale_name);
        mTv_sale_details_pvvalue = (TextView) view.findViewById(R.id.tv_sale_details_pvvalue);
        mTv_activity_discountMsg = (TextView) view.findViewById(R.id.tv_xianshi_zhekou);
        mTv_disscountMsg = (TextView) view.findViewById(R.id.tv_zhekou);
        mTv_zhijiang = (TextView) view.findViewById(R.id.tv_zhijiang);
        mTv_givecount = (TextView) view.findViewById(R.id.tv_givecount);
        mTv_zhekou_desc = (TextView) view.findViewById(R.id.tv_zhekou_desc);
        mLv_commdity_desc = (ScrollViewWithListView) view.findViewById(R.id.lv_commdity_desc);
        mTv_sale_price = (TextView) view.findViewById(R.id.tv_sale_price);
        mTv_sale_orange_price = (TextView) view.findViewById(R.id.tv_sale_orange_price);
        mRl_select = (RelativeLayout) view.findViewById(R.id.rl_commdity_select);
        mTv_select = (TextView) view.findViewById(R.id.tv_select);
        // The share stub is inflated at once so that its text views can be bound now. After
        // inflation, ViewStub.setVisibility applies to the inflated view, and the popup's share
        // toggle relies on this to show and hide it.
        mView_gupiao = (ViewStub) view.findViewById(R.id.view_gupiao);
        View view_gupiao_content = mView_gupiao.inflate();
        mTv_gupiao_logo = (TextView) view_gupiao_content.findViewById(R.id.tv_gupiao_logo);
        mTv_gupiao_price = (TextView) view_gupiao_content.findViewById(R.id.tv_gupiao_price);
        mView_gupiao.setVisibility(View.GONE);
        mTv_ping_color = (TextView) view.findViewById(R.id.tv_ping_color);
        mTv_ping_name = (TextView) view.findViewById(R.id.tv_ping_name);
        mTv_ping_size = (TextView) view.findViewById(R.id.tv_ping_size);
        mTv_ping_time = (TextView) view.findViewById(R.id.tv_ping_time);
        mTv_ping_totle = (TextView) view.findViewById(R.id.tv_ping_totle);
        mTv_ping_content = (TextView) view.findViewById(R.id.tv_ping_content);
        mIv_more = (ImageView) view.findViewById(R.id.iv_more);
        mTv_more = (TextView) view.findViewById(R.id.tv_more);
        mLl_bottom = (LinearLayout) view.findViewById(R.id.ll_ping_buttom);
        mRl_middle = (RelativeLayout) view.findViewById(R.id.rl_ping_middle);
        mRatingBar = (RatingBar) view.findViewById(R.id.ratingbar_ping_Small);
        mLl_bussiness = (LinearLayout) view.findViewById(R.id.ll_bussiness);
        mRl_coupon = (RelativeLayout) view.findViewById(R.id.rl_coupon);
        mLl_get_coupon = (LinearLayout) view.findViewById(R.id.ll_get_coupon);
        mTv_coupon_moeny = (TextView) view.findViewById(R.id.tv_coupon_moeny);
        mTv_ast_money = (TextView) view.findViewById(R.id.tv_ast_money);
        mTv_coupon_details = (TextView) view.findViewById(R.id.tv_coupon_details);
        mTv_buss_name = (TextView) view.findViewById(R.id.tv_buss_name);
        mBt_toBussiness = (Button) view.findViewById(R.id.bt_cometo_bussiness);
        //ShopCar
        mRb_shopcar = (RadioButton) view.findViewById(R.id.rb_shopcar);
        mRb_shopcar_add = (RadioButton) view.findViewById(R.id.rb_shopcar_add);
        mRb_shopcar_buy = (RadioButton) view.findViewById(R.id.rb_shopcar_buy);
        mRb_shop = (RadioButton) view.findViewById(R.id.rb_shop);
        mRb_shopgoodcollect = (RadioButton) view.findViewById(R.id.rb_shopgoodcollect);
        // The badge is created here, but it is attached to the cart button only when the first
        // cart total arrives.
        mBadgeView = new BadgeView(mContext);
        mLoginIntent = new Intent(UIUtils.getContext(), Logining_in_Activity.class);
        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
        // System members outside the main flow get no shop entry points: the shop tab, the
        // go-to-shop button and its arrow are hidden, and the click handler ignores the shop row.
        if (mIsSystemMemberShip && !MyApplication.mIsShowMain) {
            mRb_shop.setVisibility(View.GONE);
            mBt_toBussiness.setVisibility(View.GONE);
            mIv_bussiness_more.setVisibility(View.GONE);
        } else {
            mRb_shop.setVisibility(View.VISIBLE);
            mBt_toBussiness.setVisibility(View.VISIBLE);
            mIv_bussiness_more.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void initListener() {
        // A single listener dispatches on view id for every page and bottom-bar button that is
        // registered below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_bussiness:
                    case R.id.bt_cometo_bussiness:
                        // Empty branch: for system members outside the main flow, a tap on the
                        // shop row does nothing.
                        if (mIsSystemMemberShip && !MyApplication.mIsShowMain) {

                        } else {
                            toGoBussiness();
                        }
                        break;
                    case R.id.tv_more:
                        // The host activity must be a CommodityActivity; this switches its pager
                        // to the page at index 2.
                        CommodityActivity ca = (CommodityActivity) getActivity();
                        ca.mViewPager.setCurrentItem(2);
                        break;
                    case R.id.rl_commdity_select:
                        showColorAndSizeSelectPop();
                        break;
                    case R.id.rb_shop:
                        toGoBussiness();
                        break;
                    case R.id.rb_shopgoodcollect://点击收藏，未登录时跳转登录页面
                        // Goods types 3 and 6 cannot be collected or added to the cart; the same
                        // type check guards both add buttons.
                        if (mType == 3 || mType == 6) {
                            UIUtils.showToast(mContext, "复消商品不能加入收藏列表");
                        } else {
                            // The login state is read again from preferences, because it may have
                            // changed since initView.
                            mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
                            if (mIsLogin) {
                                collectGood();
                            } else {
                                mClickState = GOODCOLLECT;
                                startActivityForResult(mLoginIntent, REQUEST_CODE);
                            }
                        }
                        break;
                    case R.id.rb_shopcar: //点击购物车图片
                        // The cart button decides whether a login is needed from the customer id,
                        // not from the isLogin flag.
                        if (mCustomerId != 0) {//判断是否登陆，若登陆了进入购物车页面，否则进入登陆页面
                            Intent ShopCarIntent = new Intent(UIUtils.getContext(), ShoppiingCarActivity.class);
                            getActivity().startActivity(ShopCarIntent);
                        } else {
                            mClickState = SHOPCAR;
                            startActivityForResult(mLoginIntent, REQUEST_CODE);
                        }
                        break;
                    case R.id.rb_shopcar_add: //加入购物车
                        mStyle = "add";
                        // countType 1 makes the stock check and the cart request use count, which
                        // is always 1.
                        countType = 1;//加入购物车
                        mClickState = ADD_SHOPCAR;
                        if (mType == 3 || mType == 6) {
                            UIUtils.showToast(mContext, "复消商品不能加入购物车");
                        } else {
                            customerStatus();
                        }
                        break;
                    case R.id.rb_shopcar_buy://选择购买的尺寸、颜色的弹框
                        // For share products the first buy tap opens the selector so that the
                        // share option can be picked; once the option is on, the tap goes straight
                        // to buyGoods.
                        if (mDataBean.isShares()) {
                            if (isSelectGuPiao) {
                                buyGoods();//购买
                            } else {
                                showColorAndSizeSelectPop();
                            }
                        } else {
                            buyGoods();//购买
                        }
                        break;
                    case R.id.ll_get_coupon://跳转到优惠券界面
                        Intent intent = new Intent(mContext, HuanGouActivity.class);
                        // The coupon page is told which tab to open both through the huangouitem
                        // preference and through the index extra.
                        UIUtils.mSp.putInt("huangouitem", 1);
                        intent.putExtra("index", 1);
                        startActivity(intent);
                        break;
                }
            }
        };
        mRb_shop.setOnClickListener(listener);
        mRb_shopgoodcollect.setOnClickListener(listener);
        mBt_toBussiness.setOnClickListener(listener);
        mLl_bussiness.setOnClickListener(listener);
        mRl_select.setOnClickListener(listener);
        mTv_more.setOnClickListener(listener);
        mRb_shopcar.setOnClickListener(listener);
        mRb_shopcar_add.setOnClickListener(listener);
        mRb_shopcar_buy.setOnClickListener(listener);
        mLl_get_coupon.setOnClickListener(listener);
        super.initListener();
    }

    //判断此商品是否符合购买条件，如果赠送优惠券不够，不能购买
    private void customerStatus() {
        // Starts CouponTask on the shared pool. What happens next depends on mClickState when the
        // result comes back, so each caller sets it first.
        CouponTask couponTask = new CouponTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(couponTask);
    }

    /**
     * Checks whether the coupon condition is met for the current customer and the variant id
     * stored in preferences. On success it continues with addShopCar or toGoConfirmingActivity, as
     * mClickState says; otherwise it shows the dialog that offers to buy coupons. The result is
     * handled through UIUtils.postTaskSafely, because it touches views.
     */
    class CouponTask implements Runnable {

        @Override
        public void run() {
            CouponStatusProtocol protocol = new CouponStatusProtocol();
            try {
                // The variant id comes from preferences, so it is whichever id the default variant
                // or the last popup pick stored.
                final BaseBean baseBean = protocol.loadDataCouponStatus(mCustomerId, UIUtils.mSp.getInt("goodsonlinedetailsid", 0));
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        if (baseBean.isIsSuccess()) {
                            if (mClickState == ADD_SHOPCAR) {
                                addShopCar();
                            } else if (mClickState == MUST_PAY) {
                                toGoConfirmingActivity();
                            }
                        } else {
                            showDialog();
                        }
                    }
                });
            } catch (IOException e) {
                // On a network error a toast is posted back, so the tap has a visible effect.
                e.printStackTrace();
                UIUtils.showToast(mContext, "网络连接异常");
            }
        }

    }

    //弹窗信息显示
    private void showDialog() {
        // Dialog that can't be cancelled from outside. Confirming opens the coupon purchase page
        // on tab 1; cancelling only closes the dialog, and the pending add or buy does not
        // continue.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提醒");
        builder.setMessage("换购商品需要使用优惠券，确定购买优惠券？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent huangou = new Intent(UIUtils.getContext(), HuanGouActivity.class);
                UIUtils.mSp.putInt("huangouitem", 1);
                huangou.putExtra("index", 1);
                startActivity(huangou);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    //判断类型跳到确认支付页面的方法
    private void buyGoods() {
        // Records mStyle and the goods type, then either starts the coupon check with MUST_PAY or,
        // when logged out, opens login with MUST_PAY so that onActivityResult restarts the check.
        mStyle = "buy";
        UIUtils.mSp.putInt("goodtype", mType);
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        if (mIsLogin) {
            mClickState = MUST_PAY;
            customerStatus();
        } else {
            mClickState = MUST_PAY;
            startActivityForResult(mLoginIntent, REQUEST_CODE);
        }
    }

    /**
     * Runs after a successful coupon check and compares the requested quantity with the stock
     * stored under kucun. With stock 5, a popup quantity of 5 is added and 6 shows the no-stock
     * toast; stock 0 always shows the toast.
     */
    private void addShopCar() {
        mClickState = ADD_SHOPCAR;
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        if (mIsLogin) {
            int kuCunNum = UIUtils.mSp.getInt("kucun", 0);
            if (countType == 1) {
                if (kuCunNum > 0 && count <= kuCunNum) {
                    addGoodsToShopCar();
                } else {
                    UIUtils.showToast(mContext, "商品暂无库存");
                }
            } else if (countType == 2) {
                if (kuCunNum > 0 && dcount <= kuCunNum) {
                    addGoodsToShopCar();
                } else {
                    UIUtils.showToast(mContext, "商品暂无库存");
                }
            }
        } else {
            mClickState = ADD_SHOPCAR;
            startActivityForResult(mLoginIntent, REQUEST_CODE);
        }
    }

    /**
     * Closes the selector if it is showing and opens checkout. The intent carries no extras: the
     * reset address id, the default-address flag, a currstates of 1 and the share flag go through
     * shared preferences, next to the goods number and variant id already stored there.
     */
    private void toGoConfirmingActivity() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        Intent ConfirmingIntent = new Intent(UIUtils.getContext(), ConfirmingToBuyActivity.class);
        UIUtils.mSp.putInt("addressid", 0);
        UIUtils.mSp.putBoolean("searchdefaultaddress", mSearchdefaultaddress);
        UIUtils.mSp.putInt("currstates", 1);
        UIUtils.mSp.putInt("isbuy", mIsBuy);
        getActivity().startActivity(ConfirmingIntent);
    }

    private TextView mTv_zhekou_desc;

    //选择尺寸和颜色的弹框
    private void showColorAndSizeSelectPop() {
        // Builds a new selector popup on every call and rebinds the popup view fields to it. The
        // share row stays visible only for share products, and its highlight matches
        // isSelectGuPiao.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_color_and_size_select, null);
        mIv_details_select_img = (ImageView) layout.findViewById(R.id.iv_details_select_img);
        mTv_select_price = (TextView) layout.findViewById(R.id.tv_select_price);
        mTv_select_pvvalue = (TextView) layout.findViewById(R.id.tv_select_pvvalue);
        mTv_number = (TextView) layout.findViewById(R.id.tv_number);
        mIv_pop_close = (ImageView) layout.findViewById(R.id.iv_pop_close);
        mBt_jian = (ImageView) layout.findViewById(R.id.bt_jian);
        mBt_add = (ImageView) layout.findViewById(R.id.bt_add);
        mTv_select_addshopcar = (TextView) layout.findViewById(R.id.tv_select_addshopcar);
        mTv_select_buy = (TextView) layout.findViewById(R.id.tv_select_buy);
        mLl_select_gupiao = (LinearLayout) layout.findViewById(R.id.ll_select_gupiao);
        mTv_gupiao_select_logo = (TextView) layout.findViewById(R.id.tv_gupiao_select_logo);
        mTv_select_attr = (TextView) layout.findViewById(R.id.tv_select_attr);
        mLl_select_gupiao.setVisibility(View.VISIBLE);

        mTv_gupiao_select_logo.setText(mDataBean.getSharesKey());
        if (mDataBean.isShares()) {
            mTv_select_attr.setText("购买" + mDataBean.getSharesKey() + "  |  ¥" + UIUtils.getDecimalFormat().format(mDataBean.getSharesPrice()));
            mLl_select_gupiao.setVisibility(View.VISIBLE);
            mTv_gupiao_select_logo.setText(mDataBean.getSharesKey());

            if (isSelectGuPiao) {
                mTv_select_attr.setTextColor(Color.parseColor("#ff3a33"));
                mTv_select_attr.setBackgroundResource(R.drawable.select_textview_bg);
            } else {
                mTv_select_attr.setTextColor(Color.parseColor("#808080"));
                mTv_select_attr.setBackgroundResource(R.drawable.textview_white_bg);
            }
        } else {
            mLl_select_gupiao.setVisibility(View.GONE);
        }

        mFlowlayout_color = (XCFlowLayout) layout.findViewById(R.id.flowlayout_color);
        mFlowlayout_size = (XCFlowLayout) layout.findViewById(R.id.flowlayout_size);
        // A focusable popup across the full width, anchored at the bottom. Setting a background
        // drawable lets PopupWindow dismiss it on outside touches and on the back key.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The whole window is dimmed to 40% while the popup shows, and the dismiss listener
        // restores full opacity.
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mRb_shop, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // The shown quantity is read from the goodsnum preference, which initView sets to 1 and
        // the plus and minus buttons update.
        int count = UIUtils.mSp.getInt("goodsnum", 0);
        mTv_number.setText(count + "");
        // Building the color chips also selects the stored color and its stored size, which fills
        // in the price, image and stock for that variant.
        colorFlowLayout(mColorList);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        initPopWindowListener(); //弹框点击事件
    }

    @Override
    public void initData() {
        // Starts the details load each time the base class calls initData.
        getGoodDetailsData();
        super.initData();
    }

    // 颜色集合拿到每个颜色对应的尺寸集合
    private void colorFlowLayout(final List<String> mColorList) {
        // Adds one clickable chip per color and preselects the chip at the stored colorindex,
        // which must be a valid index into the list. The margins are converted from 25 and 20 px
        // values through UIUtils.px2Dip.
        ViewGroup.MarginLayoutParams colorLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorLp.leftMargin = UIUtils.px2Dip(CommodityActivity.instance, 25);
        colorLp.rightMargin = UIUtils.px2Dip(CommodityActivity.instance, 20);
        colorLp.topMargin = UIUtils.px2Dip(CommodityActivity.instance, 25);
        colorLp.bottomMargin = UIUtils.px2Dip(CommodityActivity.instance, 20);

        final List<TextView> textViewColor = new ArrayList<TextView>(mColorList.size());
        int colorIndex = UIUtils.mSp.getInt("colorindex", 0);
        for (int i = 0; i < mColorList.size(); i++) {
            TextView view = new TextView(CommodityActivity.instance);
            view.setLayoutParams(colorLp);
            view.setText(mColorList.get(i));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            view.setTextColor(Color.parseColor("#808080"));
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.textview_selector);
            textViewColor.add(view);
            final int finalColorIndex = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//选择颜色后，设置选择的颜色拥有哪些尺码
                    for (TextView tv : textViewColor) {
                        tv.setSelected(false);
                        tv.setTextColor(Color.parseColor("#808080"));
                    }
                    ((TextView) v).setTextColor(Color.parseColor("#ff3a33"));
                    v.setSelected(true);
                    // A color change resets sizeindex to 0 before the new sizes are built, because
                    // the old index may lie past the end of the new color's list. Example: size
                    // index 2 of a three-size color would overflow a color that has one size.
                    UIUtils.mSp.putInt("sizeindex", 0);
                    UIUtils.mSp.putInt("colorindex", finalColorIndex);
                    getGoodsSizeByColor(mColorList.get(finalColorIndex));
                }
            });
            mFlowlayout_color.addView(view, colorLp);
        }
        textViewColor.get(colorIndex).setSelected(true);
        textViewColor.get(colorIndex).setTextColor(Color.parseColor("#ff3a33"));
        mColor = mColorList.get(colorIndex);
        getGoodsSizeByColor(mColor);
    }

    //根据颜色显示对应的尺寸，并按存放的下标选中
    private void getGoodsSizeByColor(String color) {
        // Looks up the rows for the color and rebuilds the size chips, removing the previous chips
        // first so that switching colors doesn't stack them. The stored sizeindex must be valid
        // for the new list, and the selected row is then applied through
        // getGoodByColorOrSizeIndex.
        mSizeList = mGoodAndSizeMap.get(color);
        if (mFlowlayout_size != null) {
            mFlowlayout_size.removeAllViews();
        }
        ViewGroup.MarginLayoutParams colorLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorLp.leftMargin = UIUtils.px2Dip(CommodityActivity.instance, 20);
        colorLp.rightMargin = UIUtils.px2Dip(CommodityActivity.instance, 20);
        colorLp.topMargin = UIUtils.px2Dip(CommodityActivity.instance, 20);
        colorLp.bottomMargin = UIUtils.px2Dip(CommodityActivity.instance, 20);
        final List<TextView> textViewSize = new ArrayList<TextView>(mSizeList.size());
        int sizeIndex = UIUtils.mSp.getInt("sizeindex", 0);
        for (int i = 0; i < mSizeList.size(); i++) {
            TextView view = new TextView(CommodityActivity.instance);
            view.setLayoutParams(colorLp);

            view.setText(mSizeList.get(i).getGoodsSize());
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            view.setTextColor(Color.parseColor("#808080"));
            view.setClickable(true);
            view.setBackgroundResource(R.drawable.textview_selector);
            textViewSize.add(view);
            final int finalSizeIndex = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (TextView tv : textViewSize) {
                        tv.setSelected(false);
                        tv.setTextColor(Color.parseColor("#808080"));
                    }
                    ((TextView) v).setTextColor(Color.parseColor("#ff3a33"));
                    v.setSelected(true);
                    // The size index is stored so that reopening the popup preselects the same
                    // size.
                    UIUtils.mSp.putInt("sizeindex", finalSizeIndex);
                    getGoodByColorOrSizeIndex(finalSizeIndex);
                }
            });
            mFlowlayout_size.addView(view, colorLp);
        }
        textViewSize.get(sizeIndex).setSelected(true);
        textViewSize.get(sizeIndex).setTextColor(Color.parseColor("#ff3a33"));
        getGoodByColorOrSizeIndex(sizeIndex);
    }

    // 根据对应的颜色和尺寸去拿到对应下标的商品信息
    private void getGoodByColorOrSizeIndex(int index) {
        // Applies one variant row from mSizeList. It stores the row's stock and details id in
        // preferences for the stock check, the coupon check and the cart request, then updates the
        // summary line, the popup price, points and thumbnail, and the page's price block.
        UIUtils.mSp.putInt("kucun", mSizeList.get(index).getCount());
        mTv_select.setText(mSizeList.get(index).getGoodsColor() + "、 " + mSizeList.get(index).getGoodsSize());
        mTv_select_price.setText("¥" + mDf.format(mSizeList.get(index).getGoodPrice()));
        // The normal-price fields are updated even for promotion products; only the branch below
        // decides which block gets the full set of values.
        mTv_commdity_nor_price.setText("¥" + mDf.format(mSizeList.get(index).getGoodPrice()));
        if (mSizeList.get(index).getGoodPrice() == mSizeList.get(index).getMarketPrice()) {
            mTv_nor_orange_price.setVisibility(View.GONE);
        } else {
            mTv_nor_orange_price.setVisibility(View.VISIBLE);
        }
        mTv_nor_orange_price.setText("¥" + mDf.format(mSizeList.get(index).getMarketPrice()));

        mTv_select_pvvalue.setText(mDf.format(mSizeList.get(index).getPVValue()) + "积分");
        // The thumbnail is decoded as RGB_565, which uses two bytes per pixel, and a fallback
        // image is shown on error.
        Picasso.with(UIUtils.getContext()).
                load(mBaseImageUrl + mSizeList.get(index).getThumbnail()).
                error(R.mipmap.productdetails_img_nor).
                config(Bitmap.Config.RGB_565).into(mIv_details_select_img);
        UIUtils.mSp.putInt("goodsonlinedetailsid", mSizeList.get(index).getGoodsOnlineDetailsID());
        String promo = mDataBean.getPromo();
        // An empty promo or a lone zero-buy code counts as a normal product, the same as in the
        // page setup.
        if (TextUtils.isEmpty(promo) || promo.equals(ZEROBUY)) {
            if (mIsGiveTicket == 1) {
                mTv_coupon_details.setVisibility(View.VISIBLE);
                mTv_coupon_details.setText("赠送" + (UIUtils.getDecimalFormat().format(mSizeList.get(index).getTicketDenomination())) + "优惠券");
            }
            if (mIsTradeIn == 1) {
                mTv_coupon_details.setVisibility(View.GONE);
                mTv_coupon_details.setVisibility(View.GONE);
                mRl_coupon.setVisibility(View.VISIBLE);
                mTv_coupon_moeny.setText((UIUtils.getDecimalFormat().format(mSizeList.get(index).getTicketUseMoney())) + "优惠券");
                mTv_ast_money.setText("省￥" + UIUtils.getDecimalFormat().format(mSizeList.get(index).getTicketUseMoney()));
            }
            mTv_commdity_nor_name.setText(mDataBean.getGoodName());
            mTv_commdity_nor_price.setText("¥" + mDf.format(mSizeList.get(index).getGoodPrice()));
            mTv_commdity_nor_pvvalue.setText(mDf.format(mSizeList.get(index).getPVValue()) + "积分");
        } else {
            // This promotion branch follows the same rules as DATAFINISH: the original price is
            // the comparison for DISCOUNT and the market price for any other code, hidden when it
            // equals the selling price.
            mTv_commdity_sale_name.setText(mDataBean.getGoodName());
            mTv_sale_details_pvvalue.setText(mDf.format(mSizeList.get(index).getPVValue()) + "积分");
            SpannableString str = UIUtils.getWhitePrice(mDf.format(mSizeList.get(index).getGoodPrice()));
            mTv_sale_price.setText(str, TextView.BufferType.SPANNABLE);
            if (promo.equals(DISCOUNT)) {
                if (mSizeList.get(index).getGoodPrice() == mSizeList.get(index).getOriginalPrice()) {
                    mTv_sale_orange_price.setVisibility(View.GONE);
                } else {
                    mTv_sale_orange_price.setVisibility(View.VISIBLE);
                    mTv_sale_orange_price.getPaint().setFlags(mTv_sale_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mTv_sale_orange_price.setText("¥" + mDf.format(mSizeList.get(index).getOriginalPrice()));
                }
            } else {
                if (mSizeList.get(index).getGoodPrice() == mSizeList.get(index).getMarketPrice()) {
                    mTv_sale_orange_price.setVisibility(View.GONE);
                } else {
                    mTv_sale_orange_price.setVisibility(View.VISIBLE);
                    mTv_sale_orange_price.getPaint().setFlags(mTv_sale_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mTv_sale_orange_price.setText("¥" + mDf.format(mSizeList.get(index).getMarketPrice()));
                }
            }
        }
    }

    /**
     * Sets the alpha of the host activity's whole window: 0.4 dims the page behind the popup and 1
     * restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private TextView mTv_coupon_details;

    //弹框点击事件
    private void initPopWindowListener() {
        // Wires the popup's close, quantity, add, buy and share buttons to one listener. It must
        // run after showColorAndSizeSelectPop has bound those views.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_pop_close:
                        mPopupWindow.dismiss();
                        break;
                    case R.id.tv_select_attr: // 点击股票按钮
                        // Toggles the share option. Turning it on sets mIsBuy to 1 and shows the
                        // share name and price on the page; turning it off sets mIsBuy to 0 and
                        // hides that row.
                        isSelectGuPiao = !isSelectGuPiao;
                        if (isSelectGuPiao) {
                            mIsBuy = 1;
                            mTv_select_attr.setTextColor(Color.parseColor("#ff3a33"));
                            mTv_select_attr.setBackgroundResource(R.drawable.select_textview_bg);
                            mView_gupiao.setVisibility(View.VISIBLE);
                            mTv_gupiao_logo.setText(mDataBean.getSharesKey());
                            mTv_gupiao_price.setText("¥" + UIUtils.getDecimalFormat().format(mDataBean.getSharesPrice()));

                        } else {
                            mIsBuy = 0;
                            mView_gupiao.setVisibility(View.GONE);
                            mTv_select_attr.setTextColor(Color.parseColor("#808080"));
                            mTv_select_attr.setBackgroundResource(R.drawable.textview_white_bg);
                        }
                        break;
                    case R.id.bt_jian:
                        // Minus stops at 1: from 2 it goes to 1 and greys the minus icon, and at 1
                        // it only shows the minimum toast.
                        if (dcount == 1) {
                            mBt_jian.setImageResource(R.mipmap.details_icon_reducemini_dis);
                            mBt_add.setImageResource(R.mipmap.details_icon_addmini_nor);
                            UIUtils.showToast(mContext, "最少是一件");
                        } else {
                            mBt_jian.setImageResource(R.mipmap.details_icon_reducemini_nor);
                            mBt_add.setImageResource(R.mipmap.details_icon_addmini_nor);
                            dcount = dcount - 1;
                            if (dcount == 1) {
                                mBt_jian.setImageResource(R.mipmap.details_icon_reducemini_dis);
                            }
                            mTv_number.setText(dcount + "");
                            UIUtils.mSp.putInt("goodsnum", dcount);
                        }
                        break;
                    case R.id.bt_add:
                        // Plus stops at 99: from 98 it goes to 99 and greys the plus icon, and at
                        // 99 it shows the maximum toast. Each change is also written to goodsnum.
                        if (dcount == 99) {
                            mBt_jian.setImageResource(R.mipmap.details_icon_reducemini_nor);
                            mBt_add.setImageResource(R.mipmap.details_icon_addmini_dis);
                            UIUtils.showToast(mContext, "最多可以添加99件");
                        } else {
                            mBt_jian.setImageResource(R.mipmap.details_icon_reducemini_nor);
                            mBt_add.setImageResource(R.mipmap.details_icon_addmini_nor);
                            dcount = (dcount) + 1;
                            if (dcount == 99) {
                                mBt_add.setImageResource(R.mipmap.details_icon_addmini_dis);
                            }
                            mTv_number.setText(dcount + "");
                            UIUtils.mSp.putInt("goodsnum", dcount);
                        }
                        break;
                    case R.id.tv_select_addshopcar:
                        // countType 2 makes the stock check and the cart request use dcount.
                        countType = 2;
                        mClickState = ADD_SHOPCAR;
                        if (mType == 3 || mType == 6) {
                            UIUtils.showToast(mContext, "复消商品不能加入购物车");
                        } else {
                            customerStatus();
                        }
                        break;
                    case R.id.tv_select_buy:
                        buyGoods();
                        break;
                }
            }
        };
        mIv_pop_close.setOnClickListener(listener);
        mBt_jian.setOnClickListener(listener);
        mBt_add.setOnClickListener(listener);
        mTv_select_addshopcar.setOnClickListener(listener);
        mTv_select_buy.setOnClickListener(listener);
        mTv_select_attr.setOnClickListener(listener);
    }

    /**
     * Opens the shop page, passing the shop id through the shopid preference rather than through
     * the intent.
     */
    private void toGoBussiness() {
        Intent intent = new Intent(mContext, BussinessActivity.class);
        UIUtils.mSp.putInt("shopid", mShopID);
        getActivity().startActivity(intent);
    }

    /**
     * Flips isCollect and sends it as option 1 (collect) or 0 (remove), together with the
     * customer, variant and product ids, signed by SignUtils for GoodsCollectF. The server's
     * message is always shown; on success the icon shows the new state, and on a reported failure
     * it shows the old one.
     */
    private void collectGood() {
        isCollect = !isCollect;//默认为false
        if (isCollect) {
            opontion = 1;//收藏
        } else {
            opontion = 0;//取消收藏
        }
        String keyWords = "/Goods/GoodsCollectF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("goodsOnlineDetailsID", mGoodsOnLineDetailsId);
        map.put("goodsOnlineID", mGoodsOnLineId);
        map.put("option", opontion);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.goodCollection(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                UIUtils.showToast(mContext, message);
                if (isSuccess) {
                    if (opontion == 1) {
                        mRb_shopgoodcollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_collection_sel, 0, 0);
                    } else {
                        mRb_shopgoodcollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_collection, 0, 0);
                    }
                } else {
                    if (opontion == 1) {
                        mRb_shopgoodcollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_collection, 0, 0);
                    } else {
                        mRb_shopgoodcollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.details_icon_collection_sel, 0, 0);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // A transport error flips isCollect back, so the next tap sends the same option
                // again.
                isCollect = !isCollect;
                UIUtils.showToast(mContext, message);
            }
        });
    }

    /**
     * Resumes the action that needed a login. Only REQUEST_CODE with result code 2 and non-null
     * extras is handled. A system member is sent to the member home and this activity finishes;
     * for anyone else, mClickState picks the coupon check, the cart page or the collect request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 2) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if (mIsLogin) {
                        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
                        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                        if (mIsSystemMemberShip) {
                            Intent SystemIntent = new Intent(mContext, SystemMemberShipMainActivity.class);
                            startActivity(SystemIntent);
                            getActivity().finish();
                        } else {
                            // Buy and add both restart the coupon check, and CouponTask then uses
                            // mClickState again to choose between checkout and the cart add.
                            if (mClickState == MUST_PAY) {
                                customerStatus();
                            } else if (mClickState == ADD_SHOPCAR) {
                                customerStatus();
                            } else if (mClickState == SHOPCAR) {
                                Intent ShopCarIntent = new Intent(UIUtils.getContext(), ShoppiingCarActivity.class);
                                getActivity().startActivity(ShopCarIntent);
                            } else if (mClickState == GOODCOLLECT) {
                                collectGood();
                            }
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Reads the variant id and customer id again from preferences, so the request matches the
     * popup's choice and any login just made. It sends the variant, the share flag and the
     * quantity picked by countType to AddCartsF, shows the server message, and refreshes the cart
     * badge only on success.
     */
    private void addGoodsToShopCar() {
        mGoodsOnLineDetailsId = UIUtils.mSp.getInt("goodsonlinedetailsid", 0);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        if (mCustomerId == 0) {
            startActivityForResult(mLoginIntent, REQUEST_CODE);
        } else {
            String keyWords = "/Cart/AddCartsF?";
            Map<String, Object> map = new HashMap<>();
            map.put("customerID", mCustomerId);
            map.put("goodsOnlineDetailsIds", mGoodsOnLineDetailsId);
            map.put("isBuys", mIsBuy);
            if (countType == 1) {
                map.put("counts", count);
            } else if (countType == 2) {
                map.put("counts", dcount);
            }
            Map infoMap = SignUtils.getSign(map, keyWords);
            ComicServer.collectGoodAddCarts(infoMap, new RxSubscribe<BaseBean>(mContext) {
                @Override
                protected void _onNext(BaseBean baseBean) {
                    boolean isSuccess = baseBean.isIsSuccess();
                    String message = baseBean.getMessage();
                    UIUtils.showToast(mContext, message);
                    if (isSuccess) {
                        getShopCarData();
                    }
                }

                @Override
                protected void _onError(String message) {
                    UIUtils.showToast(mContext, message);
                }
            });
        }
    }

    /**
     * Shows the progress view, hides the content and runs the details load on the shared pool;
     * DATAFINISH swaps the two back.
     */
    private void getGoodDetailsData() {
        mLl_detail.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        GoodDetailsTask mGoodDetailsTask = new GoodDetailsTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mGoodDetailsTask);
    }

    /**
     * Runs on a pool thread and fills mDataBean, mColorList, mGoodAndSizeMap and mDescList before
     * it posts DATAFINISH, so the handler reads them only once they are complete. If the response
     * is null, unsuccessful or has no detail rows, no message is sent and the progress view stays
     * up.
     */
    class GoodDetailsTask implements Runnable {
        @Override
        public void run() {
            try {
                GoodDetailsProtocol protocol = new GoodDetailsProtocol();
                GoodDetailsBean goodDetailsBean = protocol.getForGoodOnLineDetailsAndCustomerID(mGoodsOnLineId, mCustomerId);
                if (goodDetailsBean != null) {
                    boolean isSuccess = goodDetailsBean.isIsSuccess();
                    if (isSuccess) {
                        List<GoodDetailsBean.DataBean> dataList = goodDetailsBean.getData();
                        // Only the first element of the data list is used.
                        mDataBean = dataList.get(0);
                        List<GoodDetailsBean.DataBean.DetailsBean> detailsBeanList = mDataBean.getDetails();
                        if (detailsBeanList.size() != 0) {
                            for (int i = 0; i < detailsBeanList.size(); i++) {
                                mColorList.add(detailsBeanList.get(i).getGoodsColor());
                            }
                            // 去掉重复的颜色
                            for (int a = 0; a < mColorList.size(); a++) {
                                for (int j = mColorList.size() - 1; j > a; j--) {
                                    if (mColorList.get(j).equals(mColorList.get(a))) {
                                        mColorList.remove(j);
                                    }
                                }
                            }

                            // Each color gets a new list of its own rows, and those rows keep
                            // their server order.
                            mGoodAndSizeMap = new HashMap<String, List<GoodDetailsBean.DataBean.DetailsBean>>();
                            for (int j = 0; j < mColorList.size(); j++) {
                                mAllGoodAttrList = new ArrayList<GoodDetailsBean.DataBean.DetailsBean>();
                                String color = mColorList.get(j);
                                for (int y = 0; y < detailsBeanList.size(); y++) {
                                    GoodDetailsBean.DataBean.DetailsBean bean1 = detailsBeanList.get(y);
                                    if (bean1.getGoodsColor().equals(color)) {
                                        mAllGoodAttrList.add(bean1);
                                    }
                                }
                                mGoodAndSizeMap.put(color, mAllGoodAttrList);
                            }
                            // mColorList is rebuilt from the map's keys, so its order follows
                            // HashMap iteration order.
                            if (mColorList != null) {
                                mColorList.clear();
                            }
                            Iterator itr = mGoodAndSizeMap.entrySet().iterator();
                            while (itr.hasNext()) {
                                Map.Entry entry = (Map.Entry) itr.next();
                                String key = ("" + entry.getKey());
                                mColorList.add(key);
                            }
                            // Promo can hold several codes separated by commas; "3,10" appends a
                            // discount row and then a price-cut row.
                            String promo = mDataBean.getPromo();
                            mDescList = new ArrayList<>();
                            if (!TextUtils.isEmpty(promo)) {
                                if (promo.contains(",")) {
                                    String[] promoStrs = promo.split(",");
                                    for (int i = 0; i < promoStrs.length; i++) {
                                        getActivityDesc(promoStrs[i]);
                                    }
                                } else {
                                    getActivityDesc(promo);
                                }
                            }
                            mHandler.obtainMessage(DATAFINISH).sendToTarget();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.showToast(mContext, "网络连接异常");
            }
        }
    }

    private void getShopCarData() { //获取购物车属性值
        // The task sums its own total across all shops and hands it to the handler, which stores
        // it in shopNum.
        ShopCarDataTask mShopCarDataTask = new ShopCarDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarDataTask);
    }

    /**
     * Sums the current count of each cart line, reading the first getGoodsNumber goods of each
     * shop. Example: one shop with lines of 2 and 3 items and another with 1 item gives 6. When
     * the response is null or unsuccessful, nothing is sent and the badge keeps its value.
     */
    class ShopCarDataTask implements Runnable {
        @Override
        public void run() {
            try {
                ShopCarListProtocol protocol = new ShopCarListProtocol();
                ShopCarListBean shopCarListBean = protocol.lodateDataNoCatch(mCustomerId);
                if (shopCarListBean != null && shopCarListBean.getIsSuccess()) {
                    int total = 0;
                    List<ShopCarListBean.ShopBean> mShopBeanList = shopCarListBean.getList();
                    if (mShopBeanList.size() != 0) {
                        for (int i = 0; i < mShopBeanList.size(); i++) {
                            ShopCarListBean.ShopBean shopBean = mShopBeanList.get(i);
                            List<ShopCarListBean.ShopBean.GoodsBean> goodsBeanList = shopBean.getGoods();
                            for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                ShopCarListBean.ShopBean.GoodsBean goodsBean = goodsBeanList.get(j);
                                total = total + goodsBean.getCurrentCount();
                            }
                        }
                    }
                    mHandler.obtainMessage(SHOPCARDATA, total, 0).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * List adapter for the promotion rows; every position renders one RecommendDataBean with a
     * CommdityDescHolder.
     */
    class MySaleProAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {
        public MySaleProAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder<BaseGoodBean.RecommendDataBean> getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new CommdityDescHolder();
            return baseHolder;
        }
    }

    /**
     * Gallery pager over mImageArr. Each page is a new ImageView filled by Picasso and removed
     * again in destroyItem.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Gives the same value as mImageArr.length.
            return mImageArr.length != 0 ? mImageArr.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(UIUtils.getContext());
            Picasso.with(mContext).
                    load(mBaseImageUrl + mImageArr[position]).
                    error(R.mipmap.productdetails_img_nor).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击viewpager跳转到大图页面
                    Intent intent = new Intent(mContext, BigPicViewPagerActivity.class);
                    Bundle bundle = new Bundle();
                    // The viewer gets the tapped position and the full list of absolute URLs, so
                    // it can open on the same image.
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("pics", imageList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Refreshes the cart badge each time the page comes back into view, such as after a visit to
     * the cart, and starts the analytics page view that onPause ends.
     */
    @Override
    public void onResume() {
        getShopCarData();//获取购物车值
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("CommodityActivity");
    }

    /**
     * Ends the analytics page view started in onResume, under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommodityActivity");
    }
}
