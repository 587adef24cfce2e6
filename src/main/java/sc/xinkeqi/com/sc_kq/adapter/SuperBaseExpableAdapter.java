/*
 * Renders the product rows of a purchase-confirmation list grouped by shop. Every row shows its
 * coupon tag, remark, share-payment block, price, points and image. Only the last row of a group
 * also shows that shop's footer: coupon totals, a message box, postage, total money, points, item
 * count and the seller line. Shop messages are written into the remark map from UIUtils, keyed by
 * group id, through a TextWatcher that is swapped on each bind. The class also provides a click
 * handler for a delivery-choice popup that switches between express and pickup, and a helper that
 * changes the window's alpha.
 */
package sc.xinkeqi.com.sc_kq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.ConfirmingToBuyActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.bean.GetPostAgeBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.utils.StringUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Child rows come from the ProductInfo lists of MyBaseExpandableListAdapter, and groups are the
 * shops (GroupInfo).
 */
public class SuperBaseExpableAdapter extends MyBaseExpandableListAdapter {
    private Activity mActivity;
    private Context mContext;
    private DecimalFormat mDf;
    private PopupWindow mPopupWindow;

    private Button mBt_comfir;
    private RelativeLayout mRl_content;
    private TextView mTv_post_send;
    private LinearLayout mLl_postsend;
    private LinearLayout mLl_since;
    private TextView mTv_since;
    private CheckBox mCb_postsend;
    private CheckBox mCb_since;
    /**
     * 1 means express delivery and 2 means store pickup. Only the popup click handler changes this
     * value.
     */
    private int mPostStyle = 1;//默认是普通快递
    /**
     * Read by group position, so entry i must belong to the i-th group. When the list is null,
     * postage is shown as 0.00.
     */
    private List<GetPostAgeBean.PostAgeBean> mPostAgeBeanList;
    /**
     * Maps a group id to that shop's message text. It is re-read from UIUtils on every bind, so
     * edits land in that shared map.
     */
    private Map<String, String> mRemarkShop;
    private Map<String, List<ProductInfo>> mChilds;
    private GroupInfo mGroupInfo;
    /**
     * These hold the current group's gift-coupon total and coupon-discount total, assigned on each
     * bind before the footer is drawn.
     */
    private double mZengsong, mYouhui;
    private String mMethod;

    /**
     * The activity is kept only for changing the window alpha. The postage list and content layout
     * are kept for the footer and popup.
     */
    public SuperBaseExpableAdapter(ConfirmingToBuyActivity confirmingToBuyActivity, RelativeLayout rl_content, List<GetPostAgeBean.PostAgeBean> postAgeBeanList,
                                   int state, List<GroupInfo> groups,
                                   Map<String, List<ProductInfo>> childs, Context context) {
        super(state, groups, childs, context);
        mContext = context;
        mChilds = childs;
        mPostAgeBeanList = postAgeBeanList;
        mRl_content = rl_content;
        mActivity = confirmingToBuyActivity;
    }

