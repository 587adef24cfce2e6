/*
 * Shows the details of one on-sale item in a shop and lets the user add to its stock count through
 * a dialog. initView reads the shop id and goods-online id from shared preferences and binds the
 * views. initData shows the progress view and runs SaleDetailsDataTask on a pool thread. The task
 * fetches the record, keeps the first entry in mDataBean and its details id, then posts
 * DATASUCCESS or DATAERROR to mHandler, which fills the views. The add-count button opens a dialog
 * whose confirm action calls addCount; on success the dialog closes and initData reloads the
 * details.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.OnSaleDetailsProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;
import sc.xinkeqi.com.sc_kq.view.XCFlowLayout;

public class OnSaleingFragment extends BaseFragment {

    /**
     * Message codes that the worker task sends to mHandler. Each load ends in exactly one of them.
     */
    private static final int DATASUCCESS = 0x001;
    private static final int DATAERROR = 0x002;
    private ImageView mIv_bussinessmanager_stock_pic;
    private TextView mTv_bussinessmanager_stock_name;
    private TextView mTv_bussinessmanager_saleing_detail_color;
    private TextView mTv_bussinessmanager_saleing_detail_size;
    private TextView mTv_bussinessmanager_saleing_detail_marketprice;
    private TextView mTv_bussinessmanager_saleing_detail_goodprice;
    private TextView mTv_bussinessmanager_saleing_detail_discount;
    private TextView mTv_bussinessmanager_saleing_detail_count;
    private TextView mTv_bussinessmanager_saleing_detail_secondattr;
    private XCFlowLayout mFlowlayout;


    private DecimalFormat mDf;
    private BaseGoodBean.RecommendDataBean mDataBean;
    private String[] mTitles;
    private String mMainAttrs;

    /**
     * A Handler built without a Looper argument is bound to the Looper of the thread that creates
     * the fragment, so the view updates below run there and not on the pool thread. The worker
     * assigns mDataBean before it sends DATASUCCESS, so the data is set when this case reads it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mLl_saleing_details.setVisibility(View.VISIBLE);
                    // The image URL is the stored base URL followed by the thumbnail path. With
                    // the empty default, only the thumbnail path is loaded. On failure Picasso
                    // shows the placeholder image, and it crops the picture to 88dp square.
                    String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
                    Picasso.with(UIUtils.getContext())
                            .load(BaseImageUrl + mDataBean.getThumbnail())
                            .error(R.mipmap.productdetails_img_nor)
                            .resize(UIUtils.dip2Px(88), UIUtils.dip2Px(88))
                            .centerCrop()
                            .into(mIv_bussinessmanager_stock_pic);

                    mTv_bussinessmanager_stock_name.setText(mDataBean.getGoodName());
                    mTv_bussinessmanager_saleing_detail_color.setText(mDataBean.getGoodColor());
                    mTv_bussinessmanager_saleing_detail_size.setText(mDataBean.getGoodSize());
                    // Prices are formatted with the shared format from UIUtils. Discount and count
                    // are joined with "" to make a String, so the CharSequence overload of setText
                    // is called.
                    mTv_bussinessmanager_saleing_detail_marketprice.setText(mDf.format(mDataBean.getMarketPrice()));
                    mTv_bussinessmanager_saleing_detail_goodprice.setText(mDf.format(mDataBean.getGoodPrice()));
                    mTv_bussinessmanager_saleing_detail_discount.setText(mDataBean.getDiscount() + "");
                    mTv_bussinessmanager_saleing_detail_count.setText(mDataBean.getCount() + "");
                    mTv_bussinessmanager_saleing_detail_secondattr.setText(mDataBean.getSecondAttr());
                    // Only the one-argument constructor sets mMainAttrs; when it is null it is
                    // treated as empty.
                    String strs = mMainAttrs != null ? mMainAttrs : "";
                    // This case runs again after every reload, for example after a successful
                    // addCount. Clearing the old tag views here stops the tags from piling up.
                    if (mFlowlayout != null) {
                        mFlowlayout.removeAllViews();
                    }

                    // Examples: "red,blue" gives two tags. "red" gives one tag. An empty or null
                    // attribute string gives the placeholder "没有", which is hidden below.
                    // String.split drops trailing empty pieces, so "red," gives only ["red"]. A
                    // leading comma keeps an empty first piece, so ",red" gives ["", "red"].
                    if (strs.contains(",")) {
                        //多个标签
                        mTitles = strs.split(",");
                    } else {
                        if (!strs.equals("")) {
                            //一个标签
                            mTitles = new String[]{strs};
                        } else {
                            mTitles = new String[]{"没有"};
                        }

                    }

                    // One MarginLayoutParams object is shared by every tag view. It gives 8dp
                    // horizontal and 5dp vertical margins.
                    ViewGroup.MarginLayoutParams mLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

                    mLp.leftMargin = UIUtils.dip2Px(8);
                    mLp.rightMargin = UIUtils.dip2Px(8);
                    mLp.topMargin = UIUtils.dip2Px(5);
                    mLp.bottomMargin = UIUtils.dip2Px(5);

                    for (int i = 0; i < mTitles.length; i++) {
                        // Tag views are created with the activity's static instance as their
                        // Context, not with mContext.
                        TextView view = new TextView(BussManagerItemActivity.instance);
                        view.setLayoutParams(mLp);
                        view.setText(mTitles[i]);
                        // The placeholder is still added to the layout but set to GONE, so an
                        // empty attribute list shows no tag. Only real tags get the 12dp orange
                        // text and the rounded background.
                        if (mTitles[i].equals("没有")) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                            view.setTextColor(Color.parseColor("#ff9933"));
                            view.setBackgroundDrawable(BussManagerItemActivity.instance.getResources().getDrawable(R.drawable.bg_orange_textview));
                        }
                        mFlowlayout.addView(view, mLp);
                    }

                    break;
                // On error the progress view is hidden, but the details stay hidden as initData
                // left them. Only the toast is shown.
                case DATAERROR:

                    mRl_progress.setVisibility(View.GONE);
                    UIUtils.showToast(mContext, "网络连接超时");
                    break;
            }

            super.handleMessage(msg);
        }
    };
    /**
     * mShopId and mGoodsOnLineId come from preferences in initView. mGoodsOnLineDetailsId stays 0
     * until a load succeeds and is then sent by addCount.
     */
    private int mShopId;
    private String mGoodsOnLineId;
    private RelativeLayout mRl_progress;
    private LinearLayout mLl_saleing_details;
    private Button mBt_bussinessmanager_saling_addcount;
    private ImageView mIv_sale_dialog_close;
    private EditText mEt_sale_dialog_count;
    private TextView mTv_sale_dialog_comfir;
    private int mGoodsOnLineDetailsId;
    private CustomDialog mCustomDialog;
    /**
     * mNum holds the latest text of the dialog's count field. showPop resets it to "" each time
     * the dialog opens.
     */
    private String mNum;

    public OnSaleingFragment() {

    }

    /**
     * Android rebuilds fragments through the no-argument constructor. A rebuilt fragment therefore
     * has a null mMainAttrs, which the handler treats as an empty attribute list.
     */
    @SuppressLint("ValidFragment")
    public OnSaleingFragment(String mainAttr) {
        super();
        this.mMainAttrs = mainAttr;
    }

    @Override
    public View initView() {

        // The preference defaults are 0 for the shop id and "" for the goods-online id. This
        // method also sets the host activity's title and clears the background of its text button.
        mDf = UIUtils.getDecimalFormat();
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        mGoodsOnLineId = UIUtils.mSp.getString("goodsonlineid", "");
        BussManagerItemActivity.instance.mTv_name.setText("在售商品详情");
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundDrawable(null);

        View view = View.inflate(mContext, R.layout.fragment_onsaleing_details, null);
        mIv_bussinessmanager_stock_pic = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_pic);
        mTv_bussinessmanager_stock_name = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_name);
        mTv_bussinessmanager_saleing_detail_color = (TextView) view.findViewById(R.id.tv_bussinessmanager_saleing_detail_color);
        mTv_bussinessmanager_saleing_detail_size = (TextView) view.findViewById(R.id.tv_bussinessmanager_saleing_detail_size);
        mTv_bussinessmanager_saleing_detail_marketprice = (TextView) view.findViewById(R.id.tv_bussinessmanager_saleing_detail_marketprice);
        mTv_bussinessmanager_saleing_detail_goodprice = (TextView) view.findViewById(R.id.tv_bussinessmanager_saleing_detail_goodprice);
        mTv_bussinessmanager_saleing_detail_discount = (TextView) view.findViewById(R.id.tv_bussinessmanager_saleing_detail_discount);
        mTv_bussinessmanager_saleing_detail_count = (TextView) view.findViewById(R.id.tv_bussinessmanager_saleing_detail_count);
        mTv_bussinessmanager_saleing_detail_secondattr = (TextView) view.findViewById(R.id.tv_bussinessmanager_saleing_detail_secondattr);
        // The forward arrow in the shared layout is hidden on this screen.
        ImageView mIv_go = (ImageView) view.findViewById(R.id.iv_go);
        mIv_go.setVisibility(View.GONE);

        mFlowlayout = (XCFlowLayout) view.findViewById(R.id.flowlayout);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mLl_saleing_details = (LinearLayout) view.findViewById(R.id.ll_saleing_details);
        mBt_bussinessmanager_saling_addcount = (Button) view.findViewById(R.id.bt_bussinessmanager_saling_addcount);
        // initView must run before initListener and initData, because both use the views bound
        // here.
        return view;

    }

    @Override
    public void initListener() {

        // Each click builds a new dialog through showPop.
        mBt_bussinessmanager_saling_addcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
        super.initListener();
    }

    /**
     * A new CustomDialog is created on every call. The dialog's close, count and confirm views are
     * looked up again and overwrite the fields from any earlier dialog. Touching outside the
     * dialog closes it.
     */
    private void showPop() {

        mNum = "";
        mCustomDialog = new CustomDialog(mContext, R.style.customDialog, R.layout.layout_saleing_dialog);
        mCustomDialog.setCanceledOnTouchOutside(true);
        View view = mCustomDialog.getCustomView();
        mIv_sale_dialog_close = (ImageView) view.findViewById(R.id.iv_sale_dialog_close);
        mEt_sale_dialog_count = (EditText) view.findViewById(R.id.et_sale_dialog_count);
        mTv_sale_dialog_comfir = (TextView) view.findViewById(R.id.tv_sale_dialog_comfir);
        // Only afterTextChanged does any work. It copies the whole field text into mNum and does
        // not check that it is a number.
        mEt_sale_dialog_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mNum = s.toString();

            }
        });
        // dialogListener reads the dialog view fields just assigned above, so it must run after
        // them.
        dialogListener();


        mCustomDialog.show();
    }

    private void dialogListener() {


        // One listener serves both dialog views and acts on the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.iv_sale_dialog_close:
                        mCustomDialog.dismiss();
                        break;
                    case R.id.tv_sale_dialog_comfir:
                        // Only empty text is rejected. Text such as " " or "abc" is passed on to
                        // addCount unchanged.
                        if (mNum.equals("")) {
                            UIUtils.showToast(mContext, "请填写数量");
                        } else {
                            addCount();
                        }
                        break;

                    default:
                        break;
                }

            }
        };
        mIv_sale_dialog_close.setOnClickListener(listener);
        mTv_sale_dialog_comfir.setOnClickListener(listener);
    }

    /**
     * The request map holds the shop id, the details id from the last successful load, and the
     * count exactly as typed. SignUtils.getSign combines the map with the request path, and the
     * result is passed to ComicServer.addSaleGoodCount.
     */
    private void addCount() {

        String keyWords = "/ShopManagement/OnSaleSetCountF?";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("shopID", mShopId);
        map.put("goodsOnlineDetailsID", mGoodsOnLineDetailsId);
        map.put("count", mNum);

        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.addSaleGoodCount(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                // The server message is shown as a toast whether or not the request succeeded.
                UIUtils.showToast(mContext, message);
                if (isSuccess) {
                    mCustomDialog.dismiss();
                    // After a success the details are reloaded, which shows the progress view
                    // again and refreshes the count.
                    initData();

                }
            }

            @Override
            protected void _onError(String message) {
                // On error the dialog stays open, so the user can try again.
                UIUtils.showToast(mContext, message);
            }
        });
    }


    @Override
    public void initData() {


        // Shows the progress view and hides the details until the handler receives DATASUCCESS and
        // swaps them back; DATAERROR hides the progress view.
        mRl_progress.setVisibility(View.VISIBLE);
        mLl_saleing_details.setVisibility(View.GONE);

        // Each call submits a new task to the normal thread pool.
        SaleDetailsDataTask mSaleDetailsDataTask = new SaleDetailsDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSaleDetailsDataTask);
        super.initData();
    }


    /**
     * Runs on a pool thread and talks to the UI only through mHandler. A null response, an
     * isSuccess of false, a null or empty list, and an IOException all end in DATAERROR.
     */
    class SaleDetailsDataTask implements Runnable {

        @Override
        public void run() {

            try {
                OnSaleDetailsProtocol onSaleDetailsProtocol = new OnSaleDetailsProtocol();
                BaseGoodBean baseGoodBean = onSaleDetailsProtocol.getBussOnSaleingDetails(mShopId, mGoodsOnLineId);
                if (baseGoodBean != null) {
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess) {

                        List<BaseGoodBean.RecommendDataBean> goodDetailsBeanList = baseGoodBean.getData();
                        if (goodDetailsBeanList != null && goodDetailsBeanList.size() != 0) {
                            // Only the first record of the list is used. Its details id is stored
                            // for later addCount requests.
                            mDataBean = goodDetailsBeanList.get(0);
                            mGoodsOnLineDetailsId = mDataBean.getGoodsOnlineDetailsID();
                            mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            // Returning here stops the DATAERROR message below from also being
                            // sent after a success.
                            return;
                        }

                    }
                }
                mHandler.obtainMessage(DATAERROR).sendToTarget();

            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }

        }
    }

    class AddCountTask implements Runnable {

        @Override
        public void run() {

        }
    }
}
