/*
 * Binds each product row of an expandable order-package list, where groups are GroupInfo and
 * children are ProductInfo held by the base adapter. getChildView inflates a row layout once,
 * caches its views in a ChildHolder stored as the view tag, and reuses that holder when the list
 * recycles the row. It then fills the name, style, quantity and image for every product. Price,
 * points and the share-payment block depend on the product's isSeparate and isBuy values. Each
 * bind also copies the group's current state into mState.
 */
package sc.xinkeqi.com.sc_kq.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;

/**
 * Adds child-row rendering on top of MyBasePackageExpandableListAdapter, which supplies getChild
 * and getGroup.
 */
public class MyOrderPackageChildAdapter extends MyBasePackageExpandableListAdapter {
    private PopupWindow mPopupWindow;
    private Context mContext;
    private Activity mActivity;
    private GroupInfo mGroupInfo;
    private int mOrderDetail;
    List<GroupInfo> mBaseGroups;
    private GroupInfo mGroupInfoMustPay;
    private Button mBt_right;
    private String mGuid;
    private String mPayId;
    private int mGoodOnLineDetailsId;
    private long mGoodOnLineId;
    private int mState;
    private long mCustomerId;
    private String mCustomerName;
    private DecimalFormat mDf;
    private static final int mComeFromWhere = 1;
    private EditText mEt_password;
    private String mPassword;
    private int mCurrentState;
    private Map<String, List<ProductInfo>> childs;

    /**
     * Hands the data to the base adapter and keeps its own references to the child map and group
     * list, so getChildView can test the map for null.
     */
    public MyOrderPackageChildAdapter(Activity activity, int state, List<GroupInfo> groups, Map<String, List<ProductInfo>> childs, Context context) {
        super(state, groups, childs, context);
        this.childs = childs;
        mCurrentState = state;
        mContext = context;
        mActivity = activity;
        mBaseGroups = groups;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        final ChildHolder finalChildHolder;
        // The formatter is fetched from UIUtils on every bind and used for both price and points.
        mDf = UIUtils.getDecimalFormat();
        // Recycled rows keep whatever visibility and text the previous product left. For that
        // reason every view below is set explicitly in each branch rather than only when it
        // changes.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_expanable_myorder_package_childs, null);
            childHolder.iv_Goods_Image = (ListImageView) convertView.findViewById(R.id.iv_Goods_Image);// 商品图片
            childHolder.tv_Goods_Name = (TextView) convertView.findViewById(R.id.tv_Goods_Name);// 商品名称
            childHolder.tv_Goods_Num = (TextView) convertView.findViewById(R.id.tv_Goods_Num);// 商品数量
            childHolder.tv_Goods_Power = (TextView) convertView.findViewById(R.id.tv_Goods_Power);// 价值几积分
            childHolder.tv_Goods_Price = (TextView) convertView.findViewById(R.id.tv_Goods_Price);// 价格
            childHolder.tv_Goods_Style = (TextView) convertView.findViewById(R.id.tv_Goods_Style);// 颜色等商品信息
            childHolder.tv_gupiao_price = (TextView) convertView.findViewById(R.id.tv_gupiao_price);//股票支付的金额
            childHolder.ll_gupiao = (LinearLayout) convertView.findViewById(R.id.ll_gupiao);// 是否是股票支付
            childHolder.tv_gupiao_name = (TextView) convertView.findViewById(R.id.tv_gupiao_name);//股票代码
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        finalChildHolder = childHolder;
        // These casts depend on the base adapter storing ProductInfo children and GroupInfo
        // groups.
        ProductInfo productInfo = (ProductInfo) getChild(groupPosition, childPosition);
        mGroupInfo = (GroupInfo) getGroup(groupPosition);
        if (childs != null) {
            // When isSeparate is true, the price, points and share-payment views are all hidden,
            // so the row shows only name, style, quantity and image.
            if (productInfo.isSeparate()) {//是否是不能单独购买的商品
                finalChildHolder.tv_Goods_Price.setVisibility(View.GONE);
                finalChildHolder.tv_Goods_Power.setVisibility(View.GONE);
                finalChildHolder.ll_gupiao.setVisibility(View.GONE);
            } else {
                finalChildHolder.tv_Goods_Price.setVisibility(View.VISIBLE);
                finalChildHolder.tv_Goods_Power.setVisibility(View.VISIBLE);
                finalChildHolder.tv_Goods_Price.setText("¥ " + mDf.format(productInfo.getPrice()));
                finalChildHolder.tv_Goods_Power.setText(mDf.format(productInfo.getPower()) + "积分");
                // The comparison is exact and case-sensitive. A null or empty isBuy, or any value
                // other than "True" (for example "true"), hides the share-payment block.
                String isBuy = productInfo.getIsBuy();
                if (!TextUtils.isEmpty(isBuy)) {
                    if (isBuy.equals("True")) {
                        finalChildHolder.ll_gupiao.setVisibility(View.VISIBLE);
                        finalChildHolder.tv_gupiao_price.setText("¥" + UIUtils.getDecimalFormat().format(productInfo.getSharesPrice()));
                        finalChildHolder.tv_gupiao_name.setText(productInfo.getSharesKey());
                    } else {
                        finalChildHolder.ll_gupiao.setVisibility(View.GONE);
                    }
                } else {
                    finalChildHolder.ll_gupiao.setVisibility(View.GONE);
                }
            }
            finalChildHolder.tv_Goods_Name.setText(productInfo.getName());//商品名
            // Concatenating with "" turns the description into a String, so a null description is
            // shown as the text "null".
            finalChildHolder.tv_Goods_Style.setText(productInfo.getDesc() + "");
            finalChildHolder.tv_Goods_Num.setText("X" + productInfo.getNum());
            // The image URL is this preference value followed by the product's relative image
            // path. If the key is absent, an empty prefix is used.
            String baseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
            // If loading fails, Picasso shows the default product image. RGB_565 decodes at 2
            // bytes per pixel instead of 4, which halves the bitmap memory of each row.
            Picasso.with(UIUtils.getContext())
                    .load(baseImageUrl + productInfo.getImageUrl())
                    .error(R.mipmap.productdetails_img_nor)
                    .config(Bitmap.Config.RGB_565)
                    .into(finalChildHolder.iv_Goods_Image);
            // mState is overwritten on every bind, so it holds the state of whichever group was
            // bound last.
            mState = mGroupInfo.getCurrentState();
        }
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    class ChildHolder {
        ListImageView iv_Goods_Image;           //商品图片
        TextView tv_Goods_Name;                 //商品名称
        TextView tv_Goods_Num;                  //商品数量
        TextView tv_Goods_Power;                //价值几积分
        TextView tv_Goods_Price;                //价格
        TextView tv_Goods_Style;                //颜色等商品信息
        TextView tv_gupiao_price;               //股票支付的金额
        LinearLayout ll_gupiao;                 //是否是股票支付
        TextView tv_gupiao_name;                //股票代码
    }
}
