/*
 * Shows one shop's goods as a paged grid inside a pull-to-refresh scroll view, and lets the user
 * favourite the shop or jump to other screens through a toolbar menu. Shop and customer ids come
 * from UIUtils.mSp. ShopGoodTask fetches one page on a pool thread, stores the collect flag, shop
 * name and returned count in fields, then posts the page to mHandler. On the UI thread mHandler
 * appends that page to dataList and decides whether more pages may be pulled. Actions that need a
 * login open the login screen for a result and remember the pending action in clickState, so that
 * onActivityResult can finish it.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.holder.ShopToGoodHolder;
import sc.xinkeqi.com.sc_kq.protocol.ShopToGoodsProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MenuPopupWindow;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

public class BussinessActivity extends ToolBarActivity {

    /**
     * Marks a load started by pulling from the bottom. currentState is set to it on the first pull
     * and never cleared, so only loads before any pull skip the no-more toast.
     */
    private static final int PULL_UP = 1;
    private int currentState;
    private List<BaseGoodBean.RecommendDataBean> dataList;
    private GridView mActualGridView;
    private long mCustomerId;
    private int mGoodOnLineId;
    private MyGridView mGridView;
    private boolean mIsCollect;
    private boolean mIsLogin;
    private ImageView mIv_collect;
    private ImageView mIv_toolbar_left;
    private Intent mLoginIntent;
    private MenuPopupWindow mMenuPopupWindow;
    private ListView mPopListView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private int mShopId;
    private String mShopName;
    private ShopToGoodAdapter mShopToGoodAdapter;
    private List<BaseGoodBean.RecommendDataBean> mShopToGoodBeanList;
    private TextView mTv_bussinessname;
    private TextView mTxtBtn;
    /**
     * Request code for the login screen; onActivityResult treats result code 2 with this request
     * code as a login reply.
     */
    int REQUEST_CODE = 1;
    /**
     * Requested page size, later overwritten by ShopGoodTask with the number of items the last
     * page returned. The handler treats exactly 10 as a full page, meaning more may follow.
     * Example: if page 3 returns 4 items, size becomes 4, pulling is disabled and, after a pull, a
     * no-more toast shows.
     */
    private int size = 10;
    /**
     * 1-based page number. It is incremented before each pull and decremented when the fetch
     * throws IOException, so the next pull retries the same page.
     */
    private int currentIndex = 1;
    /**
     * Built with the no-argument Handler constructor while the activity is created, so its
     * messages run on the UI thread. Every message, with or without a page, redraws the collect
     * icon, adapter and shop name and ends the refresh animation.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is null after a null, unsuccessful or failed fetch, and then nothing is
            // appended.
            if (msg.obj != null) {
                dataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
            }
            if (mIsCollect) {
                mIv_collect.setImageResource(R.mipmap.details_icon_collection_sel);
            } else {
                mIv_collect.setImageResource(R.mipmap.details_icon_collection);
            }
            mShopToGoodAdapter.notifyDataSetChanged();
            mPullToRefreshScrollView.onRefreshComplete();
            mTv_bussinessname.setText(mShopName);
            // Reads size as last written by ShopGoodTask; a null or unsuccessful response leaves
            // it unchanged, so pulling stays enabled.
            if (size == 10) {
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                if (currentState == PULL_UP) {
                    UIUtils.showToast(BussinessActivity.this, "暂无更多");
                }
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    };
    /**
     * Menu labels (home, messages, personal centre, my collection) whose positions match picsMenu
     * and the cases in itemClick.
     */
    String[] titlesMenu = {
            "首页",
            "消息",
            "个人中心",
            "我的收藏"
    };
    int[] picsMenu = {
            R.mipmap.dropdown_icon_home,
            R.mipmap.dropdown_icon_news,
            R.mipmap.dropdown_icon_center,
            R.mipmap.dropdown_icon_collection
    };
    /**
     * Sent to the collect endpoint: 1 to collect the shop, 0 to remove it, set from the toggled
     * mIsCollect.
     */
    private int option = 1;
    /**
     * Which action asked for a login: "see" opens the collection list and "collect" favourites the
     * shop. It is read in onActivityResult.
     */
    private String clickState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.addActivity(this);
        initView();
        // initListener dereferences mTxtBtn and mIv_collect, which are assigned only in
        // onCreateCustomToolBar, so that callback must have run by this point.
        initListener();
    }

    private void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //点击查看商品详情
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("BussinessActivity", position + "");
                // Grid positions index straight into dataList because the adapter is built on that
                // same list.
                mGoodOnLineId = dataList.get(position).getGoodsOnlineID();
                int goodOnLineDetailsId = dataList.get(position).getGoodsOnlineDetailsID();
                // The chosen goods ids travel through UIUtils.mSp; the Intent below carries no
                // extras.
                UIUtils.mSp.putInt("goodsonlinedetailsid",goodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(BussinessActivity.this, CommodityActivity.class);
                // The new-task flag allows the start to go through UIUtils.getContext() instead of
                // this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });

        mTxtBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, anchored to mTxtBtn.
                MenuPopupWindow menuPopupWindow = new MenuPopupWindow(BussinessActivity.this, BussinessActivity.this, mTxtBtn, titlesMenu, picsMenu) {
                    @Override
                    protected void itemClick(int position) {
                        switch (position) {
                            case 0:
                                // Home and personal centre both open MainActivity and close this
                                // screen, differing only in the value stored under "currentnum" (0
                                // here, 4 below).
                                UIUtils.mSp.putInt("currentnum", 0);
                                Intent homeIntent = new Intent(BussinessActivity.this, MainActivity.class);
                                startActivity(homeIntent);
                                finish();
                                break;
                            case 1: {
                                //message
                                Intent intent = new Intent(BussinessActivity.this, MessageActivity.class);
                                startActivity(intent);
                            }
                            break;
                            case 2:
                                UIUtils.mSp.putInt("currentnum", 4);
                                Intent centerIntent = new Intent(BussinessActivity.this, MainActivity.class);
                                startActivity(centerIntent);
                                finish();
                                break;
                            case 3: {
                                if (mIsLogin) {
                                    Intent collecIntent = new Intent(BussinessActivity.this, CollectionActivity.class);
                                    collecIntent.putExtra("collecttab", "shop");
                                    startActivity(collecIntent);
                                } else {
                                    // Remembered so that after a successful login onActivityResult
                                    // opens the shop tab of the collection list.
                                    clickState = "see";
                                    startActivityForResult(mLoginIntent, REQUEST_CODE);
                                }
                            }
                            break;
                        }
                    }
                };
                menuPopupWindow.initPopWindowListener();
            }
        });
        //收藏商铺
        mIv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users toggle at once; others log in first and the toggle runs from
                // onActivityResult.
                if (mIsLogin) {
                    collectBussiness();
                } else {
                    clickState = "collect";
                    startActivityForResult(mLoginIntent, REQUEST_CODE);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only replies to the login request are handled, and super is called only for them.
        if (requestCode == REQUEST_CODE) {
            // Other result codes leave the login state and the pending action untouched.
            if (resultCode == 2) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if (mIsLogin) {
                        // Re-read so later collect requests send the id stored after login instead
                        // of the one read in initView.
                        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
                        boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                        // System members are sent to their own main screen and this one closes,
                        // dropping the pending action.
                        if (isSystemMemberShip) {
                            Intent SystemIntent = new Intent(MyApplication.mContext, SystemMemberShipMainActivity.class);
                            startActivity(SystemIntent);
                            finish();
                        } else {
                            // Any clickState other than "see" runs the collect toggle.
                            if (clickState.equals("see")) {
                                Intent collecIntent = new Intent(this, CollectionActivity.class);
                                collecIntent.putExtra("collecttab", "shop");
                                startActivity(collecIntent);
                            } else {
                                collectBussiness();
                            }
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void initView() {

        // Ids and login state come from shared storage; a missing customerid or shopid defaults to
        // 0.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        setContentView(R.layout.activity_bussiness);
        dataList = new ArrayList<>();
        mTv_bussinessname = (TextView) findViewById(R.id.tv_bussinessname);
        mLoginIntent = new Intent(UIUtils.getContext(), Logining_in_Activity.class);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.bussinessScrollView);
        mShopId = UIUtils.mSp.getInt("shopid", 0);
        mGridView = (MyGridView) findViewById(R.id.pull_to_refresh_shoplist);
        // The first page is requested before the adapter exists. The result is applied by mHandler
        // on the UI thread only after onCreate has returned, by which time the adapter is set.
        pullDownToRefresh();
        mShopToGoodAdapter = new ShopToGoodAdapter(dataList);
        // Only pulling from the bottom is enabled; it loads the next page.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.getRefreshableView().setOverScrollMode(PullToRefreshScrollView.OVER_SCROLL_NEVER);
        mGridView.setAdapter(mShopToGoodAdapter);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page advances before the fetch because ShopGoodTask reads currentIndex when
                // it runs.
                currentIndex++;
                currentState = PULL_UP;
                pullDownToRefresh();
            }
        });
    }


    /**
     * Loads the page at currentIndex off the UI thread. It serves both the first load and each
     * pull from the bottom.
     */
    private void pullDownToRefresh() {
        ShopGoodTask mShopGoodTask = new ShopGoodTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopGoodTask);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inflating with the toolbar as root attaches the layout and returns the toolbar, so the
        // lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        // The collect icon reuses the view with id tv_search, and the et_search box is hidden.
        mIv_collect = (ImageView) view.findViewById(R.id.tv_search);

        mIv_collect.setVisibility(View.VISIBLE);
        mIv_collect.setImageResource(R.mipmap.details_icon_collection);
        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setBackgroundResource(R.mipmap.menu);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("商家店铺");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void collectBussiness() {
        // The flag flips before the request so that option asks for the new state. Example: not
        // collected (false) becomes true, and option 1 asks the server to collect.
        mIsCollect = !mIsCollect;
        if (mIsCollect) {
            option = 1;
        } else {
            option = 0;
        }
        String keyWords = "/ShopManagement/ShopCollectF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("shopID", mShopId);
        map.put("option", option);
        // Parameters are signed together with the endpoint path by SignUtils, and the signed map
        // is what is sent.
        Map map1 = SignUtils.getSign(map, keyWords);
        ComicServer.shopCollection(map1, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSuccess) {
                    // On success the icon follows the already toggled flag.
                    if (mIsCollect) {
                        mIv_collect.setImageResource(R.mipmap.details_icon_collection_sel);
                    } else {
                        mIv_collect.setImageResource(R.mipmap.details_icon_collection);
                    }
                } else {
                    // On failure the icon shows the state from before the toggle, and mIsCollect
                    // is restored to that state.
                    if (mIsCollect) {
                        mIv_collect.setImageResource(R.mipmap.details_icon_collection);
                    } else {
                        mIv_collect.setImageResource(R.mipmap.details_icon_collection_sel);
                    }
                    mIsCollect = !mIsCollect;
                }
            }

            @Override
            protected void _onError(String message) {
                // On a request error only the flag is rolled back; the icon was never changed, so
                // it still matches.
                mIsCollect = !mIsCollect;
                UIUtils.showToast(BussinessActivity.this, message);
            }
        });
    }

    class ShopToGoodAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {
        /**
         * dataSet is the activity's dataList, so appending to that list and calling
         * notifyDataSetChanged updates the grid.
         */
        public ShopToGoodAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Each call supplies a fresh ShopToGoodHolder for a goods cell.
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new ShopToGoodHolder();
            return baseHolder;
        }
    }

    /**
     * Fetches one page of the shop's goods on a pool thread. It writes mIsCollect, mShopName,
     * mShopToGoodBeanList and size as fields and then hands the page to mHandler.
     */
    class ShopGoodTask implements Runnable {
        @Override
        public void run() {
            List<BaseGoodBean.RecommendDataBean> page = null;
            try {
                ShopToGoodsProtocol shopToGoodsProtocol = new ShopToGoodsProtocol();
                // Blocking network call with the current page number and size; size may hold the
                // count from the previous page.
                BaseGoodBean mBussinessGoodsBean = shopToGoodsProtocol.getBussinessData(mCustomerId, mShopId, currentIndex, size);
                if (mBussinessGoodsBean == null) {
                    mHandler.sendEmptyMessage(0);
                    return;
                }
                boolean isSuccess = mBussinessGoodsBean.isIsSuccess();
                if (!isSuccess) {
                    mHandler.sendEmptyMessage(0);
                    return;
                }

                // Every successful page resets the collect flag from the server, and the handler
                // redraws the icon from it.
                mIsCollect = mBussinessGoodsBean.isCollect();
                mShopToGoodBeanList = mBussinessGoodsBean.getData();
                // The loop keeps the shop name of the last item; an empty page leaves mShopName
                // unchanged.
                for (int i = 0; i < mShopToGoodBeanList.size(); i++) {
                    BaseGoodBean.RecommendDataBean shopToGoodBean = mShopToGoodBeanList.get(i);
                    mShopName = shopToGoodBean.getShopName();
                }
                // Storing the returned count is what ends paging: any value other than 10 disables
                // pulling in the handler.
                size = mShopToGoodBeanList.size();
                page = mShopToGoodBeanList;
            } catch (IOException e) {
                currentIndex--;
                e.printStackTrace();
            }
            // This is also reached after an IOException, so the refresh indicator is stopped. A
            // null or unsuccessful response returns earlier after sending its own message.
            mHandler.obtainMessage(0, page).sendToTarget();
        }
    }
}