    /**
     * 显示二级列表
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        // "#0.00" always prints two decimals. For example, 3 gives "3.00" and 12.5 gives "12.50".
        mDf = new DecimalFormat("#0.00");
        mRemarkShop = UIUtils.getRemarkMap();
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_expandable_comfirming, null);
            childHolder.iv_Goods_Image = (ImageView) convertView.findViewById(R.id.iv_Goods_Image);// 商品图片
            childHolder.tv_Goods_Name = (TextView) convertView.findViewById(R.id.tv_Goods_Name);// 商品名称
            childHolder.tv_zeng = (TextView) convertView.findViewById(R.id.tv_zeng);//是否赠送
            childHolder.tv_Goods_Num = (TextView) convertView.findViewById(R.id.tv_Goods_Num);// 商品数量
            childHolder.tv_Goods_Power = (TextView) convertView.findViewById(R.id.tv_Goods_Power);// 价值几积分
            childHolder.tv_Goods_Price = (TextView) convertView.findViewById(R.id.tv_Goods_Price);// 价格
            childHolder.tv_Goods_Style = (TextView) convertView.findViewById(R.id.tv_Goods_Style);// 颜色等商品信息
            childHolder.tv_Goods_Totle_Money = (TextView) convertView.findViewById(R.id.tv_Goods_Totle_Money);//总金额
            childHolder.tv_Goods_TotlePower = (TextView) convertView.findViewById(R.id.tv_Goods_TotlePower);//总积分
            childHolder.tv_Goods_TotleNum = (TextView) convertView.findViewById(R.id.tv_Goods_Totle_num); //总件数
            childHolder.tv_send_Bussin = (TextView) convertView.findViewById(R.id.tv_send_Bussin);//商家服务
            childHolder.ll_send = (LinearLayout) convertView.findViewById(R.id.ll_send);//配送方式
            childHolder.et_Ly = (EditText) convertView.findViewById(R.id.et_LY);//店铺留言
            childHolder.tv_good_postage = (TextView) convertView.findViewById(R.id.tv_good_postage);//邮费
            childHolder.ll_gupiao = (LinearLayout) convertView.findViewById(R.id.ll_gupiao);//股票支付
            childHolder.tv_gupiao_logo = (TextView) convertView.findViewById(R.id.tv_gupiao_logo);//股票支付:logo
            childHolder.tv_gupiao_price = (TextView) convertView.findViewById(R.id.tv_gupiao_price);//股票支付:股价
            childHolder.tv_coupon_status = (TextView) convertView.findViewById(R.id.tv_coupon_status);//优惠券标识
            childHolder.tv_youhui_coupon = (TextView) convertView.findViewById(R.id.tv_youhui_coupon);//优惠券
            childHolder.ll_youhui = (LinearLayout) convertView.findViewById(R.id.ll_youhui);//优惠券是否显示
            childHolder.tv_youhui_sum_coupon = (TextView) convertView.findViewById(R.id.tv_youhui_sum_coupon);//优惠券金额。
            childHolder.tv_send_sum_coupon = (TextView) convertView.findViewById(R.id.tv_send_sum_couon);//赠送金额
            childHolder.ll_send_buttom = (LinearLayout) convertView.findViewById(R.id.ll_send_buttom);//赠送底部
            childHolder.ll_youhui_buttom = (LinearLayout) convertView.findViewById(R.id.ll_youhui_buttom);//优惠底部
            childHolder.ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);//listview底部
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // mGroupInfo is a shared field that every bind overwrites. The local groupInfo is what the
        // footer uses for this row.
        mGroupInfo = (GroupInfo) getGroup(groupPosition);
        final ProductInfo productInfo = (ProductInfo) getChild(groupPosition, childPosition);
        final GroupInfo groupInfo = (GroupInfo) getGroup(groupPosition);
        if (mChilds != null) {
            childHolder.ll_bottom.setVisibility(View.VISIBLE);
            // When both flags are 0, the tag is made INVISIBLE rather than GONE, so it keeps its
            // space and row heights stay aligned.
            int isGiveTicket = productInfo.getIsGiveTicket();//是否赠送优惠券：0不赠送，1赠送。
            int isTradeIn = productInfo.getIsTradeIn();// 是否使用优惠券：0不使用，1使用。
            if (isGiveTicket == 0 && isTradeIn == 0) {
                childHolder.tv_coupon_status.setVisibility(View.INVISIBLE);
            } else {
                childHolder.tv_coupon_status.setVisibility(View.VISIBLE);
                if (isGiveTicket != 0) {
                    childHolder.tv_coupon_status.setTextColor(Color.parseColor("#ffffff"));
                    childHolder.tv_coupon_status.setBackgroundResource(R.drawable.ll_red_8_soild);
                    childHolder.tv_coupon_status.setText("赠送" + UIUtils.getDecimalFormat().format(productInfo.getTicketDenomination()) + "优惠券");
                }
                // If both flags are nonzero, this branch runs second, so its red-outline style and
                // "券可优惠…元" text replace the gift-coupon tag.
                if (isTradeIn != 0) {
                    childHolder.tv_coupon_status.setTextColor(Color.parseColor("#FF3C35"));
                    childHolder.tv_coupon_status.setBackgroundResource(R.drawable.ll_red_8);
                    childHolder.tv_coupon_status.setText("券可优惠" + UIUtils.getDecimalFormat().format(productInfo.getTicketUseMoney()) + "元");
                }
            }//设置优惠活动标识.

            String remark = productInfo.getRemark();
            // Any non-null remark, including an empty string, makes the remark view visible.
            if (remark != null) {//优惠说明
                childHolder.tv_zeng.setVisibility(View.VISIBLE);
                childHolder.tv_zeng.setText(productInfo.getRemark());
            } else {
                childHolder.tv_zeng.setVisibility(View.GONE);
                childHolder.tv_zeng.setText("");
            }

            //股票支付
            if ("True".equals(productInfo.getIsBuy())) {
                childHolder.ll_gupiao.setVisibility(View.VISIBLE);
                childHolder.tv_gupiao_logo.setText(productInfo.getSharesKey());
                childHolder.tv_gupiao_price.setText("¥ " + UIUtils.getDecimalFormat().format(productInfo.getSharesPrice()));
            } else {
                childHolder.ll_gupiao.setVisibility(View.GONE);
            }


            childHolder.tv_Goods_Name.setText(productInfo.getName());//商品名
            String price = mDf.format(productInfo.getPrice());
            childHolder.tv_Goods_Price.setText("¥ " + price);
            childHolder.tv_Goods_Style.setText(productInfo.getDesc() + "");
            childHolder.tv_Goods_Num.setText("X " + productInfo.getNum());
            childHolder.tv_Goods_Power.setText(mDf.format(productInfo.getPower()) + "积分");
            String baseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
            // The image is scaled and center-cropped to a 250dp square, so every row's thumbnail
            // has the same size whatever the source dimensions.
            Picasso.with(UIUtils.getContext())
                    .load(baseImageUrl + productInfo.getImageUrl())
                    .error(R.mipmap.productdetails_img_nor)
                    .resize(UIUtils.dip2Px(250), UIUtils.dip2Px(250))
                    .centerCrop()
                    .into(childHolder.iv_Goods_Image);
            //总的相关信息
            mZengsong = mGroupInfo.getTicketSumMoney();
            mYouhui = mGroupInfo.getTicketSumUseMoeny();
            // The footer is drawn only on a group's last child. With 3 children, only
            // childPosition 2 draws it.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                // Exact comparison with zero: any nonzero discount, even 0.01, shows the coupon
                // line.
                if (mYouhui != 0.00) {//优惠券
                    childHolder.tv_youhui_coupon.setText("省" + UIUtils.getDecimalFormat().format(mYouhui) + "元：优惠券");
                    childHolder.ll_youhui.setVisibility(View.VISIBLE);
                } else {
                    childHolder.ll_youhui.setVisibility(View.GONE);
                }

                //店铺留言
                if (childHolder.ly_watcher != null) {
                    childHolder.et_Ly.removeTextChangedListener(childHolder.ly_watcher);
                }
                // "1" is the placeholder that ConfirmingToBuyActivity stores for a shop without a message.
                String remarkShop = mRemarkShop.get(groupInfo.getId());
                // Setting null on an EditText shows empty text, so a group with no map entry
                // starts with an empty box.
                childHolder.et_Ly.setText("1".equals(remarkShop) ? "" : remarkShop);
                childHolder.ly_watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Because mGroupInfo is shared and changed by every bind, the field is
                        // reset to this watcher's own group before each edit. That gives
                        // afterTextChanged the correct key.
                        mGroupInfo = (GroupInfo) getGroup(groupPosition);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The whole current text is stored on every change, so the map always
                        // holds the latest message for this shop.
                        mRemarkShop.put(mGroupInfo.getId(), s.toString());
                    }
                };
                childHolder.et_Ly.addTextChangedListener(childHolder.ly_watcher);

                //总的赠送优惠卷相关.
                if (mZengsong != 0.00) {
                    childHolder.ll_send_buttom.setVisibility(View.VISIBLE);
                    childHolder.tv_send_sum_coupon.setText("¥ " + UIUtils.getDecimalFormat().format(mZengsong));
                } else {
                    childHolder.ll_send_buttom.setVisibility(View.GONE);
                }
                //总的优惠卷相关.
                if (mYouhui != 0.00) {
                    childHolder.ll_youhui_buttom.setVisibility(View.VISIBLE);
                    childHolder.tv_youhui_sum_coupon.setText("-¥ " + UIUtils.getDecimalFormat().format(mYouhui));
                } else {
                    childHolder.ll_youhui_buttom.setVisibility(View.GONE);
                }
                //配送方式底部
                childHolder.ll_send.setVisibility(View.VISIBLE);
                String bussiness = productInfo.getBussine();
                //邮费+商品总和金额=所有
                if (mPostAgeBeanList != null) {
                    // Shown total = this group's postage + the last row's getTotleMoney(). For
                    // example, postage 10 and 88.5 give "¥ 98.50".
                    childHolder.tv_good_postage.setText("¥ " + mDf.format(mPostAgeBeanList.get(groupPosition).getShipPrice()));
                    childHolder.tv_Goods_Totle_Money.setText("¥ " + mDf.format(mPostAgeBeanList.get(groupPosition).getShipPrice() + productInfo.getTotleMoney()));
                } else {
                    childHolder.tv_good_postage.setText("¥ 0.00");
                    childHolder.tv_Goods_Totle_Money.setText("¥ " + mDf.format(productInfo.getTotleMoney()));
                }
                childHolder.tv_Goods_TotlePower.setText("" + mDf.format(productInfo.getTotlePVValue()));
                childHolder.tv_Goods_TotleNum.setText("共" + groupInfo.getTotleCount() + "件，");
                String str = "服务:由" + bussiness + "发货,并提供售后服务";
                // The prefix "服务:由" is 4 characters long, so the seller name occupies indices 4 to
                // 4 + length. A seller "ABC" is highlighted red over indices 4–7.
                CharSequence buss = StringUtils.getHighLightText(str, Color.RED, 4, 4 + bussiness.length());
                childHolder.tv_send_Bussin.setText(buss);
            } else {
                // Rows that are not last hide every footer part, so a recycled former last row
                // does not keep a stale footer.
                childHolder.ll_youhui.setVisibility(View.GONE);
                childHolder.ll_send_buttom.setVisibility(View.GONE);
                childHolder.ll_youhui_buttom.setVisibility(View.GONE);
                childHolder.ll_bottom.setVisibility(View.GONE);
            }
            //数值初始化
            mYouhui = 0.00;
        }
        return convertView;
    }

    /**
     * One listener serves all three popup views and switches on the view id. Express sets style 1
     * and pickup sets style 2; each also sets mMethod's label, checks only its own box, and colors
     * its own label red and the other grey. Confirm only dismisses the popup. The popup fields
     * must be assigned before this method is called.
     */
    private void initPopWindowListener(final ChildHolder finalChildHolder) {
        View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_comfir://确认
                        //关闭弹出框
                        mPopupWindow.dismiss();
                        break;
                    case R.id.ll_postsend://普通快递
                        mPostStyle = 1;
                        mCb_postsend.setChecked(true);
                        mCb_since.setChecked(false);
                        mTv_post_send.setTextColor(Color.parseColor("#ff3a33"));
                        mTv_since.setTextColor(Color.parseColor("#666666"));
                        mMethod = "普通快递";
                        break;
                    case R.id.ll_since://门店自提
                        mPostStyle = 2;
                        mMethod = "门店自提（免运费）";
                        mCb_postsend.setChecked(false);
                        mCb_since.setChecked(true);
                        mTv_post_send.setTextColor(Color.parseColor("#666666"));
                        mTv_since.setTextColor(Color.parseColor("#ff3a33"));
                        break;
                }
            }
        };
        mLl_postsend.setOnClickListener(mClickListener);
        mLl_since.setOnClickListener(mClickListener);
        mBt_comfir.setOnClickListener(mClickListener);
    }

    /**
     * Sets the activity window's alpha, where 1.0 is opaque and lower values make the whole window
     * more transparent.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * ly_watcher is kept with the row so the next bind can detach it before reusing the EditText.
     */
    class ChildHolder {
        ImageView iv_Goods_Image;               //商品图片
        TextView tv_Goods_Name;                 //商品名称
        TextView tv_zeng;                       //是否赠送
        TextView tv_Goods_Num;                  //商品数量
        TextView tv_Goods_Power;                //价值几积分
        TextView tv_Goods_Price;                //价格
        TextView tv_Goods_Style;                //颜色等商品信息
        TextView tv_send_Bussin;                //商家服务
        TextView tv_Goods_Totle_Money;          //总金额
        TextView tv_Goods_TotlePower;           //总积分
        TextView tv_Goods_TotleNum;             //总件数
        EditText et_Ly;                         //店铺留言
        TextWatcher ly_watcher;                 //店铺留言监听
        LinearLayout ll_send;                   //配送方式-底部
        TextView tv_good_postage;               //子Item的邮费
        LinearLayout ll_gupiao;                 //是否是股票支付
        TextView tv_gupiao_logo;                //背景logo
        TextView tv_gupiao_price;               //股票价格
        TextView tv_coupon_status;              //优惠券标识
        TextView tv_youhui_coupon;              //优惠券省钱数量
        LinearLayout ll_youhui;                 //优惠券总的显示与否
        TextView tv_youhui_sum_coupon;          //优惠券总的省钱
        TextView tv_send_sum_coupon;            //店铺优惠券总和
        LinearLayout ll_send_buttom;            //赠送底部
        LinearLayout ll_youhui_buttom;          //优惠底部
        LinearLayout ll_bottom;//listview底部
    }
}
