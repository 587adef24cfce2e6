/*
 * An activity that lists the user's saved articles that match a keyword taken from shared
 * preferences, loaded page by page with pull-up, and narrowed by a filter popup for a
 * creation-date range and for reading-count and praise-count ranges. initData submits a
 * SearchDataTask to a thread pool; the task calls InformationCollectionProtocol with the current
 * filter and paging fields and posts a message code to mHandler, which updates mDataList and the
 * list on the main thread. The filter, paging and request fields are written on the main thread
 * and read by the task, so a load must begin after they are set. Row taps store the article's
 * fields in preferences and open the details screen; the like icon and the menu popup send collect
 * requests through ComicServer.collectOpintion with a type code. A calendar popup writes the
 * picked day into date, and its confirm button copies it into the start or end of the date range,
 * chosen by state.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.InformationCollectionProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.KCalendar;

/*
 * 文章收藏列表界面
 */
public class WXSoftTextCollectSearchResultActivity extends ToolBarActivity {

    /**
     * The refreshable ListView inside mPulltorefreshlistview, taken in initView; item clicks and
     * the adapter attach to it.
     */
    public ListView mListView;
    private PullToRefreshListView mPulltorefreshlistview;
    private String startTime = "";
    private String endTime = "";
    private RelativeLayout mRl_progress;
    private PopupWindow mPopupWindow;
    private InformationSearchResultAdapter mInformationAdapter;
    /**
     * Backing list for the adapter. mHandler appends to it only on the main thread, initData
     * clears it for a fresh search, and cancleCollect removes rows from it.
     */
    private List<InformationListBean.DataBean> mDataList;
    private View mTitle;
    /**
     * 须要处理的什么状态消息
     */
    private static final int STARTSEL = 1;
    /**
     * STARTSEL and ENDSEL are stored in state to tell the calendar popup's confirm button which
     * end of the date range to fill.
     */
    private static final int ENDSEL = 2;
    /**
     * Starts at 0. Each click on a date field sets it just before the calendar opens, so it is
     * never 0 while the calendar can be confirmed.
     */
    private int state = 0;
    /**
     * Sent by SearchDataTask when a fresh search finds nothing or the reply fails; the handler
     * then only hides the progress view.
     */
    private static final int DATAEMPTY = 4;
    private Calendar mC;
    /**
     * Last day picked in the calendar, as year, month and day joined by hyphens. It stays null
     * until a day is picked and lives in the activity, so the next calendar popup reopens on that
     * month.
     */
    String date = null;
    /**
     * One-based index of the first record to request. A fresh search sets it to 1; a pull-up sets
     * it to the loaded size plus one, so after 10 rows the next request starts at 11.
     */
    private int startIndex = 1;
    /**
     * Page size sent to the server. SearchDataTask overwrites it with the length of the last
     * non-empty reply, or 0 for an empty pull-up, and the handler compares it with 10 to decide
     * whether more pages may exist. The filter confirm button resets it to 10.
     */
    private int count = 10;
    /**
     * Search keyword read from the "informationsearch" preference in initView and sent with each
     * request.
     */
    private String keyWords = "";
    /**
     * Creation-date range sent with each request. initView sets it to a fixed early date through
     * today; the calendar confirm replaces either end.
     */
    private String createDateStart = "";
    private String createDateEnd = "";
    private TextView mTv_information_search_start;
    private TextView mTv_information_search_end;
    private EditText mEt_information_read_start;
    private EditText mEt_information_read_end;
    private EditText mEt_information_like_start;
    private EditText mEt_information_like_end;
    /**
     * Reading-count and praise-count bounds, copied as raw text from the filter popup on confirm
     * and sent unchanged, so an empty field sends an empty string.
     */
    private String readingCountStart = "";
    private String readingCountEnd = "";
    private String praiseCountStart = "";
    private String praiseCountEnd = "";
    private Button mBt_information_search_comfir;
    private static final int PULL_UP = 1;
    /**
     * PULL_UP while a load-more request is running and 0 for a fresh search. It decides whether
     * initData clears the list and whether the task reports PULLSUCCESS or DATASUCCESS.
     */
    private int mCurrentState = 0;
    private LinearLayout mLl_information_collection_cancle;
    /**
     * Customer id from preferences, defaulting to 0 when the key is absent, sent with every list
     * and collect request.
     */
    private long mCustomerId;
    /**
     * mSofrTextId and mType describe the pending collect request and are set by the row's like or
     * menu tap before the request is sent. Type 2 turns favor on, 3 turns it off, and 0 is used
     * from the menu popup.
     */
    private int mSofrTextId;
    private int mType;
    private String mData;
    /**
     * Re-read from the "isfavor" preference at the start of every SearchDataTask run and sent with
     * the request.
     */
    private int isFavor = 0;
    /**
     * Row index captured on the last like or menu tap; the response handlers use it to update or
     * remove that row in mDataList.
     */
    private int mCancleCollectPosition;
    /**
     * Favor state requested by the last like tap, which is the opposite of the row's state at tap
     * time.
     */
    private boolean mIsLike;
    private TextView mTv_information_collection_pop_close;
    private TextView mTv_select_title;
    private LinearLayout mLl_collect_title_like;
    private LinearLayout mLl_collect_title_all;
    private boolean isClick = false;
    private TextView mTxtBtn;
    private LinearLayout mLl_collect_select;
    /**
     * Image host prefix read from preferences and joined with each row's cover path before
     * loading.
     */
    private String mBaseImageUrl;

