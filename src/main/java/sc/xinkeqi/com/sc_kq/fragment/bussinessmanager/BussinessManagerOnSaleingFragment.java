/*
 * Shows the shop's goods on sale in a paged list that loads more on pull-up, with a popup that
 * searches them by name. initView builds the list and resets paging, initListener wires row taps
 * and the title button, and initData starts SaleingTask on a pool thread to fetch one page for
 * mShopId, mGoodName, currentIndex and pageSize. The task appends rows to the shared mDataList
 * through mHandler, then sends a message code that the handler turns into a list, empty, error or
 * end-of-pages state. currentState separates a first load, which clears the list and shows the
 * progress view, from a pull-up, which appends.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.BussinessSaleingProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.XCFlowLayout;

/**
 * description： 经理通的在售商品界面
 */

public class BussinessManagerOnSaleingFragment extends BaseFragment {
    private static final int DATASUCCESS = 0x001;//加载成功
    private static final int DATAERROR = 0x002;//加载失败
    private static final int PULLUPDATAFINISH = 0x003;//上拉加载完毕
    private static final int DATAEMPTY = 0x004; //数据空
    private RelativeLayout mRl_progress;
    private RelativeLayout mRl_list;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mActualListView;
    /**
     * Rows shown by MyListAdapter; cleared in initData for a first load and filled by the runnable
     * SaleingTask posts to mHandler.
     */
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private TextView mTv_empty;
    private MyListAdapter mMyListAdapter;
    /**
     * Page number sent to the server, starting at 1. Pull-up adds one, and a search or a rebuilt
     * view puts it back to 1.
     */
    private int currentIndex = 1;
    private int pageSize = 10;
    /**
     * Set to PULL_UP by the pull listener and back to 0 by initView and by a search; initData and
     * SaleingTask both branch on it.
     */
    private int currentState = 0; /* 当前状态:0 默认 2 上拉加载 */
    private final static int PULL_UP = 0x002; /* 上拉加载 */
    /**
     * Read from shared preferences in initView, 0 when the key is absent, and sent with every page
     * request.
     */
    private int mShopId; //shopId
    private PopupWindow mPopupWindow;
    private EditText mEt_bussinessmanager_stockpop_content;
    private Button mBt_bussinessmanager_stockpop_search;
    private static final String ONSALEINGFRAGMENT = "onsaleingfragment";
    /**
     * Built without a Looper argument, so it binds to the thread that creates the fragment; the
     * posted row runnable and the message sent after it share this queue and run in that order, so
     * rows are in mDataList before DATASUCCESS or PULLUPDATAFINISH is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //数据加载成功
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mRl_list.setVisibility(View.VISIBLE);
                    // Turns pull-up back on in case an earlier empty page had disabled it before a
                    // search reloaded the list.
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    //设置适配器
                    mMyListAdapter = new MyListAdapter();
                    mPullToRefreshListView.setAdapter(mMyListAdapter);
                    break;
                //数据加载失败
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mRl_list.setVisibility(View.VISIBLE);
                    UIUtils.showToast(mContext, "网络连接超时");
                    // Only a failed pull-up undoes the page step: a failure while fetching page 3
                    // sets currentIndex back to 2, so the next pull asks for page 3 again, and the
                    // refresh indicator is closed.
                    if (currentState == PULL_UP) {
                        currentIndex--;
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    break;
                //上拉加载数据结束
                case PULLUPDATAFINISH:
                    // Uses the adapter built by DATASUCCESS, or builds it when no first load has
                    // found rows.
                    if (mMyListAdapter == null) {
                        mMyListAdapter = new MyListAdapter();
                        mPullToRefreshListView.setAdapter(mMyListAdapter);
                    }
                    mMyListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    // arg1 is the row count of the page just loaded, so a non-zero value keeps
                    // pull-up paging on.
                    if (msg.arg1 != 0) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        UIUtils.showToast(mContext, "已无更多商品");
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case DATAEMPTY:
                    // A first load or search with no rows hides the list entirely and shows the
                    // empty text instead.
                    mTv_empty.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                    mRl_list.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Name filter sent with each request; only a search sets it, so later pull-ups page through
     * the same search results.
     */
    private String mGoodName = "";
    /**
     * Text typed into the popup, copied into mGoodName only when the search button is pressed.
     */
    private String mInputName = "";

