/*
 * Renders an expandable list of orders in which each group is an order and each child row is one
 * of its products, and turns the buttons on a group's last row into pay, cancel, logistics and
 * confirm-receipt actions. getChildView fills a recycled row and, on the last child of a group,
 * adds the coupon and price totals and calls switchStateShow to choose buttons from the order
 * state. Clicks pass data through UIUtils.mSp keys such as "date", "orderid" and "allorderprice",
 * and through fields set during rendering or clicking. The pay path runs GetGuidByOrderIdTask on a
 * pool thread, and the confirm path opens a password popup before receiveOrder calls the server.
 */
package sc.xinkeqi.com.sc_kq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sc.xinkeqi.com.sc_kq.AffireSucessActivity;
import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussinessManagerOrderDetailsLogisticsActivity;
import sc.xinkeqi.com.sc_kq.inter.OnCancelListener;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.IPUtils;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;

/**
 * Uses getChild, getGroup and getChildrenCount from MyBaseExpandableListAdapter over the groups
 * and child map handed to its constructor.
 */
public class MyOrderChildAdapter extends MyBaseExpandableListAdapter{
    List<GroupInfo> mBaseGroups;

    /**
     * State passed at construction, used only when the order-detail flag is 1; a value of -1 makes
     * switchStateShow fall back to each group's own state.
     */
    private int mCurrentState;
    /**
     * Overwritten from the group being rendered on every getChildView call, and used as the state
     * when switchStateShow recurses for case -1.
     */
    private int mState;   //订单状态
    /**
     * Only checked for null here; when it is null, rows are returned without being filled in.
     */
    private Map<String, List<ProductInfo>> childs;
    /**
     * Group whose pay or cancel button was clicked last; GetGuidByOrderIdTask reads its total on a
     * pool thread, so it must be set before that task runs.
     */
    private GroupInfo mGroupInfoMustPay;
    /**
     * Group of the row being rendered; it is replaced on every getChildView call.
     */
    private GroupInfo mGroupInfo;
    /**
     * Read from the "morderdetailtoexpand" preference only while a group's last child is rendered,
     * so the pay task branches on whichever value the most recent such render read.
     */
    private int mOrderDetail;   //判断订单管理还是我的订单过来的订单详情
    /**
     * Returns to 0 at the end of every getChildView call, so it only holds a value while one row
     * is being built.
     */
    private double mTicketSumMoney;   //赠送优惠券总额
    /**
     * Assigned at the start of each getChildView; the pay task formats with it, which works
     * because a pay button only exists after a row has been rendered.
     */
    private DecimalFormat mDf;

    private Context mContext;
    /**
     * Guid chosen by GetGuidByOrderIdTask and written back under the "date" key.
     */
    private String mGuid;
    private Activity mActivity;
    /**
     * The popup fields are replaced each time affirmSendSuccess runs and are read later by the
     * confirm button listener and by receiveOrder.
     */
    private PopupWindow mPopupWindow;
    private EditText mEt_password;
    private Button mBt_right;
    private static final int mComeFromWhere = 1;
    /**
     * Read when the cancel button is clicked rather than when the row is bound, so a listener set
     * after binding is still used.
     */
    OnCancelListener mOnCancelListener;
    /**
     * Guid of the group whose pay button was clicked, used by the pay task when the order-detail
     * flag is not 1.
     */
    private String mPayId;
    private long mGoodOnLineId;
    private int mGoodOnLineDetailsId;
    /**
     * Coupon amount the group already used; it is subtracted from the displayed order total and is
     * zeroed after each row.
     */
    private double mTicketSumUseMoney;
    private long mCustomerId;
    /**
     * Holds the raw text typed in the popup until receiveOrder replaces it with the output of
     * UIUtils.getDesStr.
     */
    private String mPassword;
    private String mCustomerName;

