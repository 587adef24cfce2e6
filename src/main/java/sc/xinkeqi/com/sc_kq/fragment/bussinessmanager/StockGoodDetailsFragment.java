/*
 * Shows one stock entry passed in through the constructor and lets the user post stock operations
 * on it. The three operations are allocation, bad stock and overflow, each with its own row
 * holding a counter, a decrease button, an increase button and an action button. initView fills
 * the labels from the bean, and initListener wires every button to one shared click listener. That
 * listener changes the row counters, and an action click sends a signed request through
 * ComicServer. All label updates then go through mHandler, which also keeps the shown total in
 * step with each successful operation.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class StockGoodDetailsFragment extends BaseFragment {

    /**
     * Message codes for mHandler: SUCCESS carries the submitted amount in arg1 and the command
     * name in obj, FAILED carries nothing, and OPINTION only asks for the three counter labels to
     * be redrawn.
     */
    private static final int SUCCESS = 0x1;
    private static final int FAILED = 0x2;
    private static final int OPINTION = 0x3;

    private ImageView mIv_bussinessmanager_stock_pic;
    private TextView mTv_bussinessmanager_stock_count;
    private TextView mTv_bussinessmanager_stock_detail_goodnumber_all;
    private TextView mTv_bussinessmanager_stock_detail_first_opintion;
    private TextView mTv_bussinessmanager_stock_detail_second_opintion;
    private TextView mTv_bussinessmanager_stock_detail_three_opintion;
    /**
     * Source of every value shown and of the repertory ID sent with requests; it must be set
     * through the bean constructor before initView runs, because initView reads it at once.
     */
    private BaseGoodBean.RecommendDataBean mDataBean;
    /**
     * Both values are read once in initView and sent unchanged, as repertoryID and customerName,
     * in every operation request.
     */
    private int mReperToryId;
    private String mUserName;

    private ImageView mIv_bussinessmanager_stock_first_increse;
    private ImageView mIv_bussinessmanager_stock_first_add;
    private ImageView mIv_bussinessmanager_stock_second_increse;
    private ImageView mIv_bussinessmanager_stock_second_add;
    private ImageView mIv_bussinessmanager_stock_three_increse;
    private ImageView mIv_bussinessmanager_stock_three_add;
    /**
     * Row counters for allocation, bad stock and overflow; the decrease branches refuse to go
     * below zero, and a successful submit resets all three to zero.
     */
    private int mFirstPosition = 0;
    private int mSecondPosition = 0;
    private int mThreePosition = 0;
    private TextView mTv_bussinessmanager_stock_first_count;
    private TextView mTv_bussinessmanager_stock_second_count;
    private TextView mTv_bussinessmanager_stock_three_count;
    /**
     * Set on every action click even when that row's counter is zero and nothing is sent, so it
     * can name a command that was never submitted.
     */
    private String currentOpintionStr = "";
    /**
     * Running total shown in both quantity labels; it starts from the bean's count and then
     * changes only locally in the SUCCESS branch, with no reload from the server.
     */
    private int mCount;
    /**
     * Written by the network callback and read later in handleMessage, so the SUCCESS and FAILED
     * toasts show the server message of the most recent response.
     */
    private String mMessage;
    /**
     * Amount for the pending request, copied from the clicked row's counter just before togoSubmit
     * reads it.
     */
    private int mCurrCount = 0;

    public StockGoodDetailsFragment() {

    }

    /**
     * Lint flags fragments with non-default constructors; the check is suppressed because this
     * fragment receives its data this way.
     */
    @SuppressLint("ValidFragment")
    public StockGoodDetailsFragment(BaseGoodBean.RecommendDataBean bean) {
        mDataBean = bean;
    }

    @Override
    public View initView() {
        DecimalFormat mDf = UIUtils.getDecimalFormat();
        // Thumbnail paths from the bean are relative, so this stored base is prefixed to them
        // below; an empty default yields just the bare path.
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_stock_gooddetails, null);
        // Reaches the host activity through its static instance to set the title and blank out its
        // text button, which requires that activity to exist when this view is built.
        BussManagerItemActivity.instance.mTv_name.setText("库存商品详情");
        BussManagerItemActivity.instance.mTxtBtn.setText("");
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundDrawable(null);
        mReperToryId = mDataBean.getRepertoryID();
        // The stored "UserId" value is what the request sends as customerName.
        mUserName = UIUtils.mSp.getString("UserId", "");
        ImageView iv_bussinessmanager_go = (ImageView) view.findViewById(R.id.iv_bussinessmanager_go);
        iv_bussinessmanager_go.setVisibility(View.GONE);

        mIv_bussinessmanager_stock_pic = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_pic);
        // Loads the thumbnail into a 96dp square, centre-cropped, with a fixed placeholder image
        // if loading fails.
        Picasso.with(UIUtils.getContext())
                .load(BaseImageUrl + mDataBean.getThumbnail())
                .error(R.mipmap.productdetails_img_nor)
                .resize(UIUtils.dip2Px(96), UIUtils.dip2Px(96))
                .centerCrop()
                .into(mIv_bussinessmanager_stock_pic);

        TextView tv_bussinessmanager_stock_name = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_name);
        TextView tv_bussinessmanager_stock_time = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_time);
        TextView tv_bussinessmanager_stock_money = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_money);

        mTv_bussinessmanager_stock_count = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_count);
        TextView tv_bussinessmanager_stock_detail_color = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_detail_color);
        TextView tv_bussinessmanager_stock_detail_size = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_detail_size);
        TextView tv_bussinessmanager_stock_detail_pv = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_detail_pv);
        TextView tv_bussinessmanager_stock_detail_pleasetomoney = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_detail_pleasetomoney);
        TextView tv_bussinessmanager_stock_detail_serialnumber = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_detail_serialnumber);

        mTv_bussinessmanager_stock_detail_goodnumber_all = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_detail_goodnumber_all);

        mTv_bussinessmanager_stock_first_count = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_first_count);
        mTv_bussinessmanager_stock_second_count = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_second_count);
        mTv_bussinessmanager_stock_three_count = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_three_count);

        mTv_bussinessmanager_stock_detail_first_opintion = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_detail_first_opintion);
        mTv_bussinessmanager_stock_detail_second_opintion = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_detail_second_opintion);
        mTv_bussinessmanager_stock_detail_three_opintion = (TextView) view.findViewById(R.id.tv_bussinessmanager_stock_detail_three_opintion);

        mIv_bussinessmanager_stock_first_increse = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_first_increse);
        mIv_bussinessmanager_stock_first_add = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_first_add);

        mIv_bussinessmanager_stock_second_increse = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_second_increse);
        mIv_bussinessmanager_stock_second_add = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_second_add);

        mIv_bussinessmanager_stock_three_increse = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_three_increse);
        mIv_bussinessmanager_stock_three_add = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_three_add);

        //设置数据
        double price = mDataBean.getGoodAllPrice();
        // The total price goes through the shared DecimalFormat and then UIUtils.getPrice, and is
        // set as SPANNABLE so the returned spans survive.
        String money = mDf.format(price);
        SpannableString goodmoney = UIUtils.getPrice(money);
        tv_bussinessmanager_stock_money.setText(goodmoney, TextView.BufferType.SPANNABLE);
        tv_bussinessmanager_stock_name.setText(mDataBean.getGoodName());
        tv_bussinessmanager_stock_time.setText("入库时间: " + mDataBean.getRepertoryDate());
        // Both quantity labels share the same prefix and mCount, which lets the SUCCESS branch
        // rewrite them the same way later.
        mCount = mDataBean.getCount();
        mTv_bussinessmanager_stock_count.setText("数量: " + mCount);
        mTv_bussinessmanager_stock_detail_goodnumber_all.setText("数量: " + mCount);
        tv_bussinessmanager_stock_detail_color.setText(mDataBean.getGoodColor());
        tv_bussinessmanager_stock_detail_size.setText(mDataBean.getGoodSize());
        tv_bussinessmanager_stock_detail_pv.setText(mDataBean.getPVValue() + "");
        tv_bussinessmanager_stock_detail_pleasetomoney.setText(mDf.format(mDataBean.getPrice()));
        tv_bussinessmanager_stock_detail_serialnumber.setText(mDataBean.getGoodID() + "");
        return view;
    }

    @Override
    public void initListener() {
        // One listener serves all nine clickable views and picks the branch by view ID, so each ID
        // in this switch must match a view registered below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_bussinessmanager_stock_first_increse:
                        // At zero the decrease is refused with a toast instead of letting the
                        // counter go negative.
                        if (mFirstPosition == 0) {
                            UIUtils.showToast(mContext, "数量最少为0");
                        } else {
                            mFirstPosition--;
                        }
                        // The redraw is posted even when the decrease was refused, which is
                        // harmless because the label just shows the same value again.
                        mHandler.obtainMessage(OPINTION).sendToTarget();
                        break;
                    case R.id.iv_bussinessmanager_stock_first_add:
                        mFirstPosition++;
                        mHandler.obtainMessage(OPINTION).sendToTarget();
                        break;
                    case R.id.tv_bussinessmanager_stock_detail_first_opintion:
                        //调拨
                        currentOpintionStr = "RepertoryAllocation";
                        // A zero counter sends nothing; with a counter of 2 this branch copies 2
                        // into mCurrCount and submits an allocation of 2.
                        if (mFirstPosition != 0) {
                            mCurrCount = mFirstPosition;
                            //发送请求
                            togoSubmit();
                        }
                        break;
                    case R.id.iv_bussinessmanager_stock_second_increse:
                        if (mSecondPosition == 0) {
                            UIUtils.showToast(mContext, "数量最少为0");
                        } else {
                            mSecondPosition--;
                        }
                        mHandler.obtainMessage(OPINTION).sendToTarget();
                        break;
                    case R.id.iv_bussinessmanager_stock_second_add:
                        mSecondPosition++;
                        mHandler.obtainMessage(OPINTION).sendToTarget();
                        break;
                    case R.id.tv_bussinessmanager_stock_detail_second_opintion:
                        currentOpintionStr = "RepertoryBad";
                        if (mSecondPosition != 0) {
                            mCurrCount = mSecondPosition;
                            togoSubmit();
                        }
                        break;
                    case R.id.iv_bussinessmanager_stock_three_increse:
                        if (mThreePosition == 0) {
                            UIUtils.showToast(mContext, "数量最少为0");
                        } else {
                            mThreePosition--;
                        }
                        mHandler.obtainMessage(OPINTION).sendToTarget();
                        break;
                    case R.id.iv_bussinessmanager_stock_three_add:
                        mThreePosition++;
                        mHandler.obtainMessage(OPINTION).sendToTarget();
                        break;
                    case R.id.tv_bussinessmanager_stock_detail_three_opintion:
                        currentOpintionStr = "RepertoryOverflow";
                        if (mThreePosition != 0) {
                            mCurrCount = mThreePosition;
                            togoSubmit();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // The three action buttons and the six plus/minus buttons all share the listener built
        // above.
        mTv_bussinessmanager_stock_detail_first_opintion.setOnClickListener(listener);
        mTv_bussinessmanager_stock_detail_second_opintion.setOnClickListener(listener);
        mTv_bussinessmanager_stock_detail_three_opintion.setOnClickListener(listener);

        mIv_bussinessmanager_stock_first_increse.setOnClickListener(listener);
        mIv_bussinessmanager_stock_first_add.setOnClickListener(listener);

        mIv_bussinessmanager_stock_second_increse.setOnClickListener(listener);
        mIv_bussinessmanager_stock_second_add.setOnClickListener(listener);

        mIv_bussinessmanager_stock_three_increse.setOnClickListener(listener);
        mIv_bussinessmanager_stock_three_add.setOnClickListener(listener);

        // The base class setup runs only after this fragment's own listeners are attached.
        super.initListener();
    }

    /**
     * Builds the request from the repertory ID, mCurrCount, currentOpintionStr and mUserName,
     * signs it with the endpoint path, and hands the result to mHandler for UI updates.
     */
    private void togoSubmit() {

        String keyWords = "/ShopManagement/RepertoryOperatitonF?";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("repertoryID", mReperToryId);
        map.put("count", mCurrCount);
        map.put("commandName", currentOpintionStr);
        map.put("customerName", mUserName);

        // The raw parameter map and the path go to SignUtils.getSign, and its returned map, not
        // the raw one, is what ComicServer receives.
        Map infoMap = SignUtils.getSign(map, keyWords);
        // Copies the command and amount into finals so the result applies what was actually sent,
        // even if the user clicks another action before the response arrives.
        final String submittedCommand = currentOpintionStr;
        final int submittedCount = mCurrCount;
        ComicServer.opintionStock(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                // Stored in the shared field before posting either message, since neither message
                // carries the text itself.
                mMessage = baseBean.getMessage();
                if (isSuccess) {
                    // arg1 holds the amount, arg2 is unused and obj is the command name;
                    // handleMessage reads exactly these.
                    mHandler.obtainMessage(SUCCESS, submittedCount, 0, submittedCommand).sendToTarget();
                } else {
                    mHandler.obtainMessage(FAILED).sendToTarget();
                }

            }

            @Override
            protected void _onError(String message) {
                // Network errors are shown directly and leave the counters and total unchanged, so
                // the user can retry with the same amounts.
                UIUtils.showToast(mContext, message);
            }
        });
    }

    class StockDetailOpintionTask implements Runnable {


        @Override
        public void run() {

        }
    }

    /**
     * Every label change after a click or a response passes through here, while the network
     * callback only posts messages.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A successful operation clears all three row counters and their labels, not just
                // the row that was submitted.
                case SUCCESS:
                    UIUtils.showToast(mContext, mMessage);
                    mTv_bussinessmanager_stock_first_count.setText("0" + "");
                    mTv_bussinessmanager_stock_second_count.setText("0" + "");
                    mTv_bussinessmanager_stock_three_count.setText("0" + "");
                    // Allocation and bad stock lower the shown total and overflow raises it. The
                    // command and amount are the ones captured when the command was submitted.
                    String command = (String) msg.obj;
                    // Worked example: with mCount 10, an overflow of 3 gives 13, and a later
                    // allocation of 4 gives 9; an unknown command leaves the total as it was but
                    // still resets the rows.
                    if (command.equals("RepertoryAllocation")) {
                        mCount -= msg.arg1;
                    } else if (command.equals("RepertoryBad")) {
                        mCount -= msg.arg1;
                    } else if (command.equals("RepertoryOverflow")) {
                        mCount += msg.arg1;
                    }
                    mTv_bussinessmanager_stock_count.setText("数量: " + mCount);
                    mTv_bussinessmanager_stock_detail_goodnumber_all.setText("数量: " + mCount);
                    // The counters are zeroed to match the "0" labels set above, so the next plus
                    // click starts from 1.
                    mFirstPosition = 0;
                    mSecondPosition = 0;
                    mThreePosition = 0;
                    break;
                case FAILED:
                    UIUtils.showToast(mContext, mMessage);
                    break;
                // Redraws all three counters at once, whichever row changed.
                case OPINTION:
                    mTv_bussinessmanager_stock_first_count.setText(mFirstPosition + "");
                    mTv_bussinessmanager_stock_second_count.setText(mSecondPosition + "");
                    mTv_bussinessmanager_stock_three_count.setText(mThreePosition + "");
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
