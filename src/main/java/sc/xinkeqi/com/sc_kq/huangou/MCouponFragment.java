/*
 * Shows the user's coupons in a pull-to-refresh list under three tabs (valid, used, expired). Tab
 * clicks map the tab to a type and reload from page 1; pulling down reloads page 1 and pulling up
 * asks for the next page. getTicketData signs the paging parameters and calls ComicServer, and
 * _onNext replaces or appends to dataList depending on currentState. The fields type, startIndex,
 * pageSize and currentState are shared state read by each request, so gestures and tab clicks set
 * them before calling getTicketData.
 */
package sc.xinkeqi.com.sc_kq.huangou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.TicketBean;
import sc.xinkeqi.com.sc_kq.holder.TicketHolder;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

/**
 * 我的优惠券Fragment
 */
public class MCouponFragment extends BaseFragment {
    private MagicIndicator mMagicIndicator;
    /**
     * Tab index 0, 1, 2 maps to request type 1, 2, 3 in the title click handler.
     */
    public String[] titleName = new String[]{"有效券", "已使用", "已过期"};
    private List<String> mDataList = new ArrayList<>();
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private PullToRefreshListView mPulltorefreshview;
    private ListView mListView;
    /**
     * Starts at 1, matching the first tab.
     */
    private int type = 1;
    /**
     * Page number is 1-based; pull-down and tab switches reset it to 1, pull-up increments it.
     */
    private int startIndex = 1;
    private int pageSize = 10;
    private MyTicketAdapter mAdapter;
    private static final int PULL_UP = 1;
    private static final int PULL_DOWN = 2;
    /**
     * 0 means first load or tab switch, otherwise the last gesture; it decides whether results
     * replace or extend dataList and whether a new adapter is built.
     */
    private int currentState = 0;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough after pulls;
     * item clicks also index into it.
     */
    private List<TicketBean.DataBean> dataList = new ArrayList<>();
    private LinearLayout mLl_back;
    private LinearLayout mLl_empty;
    private ImageView mIv_help;
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_my_coupon, null);

        mMagicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        mPulltorefreshview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshview);
        TextView tv_title  = (TextView) view.findViewById(R.id.tv_title);
        mLl_empty  = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLl_back = (LinearLayout) view.findViewById(R.id.ll_back);
        mIv_help = (ImageView) view.findViewById(R.id.iv_help);
        tv_title.setText("我的优惠券");

        initMagicIndicator2();
        //ListView的下拉刷新和上拉加载
        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPulltorefreshview.getRefreshableView();
        mPulltorefreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentState = PULL_DOWN;
                startIndex = 1;
                getTicketData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentState = PULL_UP;
                // The page is advanced before the request; _onError steps it back so the same page
                // is asked for again on the next pull.
                startIndex  ++;
                getTicketData();
            }
        });

        // First load runs with currentState 0, so _onNext builds the adapter or shows the empty
        // view.
        getTicketData();

        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the same "huangouitem" value as the item click before closing the
                // activity.
                UIUtils.mSp.putInt("huangouitem",2);
                getActivity().finish();
            }
        });

        mIv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CustomDialog customDialog = new CustomDialog(mContext, R.style.customDialog, R.layout.dialog_help);
                // Tapping outside or the close icon dismisses the help dialog.
                customDialog.setCanceledOnTouchOutside(true);
                ImageView iv_close = (ImageView) customDialog.getCustomView().findViewById(R.id.iv_close);
                customDialog.show();

                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
            }
        });
        return view;
    }

    //获取优惠券信息
    private void getTicketData() {
        // Customer id defaults to 0 when none is stored.
        long customerID = UIUtils.mSp.getLong("customerid",0);
        Map<String ,Object> map = new HashMap<>();
        map.put("customerId",customerID);
        map.put("type",type);
        map.put("currentPageIndex",startIndex);
        map.put("pageSize",pageSize);
        String  keyWords = "/Orders/GetMyTicket?";
        // The endpoint path and the parameters go to SignUtils.getSign, and only its returned map
        // is sent.
        final Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getTicketData(infoMap, new RxSubscribe<TicketBean>(mContext) {
            @Override
            protected void _onNext(TicketBean dataBean) {
                List<TicketBean.DataBean> beanList = dataBean.getData();
                // Only a pull-up keeps the earlier rows; first load, tab switch and pull-down
                // replace them.
                if (currentState != PULL_UP){
                    dataList.clear();
                }
                if (beanList != null && beanList.size() != 0){
                    for (TicketBean.DataBean bean:beanList){
                        dataList.add(bean);
                    }
                    mLl_empty.setVisibility(View.GONE);
                    mPulltorefreshview.setVisibility(View.VISIBLE);
                    // State 0 builds a new adapter on every first load and tab switch and sets the
                    // item listener again.
                    if (currentState == 0){
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
                        mAdapter = new MyTicketAdapter(dataList);
                        mListView.setAdapter(mAdapter);
                        initItemListener();
                    }else if (currentState == PULL_DOWN||currentState == PULL_UP){
                        // The adapter may still be null if the first load came back empty and only
                        // a later pull returned rows.
                        if (mAdapter == null){
                            mAdapter = new MyTicketAdapter(dataList);
                            mListView.setAdapter(mAdapter);
                            initItemListener();
                        }
                        mAdapter.notifyDataSetChanged();
                        mPulltorefreshview.onRefreshComplete();
                        // Restores pull-up, which an empty page may have turned off.
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }else {
                    // Empty result: on a first load or pull-down the empty view replaces the list;
                    // on a pull-up the rows stay and pull-up is disabled because there are no more
                    // pages.
                    if (currentState ==0 ){
                        mLl_empty.setVisibility(View.VISIBLE);
                        mPulltorefreshview.setVisibility(View.GONE);
                    }else {
                        mPulltorefreshview.onRefreshComplete();
                        if (currentState == PULL_DOWN){
                            if (mAdapter != null){
                                // dataList was already cleared for a pull-down, so the adapter is
                                // told it is now empty.
                                mAdapter.notifyDataSetChanged();
                            }
                            mLl_empty.setVisibility(View.VISIBLE);
                            mPulltorefreshview.setVisibility(View.GONE);
                        }
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // Example: a pull-up that raised startIndex from 1 to 2 fails, so it returns to 1
                // and the next pull-up asks for page 2 again.
                if (currentState == PULL_UP){
                    startIndex--;
                }
                mPulltorefreshview.onRefreshComplete();
                UIUtils.showToast(UIUtils.getContext(), message);
            }
        });
    }

    /* ListView条目点击事件 */
    private void initItemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UIUtils.mSp.putInt("huangouitem",2);
                // The click position is one higher than the dataList index because the
                // pull-to-refresh list adds a header row at position 0.
                TicketBean.DataBean dataBean = dataList.get(i - 1);
                Intent intent = new Intent(mContext,TicketDetailsActivity.class);
                intent.putExtra("data",dataBean);
                startActivity(intent);
            }
        });
    }

    private void initMagicIndicator2() {
        // Fixed-size list backed by titleName, used only for reading titles.
        mDataList = Arrays.asList(titleName);
        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the three titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF3A33"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Indexes outside 0 to 2 leave type unchanged.
                        switch (index){
                            case 0:
                                type = 1;
                                break;
                            case 1:
                                type = 2;
                                break;
                            case 2:
                                type = 3;
                                break;
                        }
                        // Moves the highlight and underline to the tapped tab; there is no
                        // ViewPager, so the helper drives the indicator.
                        mFragmentContainerHelper.handlePageSelected(index);
                        startIndex = 1;
                        // Resetting page and state to 0 makes _onNext clear the old tab's rows and
                        // build a fresh adapter.
                        currentState = 0;
                        pageSize = 10;
                        getTicketData();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Underline width follows the title text, offset 3dp from the bottom.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#FF3A33"));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);

        // Attaching the helper lets handlePageSelected update this indicator.
        mFragmentContainerHelper.attachMagicIndicator(mMagicIndicator);
    }
    /**
     * Row views come from a TicketHolder per row, filled from the shared dataList passed in.
     */
    class MyTicketAdapter extends SuperBaseAdapter<TicketBean.DataBean> {
        public MyTicketAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<TicketBean.DataBean> baseHolder = new TicketHolder();
            return baseHolder;
        }
    }
}