    @Override
    public View initView() {
        //默认展示的界面
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundResource(R.mipmap.tradingarea_icon_search_w);
        BussManagerItemActivity.instance.mTv_name.setText("在售商品");
        mDataList = new ArrayList<>();
        // These resets make the next initData a first load of page 1, whatever paging state an
        // earlier view left behind.
        currentIndex = 1;
        pageSize = 10;
        currentState = 0;
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_saleing, null);
        mTv_empty = (TextView) view.findViewById(R.id.tv_empty);
        mRl_list = (RelativeLayout) view.findViewById(R.id.rl_list);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_bussinessmanager_sale);
        // Only pulling from the bottom is allowed, which loads the next page. PULLUPDATAFINISH
        // turns it off when a page comes back empty.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉阴影
        //获取ListView
        mActualListView = mPullToRefreshListView.getRefreshableView();
        mActualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉阴影
        mActualListView.setDivider(null);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the load as an append and moves to the next page before fetching;
                // DATAERROR steps the page back if the fetch fails.
                currentState = PULL_UP;
                currentIndex++;
                initData();
            }
        });
        return view;
    }

    @Override
    public void initListener() {
        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's position is one ahead of mDataList, so the row at position 1 is
                // mDataList index 0; the row's id is stored in shared preferences under
                // goodsonlineid.
                UIUtils.mSp.putString("goodsonlineid", mDataList.get(position - 1).getGoodsOnlineID() + "");
                // The new fragment gets the row's MainAttr and replaces this one under the
                // ONSALEINGFRAGMENT tag.
                BussManagerItemActivity.instance.replaceFragment(new OnSaleingFragment(mDataList.get(position - 1).getMainAttr()), ONSALEINGFRAGMENT);
            }
        });
        // The title bar button, given a search icon in initView, opens the search popup.
        BussManagerItemActivity.instance.mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSearchPopwindow();
            }
        });
        super.initListener();
    }

    private void ShowSearchPopwindow() {
        // Cleared so text from an earlier popup can't be searched again; the new EditText starts
        // empty and only afterTextChanged fills this.
        mInputName = "";
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_bussinessmanager_stock_pop, null);
        ((TextView) layout.findViewById(R.id.tv_pop_title)).setText("搜索在售商品");
        mEt_bussinessmanager_stockpop_content = (EditText) layout.findViewById(R.id.et_bussinessmanager_stockpop_content);
        mBt_bussinessmanager_stockpop_search = (Button) layout.findViewById(R.id.bt_bussinessmanager_stockpop_search);
        // The final true makes the popup focusable, so its EditText can take input and the
        // keyboard can open.
        mPopupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //必须设置 要不弹出软键盘 遮住输入框
        mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        //必须设置 要不无法改变界面大小
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //使背景变暗 然后获取焦点
        backgroundAlpha(0.4f);

        //显示在屏幕底部所需
        mPopupWindow.showAtLocation(mPullToRefreshListView, Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
        //窗口消失时候 背景效果恢复
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Listeners are attached to the views of this popup's layout, since each call inflates a
        // new one.
        initPopWindowListener();
    }

    private void initPopWindowListener() {
        mEt_bussinessmanager_stockpop_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the current text, because the search button reads mInputName rather than
                // the EditText.
                mInputName = s.toString();
            }
        });
        //查询操作
        mBt_bussinessmanager_stockpop_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a prompt; the popup stays open and nothing is loaded.
                if (mInputName.equals("")) {
                    UIUtils.showToast(mContext, "请输入商品名称");
                    return;
                } else {
                    mGoodName = mInputName;
                    currentIndex = 1;
                    // Start again from the first page of 10.
                    pageSize = 10;
                    currentState =0;
                    // With currentState 0, initData clears the old rows and shows progress before
                    // the search results arrive.
                    initData();
                    // Dismissing runs the listener set above, which brings the window alpha back
                    // to 1.
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Sets the alpha of the host activity's whole window: 0.4 dims it behind the popup and 1 makes
     * it fully opaque again. getActivity() is used, so the fragment must be attached.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void initData() {
        // A first load or search replaces the rows, so the old ones are cleared and the progress
        // view covers the list; a pull-up keeps them and appends.
        if (currentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mRl_list.setVisibility(View.GONE);
            if (mDataList != null) {
                mDataList.clear();
            }
        }
        SaleingTask mSaleingTask = new SaleingTask();
        // The task reads currentIndex, mGoodName and pageSize when it runs, not when it is queued.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSaleingTask);
        super.initData();
    }

    /**
     * Runs off the UI thread; the fetched page is added to mDataList on the UI thread, ahead of the
     * message it sends.
     */
    class SaleingTask implements Runnable {

        @Override
        public void run() {
            try {
                BussinessSaleingProtocol bussinessSaleingProtocol = new BussinessSaleingProtocol();
                // Blocking call on the pool thread; an IOException from it reaches the catch below
                // and is reported as DATAERROR.
                BaseGoodBean baseGoodBean = bussinessSaleingProtocol.getBussStockData(mShopId, mGoodName, currentIndex, pageSize);
                // If the response is null or not successful, DATAERROR is sent, as for a network
                // error.
                if (baseGoodBean != null) {
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess) {
                        final List<BaseGoodBean.RecommendDataBean> GoodBeanList = baseGoodBean.getData();
                        // Rows are added by a runnable posted to mHandler, not here, so mDataList
                        // is only touched on the handler's thread.
                        if (GoodBeanList != null && GoodBeanList.size() != 0) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < GoodBeanList.size(); i++) {
                                        BaseGoodBean.RecommendDataBean saleingBean = GoodBeanList.get(i);
                                        mDataList.add(saleingBean);
                                    }
                                }
                            });
                        }
                        // pageSize stays the size of one page; PULLUPDATAFINISH gets the row count
                        // of this page and checks it for zero.
                        if (currentState != PULL_UP) {
                            if (GoodBeanList != null && GoodBeanList.size() != 0) {
                                //数据加载成功
                                mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            } else {
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            }
                        } else {
                            //数据加载完毕
                            mHandler.obtainMessage(PULLUPDATAFINISH, GoodBeanList == null ? 0 : GoodBeanList.size(), 0).sendToTarget();
                        }
                    } else {
                        mHandler.obtainMessage(DATAERROR).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DATAERROR).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                //数据加载失败
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }

        }
    }


    class MyListAdapter extends BaseAdapter {
        private List<String> mList;

        @Override
        public int getCount() {
            // Returns mDataList.size(), which is 0 for an empty list.
            return mDataList.size() != 0 ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a row and caches its views only when no recycled row is given; a recycled
            // row reuses the ViewHolder kept in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_bussinessmanager_saleing_listview, null);
                viewHolder.mIv_bussinessmanager_stock_pic = (ImageView) convertView.findViewById(R.id.iv_bussinessmanager_stock_pic);
                viewHolder.mTv_bussinessmanager_stock_name = (TextView) convertView.findViewById(R.id.tv_bussinessmanager_stock_name);
                viewHolder.mFlowLayout = (XCFlowLayout) convertView.findViewById(R.id.flowlayout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The image address is the base URL from shared preferences plus the item's thumbnail
            // path, loaded as a 96dp square with centre crop and a fallback image on error.
            String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
            Picasso.with(UIUtils.getContext()).load(BaseImageUrl + mDataList.get(position).getThumbnail()).
                    error(R.mipmap.productdetails_img_nor).
                    resize(UIUtils.dip2Px(96), UIUtils.dip2Px(96)).centerCrop().
                    into(viewHolder.mIv_bussinessmanager_stock_pic);
            viewHolder.mTv_bussinessmanager_stock_name.setText(mDataList.get(position).getGoodName());
            // MainAttr holds the item's attributes separated by commas, each one shown as a tag.
            String strs = mDataList.get(position).getMainAttr();
            // 设置标签云 标签
            if (viewHolder.mFlowLayout != null) {
                // A recycled row still holds the previous item's tags, so they are removed before
                // new ones are added.
                viewHolder.mFlowLayout.removeAllViews();
            }
            mList = new ArrayList<>();
            // Worked cases: "red,XL" splits into two tags, "red" gives one, and an empty string
            // gives the placeholder, which is hidden below.
            if (strs.contains(",")) {
                String[] mTitles;
                mTitles = strs.split(",");
                for (int i = 0; i < mTitles.length; i++) {
                    mList.add(mTitles[i]);
                }
            } else {
                if (!strs.equals("")) {
                    mList.add(strs);
                } else {
                    mList.add("没有");
                }
            }
            // One params object is shared by every tag view in the row, giving 8dp left and right
            // and 5dp top and bottom margins.
            ViewGroup.MarginLayoutParams mLp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLp.leftMargin = UIUtils.dip2Px(8);
            mLp.rightMargin = UIUtils.dip2Px(8);
            mLp.topMargin = UIUtils.dip2Px(5);
            mLp.bottomMargin = UIUtils.dip2Px(5);
            for (int i = 0; i < mList.size(); i++) {
                TextView view = new TextView(BussManagerItemActivity.instance);
                view.setLayoutParams(mLp);
                view.setText(mList.get(i));

                // The placeholder tag is added but hidden, so an item with no attributes shows no
                // tags.
                if (mList.get(i).equals("没有")) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    view.setTextColor(Color.parseColor("#ff9933"));
                    view.setBackgroundDrawable(BussManagerItemActivity.instance.getResources().getDrawable(R.drawable.bg_orange_textview));
                }
                viewHolder.mFlowLayout.addView(view, mLp);
            }
            return convertView;
        }
    }

    /**
     * Holds a row's image, name and tag layout so findViewById runs only when the row is first
     * inflated.
     */
    class ViewHolder {
        ImageView mIv_bussinessmanager_stock_pic;
        TextView mTv_bussinessmanager_stock_name;
        XCFlowLayout mFlowLayout;


    }
}
