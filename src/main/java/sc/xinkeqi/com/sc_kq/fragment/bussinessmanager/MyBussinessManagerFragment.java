/*
 * Shows a merchant dashboard: a header filled from shared preferences, order-status counters
 * fetched in the background, and tiles that open BussManagerItemActivity. Each onResume calls
 * loadData, which hides the content behind a progress view and submits a BussinessManagerDataTask
 * to a thread pool. The task stores the server list in mDatabeanList and posts a code to mHandler,
 * which fills the counters and restores the content. The tiles talk to the item screen mostly
 * through the shared-preference keys "bussinessmanagerselectposition" and "whereform", and some
 * also pass intent extras. loadData and initListener use views that initView looks up, so initView
 * has to run before either of them.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.MyBussinessManagerOrderStatusProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyBussinessManagerFragment extends BaseFragment{

    /**
     * Message codes the worker posts to mHandler. DATAERROR shows a toast and then runs the
     * DATAEMPTY branch.
     */
    private static final int DATAFINISH = 0;
    private static final int DATAERROR = 1;
    private static final int DATAEMPTY = 2;

    private LinearLayout mLl_bussinessmanager_order;
    private LinearLayout mLl_bussinessmanager_kucun;
    private LinearLayout mLl_bussinessmanager_saleing;
    private LinearLayout mLl_bussinessmanager_course;

    private LinearLayout mLl_bussiness_manager_today;
    private TextView mTv_bussinessmanager_counts_today;

    private LinearLayout mLl_bussiness_manager_pay;
    private TextView mTv_bussinessmanager_counts_pay;

    private LinearLayout mLl_bussiness_manager_send;
    private TextView mTv_bussinessmanager_counts_send;

    private LinearLayout mLl_bussiness_manager_receive;
    private TextView mTv_bussinessmanager_counts_receive;

    private View mView_circle;
    private List<MoneyManagerBean.HistoryMoneyDetailBean> mDataList;
    private TextView mTv_bussinessmanager_counts_partner;
    private LinearLayout mLl_partner_nosend;
    private LinearLayout mLl_partner;

    /**
     * The two values written under "whereform". SEARCH goes with the tiles that also send time,
     * keyword and order-status extras, and NORMAL goes with the partner and order tiles of the
     * second listener.
     */
    private static final String NORMAL = "normal";
    private static final String SEARCH = "search";
    /**
     * Read once in initView, defaulting to 0 when nothing is stored, and later sent to the server
     * by the worker task.
     */
    private long mCustomerId;
    private LinearLayout mLl_content;
    private RelativeLayout mRl_progress;
    /**
     * Written by the worker thread just before it posts DATAFINISH, and read on the handler's
     * thread. Positions 0 to 4 feed the today, pay, send, receive and partner counters in that
     * order.
     */
    private List<BaseGoodBean.RecommendDataBean> mDatabeanList;

    @Override
    public View initView() {
        // "empty" is the default when no head image is stored, and it selects the bundled user
        // icon below.
        String headImg = UIUtils.mSp.getString("HEADIMG", "empty");
        mDataList = new ArrayList<>();

        View view = View.inflate(mContext, R.layout.fragment_bussmanager,null);
        //init values
        String userName = UIUtils.mSp.getString("UserId","");
        String vipLevel = UIUtils.mSp.getString("viplevel","");
        String shopName = UIUtils.mSp.getString("BUSSINESSMANAGERSHOPNAME", "");
        // getLong falls back to 0 when no customer id is stored.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mLl_content = ((LinearLayout) view.findViewById(R.id.ll_content));
        mRl_progress = ((RelativeLayout) view.findViewById(R.id.rl_progress));
        ImageView mIv_person = ((ImageView) view.findViewById(R.id.iv_center_person));
        if (headImg.equals("empty")){
            mIv_person.setImageResource(R.mipmap.tradingarea_icon_user);
        }else{
            // The stored value is appended to a fixed host to form the image URL, and a failed
            // load falls back to the same default icon used when no image is stored.
            Picasso.with(UIUtils.getContext())
                    .load("http://api.shop.example"+headImg)
                    .error(R.mipmap.tradingarea_icon_user)
                    .into(mIv_person);
        }


        mLl_partner_nosend = (LinearLayout) view.findViewById(R.id.ll_partner_nosend);
        mLl_partner = ((LinearLayout) view.findViewById(R.id.ll_partner));
        mLl_bussinessmanager_order = (LinearLayout) view.findViewById(R.id.ll_bussinessmanager_order);
        mLl_bussinessmanager_kucun = (LinearLayout) view.findViewById(R.id.ll_bussinessmanager_stock);
        mLl_bussinessmanager_saleing = (LinearLayout) view.findViewById(R.id.ll_bussinessmanager_saleing);
        mLl_bussinessmanager_course = (LinearLayout) view.findViewById(R.id.ll_bussinessmanager_course);

        mLl_bussiness_manager_today = ((LinearLayout) view.findViewById(R.id.ll_bussiness_manager_today));
        mTv_bussinessmanager_counts_today = ((TextView) view.findViewById(R.id.tv_bussinessmanager_counts_today));

        mLl_bussiness_manager_pay = ((LinearLayout) view.findViewById(R.id.ll_bussiness_manager_pay));
        mTv_bussinessmanager_counts_pay = ((TextView) view.findViewById(R.id.tv_bussinessmanager_counts_pay));

        mLl_bussiness_manager_send = ((LinearLayout) view.findViewById(R.id.ll_bussiness_manager_send));
        mTv_bussinessmanager_counts_send = ((TextView) view.findViewById(R.id.tv_bussinessmanager_counts_send));

        mLl_bussiness_manager_receive = ((LinearLayout) view.findViewById(R.id.ll_bussiness_manager_receive));
        mTv_bussinessmanager_counts_receive = ((TextView) view.findViewById(R.id.tv_bussinessmanager_counts_receive));

        mView_circle = view.findViewById(R.id.view_circle);

        mTv_bussinessmanager_counts_partner = ((TextView) view.findViewById(R.id.tv_bussinessmanager_counts_partner));


        TextView tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        TextView tv_bussinessmanager_user_name = (TextView) view.findViewById(R.id.tv_bussinessmanager_user_name);
        TextView tv_bussinessmanager_user_level = (TextView) view.findViewById(R.id.tv_bussinessmanager_user_level);
        //set to realviews
        tv_bussinessmanager_user_name.setText(userName);
        tv_bussinessmanager_user_level.setText(vipLevel);
        tv_shop_name.setText(shopName);
        return view;
    }

    /**
     * The progress view stays up until mHandler receives one of the three codes. Each call submits
     * a fresh task to the pool.
     */
    public void loadData() {
        mLl_content.setVisibility(View.GONE);
        mRl_progress.setVisibility(View.VISIBLE);
        BussinessManagerDataTask mBussinessManagerDataTask = new BussinessManagerDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mBussinessManagerDataTask);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the view updates below run on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case DATAFINISH:
                    // "todaycount" holds the last today-count seen. If stored 3 and the server
                    // returns 5, the circle shows and 5 is saved. The next load with 5 then hides
                    // the circle. Because the default is 0, a first load with a non-zero count
                    // shows the circle.
                    int mCount = UIUtils.mSp.getInt("todaycount", 0);
                    mLl_content.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);

                    // get(0) cannot fail here, because the task only sends DATAFINISH for a
                    // non-null, non-empty list.
                    if (mDatabeanList.get(0).getCount()!=mCount){
                        mView_circle.setVisibility(View.VISIBLE);
                        UIUtils.mSp.putInt("todaycount", mDatabeanList.get(0).getCount());
                    }else{
                        mView_circle.setVisibility(View.GONE);
                    }

                    // Each branch fills exactly as many counters as the list has entries, so a
                    // list of 3 fills today, pay and send. Counters not reached keep their earlier
                    // text, and a list longer than 5 matches no branch and fills none of them.
                    if (mDatabeanList.size()==1){
                        mTv_bussinessmanager_counts_today.setText(mDatabeanList.get(0).getCount() + "");
                    }
                    if (mDatabeanList.size()==2){
                        mTv_bussinessmanager_counts_today.setText(mDatabeanList.get(0).getCount() + "");
                        mTv_bussinessmanager_counts_pay.setText(mDatabeanList.get(1).getCount() + "");
                    }
                    if (mDatabeanList.size()==3){
                        mTv_bussinessmanager_counts_today.setText(mDatabeanList.get(0).getCount() + "");
                        mTv_bussinessmanager_counts_pay.setText(mDatabeanList.get(1).getCount() + "");
                        mTv_bussinessmanager_counts_send.setText(mDatabeanList.get(2).getCount()+"");
                    }
                    if (mDatabeanList.size()==4){
                        mTv_bussinessmanager_counts_today.setText(mDatabeanList.get(0).getCount() + "");
                        mTv_bussinessmanager_counts_pay.setText(mDatabeanList.get(1).getCount() + "");
                        mTv_bussinessmanager_counts_send.setText(mDatabeanList.get(2).getCount()+"");
                        mTv_bussinessmanager_counts_receive.setText(mDatabeanList.get(3).getCount()+"");
                    }
                    if (mDatabeanList.size()==5){
                        mTv_bussinessmanager_counts_today.setText(mDatabeanList.get(0).getCount() + "");
                        mTv_bussinessmanager_counts_pay.setText(mDatabeanList.get(1).getCount() + "");
                        mTv_bussinessmanager_counts_send.setText(mDatabeanList.get(2).getCount()+"");
                        mTv_bussinessmanager_counts_receive.setText(mDatabeanList.get(3).getCount()+"");
                        mTv_bussinessmanager_counts_partner.setText(mDatabeanList.get(4).getCount()+"");
                    }

                    break;
                case DATAERROR:
                    UIUtils.showToast(mContext, "网络连接超时");
                    // Falls through so the content is shown again after the toast.
                case DATAEMPTY:
                    mLl_content.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    break;
            }
            // Every code has been handled by this point, and the base Handler implementation is
            // then called.
            super.handleMessage(msg);
        }
    };

    @Override
    public void initListener() {
        // For SEARCH tiles, this listener writes the selection position and "whereform" first,
        // then starts the item screen with the date range, an empty keyword and an order status.
        // The order status is 0 for pay, 1 for send and for the partner-not-sent tile, and 2 for
        // receive. The today tile only writes position 4 and passes no extras.
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.ll_partner_nosend:
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 6);
                        UIUtils.mSp.putString("whereform", SEARCH);
                        Intent parintent = new Intent(mContext, BussManagerItemActivity.class);
                        // startTime and endTime are the empty strings declared at field level, so
                        // the search opens with no date limits.
                        parintent.putExtra("starttime", startTime);
                        parintent.putExtra("endtime", endTime);
                        parintent.putExtra("keyword", "");
                        parintent.putExtra("orderstatus", 1);
                        startActivity(parintent);
                        break;
                    case R.id.ll_bussiness_manager_today:
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 4);
                        // This tile builds its intent from CenterGridActivity.instance instead of
                        // mContext.
                        Intent aintent = new Intent(CenterGridActivity.instance, BussManagerItemActivity.class);
                        startActivity(aintent);
                        break;
                    case R.id.ll_bussiness_manager_pay:
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 1);
                        UIUtils.mSp.putString("whereform", SEARCH);
                        Intent intent = new Intent(mContext, BussManagerItemActivity.class);
                        intent.putExtra("starttime", startTime);
                        intent.putExtra("endtime", endTime);
                        intent.putExtra("keyword", "");
                        intent.putExtra("orderstatus", 0);
                        startActivity(intent);
                        break;
                    case R.id.ll_bussiness_manager_send:
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 1);
                        UIUtils.mSp.putString("whereform", SEARCH);
                        Intent sintent = new Intent(mContext, BussManagerItemActivity.class);
                        sintent.putExtra("starttime", startTime);
                        sintent.putExtra("endtime", endTime);
                        sintent.putExtra("keyword", "");
                        sintent.putExtra("orderstatus", 1);
                        startActivity(sintent);
                        break;
                    case R.id.ll_bussiness_manager_receive:
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 1);
                        UIUtils.mSp.putString("whereform", SEARCH);
                        Intent vintent = new Intent(mContext, BussManagerItemActivity.class);
                        vintent.putExtra("starttime", startTime);
                        vintent.putExtra("endtime", endTime);
                        vintent.putExtra("keyword", "");
                        vintent.putExtra("orderstatus", 2);
                        startActivity(vintent);
                        break;
                }
            }
        };
        mLl_partner_nosend.setOnClickListener(lis);
        mLl_bussiness_manager_pay.setOnClickListener(lis);
        mLl_bussiness_manager_today.setOnClickListener(lis);
        mLl_bussiness_manager_send.setOnClickListener(lis);
        mLl_bussiness_manager_receive.setOnClickListener(lis);
        // The second listener, set further down, replaces this one for the partner tile, because a
        // View keeps only one click listener.
        mLl_partner.setOnClickListener(lis);
        // Every click here ends by starting the item screen with no extras. The partner and order
        // tiles also reset "whereform" to NORMAL. The stock, on-sale and course tiles only write a
        // position, so "whereform" keeps whatever an earlier click stored.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.ll_partner:
                        UIUtils.mSp.putString("whereform",NORMAL);
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 6);
                        break;
                    case R.id.ll_bussinessmanager_order:
                        UIUtils.mSp.putString("whereform",NORMAL);
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 1);
                        break;
                    case R.id.ll_bussinessmanager_stock:
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 3);
                        break;
                    case R.id.ll_bussinessmanager_saleing:
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 2);
                        break;
                    case R.id.ll_bussinessmanager_course:
                        UIUtils.mSp.putInt("bussinessmanagerselectposition", 5);
                        break;
                }
                // This intent is built after the switch, so any view wired to this listener opens
                // the screen, even one whose id has no case.
                Intent intent = new Intent(CenterGridActivity.instance, BussManagerItemActivity.class);
                startActivity(intent);
            }
        };
        mLl_partner.setOnClickListener(listener);
        mLl_bussinessmanager_course.setOnClickListener(listener);
        mLl_bussinessmanager_order.setOnClickListener(listener);
        mLl_bussinessmanager_kucun.setOnClickListener(listener);
        mLl_bussinessmanager_saleing.setOnClickListener(listener);
        super.initListener();
    }

    /**
     * Both values are read by the SEARCH tiles when they build their intents.
     */
    private String startTime = "";
    private String endTime = "";

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the counters and the today badge when the user comes
        // back from the item screen.
        loadData();
        super.onResume();
    }

    /**
     * Runs on a pool thread, so it only touches views by posting codes to mHandler.
     */
    class BussinessManagerDataTask implements Runnable{

        @Override
        public void run() {
            try {
                MyBussinessManagerOrderStatusProtocol myBussinessManagerProtocol = new MyBussinessManagerOrderStatusProtocol();
                // With no stored id the customer id falls back to 0.
                BaseGoodBean orderBean = myBussinessManagerProtocol.loadDataByCustomerId(mCustomerId);
                if (orderBean!=null){
                    boolean isSuccess = orderBean.isIsSuccess();
                    if (isSuccess){
                        // The field is assigned before the message is posted, so the handler reads
                        // the list that this run fetched.
                        mDatabeanList = orderBean.getData();
                        // A null bean, a failed result, or a null or empty list sends DATAEMPTY,
                        // which hides the progress view and shows the content.
                        if (mDatabeanList!=null&& mDatabeanList.size()!=0){
                            // Returning here keeps the trailing DATAEMPTY from being posted as
                            // well.
                            mHandler.obtainMessage(DATAFINISH).sendToTarget();
                            return;
                        }
                    }
                }
                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
            } catch (IOException e) {
                // Only an IOException reaches the timeout toast, after which the content is
                // shown again.
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }
}