    /**
     * initView must run before initData, because initData uses the progress view, the list and
     * mDataList. initListener needs mTxtBtn, which onCreateCustomToolBar assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.addActivity(this);
        initView();
        initData();
        initListener();
    }

    /**
     * Reads the keyword and customer from preferences, sets the default date range, binds the
     * views and installs the pull-up listener.
     */
    private void initView() {
        keyWords = UIUtils.mSp.getString("informationsearch", "");
        UIUtils.mSp.putBoolean("collectionclick", false);
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl","");
        setContentView(R.layout.fragment_softtext_collection);

        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mDataList = new ArrayList<>();
        mC = Calendar.getInstance();
        createDateStart = "1900-01-01";
        // Calendar.MONTH is zero-based, so one is added; month and day are not zero-padded and the
        // parts are joined with slashes, the same form the calendar confirm builds.
        createDateEnd = mC.get(Calendar.YEAR)
                + "/"
                + (mC.get(Calendar.MONTH) + 1)
                + "/"
                + (mC.get(Calendar.DAY_OF_MONTH));
        mLl_collect_select = (LinearLayout) findViewById(R.id.ll_collect_select);

        mTitle = findViewById(R.id.title);
        mTv_select_title = (TextView) findViewById(R.id.tv_select_title);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mPulltorefreshlistview = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        // Only pulling from the end is enabled, so the gesture loads more rows and never refreshes
        // from the top.
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPulltorefreshlistview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        mCurrentState = PULL_UP;
                        // Continues after the rows already shown; initData leaves the list intact
                        // because mCurrentState is PULL_UP.
                        startIndex = mDataList.size() + 1;
                        initData();
                    }
                });
        mListView = mPulltorefreshlistview.getRefreshableView();
    }

    /**
     * Needs mListView from initView and mTxtBtn from the toolbar setup, so it runs last in
     * onCreate.
     */
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The click position is one higher than the index in mDataList, so position 1 maps
                // to row 0. The details screen gets no intent extras, so the article's URL, id,
                // title, cover and abstract are passed through these shared preference keys.
                UIUtils.mSp.putString("webviewurl",mDataList.get(position - 1).getSoftTextDetailUrl());
                UIUtils.mSp.putInt("informationtextid",mDataList.get(position - 1).getSoftTextID());
                UIUtils.mSp.putString("informationtitle",mDataList.get(position - 1).getTitle());
                UIUtils.mSp.putString("informationiamgeurl",mDataList.get(position - 1).getCover());
                UIUtils.mSp.putString("informationabstract",mDataList.get(position - 1).getAbstract());
                toGoInformationDetails();
            }
        });
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "筛选" toolbar text opens the filter popup.
                showScreenPopup();

            }
        });
    }

    /**
     * 筛选条件窗体显示
     */

    private void showScreenPopup() {
        // Each call inflates a new layout and rebinds the filter fields, so earlier entries in the
        // popup are not kept between openings.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_popup_search_result_information, null);
        mTv_information_search_start = (TextView) layout.findViewById(R.id.tv_information_search_start);
        mTv_information_search_end = (TextView) layout.findViewById(R.id.tv_information_search_end);
        mEt_information_read_start = (EditText) layout.findViewById(R.id.et_information_read_start);
        mEt_information_read_end = (EditText) layout.findViewById(R.id.et_information_read_end);
        mEt_information_like_start = (EditText) layout.findViewById(R.id.et_information_like_start);
        mEt_information_like_end = (EditText) layout.findViewById(R.id.et_information_like_end);
        mBt_information_search_comfir = (Button) layout.findViewById(R.id.bt_information_search_comfir);
        // The last argument makes the popup focusable, so its edit texts can take keyboard input.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // A background drawable is needed for the popup to close on an outside touch or back
        // press.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // setSoftInputMode keeps one mode, so the second call's adjust-resize mode is the one that
        // takes effect.
        mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the activity window while the popup is open; the dismiss listener sets it back to
        // fully opaque.
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mPulltorefreshlistview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Wired after the fields above are bound, because the listener reads those views.
        initPopListener();
    }

    private void showSelectData() {
        // The PopupWindows constructor shows itself, so no reference needs to be kept.
        PopupWindows popupwindows = new PopupWindows(
                WXSoftTextCollectSearchResultActivity.this, mPulltorefreshlistview);
    }

    /**
     * 跳转到资讯详情
     */
    private void toGoInformationDetails() {
        // The details screen reads the article from the preference keys written by the item click.
        Intent intent = new Intent(this,InformationDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * 显示取消收藏pop窗体
     */
    private void showPop() {
        // Reuses the mPopupWindow field, so after this the field refers to the cancel-collection
        // popup, not the filter popup.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_collection_popup, null);
        mLl_information_collection_cancle = (LinearLayout) layout.findViewById(R.id.ll_information_collection_cancle);
        mTv_information_collection_pop_close = (TextView) layout.findViewById(R.id.tv_information_collection_pop_close);
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mListView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // The cancel action and the close text are wired after the new layout's views are bound.
        initPopWindowListener();
    }

    /**
     * One listener serves both date fields and the confirm button, switching on the clicked view's
     * id.
     */
    private void initPopListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_information_search_start:       // 检索开始日期
                        state = STARTSEL;
                        showSelectData();
                        break;
                    case R.id.tv_information_search_end:        // 检索结束日期
                        state = ENDSEL;
                        showSelectData();
                        break;
                    case R.id.bt_information_search_comfir:      // 确认筛选信息
                        // A confirmed filter restarts paging at the first page of 10 and clears
                        // mCurrentState, so initData empties the list and shows the progress view.
                        startIndex = 1;
                        count = 10;
                        mCurrentState = 0;
                        readingCountStart = mEt_information_read_start.getText().toString();
                        readingCountEnd = mEt_information_read_end.getText().toString();
                        praiseCountStart = mEt_information_like_start.getText().toString();
                        praiseCountEnd = mEt_information_like_end.getText().toString();
                        // The fields above are set before initData, because the background task
                        // reads them when it runs.
                        initData();
                        mPopupWindow.dismiss();
                        break;
                }
            }
        };
        mTv_information_search_start.setOnClickListener(listener);
        mTv_information_search_end.setOnClickListener(listener);
        mBt_information_search_comfir.setOnClickListener(listener);
    }

    /**
     * Binds the cancel-collection popup's actions; showPop calls it after inflating the layout.
     */
    private void initPopWindowListener() {
        mLl_information_collection_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the id and type 0 stored by the row's menu tap.
                cancleCollect();
            }
        });
        mTv_information_collection_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Sends a collect request with the stored id and type, and on success drops the row at
     * mCancleCollectPosition from the list.
     */
    private void cancleCollect() {
        // The local keyWords hides the search-keyword field; here it holds the request path that
        // SignUtils.getSign takes together with the parameters.
        String keyWords = "/WeiXinSoftText/CollectWeiXinSoftTextF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("softTextID", mSofrTextId);
        map.put("type", mType);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.collectOpintion(infoMap,
                new RxSubscribe<BaseBean>(WXSoftTextCollectSearchResultActivity.this) {
                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        boolean isSuccess = baseBean.isIsSuccess();
                        mData = baseBean.getData();
                        // The popup closes and the server's data text is shown whether or not the
                        // request succeeded.
                        mPopupWindow.dismiss();
                        UIUtils.showToast(WXSoftTextCollectSearchResultActivity.this, mData);
                        if (isSuccess) {
                            // The list changes only when the server reports success; the adapter
                            // is refreshed so the removed row disappears.
                            mDataList.remove(mCancleCollectPosition);
                            if (mInformationAdapter != null) {
                                mInformationAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed request leaves the list and the popup as they were.
                        UIUtils.showToast(WXSoftTextCollectSearchResultActivity.this, message);
                    }
                });
    }


    /**
     * Changes the alpha of the whole activity window. Popups pass 0.4 to dim it and 1.0 on dismiss
     * to restore it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Runs on a pool thread. It reads the shared filter and paging fields, calls the protocol and
     * reports only through mHandler messages, so it never touches views itself.
     */
    class SearchDataTask implements Runnable{

        @Override
        public void run() {
            try {
                isFavor = UIUtils.mSp.getInt("isfavor",0);
                InformationCollectionProtocol protocol = new InformationCollectionProtocol();
                InformationListBean informationListBean = protocol.informationCollectionData(mCustomerId,
                        startIndex,count,keyWords,createDateStart,createDateEnd,readingCountStart,readingCountEnd,praiseCountStart,praiseCountEnd,isFavor);
                if(informationListBean != null) {
                    boolean isSuccess = informationListBean.isIsSuccess();
                    if(isSuccess) {
                        List<InformationListBean.DataBean> dataList = informationListBean.getData();
                        if (dataList != null && dataList.size() != 0) {
                            // A non-empty page stores its length in count, which the handler later
                            // compares with 10.
                            count = dataList.size();
                            if (mCurrentState != PULL_UP) {
                                // A fresh search and a pull-up report different codes, because the
                                // handler must replace the adapter for one and only append for the
                                // other.
                                mHandler.obtainMessage(DATASUCCESS, dataList).sendToTarget();
                            } else {
                                mHandler.obtainMessage(PULLSUCCESS, dataList).sendToTarget();
                            }
                        } else {
                            if (mCurrentState != PULL_UP) {
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            } else {
                                // An empty pull-up sets count to 0 so the handler disables further
                                // pulls, and sends no list in msg.obj.
                                count = 0;
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                            }
                        }
                    } else {
                        mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException sends DATAERROR. A null bean or a reply with isSuccess false
                // sends DATAEMPTY.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

    /**
     * Starts a load with the current fields. For a fresh search the list is emptied and hidden
     * behind the progress view; for a pull-up the existing rows stay.
     */
    public void initData() {
        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
            if (mDataList != null && mDataList.size() != 0) {
                mDataList.clear();
                if (mInformationAdapter != null) {
                    // The adapter is told about the cleared list right away, so it never draws
                    // rows that are no longer there.
                    mInformationAdapter.notifyDataSetChanged();
                }

            }
        }
        SearchDataTask mSearchDataTask = new SearchDataTask();
        // The request runs off the main thread; its result comes back through mHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSearchDataTask);
    }

    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private static final int PULLSUCCESS = 3;
    /**
     * Created through the default constructor during activity construction, so it handles messages
     * on the main thread's looper, where views and mDataList may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:              // 首次加载数据
                    // A fresh load creates and attaches a new adapter each time, and pull-up is
                    // re-enabled in case an earlier short page turned it off.
                    mDataList.addAll((List<InformationListBean.DataBean>) msg.obj);
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mInformationAdapter = new InformationSearchResultAdapter();
                    mListView.setAdapter(mInformationAdapter);
                    mInformationAdapter.notifyDataSetChanged();
                    break;
                case PULLSUCCESS:
                    // msg.obj is null when the pull-up found no rows, so nothing is appended.
                    if (msg.obj != null) {
                        mDataList.addAll((List<InformationListBean.DataBean>) msg.obj);
                    }
                    // Relies on mInformationAdapter existing, which holds because the list can
                    // only be pulled after a DATASUCCESS has shown it.
                    mInformationAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // A full page of 10 means more rows may exist. A shorter page, for example 7,
                    // or an empty one that set count to 0, shows "已无更多收藏" and disables pulling.
                    if (count == 10) {
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }else{
                    UIUtils.showToast(WXSoftTextCollectSearchResultActivity.this,"已无更多收藏");
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                // A network failure still shows the list and ends any running refresh animation,
                // so the screen is not stuck on the progress view.
                case DATAERROR:
                    UIUtils.showToast(WXSoftTextCollectSearchResultActivity.this, "网络连接异常");
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mPulltorefreshlistview.onRefreshComplete();
                    break;
                // The list is shown even though it may be empty after initData cleared it.
                case DATAEMPTY:
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mPulltorefreshlistview.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Full-screen calendar popup for picking one day. Its constructor shows it at once over the
     * given parent and wires every control.
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Sizes, makes focusable and shows the popup before finding the calendar views inside its
         * content.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.popupwindow_calendar, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_1));

            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            final TextView popupwindow_calendar_month = (TextView) view
                    .findViewById(R.id.popupwindow_calendar_month);
            final KCalendar calendar = (KCalendar) view
                    .findViewById(R.id.popupwindow_calendar);
            Button popupwindow_calendar_bt_enter = (Button) view
                    .findViewById(R.id.popupwindow_calendar_bt_enter);

            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年"
                    + calendar.getCalendarMonth() + "月");
            // Reopens on the last picked day: the year is the text before the first hyphen and the
            // month the text between the first and last hyphen. The calendar jumps to that month
            // and highlights the day.
            if (date != null) {
                int years = Integer.parseInt(date.substring(0,
                        date.indexOf("-")));
                int month = Integer.parseInt(date.substring(
                        date.indexOf("-") + 1, date.lastIndexOf("-")));

                popupwindow_calendar_month.setText(years + "年" + month + "月");

                calendar.showCalendar(years, month);
                calendar.setCalendarDayBgColor(date,
                        R.mipmap.calendar_date_focused);
            }
            List<String> list = new ArrayList<String>();
            list.add("2014-04-01");
            list.add("2014-04-02");
            calendar.addMarks(list, 0);

            // The grid also shows days from the months on either side. A clicked day from the
            // previous month pages back and one from the next month pages forward. The -11 and 11
            // checks cover the year wrap: with January shown, a December day gives 1 - 12 = -11
            // and pages back.
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
                @Override
                public void onCalendarClick(int row, int col, String dateFormat) {
                    int month = Integer.parseInt(dateFormat.substring(
                            dateFormat.indexOf("-") + 1,
                            dateFormat.lastIndexOf("-")));
                    if (calendar.getCalendarMonth() - month == 1
                            || calendar.getCalendarMonth() - month == -11) {
                        calendar.lastMonth();
                    } else if (month - calendar.getCalendarMonth() == 1
                            || month - calendar.getCalendarMonth() == -11) {
                        calendar.nextMonth();
                    } else {
                        // Only a day in the shown month is selected: earlier highlights are
                        // cleared, this day is highlighted, and it is stored in date.
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(dateFormat,
                                R.mipmap.calendar_date_focused);
                        date = dateFormat;// 最后返回给全局 date
                    }

                }
            });

            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
                @Override
                public void onCalendarDateChanged(int year, int month) {
                    // Keeps the header text in step when the calendar pages, whether by the arrows
                    // or by clicking a day of a neighbouring month.
                    popupwindow_calendar_month.setText(year + "年" + month + "月");
                }
            });

            RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_last_month);
            popupwindow_calendar_last_month
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            calendar.lastMonth();
                        }
                    });

            RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_next_month);
            popupwindow_calendar_next_month
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            calendar.nextMonth();
                        }
                    });

            popupwindow_calendar_bt_enter
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Converts the hyphen form into year/month/day with slashes and fills
                            // the range end chosen by state, with a "年月日" label on the matching
                            // field. With no day picked yet, confirm only closes the popup.
                            if (date != null) {
                                String[] str = date.split("-");
                                String mTime = str[0] + "/" + str[1] + "/" + str[2];
                                if(state == STARTSEL) {
                                    createDateStart = mTime;
                                    mTv_information_search_start.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                                }else if(state == ENDSEL) {
                                    createDateEnd = mTime;
                                    mTv_information_search_end.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                                }
                            }
                            PopupWindows.this.dismiss();

                        }
                    });
        }

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();                   //显示菜单
        toolbar.setNavigationIcon(null);             //去除返回按钮
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        // Inflating with the toolbar as parent attaches the layout to it, and the returned view is
        // used to find the children.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);

        String content = UIUtils.mSp.getString("informationsearch", "");
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);          //标题
        // mTxtBtn is assigned only here; initListener later attaches the filter popup to it.
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText mEt_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);    //返回按钮

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        mEt_search.setVisibility(View.VISIBLE);
        mEt_search.setBackgroundResource(R.mipmap.search_bg_black);
        mEt_search.setText(content);
        mEt_search.setCompoundDrawables(null, null, null, null);
        mEt_search.setTextColor(Color.parseColor("#808080"));
        mEt_search.setHintTextColor(Color.parseColor("#808080"));
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("筛选");
        mTxtBtn.setTextColor(Color.parseColor("#808080"));
        mTv_name.setVisibility(View.GONE);

        // The search field never edits text here: a touch-down opens the search screen and
        // finishes this one, and returning true consumes every touch so the field does not take
        // focus.
        mEt_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(WXSoftTextCollectSearchResultActivity.this, SearchInformationActivity.class);
                    // A tag is stored under a shared key before the search screen starts.
                    UIUtils.mSp.putString("informationsearchtag","softtextcollection");
                    startActivity(intent);
                    finish();
                }
                return true;
            }
        });
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back image acts like the system back button.
                onBackPressed();
            }
        });
    }

    /**
     * Draws one row per entry in mDataList and binds the like icon and menu icon to send requests
     * for that row.
     */
    class InformationSearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows when the list is null.
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Views are inflated and looked up once per new row view and kept in a ViewHolder tag;
            // recycled views reuse that holder.
            if(convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = View.inflate(WXSoftTextCollectSearchResultActivity.this,R.layout.item_information_search_result,null);

                mViewHolder.iv_information_search_praise = (ImageView) convertView.findViewById(R.id.iv_information_search_praise);
                mViewHolder.iv_information_search = (ImageView) convertView.findViewById(R.id.iv_information_search);
                mViewHolder.tv_information_search_name = (TextView) convertView.findViewById(R.id.tv_information_search_name);
                mViewHolder.tv_information_search_desc = (TextView) convertView.findViewById(R.id.tv_information_search_desc);
                mViewHolder.tv_information_search_time = (TextView) convertView.findViewById(R.id.tv_information_search_time);
                mViewHolder.tv_information_search_praise_num = (TextView) convertView.findViewById(R.id.tv_information_search_praise_num);
                mViewHolder.ll_information_collection_like = (LinearLayout) convertView.findViewById(R.id.ll_information_collection_like);
                mViewHolder.ll_information_collection_like.setVisibility(View.VISIBLE);
                mViewHolder.tv_information_search_read_num = (TextView) convertView.findViewById(R.id.tv_information_search_read_num);
                mViewHolder.iv_information_collection_like = (ImageView) convertView.findViewById(R.id.iv_information_collection_like);
                mViewHolder.iv_information_collection_menu = (ImageView) convertView.findViewById(R.id.iv_information_collection_menu);
                mViewHolder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                convertView.setTag(mViewHolder);

            }else{
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.tv_information_search_name.setText(mDataList.get(position).getTitle());
            mViewHolder.tv_information_search_desc.setText(mDataList.get(position).getAbstract());
            mViewHolder.tv_information_search_time.setText(mDataList.get(position).getCreateDate());
            int praiseNum = mDataList.get(position).getPraiseCount();
            int readNum = mDataList.get(position).getReadingCount();
            // Counts above 999 show as "999+", so 1500 shows "999+" and 999 shows "999".
            if (praiseNum > 999) {
                mViewHolder.tv_information_search_praise_num.setText("999+");
            } else {
                mViewHolder.tv_information_search_praise_num.setText("" + praiseNum);
            }
            if(readNum > 999) {
                mViewHolder.tv_information_search_read_num.setText("999+");
            }else {
                mViewHolder.tv_information_search_read_num.setText(""+readNum);
            }

            // Loads base URL plus cover path, falls back to a default image on error, and decodes
            // as RGB_565, which takes 2 bytes per pixel instead of 4.
            Picasso.with(UIUtils.getContext()).load(mBaseImageUrl +mDataList.get(position).getCover())
                        .error(R.mipmap.productdetails_img_nor)
                        .config(Bitmap.Config.RGB_565)
                        .into(mViewHolder.iv_information_search);

            // The icon shows the row's current favor state each time the row is drawn, so a
            // recycled view does not keep another row's icon.
            boolean islove = mDataList.get(position).isFavor();
            if(islove) {
                mViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_sel);
            }else {
                mViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_nor);
            }
            final ViewHolder finalMViewHolder = mViewHolder;
            // Listeners are set again on every getView, so a recycled view always acts on its
            // current position. The tap flips the row's favor state: a favored row gives mIsLike
            // false and type 3, an unfavored row gives true and type 2.
            mViewHolder.iv_information_collection_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancleCollectPosition = position;
                    mIsLike = mDataList.get(position).isFavor();
                    mSofrTextId = mDataList.get(position).getSoftTextID();
                    mIsLike=!mIsLike;
                    if (mIsLike) {
                        mType = 2;
                    } else {
                        mType = 3;
                    }

            updateLikeData(finalMViewHolder);
                }
            });
            // The menu icon stores this row and type 0, then opens the cancel-collection popup,
            // whose action calls cancleCollect.
            mViewHolder.iv_information_collection_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancleCollectPosition = position;
                    mSofrTextId = mDataList.get(position).getSoftTextID();
                    mType = 0;
                    showPop();
                }
            });

            return convertView;
        }

    }
    /**
     * Child views of one list row, found once when the row view is inflated and kept as its tag.
     */
    class ViewHolder{
        ImageView iv_information_search_praise;
        ImageView iv_information_search;
        TextView tv_information_search_name;
        TextView tv_information_search_desc;
        TextView tv_information_search_time;
        TextView tv_information_search_praise_num;
        LinearLayout ll_information_collection_like;
        CheckBox cb_check;
        TextView tv_information_search_read_num;
        ImageView iv_information_collection_like;
        ImageView iv_information_collection_menu;
    }

    /**
     * 修改喜欢状态
     */
    private void updateLikeData(final ViewHolder finalMViewHolder) {
        // Same endpoint and signing as cancleCollect, with the type chosen by the like tap.
        String keyWords = "/WeiXinSoftText/CollectWeiXinSoftTextF?";
        Map<String,Object> map = new HashMap<>();
        map.put("customerID",mCustomerId);
        map.put("softTextID",mSofrTextId);
        map.put("type",mType);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.collectOpintion(infoMap, new RxSubscribe<BaseBean>(WXSoftTextCollectSearchResultActivity.this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                mData = baseBean.getData();
                // On success the icon shows the new state and the row's bean is updated, so later
                // redraws keep it.
                if(isSuccess) {
                    UIUtils.showToast(UIUtils.getContext(),mData);
                    if(mIsLike) {
                        finalMViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_sel);
                    }else {
                        finalMViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_nor);
                    }
                    mDataList.get(mCancleCollectPosition).setFavor(mIsLike);
                }else {
                    UIUtils.showToast(UIUtils.getContext(),mData);
                    // On failure the icon is set to the state before the tap: a request to turn
                    // favor on leaves the normal icon.
                    if(mIsLike) {
                        finalMViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_nor);
                    }else {
                        finalMViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_sel);
                    }
                }
            }
            @Override
            protected void _onError(String message) {
                // A transport error only shows the message, leaving the icon and the bean as they
                // were.
                UIUtils.showToast(UIUtils.getContext(),message);
            }
        });
    }
    class LikeDataTask implements Runnable{
        ViewHolder mViewHolder;

        public LikeDataTask(ViewHolder finalMViewHolder) {
            mViewHolder = finalMViewHolder;
        }

        @Override
        public void run() {
        }
    }
    class CancleCollectionTask implements Runnable{

        @Override
        public void run() {
        }

    }
}