    /**
     * The activity is used only to dim its window behind the popup, while the context starts
     * screens and shows toasts; groups and childs also go to the superclass.
     */
    public MyOrderChildAdapter(Activity activity,int currentState, List<GroupInfo> groups, Map<String, List<ProductInfo>> childs, Context context) {
        super(currentState,groups, childs, context);
        this.childs = childs;
        mCurrentState = currentState;
        mContext = context;
        mActivity = activity;
        mBaseGroups = groups;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        mDf = UIUtils.getDecimalFormat();
        ChildHolder childHolder;
        // A row view is inflated once and its views are cached in a ChildHolder kept as the tag,
        // so a recycled row keeps the previous row's text and visibility, which is why most fields
        // below set both the shown and the hidden case.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_expandable_myorder_childs, null);
            childHolder.iv_Goods_Image = (ListImageView) convertView.findViewById(R.id.iv_Goods_Image);
            childHolder.tv_Goods_Name = (TextView) convertView.findViewById(R.id.tv_Goods_Name);
            childHolder.tv_order_zeng = (TextView)convertView.findViewById(R.id.tv_order_zeng);
            childHolder.tv_good_give = (TextView)convertView.findViewById(R.id.tv_good_give);
            childHolder.tv_Goods_Num = (TextView) convertView.findViewById(R.id.tv_Goods_Num);
            childHolder.tv_Goods_Power = (TextView) convertView.findViewById(R.id.tv_Goods_Power);
            childHolder.tv_Goods_Price = (TextView) convertView.findViewById(R.id.tv_Goods_Price);
            childHolder.tv_Goods_Style = (TextView) convertView.findViewById(R.id.tv_Goods_Style);
            childHolder.tv_HeJi_Num = (TextView) convertView.findViewById(R.id.tv_heji_num);
            childHolder.tv_all_money = (TextView) convertView.findViewById(R.id.tv_all_money);
            childHolder.tv_all_pv = (TextView)convertView.findViewById(R.id.tv_all_pv);
            childHolder.tv_all_postage = (TextView) convertView.findViewById(R.id.tv_all_postage);
            childHolder.ll_order_details = (LinearLayout)convertView.findViewById(R.id.ll_order_details);
            childHolder.mTv_order_number = (TextView)convertView.findViewById(R.id.tv_order_number);
            childHolder.mTv_order_style = (TextView)convertView.findViewById(R.id.tv_order_style);
            childHolder.mTv_order_status = (TextView)convertView.findViewById(R.id.tv_order_status);
            childHolder.mTv_order_pay_style = (TextView)convertView.findViewById(R.id.tv_order_pay_style);
            childHolder.mTv_order_pay_time = (TextView)convertView.findViewById(R.id.tv_order_pay_time);
            childHolder.ll_show_or_hide_all = (LinearLayout)convertView.findViewById(R.id.ll_show_or_hide_all);
            childHolder.bt_1 = (Button)convertView.findViewById(R.id.bt_1);
            childHolder.bt_2 = (Button)convertView.findViewById(R.id.bt_2);
            childHolder.bt_3 = (Button)convertView.findViewById(R.id.bt_3);
            childHolder.bt_4 = (Button)convertView.findViewById(R.id.bt_4);
            childHolder.ll_button = (LinearLayout) convertView.findViewById(R.id.ll_button);
            childHolder.ll_good_details = (LinearLayout) convertView.findViewById(R.id.ll_good_details);
            childHolder.tv_gupiao_price = (TextView)convertView.findViewById(R.id.tv_gupiao_price);
            childHolder.ll_gupiao = (LinearLayout)convertView.findViewById(R.id.ll_gupiao);
            childHolder.tv_gupiao_name = (TextView) convertView.findViewById(R.id.tv_gupiao_name);
            childHolder.tv_coupon_status = (TextView)convertView.findViewById(R.id.tv_coupon_status);
            childHolder.tv_send_sum_coupon = (TextView)convertView.findViewById(R.id.tv_send_sum_couon);
            childHolder.tv_youhui_sum_coupon = (TextView)convertView.findViewById(R.id.tv_youhui_sum_coupon);
            childHolder.ll_send_buttom = (LinearLayout) convertView.findViewById(R.id.ll_send_buttom);
            childHolder.ll_youhui_buttom = (LinearLayout) convertView.findViewById(R.id.ll_youhui_buttom);
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Both are looked up again for every call, because the same view can be bound to a
        // different group and child.
        final ProductInfo product = (ProductInfo)getChild(groupPosition, childPosition);
        mGroupInfo = (GroupInfo) getGroup(groupPosition);
        if(childs!=null){
            /**
             * 商品显示股票
             */
            String isBuy = product.getIsBuy();
            // Only the exact value "True" shows ll_gupiao, and any other non-empty value hides it.
            // When isBuy is null or empty, ll_gupiao is hidden as well.
            if (!TextUtils.isEmpty(isBuy)){
                if (isBuy.equals("True")){
                    childHolder.ll_gupiao.setVisibility(View.VISIBLE);
                    childHolder.tv_gupiao_price.setText("¥"+UIUtils.getDecimalFormat().format(product.getSharesPrice()));
                }else {
                    childHolder.ll_gupiao.setVisibility(View.GONE);
                }
            }else {
                if (!"True".equals(isBuy)){
                    childHolder.ll_gupiao.setVisibility(View.GONE);
                }
            }
            // The name is set even when the container around it is hidden.
            childHolder.tv_gupiao_name.setText(product.getSharesKey());

            /**
             * 赠送优惠券,使用优惠券
             */
            int isGiveTicket = product.getIsGiveTicket();
            int isTradeIn = product.getIsTradeIn();
            if ((isGiveTicket == 0)&&(isTradeIn == 0)){
                childHolder.tv_coupon_status.setVisibility(View.GONE);
            }else {
                childHolder.tv_coupon_status.setVisibility(View.VISIBLE);
                if (!(isGiveTicket == 0)){
                    childHolder.tv_coupon_status.setTextColor(Color.parseColor("#ffffff"));
                    childHolder.tv_coupon_status.setBackgroundResource(R.drawable.ll_red_8_soild);
                    childHolder.tv_coupon_status.setText("赠送"+UIUtils.getDecimalFormat().format(product.getTicketDenomination())+"优惠券");
                }
                if (!(isTradeIn == 0)){
                    childHolder.tv_coupon_status.setTextColor(Color.parseColor("#FF3C35"));
                    childHolder.tv_coupon_status.setBackgroundResource(R.drawable.ll_red_8);
                    childHolder.tv_coupon_status.setText("券可优惠"+UIUtils.getDecimalFormat().format(product.getTicketUseMoney())+"元");
                }
            }
            childHolder.tv_Goods_Name.setText(product.getName());//商品名称
            // The visibility set here is decided again right away: a null remark hides the view,
            // while an empty remark still shows it.
            childHolder.tv_good_give.setVisibility(View.VISIBLE);

            if(product.getGiveGoodsNameRemark() != null){
                childHolder.tv_good_give.setVisibility(View.VISIBLE);
                childHolder.tv_good_give.setText(product.getGiveGoodsNameRemark());
            }else{
                childHolder.tv_good_give.setVisibility(View.GONE);
            }

            childHolder.tv_Goods_Price.setText("¥ " + mDf.format(product.getPrice()));//商品价格
            childHolder.tv_Goods_Style.setText(""+product.getDesc());//商品规格
            childHolder.tv_Goods_Power.setText(mDf.format(product.getPower())+"积分");//商品积分
            childHolder.tv_Goods_Num.setText("X" + product.getNum());//商品数量
            // The group-wide count and postage are written on every row, but the container that
            // shows them stays visible only on the last child.
            childHolder.tv_HeJi_Num.setText("共"+ mGroupInfo.getGoodsHeJiNum()+"件");  //商品合计
            childHolder.tv_all_postage.setText("¥ " + mDf.format(mGroupInfo.getShipPrice()));  //邮费
            // The image address is the "baseimageurl" preference followed by the product's
            // relative path, and a missing preference gives an empty prefix.
            String baseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
            // Picasso loads the image asynchronously into the recycled view and shows the
            // placeholder on failure; RGB_565 uses 2 bytes per pixel instead of the 4 that
            // ARGB_8888 needs.
            Picasso.with(UIUtils.getContext())
                    .load(baseImageUrl + product.getImageUrl())
                    .error(R.mipmap.productdetails_img_nor)//加载失败图
                    .config(Bitmap.Config.RGB_565)
                    .into(childHolder.iv_Goods_Image);

            mState = mGroupInfo.getCurrentState();
            product.isSeparate();
            if(product.getRemark()!=null){
                childHolder.tv_order_zeng.setVisibility(View.VISIBLE);
                childHolder.tv_order_zeng.setText(product.getRemark());
            }else{
                childHolder.tv_order_zeng.setVisibility(View.GONE);
            }
            // Adds denomination × quantity, for example 5 × 3 = 15. The field is zeroed at the end
            // of every call, so the last child recomputes the total over all children of its group.
            mTicketSumMoney += product.getTicketDenomination()*product.getNum();
            /**
             * chileView的合计隐藏或显示
             */
            //订单合计_计算出所有的pv值及钱数
            if (childPosition == getChildrenCount(groupPosition)-1){
                mTicketSumUseMoney  = mGroupInfo.getTicketSumUseMoeny();
                mTicketSumMoney = 0;
                // Sums denomination × quantity over the whole group, for example 5 × 2 + 10 × 1 =
                // 20, which shows the send-coupon row with that amount.
                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    ProductInfo groupProduct = (ProductInfo) getChild(groupPosition, i);
                    mTicketSumMoney += groupProduct.getTicketDenomination()*groupProduct.getNum();
                }
                if (!(mTicketSumMoney == 0)){
                    childHolder.ll_send_buttom.setVisibility(View.VISIBLE);
                    childHolder.tv_send_sum_coupon.setText("¥ "+UIUtils.getDecimalFormat().format(mTicketSumMoney));
                }else {
                    childHolder.ll_send_buttom.setVisibility(View.GONE);
                }
                // The used-coupon amount is shown with a leading minus, and a value of exactly 0
                // hides its row.
                if (!(mTicketSumUseMoney == 0)){
                    childHolder.ll_youhui_buttom.setVisibility(View.VISIBLE);
                    childHolder.tv_youhui_sum_coupon.setText("-¥ "+UIUtils.getDecimalFormat().format(mTicketSumUseMoney));
                }else {
                    childHolder.ll_youhui_buttom.setVisibility(View.GONE);
                }
                mOrderDetail = UIUtils.mSp.getInt("morderdetailtoexpand", 0);
                // In detail mode the buttons follow the state given to the constructor, while in
                // list mode only a group with state 0 (awaiting payment) gets buttons.
                if (mOrderDetail == 1){
                    childHolder.tv_good_give.setVisibility(View.GONE);
                    /**
                     * 显示订单详情
                     * mTv_order_number:订单号
                     * mTv_order_status：订单状态
                     * mTv_order_pay_style：收款方式
                     * mTv_order_style：订单类型
                     */
                    childHolder.ll_order_details.setVisibility(View.VISIBLE);
                    // The order number comes from the "orderid" preference, not from the product
                    // or group.
                    final String mOrderId = UIUtils.mSp.getString("orderid","");
                    childHolder.mTv_order_pay_style.setText(product.getPayTypeName());
                    childHolder.mTv_order_number.setVisibility(View.VISIBLE);
                    childHolder.mTv_order_number.setText(mOrderId);
                    childHolder.mTv_order_status.setText(product.getStatusName());
                    childHolder.mTv_order_pay_time.setText(product.getCreateDatetime());
                    childHolder.mTv_order_style.setText(product.getOrderTypeName());
                    switchStateShow(childHolder,mCurrentState, groupPosition, convertView, childPosition);
                }else{    //从我的订单过来
                    if (mState == 0){   //代表等待付款
                        switchStateShow(childHolder, mState, groupPosition, convertView, childPosition);
                    }else {
                        childHolder.ll_button.setVisibility(View.GONE);
                        childHolder.bt_1.setVisibility(View.INVISIBLE);
                        childHolder.bt_2.setVisibility(View.INVISIBLE);
                        childHolder.bt_3.setVisibility(View.INVISIBLE);
                        childHolder.bt_4.setVisibility(View.INVISIBLE);
                    }
                    childHolder.ll_order_details.setVisibility(View.GONE);
                }
                childHolder.ll_show_or_hide_all.setVisibility(View.VISIBLE);
                // The displayed amount is the group total minus the used coupon; for example 120 −
                // 20 shows 100.
                childHolder.tv_all_money.setText("¥ "+ mDf.format((mGroupInfo.getTotlePrice()-mTicketSumUseMoney)));  //订单金额
                childHolder.tv_all_pv.setText(mDf.format(mGroupInfo.getTotlePVValue()));  //pv值

            }else {
                 // Rows that are not last hide the whole summary block, including the buttons
                 // inside it.
                 childHolder.ll_show_or_hide_all.setVisibility(View.GONE);
            }

        }
        // Clearing both sums here keeps one call's totals from carrying into the next row.
        mTicketSumMoney = 0;
        mTicketSumUseMoney = 0;
        return convertView;
    }

    /**
     * Stores the guid in mPayId and hands the work to GetGuidByOrderIdTask on a pool thread, which
     * then reads mPayId, mOrderDetail, mDf and mGroupInfoMustPay.
     */
    private void togoPayThisGuid(String guid) {
        mPayId = guid;   //当点击order垂直排列里面的订单的时候，点击的立即付款，要传递订单ID
        //拿到指定订单ID
        GetGuidByOrderIdTask mGetGuidByOrderTask = new GetGuidByOrderIdTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mGetGuidByOrderTask);
    }

    /**
     * Sets button visibility, text and listeners for one order state; each listener captures
     * groupPosition and looks the group up again when clicked. A value that matches no case leaves
     * the buttons as the recycled view had them.
     */
    private void switchStateShow(ChildHolder childHolder, int currentState, final int groupPosition, final View convertView, final int childPosition) {
        switch (currentState) {
            case -1:   //-1代表全部
                // Recurses with the group's own state, which mState holds from the current
                // getChildView call.
                switchStateShow(childHolder, mState, groupPosition, convertView, childPosition);
                break;
            case 0:   //0 代表等待付款
                childHolder.ll_button.setVisibility(View.VISIBLE);
                childHolder.bt_1.setVisibility(View.INVISIBLE);
                childHolder.bt_2.setVisibility(View.INVISIBLE);
                childHolder.bt_3.setVisibility(View.VISIBLE);
                childHolder.bt_4.setVisibility(View.VISIBLE);
                childHolder.bt_4.setText("立即付款");
                childHolder.bt_3.setText("取消订单");
                childHolder.bt_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "wherepay" and "goodtype" are written before the task starts; an order
                        // type of 5 stores goodtype 3, and any other type stores 0.
                        UIUtils.mSp.putInt("wherepay", 0);  //决定是从哪里支付的
                        mGroupInfoMustPay = (GroupInfo) getGroup(groupPosition);
                        if (mGroupInfoMustPay.getOrderType() == 5){
                            UIUtils.mSp.putInt("goodtype", 3);
                        }else {
                            UIUtils.mSp.putInt("goodtype", 0);
                        }
                        String guid = mGroupInfoMustPay.getGUID();
                        togoPayThisGuid(guid);
                    }
                });
                childHolder.bt_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mGroupInfoMustPay = (GroupInfo) getGroup(groupPosition);
                        // Cancelling sends the group's pay guid.
                        cancelOrder(mGroupInfoMustPay.getGUID(),mOnCancelListener);
                    }
                });
                break;
            case 1:  //1 代表等待发货
                // No buttons are shown; the group id is stored under "date", the same key that the
                // pay task reads in detail mode and then overwrites.
                GroupInfo groupInfoAffirm = (GroupInfo) getGroup(groupPosition);
                childHolder.ll_button.setVisibility(View.GONE);
                UIUtils.mSp.putString("date", groupInfoAffirm.getId());
                childHolder.bt_1.setVisibility(View.INVISIBLE);
                childHolder.bt_2.setVisibility(View.INVISIBLE);
                childHolder.bt_3.setVisibility(View.INVISIBLE);
                childHolder.bt_4.setVisibility(View.INVISIBLE);
                break;
            case 2:  //2 代表等待收货
                // A product flagged as separate hides both buttons, although their text and
                // listeners are still set below.
                ProductInfo product = (ProductInfo) getChild(groupPosition, childPosition);
                boolean isSeparate = product.isSeparate();
                childHolder.ll_button.setVisibility(View.VISIBLE);
                childHolder.bt_1.setVisibility(View.INVISIBLE);
                childHolder.bt_2.setVisibility(View.INVISIBLE);
                if (isSeparate) {
                    childHolder.bt_3.setVisibility(View.INVISIBLE);
                    childHolder.bt_4.setVisibility(View.INVISIBLE);
                } else {
                    childHolder.bt_3.setVisibility(View.VISIBLE);
                    childHolder.bt_4.setVisibility(View.VISIBLE);
                }
                childHolder.bt_3.setText("查看物流");
                childHolder.bt_4.setText("确认收货");
                /**
                 * 查看物流按钮
                 */
                childHolder.bt_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupInfo mGroupInfoLogistics = (GroupInfo) getGroup(groupPosition);
                        // The logistics fields are copied into preferences under fixed keys before
                        // the logistics screen starts.
                        UIUtils.mSp.putString("orderstatus",mGroupInfoLogistics.getStatusName());
                        UIUtils.mSp.putString("logisticsnumber",mGroupInfoLogistics.getLogisticsNumber());
                        UIUtils.mSp.putString("logistics",mGroupInfoLogistics.getLogistics());
                        UIUtils.mSp.putString("bussnumber",mGroupInfoLogistics.getLogisticsCode());
                        UIUtils.mSp.putString("logisticspic",mGroupInfoLogistics.getThumbnail());
                        Intent intent = new Intent(mContext, BussinessManagerOrderDetailsLogisticsActivity.class);
                        mContext.startActivity(intent);
                    }

                });
                childHolder.bt_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupInfo mGroupInfoReceiveAffirm = (GroupInfo) getGroup(groupPosition);   //拿到订单，并保存订单的ID
                        // receiveOrder later reads the order id from "orderid", so it has to be
                        // stored here before the popup opens.
                        UIUtils.mSp.putString("orderid",mGroupInfoReceiveAffirm.getOrderId());
                        UIUtils.mSp.putString("pvvalue",mGroupInfoReceiveAffirm.getTotlePVValue()+"");
                        // The row view is passed on as the anchor for the password popup.
                        affirmSendSuccess(convertView);
                    }
                });
                break;
            case 3:  //3 代表暂无内容
                // Hides the buttons with GONE rather than INVISIBLE, so they take no space.
                childHolder.bt_1.setVisibility(View.GONE);
                childHolder.bt_2.setVisibility(View.GONE);
                childHolder.bt_3.setVisibility(View.GONE);
                childHolder.bt_4.setVisibility(View.GONE);
                childHolder.ll_button.setVisibility(View.GONE);
                break;
            case 4:  //4 退款退货
                GroupInfo group = (GroupInfo) getGroup(groupPosition);
                childHolder.ll_button.setVisibility(View.GONE);
                childHolder.bt_1.setVisibility(View.INVISIBLE);
                childHolder.bt_2.setVisibility(View.INVISIBLE);
                childHolder.bt_3.setVisibility(View.INVISIBLE);
                childHolder.bt_4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Signs the customer id and guid against the cancel path. A success and a server-side refusal
     * both show the returned message; then the listener is told, so that the list reloads.
     */
    private void cancelOrder(String orderId,OnCancelListener onCancelListener) {
        // The customer id defaults to 0 when no value is stored; the map and the path string are
        // signed together by SignUtils.getSign.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        Map<String,Object> map = new HashMap<>();
        map.put("customerID",mCustomerId);
        map.put("guid",orderId);
        String keyWords = "/Orders/PostCancelOrder?";
        Map infoMap = SignUtils.getSign(map,keyWords);
        ComicServer.cancelOrder(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean information) {
                boolean isSucess = information.isIsSuccess();
                String message = information.getMessage();
                if (isSucess){
                    UIUtils.showToast(UIUtils.getContext(), message);
                }else {
                    UIUtils.showToast(UIUtils.getContext(), message);
                }
                if (onCancelListener != null) {
                    onCancelListener.onCancel(isSucess);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
            }
        });
    }

    /**
     * Can be called at any time before a cancel click, because the listener is read when the click
     * happens.
     */
    public void setOnCancelListener(OnCancelListener onCancelListener){

        this.mOnCancelListener = onCancelListener;

    }

    /**
     * 确认收货弹出密码框
     *
     * @param convertView
     */
    private void affirmSendSuccess(View convertView) {
        // Tapping the popup's root layout hides the soft keyboard.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.affirm_receive_popupwindow, null);
        mEt_password = (EditText) layout.findViewById(R.id.et_pay_xuni_password);
        ImageView iv_cancle = (ImageView) layout.findViewById(R.id.iv_cancle);
        layout.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //软键盘消失
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        mEt_password.setFocusable(true);
        mEt_password.setFocusableInTouchMode(true);
        mEt_password.requestFocus();

        // The Timer fires 500 ms later, after showAtLocation below has put the field on screen,
        // then asks for the keyboard and cancels itself so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {


            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEt_password.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEt_password, 0);
                timer.cancel();
            }
        }, 500);

        mBt_right = (Button) layout.findViewById(R.id.bt_affirm_receive);

        // The last argument makes the popup focusable so the password field can receive typing.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置动画效果
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        //点击其他地方消失
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 背景透明
        backgroundAlpha(0.4f);
        // Anchored through the row's tv_heji view, which supplies the window to show in; the
        // position comes from the gravity with zero offsets.
        mPopupWindow.showAtLocation((View) convertView.findViewById(R.id.tv_heji), Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // popupWindow消失屏幕变为不透明
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Runs after mBt_right is assigned above, so the listener attaches to this popup's button.
        initPopWindowListener();
    }

    /**
     * Changes the alpha of the whole activity window: 0.4 dims it and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    private void initPopWindowListener() {
        // 初始化popupwindow
        mBt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPassword = mEt_password.getText().toString();

                // Only an empty string is refused; a password made only of spaces is still sent.
                if (mPassword.length() == 0) {
                    UIUtils.showToast(UIUtils.getContext(), "密码不能为空");
                } else {
                    receiveOrder();
                }

            }
        });
    }

    /**
     * The customer id, name and order id come from preferences, with "orderid" written by the
     * confirm-receipt click. If getDesStr throws, the method returns quietly and leaves the popup
     * open.
     */
    private void receiveOrder() {
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        String ip = IPUtils.getIpAddress(UIUtils.getContext());
        String orderId = UIUtils.mSp.getString("orderid", "");
        String source = "Android";
        try {
            mPassword = UIUtils.getDesStr(mPassword);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("customerName", mCustomerName);
        map.put("pwd", mPassword);
        map.put("id", orderId);
        // Operation code 2 is sent together with the client IP and the "Android" source, and the
        // map is signed against the OrderOperationF path.
        map.put("operation", 2);
        map.put("ip", ip);
        map.put("source", source);
        String keyWords = "/Orders/OrderOperationF?";
        Map infoMap = SignUtils.getSign(map,keyWords);

        ComicServer.benDiPay(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean information) {
                boolean isSucess = information.isIsSuccess();
                String message = information.getMessage();
                // The popup closes on any server reply; only a transport error leaves it open.
                mPopupWindow.dismiss();
                if (isSucess){
                    Intent intent = new Intent(UIUtils.getContext(), AffireSucessActivity.class);
                    // NEW_TASK is added because the intent is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }else {
                    UIUtils.showToast(UIUtils.getContext(), message);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
            }
        });
    }

    /**
     * Runs on a pool thread: it picks the guid, stores the formatted total under "allorderprice"
     * and the guid under "date", finishes CenterGridActivity if an instance exists, and starts the
     * payment screen. Any exception is printed and swallowed, so nothing opens when it fails.
     */
    class GetGuidByOrderIdTask implements Runnable {

        @Override
        public void run() {
            try {
                // Uses the flag read during the most recent render of a group's last child.
                if (mOrderDetail == 1){//代表为订单详情中点击的立即付款
                    mGuid = UIUtils.mSp.getString("date", "");
                }else {  //代表为我的订单垂直排列里面的立即付款
                    mGuid = mPayId;//拿到指定的订单
                }
                UIUtils.mSp.putString("allorderprice",mDf.format(mGroupInfoMustPay.getAllSumOrderPrice()));
                // In detail mode this writes back the same value read from "date" above; in list
                // mode it replaces that value with the clicked group's guid.
                UIUtils.mSp.putString("date", mGuid);

                if (CenterGridActivity.instance != null) {
                    CenterGridActivity.instance.finish();
                }

                Intent intent = new Intent(UIUtils.getContext(), SelectPayMoneyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One holder per inflated row view, kept as the view's tag so findViewById runs only when a
     * row is first created.
     */
    class ChildHolder {
        ListImageView iv_Goods_Image;
        TextView tv_Goods_Name,tv_Goods_Price,tv_Goods_Style,tv_Goods_Power,tv_Goods_Num,tv_HeJi_Num,tv_all_money,tv_all_pv,
        tv_all_postage,mTv_order_number,mTv_order_status,mTv_order_pay_style,mTv_order_pay_time,mTv_order_style,
        tv_order_zeng,tv_good_give,tv_gupiao_price,tv_gupiao_name,tv_coupon_status,tv_send_sum_coupon,tv_youhui_sum_coupon;
        Button bt_1,bt_2,bt_3,bt_4;
        LinearLayout ll_send,ll_button,ll_order_details,ll_show_or_hide_all,ll_good_details,ll_gupiao,ll_send_buttom,ll_youhui_buttom;
    }
}
