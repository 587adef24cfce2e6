/*
 * Loads a paged list of goods from OneShopNewProtocol on a pool thread and shows it in a
 * pull-to-refresh list with two row layouts: announced results and items still counting down.
 * initData prepares the UI according to mCurrentState, then NewDataTask fetches page currentIndex
 * of size pageSize and posts it to mHandler. The handler appends to mDataList on the main thread
 * and refreshes the adapter. mCurrentState, currentIndex and pageSize are shared by the refresh
 * listener, the task, the handler and the countdown callback, which restarts a full load when a
 * timer runs out.
 */
package sc.xinkeqi.com.sc_kq.fragment.onshopfragment;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import carraydraw.com.coutdowntimelibrary.countdown.CountDownUtil;
import carraydraw.com.coutdowntimelibrary.countdown.CountDownView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.OneShopNewProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class OneShopNewFragment extends BaseFragment {
    private static final int DATAERROR = 3;
    private ListView mListView;
    /**
     * Last page returned by the task, passed to the handler as the message object.
     */
    private List<BaseGoodBean.RecommendDataBean> mGoodBeanList;
    /**
     * Backing list for the adapter; initial and pull-down loads clear it, pull-up loads append to
     * it.
     */
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private static final int DATASUCCESS = 1;
    private static final int PULLDATAFINISH = 2;
    private String mOver;//剩余时间
    private PullToRefreshListView mPullToRefreshListView;
    private AnnounceListAdapter mAnnounceListAdapter;
    private int mCurrentState = 0;//0：初始化    1：下拉刷新      2：上拉加载
    private int currentIndex = 1;
    /**
     * Requested page size, later overwritten with the size of the last page received; the handler
     * treats 10 as a full page after which more may follow.
     */
    private int pageSize = 10;
    private RelativeLayout mRl_progress;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    // initData already emptied the list for this initial load, so this add leaves
                    // exactly the first page.
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    // Only the initial load or a failed load creates the adapter. PULLDATAFINISH
                    // relies on it already existing.
                    mAnnounceListAdapter = new AnnounceListAdapter();
                    mListView.setAdapter(mAnnounceListAdapter);
                    mAnnounceListAdapter.notifyDataSetChanged();
                    break;
                case PULLDATAFINISH:
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mAnnounceListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    // pageSize now holds the size of the page just received; e.g. a page of 10
                    // keeps both pull directions, while a page of 7 switches pull-up off until a
                    // pull-down resets pageSize to 10.
                    if (pageSize == 10) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        setPullToRefreshLable();
                    } else {
                        if (mCurrentState == PULL_UP) {
                            // The end-of-list toast only shows for a pull-up; a short page after a
                            // pull-down just disables loading more.
                            UIUtils.showToast(mContext, "已无更多订单");
                        }
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    break;
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    // An error can arrive before any success has created an adapter; binding one
                    // over the empty list lets the list show in place of the progress view.
                    if (mAnnounceListAdapter == null) {
                        mAnnounceListAdapter = new AnnounceListAdapter();
                        mListView.setAdapter(mAnnounceListAdapter);
                    }
                    if (mCurrentState == PULL_UP) {
                        // Undoes the increment made in onPullUpToRefresh so the next pull-up asks
                        // for the same page again, e.g. a failed page 3 puts currentIndex back to
                        // 2.
                        currentIndex--;
                    }
                    mPullToRefreshListView.onRefreshComplete();
                    UIUtils.showToast(mContext, "网络连接异常");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View initView() {
        mDataList = new ArrayList<>();
        View view = View.inflate(mContext, R.layout.fragment_oneshop_new, null);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_oneshop_new);
        //设置双模式刷新，既可下拉刷新又可上拉加载
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置刷新时文本的改变
        setPullToRefreshLable();
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //设置刷新监听
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_DOWN;
                // Pull-down restarts at page 1 with the default size, which also lets the
                // handler's full-page check turn pull-up back on.
                currentIndex = 1;
                pageSize = 10;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_UP;
                // Advances before fetching, because NewDataTask reads currentIndex when it runs.
                currentIndex++;
                initData();
            }
        });

        return view;
    }

    @Override
    public void initData() {
        // Only state 0, the initial load, swaps the list for the full progress view; pulls keep
        // the list visible with its header or footer.
        if (mCurrentState != PULL_UP && mCurrentState != PULL_DOWN) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
        }
        // Initial and pull-down loads replace the list contents; a pull-up keeps them and the
        // handler appends.
        if (mCurrentState != PULL_UP && mDataList != null) {
            mDataList.clear();
        }
        NewDataTask mNewDataTask = new NewDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mNewDataTask);
        super.initData();
    }

    /**
     * 下载数据的线程
     */
    class NewDataTask implements Runnable {

        @Override
        public void run() {
            try {
                OneShopNewProtocol oneShopNewProtocol = new OneShopNewProtocol();
                BaseGoodBean baseGoodBean = oneShopNewProtocol.lodateDataCatchFromIndexRecommendsssss(currentIndex, pageSize);
                // A null bean or a failed result sends DATAERROR. An empty page is delivered like
                // any other page.
                if (baseGoodBean != null) {
                    //更新数据成功？
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess) {
                        //拿到服务器返回的正确数据
                        mGoodBeanList = baseGoodBean.getData();
                        if (mGoodBeanList != null) {
                            //添加到本地list (在主线程的handler中)
                            pageSize = mGoodBeanList.size();
                            // State 0 goes to DATASUCCESS, which builds the adapter and hides the
                            // progress view; pull states go to PULLDATAFINISH, which also ends the
                            // refresh animation and updates the pull mode.
                            if ((mCurrentState != PULL_DOWN) && (mCurrentState != PULL_UP)) {
                                mHandler.obtainMessage(DATASUCCESS, mGoodBeanList).sendToTarget();    //子线程发送消息
                            } else {
                                mHandler.obtainMessage(PULLDATAFINISH, mGoodBeanList).sendToTarget();
                            }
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

    class AnnounceListAdapter extends BaseAdapter {
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        private String mStrTime;
        private long mMillionSeconds;

        @Override
        public int getCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's isAnnuounce flag picks the layout: true uses the result row, false the
            // countdown row.
            boolean isAnnuounce = mDataList.get(position).isAnnuounce();
            return isAnnuounce ? TYPE_1 : TYPE_2;
        }

        @Override
        public int getViewTypeCount() {
            // Two types let the ListView recycle each layout separately, so the getTag cast in
            // getView always matches the holder stored for that type.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder1 viewHolder1 = null;
            ViewHolder2 viewHolder2 = null;
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        viewHolder1 = new ViewHolder1();
                        convertView = View.inflate(mContext, R.layout.item_oneshop_new_announce_result, null);
                        viewHolder1.iv_oneshop_announce = (ImageView) convertView.findViewById(R.id.iv_oneshop_announce);
                        viewHolder1.tv_oneshop_announce_name = (TextView) convertView.findViewById(R.id.tv_oneshop_announce_name);
                        viewHolder1.tv_oneshop_announce_length = (TextView) convertView.findViewById(R.id.tv_oneshop_announce_length);
                        viewHolder1.tv_oneshop_announce_lucktnumber = (TextView) convertView.findViewById(R.id.tv_oneshop_announce_lucktnumber);
                        viewHolder1.tv_oneshop_announce_time = (TextView) convertView.findViewById(R.id.tv_oneshop_announce_time);
                        convertView.setTag(viewHolder1);
                        break;
                    case TYPE_2:
                        viewHolder2 = new ViewHolder2();
                        convertView = View.inflate(mContext, R.layout.item_oneshop_new_announceing, null);
                        viewHolder2.iv_oneshop_announceing = (ImageView) convertView.findViewById(R.id.iv_oneshop_announceing);
                        viewHolder2.tv_oneshop_announceing_goodname = (TextView) convertView.findViewById(R.id.tv_oneshop_announceing_goodname);
                        viewHolder2.tv_oneshop_announceing_money = (TextView) convertView.findViewById(R.id.tv_oneshop_announceing_money);
                        viewHolder2.coutdownmillysecond = (CountDownView) convertView.findViewById(R.id.coutdownmillysecond);
                        convertView.setTag(viewHolder2);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        viewHolder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case TYPE_2:
                        viewHolder2 = (ViewHolder2) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_1:
                    //设置数据
                    String name = "获得者: " + mDataList.get(position).getName();
                    String count = "参与次数: " + mDataList.get(position).getPersonBuyCount() + "";
                    String luckNumber = "幸运码: " + mDataList.get(position).getLuckyCode();
                    // The start indexes equal the label lengths, so only the values are
                    // highlighted: '参与次数: ' is 6 characters, '获得者: ' and '幸运码: ' are 5.
                    SpannableString SpanCount = getOrangeMiddleStyle(count, 6);
                    SpannableString SpanName = getOrangeMiddleStyle(name, 5);
                    SpannableString SpanLuckNumber = getOrangeSmallStyle(luckNumber, 5);

                    viewHolder1.tv_oneshop_announce_name.setText(SpanName, TextView.BufferType.SPANNABLE);
                    viewHolder1.tv_oneshop_announce_length.setText(SpanCount, TextView.BufferType.SPANNABLE);
                    viewHolder1.tv_oneshop_announce_lucktnumber.setText(SpanLuckNumber, TextView.BufferType.SPANNABLE);
                    viewHolder1.tv_oneshop_announce_time.setText("揭晓时间: " + mDataList.get(position).getLuckyDateTime());
                    break;
                case TYPE_2:
                    viewHolder2.tv_oneshop_announceing_goodname.setText(mDataList.get(position).getGoodName());
                    viewHolder2.tv_oneshop_announceing_money.setText("价值: " + UIUtils.getDecimalFormat().format(mDataList.get(position).getPrice()));

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date();
                    String starttime = simpleDateFormat.format(curDate);
                    // The current time is formatted to whole seconds and parsed back, so both ends
                    // drop milliseconds; e.g. now 12:00:00 and an over time of 12:05:30 give
                    // 330000 ms.
                    long start = getMillTime(starttime);
                    String overTime = mDataList.get(position).getOverDatetime();
                    long chaTime = getMillTime(overTime) - start;
                    // A recycled row may still be running the timer of an earlier item, so that
                    // timer is cancelled before the new duration is set.
                    viewHolder2.coutdownmillysecond.cancelTime();
                    viewHolder2.coutdownmillysecond.setTime(chaTime);
                    viewHolder2.coutdownmillysecond.finshTime(new CountDownUtil.CallTimeFinshBack() {
                        @Override
                        public void finshTime() {
                            // While the progress view is visible an initial load is already
                            // running, so another expiring timer does not start a second one.
                            if (mRl_progress.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            // Resetting to state 0 with page 1 and size 10 makes initData do a
                            // full initial load: progress view, cleared list, new adapter.
                            mCurrentState = 0;
                            currentIndex = 1;
                            pageSize = 10;
                            initData();
                        }
                    });
                    break;
            }
            return convertView;
        }


    }

    /**
     * 将服务器返回来的时间转成毫秒数
     */
    public long getMillTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long longDate = date.getTime();
        return longDate;
    }

    /**
     * 返回一个前段灰色、从start起橙色高亮的大号文字
     */
    private SpannableString getOrangeMiddleStyle(String name, int start) {
        // With start 5 on '获得者: X', the label stays in the gray style and X gets the orange style;
        // start must not exceed the text length, or setSpan throws.
        SpannableString text = new SpannableString(name);
        text.setSpan(new TextAppearanceSpan(UIUtils.getContext(),
                R.style.gray_textView_big), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setSpan(new TextAppearanceSpan(UIUtils.getContext(),
                R.style.money_text_big_orange), start, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 返回一个变成文字最后高亮的文字
     */

    private SpannableString getOrangeSmallStyle(String name, int start) {
        // Same split as getOrangeMiddleStyle but with the middle-sized styles; it is used for the
        // lucky code.
        SpannableString text = new SpannableString(name);
        text.setSpan(new TextAppearanceSpan(UIUtils.getContext(),
                R.style.gray_textView_middle), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setSpan(new TextAppearanceSpan(UIUtils.getContext(),
                R.style.money_text_middle_orange), start, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 设置刷新的文本
     */
    private void setPullToRefreshLable() {
        // getLoadingLayoutProxy(true, false) targets the pull-down header and (false, true) the
        // pull-up footer; the handler calls this again whenever it turns BOTH mode back on.
        ILoadingLayout start = mPullToRefreshListView.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setRefreshingLabel("正在刷新中...");
        start.setReleaseLabel("释放即可刷新");
        //上拉加载时的提示
        ILoadingLayout end = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
        end.setPullLabel("上拉加载更多");
        end.setRefreshingLabel("拼命加载中...");
        end.setReleaseLabel("释放即可加载更多");
    }

    /**
     * 回到页面时，重置加载状态
     */
    public void onResume() {
        // PULL_DOWN - 1 is 0, the initial state, so the next initData runs as a full load;
        // pageSize goes back to 10 for it.
        mCurrentState = PULL_DOWN - 1;
        pageSize = 10;
        super.onResume();
    }

    class ViewHolder1 {
        ImageView iv_oneshop_announce;
        TextView tv_oneshop_announce_name;
        TextView tv_oneshop_announce_length;
        TextView tv_oneshop_announce_lucktnumber;
        TextView tv_oneshop_announce_time;
    }

    class ViewHolder2 {
        ImageView iv_oneshop_announceing;
        TextView tv_oneshop_announceing_goodname;
        TextView tv_oneshop_announceing_money;
        TextView tv_oneshop_announceing_time;
        CountDownView coutdownmillysecond;
    }
}
