/*
 * Loads one money-detail record for the customer id kept in shared preferences and shows it as two
 * tabs of formatted figures. initView reads the preferences and finds the views, then loadData
 * shows the progress view and runs NewMoneyTask on a pooled worker thread. The task fills
 * mCurrentList and mExpendList from the first record and posts CONNRIGHT or CONNERROR to mHandler,
 * which updates the views on the main thread. The pager adapter is built only after CONNRIGHT, so
 * both lists are filled before the child fragments receive them.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStripExtends;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.MyNewMoneyFromHisProtocol;
import sc.xinkeqi.com.sc_kq.protocol.MyNewMoneyProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyNewMoney extends BaseFragment {

    private LinearLayout mLl_tab_fragment;
    private RelativeLayout mRl_progress;
    private DecimalFormat mDf;
    private MoneyManagerBean mMoneyManagerBean;
    /**
     * Both lists are created empty in initView, filled by NewMoneyTask and passed to the child
     * fragments when the adapter is built.
     */
    public List<String> mCurrentList;
    public List<String> mExpendList;
    private static final int CONNRIGHT = 1;
    private static final int CONNERROR = 2;
    private long mCustomerId;
    /**
     * The value 1 selects the lookup by customer id alone; any other value, including the default
     * 0, selects the history lookup that also sends mNumber.
     */
    private int mWhereCom;
    private int mNumber;
    private List<MoneyManagerBean.HistoryMoneyDetailBean> mNewMoneyBeanList;
    private int mMethodNumber;
    private View mView;
    @Override
    public View initView() {
        mCurrentList = new ArrayList<>();
        mExpendList = new ArrayList<>();
        mNumber = UIUtils.mSp.getInt("historydetailnumber", 0);
        mWhereCom = UIUtils.mSp.getInt("where", 0);
        mView = View.inflate(mContext, R.layout.fragment_myrecharge, null);
        mLl_tab_fragment = (LinearLayout) mView.findViewById(R.id.ll_tab_fragment);
        mRl_progress = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        mDf = UIUtils.getDecimalFormat();
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        // This must run after the findViewById calls, because loadData changes the visibility of
        // those views.
        loadData();
        return mView;
    }

    private void loadData() {
        // The tabs stay hidden behind the progress view until mHandler gets a result.
        mLl_tab_fragment.setVisibility(View.GONE);
        mRl_progress.setVisibility(View.VISIBLE);
        NewMoneyTask mNewMoneyTask = new NewMoneyTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mNewMoneyTask);
    }

    /**
     * The handler binds to the looper of the thread that creates the fragment, so handleMessage
     * runs there and can touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNRIGHT:
                    mLl_tab_fragment.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    // The cast requires the host to be a CenterGridActivity. A detached fragment
                    // gets null, and the break leaves the tabs visible but without an adapter.
                    CenterGridActivity myCollectionActivity = (CenterGridActivity) getActivity();
                    if (myCollectionActivity == null) break;
                    ViewPager mVp_MyCharge = (ViewPager) mView.findViewById(R.id.vp_myrecharge);
                    PagerSlidingTabStripExtends tabs = (PagerSlidingTabStripExtends) mView.findViewById(R.id.tabs);
                    // The pages are attached through the activity's manager field rather than
                    // through this fragment's child manager.
                    CollectionPagerAdapter collectionPagerAdapter = new CollectionPagerAdapter(myCollectionActivity.manager);
                    mVp_MyCharge.setAdapter(collectionPagerAdapter);
                    tabs.setViewPager(mVp_MyCharge);
                    break;
                case CONNERROR:
                    mRl_progress.setVisibility(View.GONE);
                    // A message with no object shows the timeout text; otherwise it shows the
                    // server message or "暂无数据".
                    UIUtils.showToast(mContext, msg.obj == null ? "网络连接超时" : (String) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The adapter has two fixed pages whose fragments are created once in the constructor, so
     * getItem returns the same instance each time. Valid positions are 0 and 1 only.
     */
    class CollectionPagerAdapter extends FragmentStatePagerAdapter {
        BaseFragment[] fragments = new BaseFragment[2];
        private String titleArray[] = {"本期收入", "本期支出"};

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments[0] = new CurrentRevenueFragment(mCurrentList);
            fragments[1] = new CurrentExpenditureFragment(mExpendList);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
        @Override
        public int getCount() {
            return fragments.length;
        }
        @Override
        public String getPageTitle(int position) {
            return titleArray[position];
        }
    }

    class NewMoneyTask implements Runnable {
        @Override
        public void run() {
            try {
                // The protocol is chosen by mWhereCom. Both branches assign mMoneyManagerBean, so
                // the null check below covers either source.
                if (mWhereCom == 1) {
                    MyNewMoneyProtocol myNewMoneyProtocol = new MyNewMoneyProtocol();
                    mMoneyManagerBean = myNewMoneyProtocol.loadDataByCustomerId(mCustomerId);
                }else{
                    MyNewMoneyFromHisProtocol myNewMoneyFromHisProtocol = new MyNewMoneyFromHisProtocol();
                    mMoneyManagerBean = myNewMoneyFromHisProtocol.lodateDataFromHisToNewMoney(mCustomerId,mNumber);
                }
                // On a null bean, an unsuccessful result or empty data, CONNERROR hides the
                // progress view and says why; the tabs stay hidden.
                if (mMoneyManagerBean == null) {
                    mHandler.obtainMessage(CONNERROR).sendToTarget();
                    return;
                }
                if (mMoneyManagerBean.isIsSuccess()) {
                    mNewMoneyBeanList = mMoneyManagerBean.getData();
                    if (mNewMoneyBeanList == null || mNewMoneyBeanList.size() ==0 ) {
                        mHandler.obtainMessage(CONNERROR, "暂无数据").sendToTarget();
                        return;
                    }
                    // Only the first record is read; any further records are ignored.
                    MoneyManagerBean.HistoryMoneyDetailBean newMoneyBean = mNewMoneyBeanList.get(0);
                    // The expenditure list gets 2 entries and the revenue list gets 14, each
                    // formatted by mDf in the order added here.
                    mExpendList.add(mDf.format(newMoneyBean.getEarningBalance53()));
                    mExpendList.add(mDf.format(newMoneyBean.getEarningBalance52()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning51()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning52()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning53()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning61()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning59()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning60()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning62()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning54()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning65()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning66()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarning67()));
                    mCurrentList.add(mDf.format(newMoneyBean.getEarningBalance32()));
                    mCurrentList.add(mDf.format(newMoneyBean.getBalance()));
                    mCurrentList.add(mDf.format(newMoneyBean.getSumBalance()));
                    // CONNRIGHT is sent only after every add, so the handler builds the pages from
                    // complete lists.
                    mHandler.obtainMessage(CONNRIGHT).sendToTarget();

                } else {
                    // A bean that reports failure passes its own message to the toast.
                    mHandler.obtainMessage(CONNERROR, mMoneyManagerBean.getMessage()).sendToTarget();
                }
            } catch (IOException e) {
                // An IOException reaches the user as the timeout toast.
                e.printStackTrace();
                mHandler.obtainMessage(CONNERROR).sendToTarget();
            }
        }
    }
}
