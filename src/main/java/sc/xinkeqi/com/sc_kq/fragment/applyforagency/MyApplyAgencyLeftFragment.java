/*
 * Lets the user pick an agency area at province, city or district level in a bottom popup, checks
 * each pick with the server, lists the accepted picks and submits them once the user agrees to a
 * protocol page. Tapping a row sets SelectTag and runs ProCityDataTask on a pool thread. That task
 * refills mProList with labels and mFirstProList with the matching beans, then posts
 * CITYDATAFINISH to mHandler, which rebuilds the popup page. mPosition moves one level deeper per
 * tap until the final level, where getJudge asks the server; on success LEFTDATA records the pick
 * and its id in per-level id lists. Tapped row indices are written through UIUtils.mSp under
 * per-depth keys that ListAdapter reads back when it draws rows. AgencySubmitTask joins the id
 * lists into comma-terminated strings, signs the request and, on success, swaps in the right-hand
 * fragment.
 */
package sc.xinkeqi.com.sc_kq.fragment.applyforagency;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStripExtends;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.entity.BaseInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.MyApplyAgencyLeftHolder;
import sc.xinkeqi.com.sc_kq.protocol.GetFristProDataProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetSecondCityProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetSecondProDataProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetSystemFirstProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetSystemSecondCityProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetSystemSecondProDataProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetSystemThreeCityProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetSystemThreeProProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetSystemThreeTownProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetThreeCityProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetThreeProProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetThreeTownProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

public class MyApplyAgencyLeftFragment extends BaseFragment {
    private TextView mTitle1, mTitle2, mTitle3, mTitle4;
    private ListView mListView;
    private String mKeyWords;
    /**
     * Depth of the picker: 0 before any tap, 1 on the level-kind list, 2 on provinces, 3 on
     * cities, 4 on towns. onItemClick uses it to decide what a tap means, and ListAdapter uses it
     * to choose which saved index to tick. Dismissing the popup resets it to 0.
     */
    private int mPosition = 0;
    private long mCustomerId;
    private RelativeLayout mRl_show, mRl_progress;
    private ProgressBar mPb;
    private MyPopupAdapter mPupupAdapter;
    /**
     * Either SHOW or NOSHOW. ListAdapter adds agency state and remaining counts to labels only
     * when it is SHOW, so it is NOSHOW while the three level kinds are listed and SHOW once a
     * level is chosen.
     */
    private String first = "noshow";
    private String mFirstProSelect, mSecondProSelect, mSecondCitySelect,
            mThreeProSelect, mThreeCitySelect, mThreeTownSelect;
    /**
     * Labels for the list currently shown in the popup. ListAdapter keeps a reference to this
     * list, so ProCityDataTask and initProData refill it in place instead of replacing it.
     * showApplyforAddressWindow creates a fresh one each time the popup opens.
     */
    private List<BaseInfo> mProList;
    /**
     * Server beans behind mProList. ProCityDataTask adds exactly one label per bean in the same
     * order, so the index of a tapped row is used to read the province, city or town id from this
     * list.
     */
    private List<MoneyManagerBean.HistoryMoneyDetailBean> mFirstProList;
    private FragmentManager mManager;
    private String mKeyWordsJudge;
    private int oneSelectPosition, twoSelectPosition, threeSelectPosition,
            fourSelectPosition;
    private List<String> titleList;
    private ViewPager mVp_myapplyfor_address;
    private PagerSlidingTabStripExtends mTabs;
    /**
     * Names the list ProCityDataTask loads next and decides how ListAdapter decorates labels. Its
     * empty start value matches no fetch branch, and every path that calls getProListData sets it
     * first.
     */
    private String SelectTag = "";
    private Button mBt_applyfor_agency_submit;
    private PopupWindow mPopupWindow;
    private Button mBt_applyfor_selectright;
    private MoneyManagerBean mProAgencyBean;
    private TextView mTv_applyfor_agency_text;
    private String mAgencyMessage;
    private ListView mLv_yes_applyfor_agency;
    /**
     * Accepted picks shown in the lower list. LEFTDATA appends one bean per successful judge, and
     * the submit click only proceeds while this list is non-empty.
     */
    private List<MoneyManagerBean.HistoryMoneyDetailBean> mApplyAgencyBeanList;
    private MyApplyAgencyLeftAdapter mMyApplyAgencyLeftAdapter;
    /**
     * Read from storage in initView. When it equals "system" and mIsSystemMemberShip is true,
     * fetching, judging and submitting use the team protocols and endpoints and also send mTid.
     */
    private String mApplyStyle;
    private boolean mIsSystemMemberShip;
    /**
     * Id of the area being judged: a province, city or town id depending on the level. getJudge
     * sends it as id, and on success LEFTDATA records it in chooseIds and in one level list.
     */
    private int mId;
    /**
     * Defaults to -1 when nothing is stored; it is sent, as tID, only in system mode.
     */
    private int mTid;
    private CustomDialog mCustomDialog;
    private WebView mWv;
    private ImageView mIv_dialog_close;
    private TextView mTv_dialog_agree;
    /**
     * The chosen level label, one of the three level strings. It stays null until a row of the
     * level list is tapped; the title clicks, the deeper row taps and LEFTDATA all branch on it.
     */
    private String mCurrentStateName;
    /**
     * Parent ids kept from earlier taps. mSecondProId feeds the city fetch for city agencies;
     * mThreeProId and mThreeCityId feed the city and town fetches for district agencies.
     */
    private int mSecondProId;
    private int mThreeProId;
    private int mThreeCityId;
    /**
     * Values of SelectTag, one per list ProCityDataTask can load: the FIRST tag serves province
     * agencies, the SECOND tags city agencies and the THREE tags district agencies.
     */
    private static final String GETFIRSTPRO = "getfirstpro";
    private static final String GETSECONDPRO = "getsecondpro";
    private static final String GETSECONDCITY = "getsecondcity";
    private static final String GETTHREEPRO = "getthreepro";
    private static final String GETTHREECITY = "getthreecity";
    private static final String GETTHREETOWN = "getthreetown";
    /**
     * chooseIds holds every accepted id; the other three hold the same ids split by level for
     * submission. All four are cleared when a submit succeeds.
     */
    private List<String> chooseIds;
    private List<String> cityIds;
    private List<String> proIds;
    private List<String> townIds;
    private static final String SHOW = "show";
    private static final String NOSHOW = "noshow";
    /**
     * Applies results on the thread whose looper the handler was created on. Messages arrive from
     * ProCityDataTask's pool thread, from server callbacks and from initProData. LEFTDATA records
     * an accepted pick and closes the popup; CITYDATAFINISH rebuilds the popup page from mProList.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LEFTDATA:
                    // Hides the loading overlay that getJudge showed before its request.
                    mRl_show.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mVp_myapplyfor_address.setVisibility(View.VISIBLE);
                    // Dismissing fires the popup's dismiss listener, which resets mPosition to 0
                    // and restores the window's opacity.
                    mPopupWindow.dismiss();
                    MoneyManagerBean.HistoryMoneyDetailBean mHistoryMoneyDetailBean = new MoneyManagerBean.HistoryMoneyDetailBean();
                    // The level decides which selected names fill the bean and which id list
                    // receives mId. For example, a city pick with mId 205 fills the province and
                    // city names, sets the tag "city" and adds "205" to cityIds and to chooseIds.
                    if (mCurrentStateName.equals("省代理")) {
                        mHistoryMoneyDetailBean.setProSug(mFirstProSelect);
                        mHistoryMoneyDetailBean.setCitySug("");
                        mHistoryMoneyDetailBean.setTownSug("");
                        mHistoryMoneyDetailBean.setDeleteAgencyTag("pro");
                        proIds.add(mId + "");
                    } else if (mCurrentStateName.equals("市代理")) {
                        mHistoryMoneyDetailBean.setProSug(mSecondProSelect);
                        mHistoryMoneyDetailBean.setCitySug(mSecondCitySelect);
                        mHistoryMoneyDetailBean.setTownSug("");
                        mHistoryMoneyDetailBean.setDeleteAgencyTag("city");
                        cityIds.add(mId + "");
                    } else if (mCurrentStateName.equals("区代理")) {
                        mHistoryMoneyDetailBean.setProSug(mThreeProSelect);
                        mHistoryMoneyDetailBean.setCitySug(mThreeCitySelect);
                        mHistoryMoneyDetailBean.setTownSug(mThreeTownSelect);
                        mHistoryMoneyDetailBean.setDeleteAgencyTag("town");
                        townIds.add(mId + "");
                    }
                    // Added after the level branch, so each accepted id is also sent as choosedIds
                    // in later judge requests.
                    chooseIds.add(mId + "");
                    mApplyAgencyBeanList.add(mHistoryMoneyDetailBean);
                    if (mApplyAgencyBeanList == null
                            || mApplyAgencyBeanList.size() == 0) {
                        mBt_applyfor_agency_submit
                                .setBackgroundResource(R.drawable.bt_gray_shape);
                        mBt_applyfor_agency_submit
                                .setTextColor(Color.parseColor("#cccccc"));
                    } else {
                        mBt_applyfor_agency_submit
                                .setBackgroundResource(R.drawable.orange_bt_shape);
                        mBt_applyfor_agency_submit
                                .setTextColor(Color.parseColor("#ff9933"));
                    }
                    // The new adapter is stored in the field because getSpecialHolder passes
                    // mMyApplyAgencyLeftAdapter to each row holder. The first adapter, set in
                    // initView, is not stored there.
                    mMyApplyAgencyLeftAdapter = new MyApplyAgencyLeftAdapter(
                            mApplyAgencyBeanList);
                    mLv_yes_applyfor_agency
                            .setAdapter(mMyApplyAgencyLeftAdapter);
                    break;
                case CITYDATAFINISH:
                    mRl_show.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mVp_myapplyfor_address.setVisibility(View.VISIBLE);
                    // A new adapter makes the pager call instantiateItem again, which builds a
                    // fresh ListView over mProList and points mListView at it.
                    mPupupAdapter = new MyPopupAdapter();
                    mVp_myapplyfor_address.setAdapter(mPupupAdapter);
                    // titleList only ever holds the single entry added by initProData, so the
                    // pager has one page. Level changes appear because mProList is refilled, not
                    // because the pager moves to another page.
                    mVp_myapplyfor_address.setCurrentItem(mCurrentItem);
                    mPupupAdapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Message codes for mHandler. They are compile-time constants, so the switch can use them even
     * though they are declared after the handler.
     */
    private static final int LEFTDATA = 1;
    private static final int CITYDATAFINISH = 2;
    /**
     * Page index handed to setCurrentItem. The row and title handlers set it to 0 through 3
     * according to the level.
     */
    private int mCurrentItem = 0;
    /**
     * Comma-joined id strings, rebuilt before each request. Every id is followed by a comma, so
     * ids 12 and 40 become "12,40,".
     */
    private String mChooseId = "";
    private String mAgencyProIds = "";
    private String mAgencyCityIds = "";
    private String mAgencyTownIds = "";

    @Override
    public View initView() {
        // Read each time the view is created: apply style (default common), system membership
        // flag, team id (default -1) and customer id (default 0).
        mApplyStyle = UIUtils.mSp.getString("applystyle", "common");
        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
        mTid = UIUtils.mSp.getInt("systemmembertempid", -1);
        titleList = new ArrayList<String>();
        mApplyAgencyBeanList = new ArrayList<MoneyManagerBean.HistoryMoneyDetailBean>();
        chooseIds = new ArrayList<>();
        proIds = new ArrayList<String>();
        cityIds = new ArrayList<String>();
        townIds = new ArrayList<String>();
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        View view = View.inflate(mContext, R.layout.fragment_applyfor_agency_left, null);
        View footView = View.inflate(mContext, R.layout.item_applyfor_agency, null);
        mTv_applyfor_agency_text = (TextView) footView.findViewById(R.id.tv_applyfor_agency_text);
        mLv_yes_applyfor_agency = (ListView) view.findViewById(R.id.lv_yes_applyfor_agency);
        // The footer holds the text that opens the picker. Passing false makes the footer
        // unselectable, so list item clicks skip it. It is added before setAdapter, which older
        // platform versions require.
        mLv_yes_applyfor_agency.addFooterView(footView, null, false);
        mLv_yes_applyfor_agency
                .setAdapter(new MyApplyAgencyLeftAdapter(mApplyAgencyBeanList));
        mBt_applyfor_agency_submit = (Button) view
                .findViewById(R.id.bt_applyfor_agency_submit);
        return view;
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_applyfor_agency_submit:
                        // A tap with no accepted picks does nothing.
                        if (mApplyAgencyBeanList != null
                                && mApplyAgencyBeanList.size() != 0) {
                            toGoSubmit();
                        }
                        break;
                    case R.id.tv_applyfor_agency_text:
                        // Opens the picker popup; each opening starts again from the level-kind
                        // list.
                        showApplyforAddressWindow();
                        break;
                }
            }
        };
        mBt_applyfor_agency_submit.setOnClickListener(listener);
        mTv_applyfor_agency_text.setOnClickListener(listener);
        super.initListener();
    }

    /**
     * Shows the protocol dialog before any request is sent. The submit task starts only from the
     * dialog's agree control, which dialogListener wires up.
     */
    private void toGoSubmit() {
        mCustomDialog = new CustomDialog(mContext,
                R.style.customDialog,
                R.layout.layout_agency_dialog_protocol);
        mCustomDialog.setCanceledOnTouchOutside(true);
        View view = mCustomDialog.getCustomView();
        mWv = (WebView) view.findViewById(R.id.wv);
        mPb = (ProgressBar) view.findViewById(R.id.pb);
        mIv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        mTv_dialog_agree = (TextView) view.findViewById(R.id.tv_dialog_agree);
        mCustomDialog.show();
        // Widens the shown dialog to the full display width, read through the activity instance's
        // window manager.
        WindowManager windowManager = CenterGridActivity.instance
                .getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mCustomDialog.getWindow().setAttributes(lp);
        // Both calls use the dialog views found above, so they must run after those lookups.
        initWebView();
        dialogListener();
    }

    private void dialogListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_dialog_close:
                        // Closing only dismisses the dialog; the accepted picks and id lists stay
                        // as they are.
                        mCustomDialog.dismiss();
                        break;
                    case R.id.tv_dialog_agree:
                        mCustomDialog.dismiss();
                        // Agreeing dismisses the dialog and runs AgencySubmitTask on the shared
                        // pool, off the click thread.
                        AgencySubmitTask mAgencySubmitTask = new AgencySubmitTask();
                        ThreadPoolProxyFactory.createNormalThreadPoolProxy()
                                .execute(mAgencySubmitTask);
                        break;
                }
            }
        };
        mIv_dialog_close.setOnClickListener(listener);
        mTv_dialog_agree.setOnClickListener(listener);
    }

    // 初始化webview样式
    private void initWebView() {
        // The bar starts hidden. onPageStarted shows it, onPageFinished hides it, and
        // onProgressChanged moves it on a 0 to 100 scale.
        mPb.setVisibility(View.GONE);
        mWv.loadUrl("http://m.shop.example/App/SurrogateProtocol");
        WebSettings settings = mWv.getSettings();
        // The wide viewport lets the page size itself by its own viewport setting; zoom controls
        // stay off.
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(newProgress);
                mPb.setProgress(newProgress);
                mPb.setMax(100);
                super.onProgressChanged(view, newProgress);
            }

        });
        mWv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPb.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPb.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Resets the picker on every opening: a new label list, the level-kind list, all saved row
     * indices cleared and the depth back to 0.
     */
    private void showApplyforAddressWindow() {
        mProList = new ArrayList<BaseInfo>();
        first = NOSHOW;
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_applyfpr_address, null);
        // 获得标题文本对象
        mTitle1 = (TextView) layout.findViewById(R.id.title1);
        mTitle1.setTextColor(Color.parseColor("#ff9933"));
        mTitle2 = (TextView) layout.findViewById(R.id.title2);
        mTitle3 = (TextView) layout.findViewById(R.id.title3);
        mTitle4 = (TextView) layout.findViewById(R.id.title4);
        // -1 matches no row position, so ListAdapter ticks nothing until the user taps. The
        // default of 0 in ListAdapter applies only if a key was never written.
        UIUtils.mSp.putInt("oneselectposition", -1);
        UIUtils.mSp.putInt("secondselectposition", -1);
        UIUtils.mSp.putInt("threeselectposition", -1);
        UIUtils.mSp.putInt("fourselectposition", -1);
        mPosition = 0;
        mRl_show = (RelativeLayout) layout.findViewById(R.id.rl_show);
        mRl_progress = (RelativeLayout) layout.findViewById(R.id.rl_progress);
        mTitle1.setText("请选择");

        // initProData queues CITYDATAFINISH instead of handling it inline. That is why the
        // ViewPager found on the next line and the popup built below already exist when the
        // handler uses them.
        initProData();
        mVp_myapplyfor_address = (ViewPager) layout.findViewById(R.id.vp_myapplyfor_address);

        // Focusable, so the popup takes touches and the back key. The background drawable set
        // below is what lets an outside touch dismiss it on older platform versions.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow
                .setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window to 0.4 opacity; onDismiss restores it to 1.
        backgroundAlpha(0.4f);
        // The submit button serves only to reach its window. Bottom and right gravity with zero
        // offsets places the popup at the bottom of the screen.
        mPopupWindow.showAtLocation(mBt_applyfor_agency_submit, Gravity.BOTTOM
                | Gravity.RIGHT, 0, 0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPosition = 0;
                backgroundAlpha(1f);
            }
        });

        // Must follow the title lookups above, since the listener is attached to mTitle1 through
        // mTitle4.
        initPopCheckListener();
    }

    /**
     * The title tabs act as breadcrumbs. Tapping an earlier level reloads that level's list and
     * moves mPosition back, so the next row tap is handled at that depth. Tapping the deepest
     * shown title only highlights it.
     */
    private void initPopCheckListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the agency level is still unset until an item of the first page is picked
                if ("省代理".equals(mCurrentStateName)) {
                    switch (v.getId()) {
                        case R.id.title1:
                            // Going back to the level list forgets all deeper selections and sets
                            // mPosition to 1, so the next row tap chooses a level again. first is
                            // NOSHOW so the level labels stay plain.
                            UIUtils.mSp.putInt("secondselectposition", -1);
                            UIUtils.mSp.putInt("threeselectposition", -1);
                            UIUtils.mSp.putInt("fourselectposition", -1);
                            mPosition = 1;
                            first = NOSHOW;
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle1.setTextColor(Color.parseColor("#ff9933"));
                            initProData();
                            mCurrentItem = 0;
                            break;
                        case R.id.title2:
                            // Province agencies have no deeper list, so this only highlights the
                            // tab; mPosition and the province list are left unchanged.
                            first = SHOW;
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle2.setTextColor(Color.parseColor("#ff9933"));
                            mCurrentItem = 1;
                            break;
                    }
                } else if ("市代理".equals(mCurrentStateName)) {
                    switch (v.getId()) {
                        case R.id.title1:
                            UIUtils.mSp.putInt("secondselectposition", -1);
                            UIUtils.mSp.putInt("threeselectposition", -1);
                            UIUtils.mSp.putInt("fourselectposition", -1);
                            first = NOSHOW;
                            mPosition = 1;
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle1.setTextColor(Color.parseColor("#ff9933"));
                            initProData();
                            mCurrentItem = 0;
                            break;
                        case R.id.title2:
                            // Back to the province list for a city agency. mPosition 2 makes the
                            // next tap a province pick, and GETSECONDPRO reloads the provinces.
                            mPosition = 2;
                            first = SHOW;
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle2.setTextColor(Color.parseColor("#ff9933"));
                            mTitle3.setTextColor(Color.parseColor("#333333"));
                            SelectTag = GETSECONDPRO;
                            mCurrentItem = 1;
                            getProListData();
                            break;
                        case R.id.title3:
                            // Deepest tab for city agencies: it only changes colours and the page,
                            // with no reload.
                            first = SHOW;
                            mCurrentItem = 2;
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle3.setTextColor(Color.parseColor("#ff9933"));
                            break;
                    }
                } else if ("区代理".equals(mCurrentStateName)) {
                    switch (v.getId()) {
                        case R.id.title1:
                            UIUtils.mSp.putInt("secondselectposition", -1);
                            UIUtils.mSp.putInt("threeselectposition", -1);
                            UIUtils.mSp.putInt("fourselectposition", -1);
                            first = NOSHOW;
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle1.setTextColor(Color.parseColor("#ff9933"));
                            mTitle3.setTextColor(Color.parseColor("#333333"));
                            mTitle4.setTextColor(Color.parseColor("#333333"));
                            mPosition = 1;
                            initProData();
                            mCurrentItem = 0;
                            break;
                        case R.id.title2:
                            first = SHOW;
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle2.setTextColor(Color.parseColor("#ff9933"));
                            mTitle3.setTextColor(Color.parseColor("#333333"));
                            mTitle4.setTextColor(Color.parseColor("#333333"));
                            // mPosition 2 with GETTHREEPRO reloads the provinces for a district
                            // agency. The city and town names picked earlier stay in their fields
                            // until a new pick overwrites them.
                            mPosition = 2;
                            SelectTag = GETTHREEPRO;
                            mCurrentItem = 1;
                            getProListData();
                            break;
                        case R.id.title3:
                            // Back to the city list: mPosition 3 with GETTHREECITY reloads the
                            // cities of the province id kept in mThreeProId.
                            mPosition = 3;
                            first = SHOW;
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle3.setTextColor(Color.parseColor("#ff9933"));
                            mTitle4.setTextColor(Color.parseColor("#333333"));
                            SelectTag = GETTHREECITY;
                            mCurrentItem = 2;
                            getProListData();
                            break;
                        case R.id.title4:
                            first = SHOW;
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle3.setTextColor(Color.parseColor("#333333"));
                            mTitle4.setTextColor(Color.parseColor("#ff9933"));
                            mCurrentItem = 3;
                            break;
                    }
                }
                // Runs for every title tap, including taps made before any level is chosen.
                mVp_myapplyfor_address.setCurrentItem(mCurrentItem);
            }
        };
        mTitle1.setOnClickListener(listener);
        mTitle2.setOnClickListener(listener);
        mTitle3.setOnClickListener(listener);
        mTitle4.setOnClickListener(listener);
    }

    /**
     * Puts the three level kinds into mProList in the order 0 province, 1 city, 2 district, which
     * onItemClick maps by position. It also hides the deeper tabs and leaves titleList with one
     * entry. The page is rebuilt through CITYDATAFINISH, the same path that fetched lists take.
     */
    private void initProData() {
        mTitle2.setVisibility(View.GONE);
        mTitle3.setVisibility(View.GONE);
        mTitle4.setVisibility(View.GONE);
        if (titleList != null) {
            titleList.clear();
        }
        titleList.add("请选择");
        if (mProList != null) {
            mProList.clear();
        }
        String[] strs = {"省代理", "市代理", "区代理"};
        for (int i = 0; i < strs.length; i++) {
            BaseInfo baseInfo = new BaseInfo();
            baseInfo.setAgencyName(strs[i]);
            mProList.add(baseInfo);
        }
        mHandler.obtainMessage(CITYDATAFINISH).sendToTarget();
    }

    /**
     * Sets the activity window's alpha: 0.4 dims the screen behind the popup, and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sets the row handler on mListView, the list of the most recently built pager page.
     * ListAdapter calls this from every getView, so the handler always sits on the list currently
     * shown.
     */
    private void listClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // These are separate if statements, so a tap at depth 0 moves to 1 and is handled
                // as a level pick in the same call; at the end of that pick mPosition is 2.
                if (mPosition == 0) {
                    mPosition += 1;
                }
                if (mPosition == 1) {
                    mPosition += 1;
                    // Row positions follow the order in which initProData adds the level kinds.
                    // Each pick saves its index under oneselectposition, names the first list to
                    // load and fetches it.
                    switch (position) {
                        case 0:
                            mCurrentStateName = "省代理";
                            mTitle1.setText(mCurrentStateName);
                            mTitle2.setVisibility(View.VISIBLE);
                            mTitle2.setTextColor(Color.parseColor("#ff9933"));
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle2.setText("请选择");
                            mCurrentItem = 1;
                            SelectTag = GETFIRSTPRO;
                            oneSelectPosition = 0;
                            UIUtils.mSp.putInt("oneselectposition",
                                    oneSelectPosition);
                            first = SHOW;
                            getProListData();
                            break;
                        case 1:
                            mCurrentStateName = "市代理";
                            mTitle1.setText(mCurrentStateName);
                            mTitle2.setVisibility(View.VISIBLE);
                            mTitle2.setText("请选择");
                            mCurrentItem = 1;
                            mTitle2.setTextColor(Color.parseColor("#ff9933"));
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            SelectTag = GETSECONDPRO;
                            oneSelectPosition = 1;
                            first = SHOW;
                            UIUtils.mSp.putInt("oneselectposition",
                                    oneSelectPosition);
                            getProListData();
                            break;
                        case 2:
                            mCurrentStateName = "区代理";
                            mTitle1.setText(mCurrentStateName);
                            mTitle2.setVisibility(View.VISIBLE);
                            mTitle2.setText("请选择");
                            mTitle2.setTextColor(Color.parseColor("#ff9933"));
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mCurrentItem = 1;
                            SelectTag = GETTHREEPRO;
                            oneSelectPosition = 2;
                            first = SHOW;
                            UIUtils.mSp.putInt("oneselectposition",
                                    oneSelectPosition);
                            getProListData();
                            break;
                    }
                } else if (mPosition == 2) {
                    switch (mCurrentStateName) {
                        case "省代理":
                            // Province agency: this is the last level, so the province is judged
                            // at once and mPosition stays 2. If the judge fails, the same province
                            // list shows again with this row ticked.
                            twoSelectPosition = position;
                            UIUtils.mSp.putInt("secondselectposition",
                                    twoSelectPosition);
                            mTitle1.setText(mCurrentStateName);
                            mFirstProSelect = mProList.get(position)
                                    .getAgencyName();
                            mTitle2.setText(mFirstProSelect);
                            mTitle2.setTextColor(Color.parseColor("#ff9933"));
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            // mFirstProList lines up with mProList index for index, so the tapped
                            // position gives this province's id.
                            mId = mFirstProList.get(position).getProID();
                            first = SHOW;
                            getJudge();
                            break;
                        case "市代理":
                            twoSelectPosition = position;
                            UIUtils.mSp.putInt("secondselectposition",
                                    twoSelectPosition);
                            mTitle1.setText(mCurrentStateName);
                            mSecondProSelect = mProList.get(position)
                                    .getAgencyName();
                            mTitle2.setText(mSecondProSelect);
                            mTitle3.setVisibility(View.VISIBLE);
                            mTitle3.setText("请选择");
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle3.setTextColor(Color.parseColor("#ff9933"));
                            mCurrentItem = 2;
                            // Moves to depth 3, so the next tap is handled as a city pick once the
                            // cities of mSecondProId load.
                            mPosition += 1;
                            SelectTag = GETSECONDCITY;
                            mSecondProId = mFirstProList.get(position).getProID();
                            first = SHOW;
                            getProListData();
                            break;
                        case "区代理":
                            // District agency: keeps the province id in mThreeProId, moves to
                            // depth 3 and loads that province's cities with GETTHREECITY.
                            twoSelectPosition = position;
                            UIUtils.mSp.putInt("secondselectposition",
                                    twoSelectPosition);
                            mTitle1.setText(mCurrentStateName);
                            mThreeProSelect = mProList.get(position)
                                    .getAgencyName();
                            mTitle2.setText(mThreeProSelect);
                            mTitle3.setVisibility(View.VISIBLE);
                            mTitle3.setText("请选择");
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle3.setTextColor(Color.parseColor("#ff9933"));
                            mCurrentItem = 2;
                            mPosition += 1;
                            SelectTag = GETTHREECITY;
                            mThreeProId = mFirstProList.get(position).getProID();
                            first = SHOW;
                            getProListData();
                            break;
                    }
                } else if (mPosition == 3) {
                    switch (mCurrentStateName) {
                        case "市代理":
                            // Final step for a city agency: the tapped city's name goes on the
                            // third tab, and its city id becomes mId for getJudge.
                            threeSelectPosition = position;
                            UIUtils.mSp.putInt("threeselectposition",
                                    threeSelectPosition);
                            mTitle1.setText(mCurrentStateName);
                            mTitle2.setText(mSecondProSelect);
                            mTitle3.setVisibility(View.VISIBLE);
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle3.setTextColor(Color.parseColor("#ff9933"));
                            mSecondCitySelect = mProList.get(position)
                                    .getAgencyName();
                            mTitle3.setText(mSecondCitySelect);
                            mId = mFirstProList.get(position).getCityID();
                            first = SHOW;
                            getJudge();
                            break;
                        case "区代理":
                            // District agency at the city step: stores mThreeCityId, opens the
                            // fourth tab, moves to depth 4 and loads that city's towns.
                            threeSelectPosition = position;
                            UIUtils.mSp.putInt("threeselectposition",
                                    threeSelectPosition);
                            mTitle1.setText(mCurrentStateName);
                            mTitle2.setText(mThreeProSelect);
                            mTitle3.setVisibility(View.VISIBLE);
                            mThreeCitySelect = mProList.get(position)
                                    .getAgencyName();
                            mTitle3.setText(mThreeCitySelect);
                            mTitle4.setVisibility(View.VISIBLE);
                            mTitle4.setText("请选择");
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle3.setTextColor(Color.parseColor("#333333"));
                            mTitle4.setTextColor(Color.parseColor("#ff9933"));
                            mCurrentItem = 3;
                            SelectTag = GETTHREETOWN;
                            mThreeCityId = mFirstProList.get(position).getCityID();
                            first = SHOW;
                            mPosition += 1;
                            getProListData();
                            break;
                    }
                } else if (mPosition == 4) {
                    switch (mCurrentStateName) {
                        case "区代理":
                            // Final step for a district agency: the town id becomes mId, and the
                            // three stored names are put back on the tabs before judging.
                            fourSelectPosition = position;
                            UIUtils.mSp.putInt("fourselectposition",
                                    fourSelectPosition);
                            mTitle1.setText(mCurrentStateName);
                            mTitle2.setVisibility(View.VISIBLE);
                            mTitle2.setText(mThreeProSelect);
                            mTitle3.setVisibility(View.VISIBLE);
                            mTitle3.setText(mThreeCitySelect);
                            mTitle4.setVisibility(View.VISIBLE);
                            mTitle2.setTextColor(Color.parseColor("#333333"));
                            mTitle1.setTextColor(Color.parseColor("#333333"));
                            mTitle3.setTextColor(Color.parseColor("#333333"));
                            mTitle4.setTextColor(Color.parseColor("#ff9933"));
                            mThreeTownSelect = mProList.get(position)
                                    .getAgencyName();
                            mId = mFirstProList.get(position).getTownID();
                            first = SHOW;
                            mTitle4.setText(mThreeTownSelect);
                            getJudge();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether mId may be taken, sending every id accepted so far. Success posts
     * LEFTDATA. A refusal or an error posts CITYDATAFINISH, which brings the list back, and shows
     * the server's message as a toast.
     */
    private void getJudge() {
        // The loading overlay stays until a handler message hides it.
        mRl_show.setVisibility(View.VISIBLE);
        mRl_progress.setVisibility(View.VISIBLE);
        mVp_myapplyfor_address.setVisibility(View.GONE);
        if (chooseIds == null || chooseIds.size() == 0) {
            mChooseId = "";
        } else {
            StringBuilder sb = new StringBuilder();
            // With chooseIds 12 and 40 this gives "12,40,"; with none accepted, choosedIds is sent
            // as an empty string.
            for (int i = 0; i < chooseIds.size(); i++) {
                sb.append(chooseIds.get(i));
                sb.append(",");
            }
            mChooseId = sb.toString();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // System members in system style use the team judge endpoint and also send the team id.
        if (mIsSystemMemberShip && mApplyStyle.equals("system")) {
            map.put("tID", mTid);
            mKeyWordsJudge = "/Surrogate/TeamJudgeSurF?";
        } else {
            mKeyWordsJudge = "/Surrogate/JudgeSurF?";
        }
        map.put("customerID", mCustomerId);
        map.put("id", mId);
        map.put("choosedIds", mChooseId);
        // SignUtils.getSign takes the parameters and the endpoint path and returns the map that
        // ComicServer.getJudge sends.
        Map infoMap = SignUtils.getSign(map, mKeyWordsJudge);
        ComicServer.getJudge(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean mBaseBean) {
                boolean isSuccess = mBaseBean.isIsSuccess();
                String message = mBaseBean.getMessage();
                if (isSuccess) {
                    mHandler.obtainMessage(LEFTDATA).sendToTarget();
                } else {
                    // On a refusal the list is rebuilt and the popup stays open, so the user can
                    // pick another row; the tick stays on the saved index.
                    mHandler.obtainMessage(CITYDATAFINISH).sendToTarget();
                    UIUtils.showToast(mContext, message);
                }
            }

            @Override
            protected void _onError(String message) {
                mHandler.obtainMessage(CITYDATAFINISH).sendToTarget();
                UIUtils.showToast(mContext, message);
            }
        });
    }

    /**
     * Shows the loading overlay, then loads the list named by SelectTag on a pool thread. The
     * overlay is hidden when ProCityDataTask posts CITYDATAFINISH.
     */
    private void getProListData() {
        mRl_show.setVisibility(View.VISIBLE);
        mRl_progress.setVisibility(View.VISIBLE);
        mVp_myapplyfor_address.setVisibility(View.GONE);
        ProCityDataTask mProCityDataTask = new ProCityDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(
                mProCityDataTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mobile 页面自定义
        MobclickAgent.onPageStart("CenterGridActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CenterGridActivity");
    }

    // 实现Runnable接口
    class ProCityDataTask implements Runnable {
        /**
         * Loads the list for SelectTag on the pool thread and turns each bean into a label in
         * mProList. The three province tags give province names, the two city tags give city names
         * and GETTHREETOWN gives town names. The system and common branches differ only in the
         * protocol classes used and the extra mTid argument.
         */
        @Override
        public void run() {
            // Emptied first, so a failed load leaves an empty list rather than the previous
            // level's rows.
            if (mProList != null) {
                mProList.clear();
            }
            try {
                if (mIsSystemMemberShip && mApplyStyle.equals("system")) {
                    if (SelectTag.equals(GETFIRSTPRO)) {
                        GetSystemFirstProtocol mFirstProProtocol = new GetSystemFirstProtocol();
                        mProAgencyBean = mFirstProProtocol.loadSystemApplyAgencyPro(mTid);
                    } else if (SelectTag.equals(GETSECONDPRO)) {
                        GetSystemSecondProDataProtocol mSecondProProtocol = new GetSystemSecondProDataProtocol();
                        mProAgencyBean = mSecondProProtocol.loadSystemApplyAgencyPro(mTid);
                    } else if (SelectTag.equals(GETSECONDCITY)) {
                        GetSystemSecondCityProtocol mSecondCityProtocol = new GetSystemSecondCityProtocol();
                        mProAgencyBean = mSecondCityProtocol.loadSystemAgencyCityByProID(mTid, mSecondProId);
                    } else if (SelectTag.equals(GETTHREEPRO)) {
                        GetSystemThreeProProtocol mThreeProProtocol = new GetSystemThreeProProtocol();
                        mProAgencyBean = mThreeProProtocol.loadSystemApplyAgencyPro(mTid);
                    } else if (SelectTag.equals(GETTHREECITY)) {
                        GetSystemThreeCityProtocol mThreeCityProtocol = new GetSystemThreeCityProtocol();
                        mProAgencyBean = mThreeCityProtocol.loadSystemAgencyCityByProID(mTid, mThreeProId);
                    } else if (SelectTag.equals(GETTHREETOWN)) {
                        GetSystemThreeTownProtocol mThreeTownProtocol = new GetSystemThreeTownProtocol();
                        mProAgencyBean = mThreeTownProtocol.loadSystemAgencyTownByCityID(mTid, mThreeCityId);
                    }
                } else {
                    if (SelectTag.equals(GETFIRSTPRO)) {
                        GetFristProDataProtocol mFirstProProtocol = new GetFristProDataProtocol();
                        mProAgencyBean = mFirstProProtocol
                                .lodateDataShopNoCatchFromNet();
                    } else if (SelectTag.equals(GETSECONDPRO)) {
                        GetSecondProDataProtocol mSecondProProtocol = new GetSecondProDataProtocol();
                        mProAgencyBean = mSecondProProtocol
                                .lodateDataShopNoCatchFromNet();
                    } else if (SelectTag.equals(GETSECONDCITY)) {
                        GetSecondCityProtocol mSecondCityProtocol = new GetSecondCityProtocol();
                        mProAgencyBean = mSecondCityProtocol
                                .loadAgencyCityByProID(mSecondProId);
                    } else if (SelectTag.equals(GETTHREEPRO)) {
                        GetThreeProProtocol mThreeProProtocol = new GetThreeProProtocol();
                        mProAgencyBean = mThreeProProtocol
                                .lodateDataShopNoCatchFromNet();
                    } else if (SelectTag.equals(GETTHREECITY)) {
                        GetThreeCityProtocol mThreeCityProtocol = new GetThreeCityProtocol();
                        mProAgencyBean = mThreeCityProtocol
                                .loadAgencyCityByProID(mThreeProId);
                    } else if (SelectTag.equals(GETTHREETOWN)) {
                        GetThreeTownProtocol mThreeTownProtocol = new GetThreeTownProtocol();
                        mProAgencyBean = mThreeTownProtocol
                                .loadAgencyTownByCityID(mThreeCityId);
                    }
                }
                // CITYDATAFINISH is posted after every attempt. A null bean, a failure flag,
                // empty data or an IOException leaves mProList empty.
                if (mProAgencyBean != null) {
                    boolean isSuccess = mProAgencyBean.isIsSuccess();
                    if (isSuccess) {
                        // Kept in the field so onItemClick can read ids by the tapped position.
                        mFirstProList = mProAgencyBean.getData();
                        if (mFirstProList != null
                                && mFirstProList.size() != 0) {
                            for (int i = 0; i < mFirstProList.size(); i++) {
                                BaseInfo baseInfo = new BaseInfo();
                                MoneyManagerBean.HistoryMoneyDetailBean proBean = mFirstProList
                                        .get(i);
                                proBean.getIsSug();
                                // Province and city labels carry the remaining city and town
                                // counts that ListAdapter shows; town labels carry only the agency
                                // flag.
                                if (SelectTag.equals(GETFIRSTPRO)
                                        || SelectTag.equals(GETSECONDPRO)
                                        || SelectTag.equals(GETTHREEPRO)) {
                                    baseInfo.setAgencyName(proBean.getProName());
                                    baseInfo.setAgency(proBean.getIsSug());
                                    baseInfo.setCityLeft(proBean.getCityLeft());
                                    baseInfo.setTownLeft(proBean.getTownLeft());
                                    mProList.add(baseInfo);
                                } else if (SelectTag.equals(GETSECONDCITY)
                                        || SelectTag.equals(GETTHREECITY)) {
                                    baseInfo.setAgencyName(proBean.getCityName());
                                    baseInfo.setAgency(proBean.getIsSug());
                                    baseInfo.setCityLeft(proBean.getCityLeft());
                                    baseInfo.setTownLeft(proBean.getTownLeft());
                                    mProList.add(baseInfo);
                                } else if (SelectTag.equals(GETTHREETOWN)) {
                                    baseInfo.setAgencyName(proBean.getTownName());
                                    baseInfo.setAgency(proBean.getIsSug());
                                    mProList.add(baseInfo);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            mHandler.obtainMessage(CITYDATAFINISH).sendToTarget();
        }
    }

    /**
     * Pager adapter whose page count follows titleList and whose page is a new ListView over
     * mProList.
     */
    class MyPopupAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call replaces mListView, which listClickListener targets, so the row handler
            // follows the newest page.
            mListView = new ListView(mContext);
            mListView.setDivider(null);
            ListAdapter listAdapter = new ListAdapter(mProList);
            mListView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            container.addView(mListView);
            return mListView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's ListView from the pager once the page is destroyed.
            container.removeView((View) object);
        }
    }

    /**
     * Row adapter over the shared label list. getView sets each row in two passes: first the
     * label, chosen by first and SelectTag, then the colour and tick, chosen by mPosition.
     */
    class ListAdapter extends BaseAdapter {
        private List<BaseInfo> mDataList;

        public ListAdapter(List<BaseInfo> proList) {
            mDataList = proList;
        }

        @Override
        public int getCount() {
            return mDataList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses the ViewHolder stored in its tag, so the two child views are
            // looked up only once per row view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(),R.layout.item_dialog_list_child, null);
                viewHolder.tv_applyfor_agency_select = (TextView) convertView.findViewById(R.id.tv_applyfor_agency_select);
                viewHolder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Labels get state suffixes only after a level is chosen. For example, a free province
            // with a city count of 3 and a town count of 10 shows its name and both counts in
            // brackets. A taken province also gets the taken marker and grey text.
            if (first.equals(SHOW)) {
                boolean isAgency = mDataList.get(position).isAgency();
                // City lists for city agencies and town lists show only the taken marker; city
                // rows under GETTHREECITY also show their remaining towns.
                if (SelectTag.equals(GETTHREETOWN) || SelectTag.equals(GETSECONDCITY)) {
                    if (isAgency) {
                        viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#808080"));
                        viewHolder.tv_applyfor_agency_select.setText(mDataList.get(position).getAgencyName() + "(已代理)");
                    } else {
                        viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#333333"));
                        viewHolder.tv_applyfor_agency_select.setText(mDataList.get(position).getAgencyName());
                    }
                }else if(SelectTag.equals(GETTHREECITY)){
                    if (isAgency) {
                        viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#808080"));
                        viewHolder.tv_applyfor_agency_select.setText(mDataList.get(position).getAgencyName()+
                                "(已代理,区县剩余"+ mDataList.get(position).getTownLeft()+")");
                    } else {
                        viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#333333"));
                        viewHolder.tv_applyfor_agency_select.setText(mDataList.get(position).getAgencyName()+
                                "(区县剩余"+ mDataList.get(position).getTownLeft()+")");
                    }
                } else {
                    if (isAgency) {
                        viewHolder.tv_applyfor_agency_select
                                .setTextColor(Color.parseColor("#808080"));
                        viewHolder.tv_applyfor_agency_select.setText(mDataList
                                .get(position).getAgencyName()
                                + "(已代理,城市剩余"
                                + mDataList.get(position).getCityLeft()
                                + ",区县剩余"
                                + mDataList.get(position).getTownLeft()
                                + ")");
                    } else {
                        viewHolder.tv_applyfor_agency_select
                                .setTextColor(Color.parseColor("#333333"));
                        viewHolder.tv_applyfor_agency_select.setText(mDataList
                                .get(position).getAgencyName()
                                + "(城市剩余"
                                + mDataList.get(position).getCityLeft()
                                + ",区县剩余"
                                + mDataList.get(position).getTownLeft()
                                + ")");
                    }
                }
            } else {
                viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#333333"));
                viewHolder.tv_applyfor_agency_select.setText(mDataList.get(position).getAgencyName());
            }
            // Runs after the label pass and overrides its colour: orange with a tick for the row
            // whose index is saved for the current depth, grey for taken rows, dark grey
            // otherwise.
            boolean isAgency = mDataList.get(position).isAgency();
            switch (mPosition) {
                // At depth 0, as on the first render of the level list, no row is ticked and the
                // text stays plain.
                case 0:
                    viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#333333"));
                    viewHolder.iv_select.setVisibility(View.GONE);
                    break;
                case 1:
                    // Depth 1 is reached by tapping the first title, so the level row chosen
                    // earlier is ticked.
                    int one = UIUtils.mSp.getInt("oneselectposition", 0);
                    if (one == position) {
                        viewHolder.iv_select.setVisibility(View.VISIBLE);
                        viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#ff9933"));
                    } else {
                        if (isAgency) {
                            viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#808080"));
                        } else {
                            viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#333333"));
                        }
                        viewHolder.iv_select.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    int second = UIUtils.mSp.getInt("secondselectposition", 0);
                    if (second == position) {
                        viewHolder.iv_select.setVisibility(View.VISIBLE);
                        viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#ff9933"));
                    } else {
                        viewHolder.iv_select.setVisibility(View.GONE);
                        if (isAgency) {
                            viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#808080"));
                        } else {
                            viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                    break;
                case 3:
                    int three = UIUtils.mSp.getInt("threeselectposition", 0);
                    if (three == position) {
                        viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#ff9933"));
                        viewHolder.iv_select.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.iv_select.setVisibility(View.GONE);
                        if (isAgency) {
                            viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#808080"));
                        } else {
                            viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                    break;
                case 4:
                    int four = UIUtils.mSp.getInt("fourselectposition", 0);
                    if (four == position) {
                        viewHolder.iv_select.setVisibility(View.VISIBLE);
                        viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#ff9933"));
                    } else {
                        viewHolder.iv_select.setVisibility(View.GONE);
                        if (isAgency) {
                            viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#808080"));
                        } else {
                            viewHolder.tv_applyfor_agency_select.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                    break;
                // Depths above 4 show no tick and colour rows only by their agency flag.
                default:
                    if (isAgency) {
                        viewHolder.tv_applyfor_agency_select
                                .setTextColor(Color.parseColor("#808080"));
                    } else {
                        viewHolder.tv_applyfor_agency_select
                                .setTextColor(Color.parseColor("#333333"));
                    }
                    viewHolder.iv_select.setVisibility(View.GONE);
                    break;
            }
            // Re-registers the row handler on every row render; see listClickListener.
            listClickListener();
            return convertView;
        }
    }

    class ViewHolder {
        TextView tv_applyfor_agency_select;
        ImageView iv_select;
    }

    /**
     * Builds the three id strings on the pool thread, then hands the signed request to
     * UIUtils.postTaskSafely. Nothing is sent when all three id lists are empty.
     */
    class AgencySubmitTask implements Runnable {
        @Override
        public void run() {
            if (proIds.size() != 0 || cityIds.size() != 0 || townIds.size() != 0) {
                // Cleared first, so a level without ids is sent as an empty string and not as a
                // value left from an earlier submission.
                mAgencyProIds = "";
                mAgencyCityIds = "";
                mAgencyTownIds = "";
                if (proIds != null && proIds.size() != 0) {
                    // With proIds holding 3 and townIds holding 101 and 102, the request sends
                    // proIds "3,", cityIds "" and townIds "101,102,".
                    StringBuilder sbPro = new StringBuilder();
                    for (int i = 0; i < proIds.size(); i++) {
                        sbPro.append(proIds.get(i));
                        sbPro.append(",");
                    }
                    mAgencyProIds = sbPro.toString();
                }
                if (cityIds != null && cityIds.size() != 0) {
                    StringBuilder sbCity = new StringBuilder();
                    for (int i = 0; i < cityIds.size(); i++) {
                        sbCity.append(cityIds.get(i));
                        sbCity.append(",");
                    }
                    mAgencyCityIds = sbCity.toString();
                }
                if (townIds != null && townIds.size() != 0) {
                    StringBuilder sbTown = new StringBuilder();
                    for (int i = 0; i < townIds.size(); i++) {
                        sbTown.append(townIds.get(i));
                        sbTown.append(",");
                    }
                    mAgencyTownIds = sbTown.toString();
                }
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<String, Object>();
                        // System members in system style submit to the team endpoint with the team
                        // id; everyone else uses the common endpoint.
                        if (mIsSystemMemberShip && mApplyStyle.equals("system")) {
                            map.put("tID", mTid);
                            mKeyWords = "/Surrogate/TeamApplySurF?";
                        } else {
                            mKeyWords = "/Surrogate/ApplySurF?";
                        }
                        map.put("customerID", mCustomerId);
                        map.put("proIds", mAgencyProIds);
                        map.put("cityIds", mAgencyCityIds);
                        map.put("townIds", mAgencyTownIds);
                        Map infoMap = SignUtils.getSign(map,
                                mKeyWords);
                        // The signed map goes to ComicServer.agencyAppleyStatus, and the
                        // subscriber handles the server's answer.
                        ComicServer.agencyAppleyStatus(infoMap,
                                new RxSubscribe<BaseBean>(mContext) {
                            @Override
                            protected void _onNext(BaseBean response) {
                                boolean isSuccess = response.isIsSuccess();
                                mAgencyMessage = response.getMessage();
                                // The id lists are cleared only when the server reports success.
                                if (isSuccess) {
                                if (chooseIds != null
                                        && chooseIds.size() != 0) {
                                    chooseIds.clear();
                                }
                                if (proIds != null && proIds.size() != 0) {
                                    proIds.clear();
                                }
                                if (cityIds != null && cityIds.size() != 0) {
                                    cityIds.clear();
                                }
                                if (townIds != null && townIds.size() != 0) {
                                    townIds.clear();
                                }
                                }
                                // On success, the parent fragment registered under agencyfragment
                                // switches its tabs to the my-agency style and replaces this
                                // fragment with MyApplyAgencyRightFragment for the same customer
                                // id.
                                if (isSuccess) {
                                    MyApplyForAgencyFragment myApplyForAgencyFragment = (MyApplyForAgencyFragment) CenterGridActivity.instance.getSupportFragmentManager().findFragmentByTag("agencyfragment");
                                    // Tab styling: the my-agency label becomes 16dp white with its
                                    // indicator shown, and the apply label becomes 14dp
                                    // translucent white with its indicator hidden.
                                    myApplyForAgencyFragment.mTv_applyfpr_agency.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                    myApplyForAgencyFragment.mTv_my_agency.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                    myApplyForAgencyFragment.mTv_my_agency.setTextColor(Color.parseColor("#ffffff"));
                                    myApplyForAgencyFragment.mIv_my_agency.setVisibility(View.VISIBLE);
                                    myApplyForAgencyFragment.mTv_applyfpr_agency.setTextColor(Color.parseColor("#70ffffff"));
                                    myApplyForAgencyFragment.mIv_applyfor_agency.setVisibility(View.INVISIBLE);
                                    myApplyForAgencyFragment.replaceFragment(
                                            new MyApplyAgencyRightFragment(mCustomerId));
                                } else {
                                    // On failure only a toast shows; the id lists are kept, so the
                                    // user can submit again.
                                    UIUtils.showToast(mContext, mAgencyMessage);
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                UIUtils.showToast(mContext, message);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Adapter for the accepted picks above the footer. Each row's holder receives the submit
     * button, the bean list, this adapter through mMyApplyAgencyLeftAdapter, its position and the
     * three id lists, so any change the holder makes to those lists reaches the next submission.
     */
    public class MyApplyAgencyLeftAdapter extends
            SuperBaseAdapter<MoneyManagerBean.HistoryMoneyDetailBean> {

        public MyApplyAgencyLeftAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Built per position from fields, so mMyApplyAgencyLeftAdapter must already hold the
            // adapter in use; LEFTDATA stores it before setting it on the list.
            BaseHolder<MoneyManagerBean.HistoryMoneyDetailBean> baseHolder = new MyApplyAgencyLeftHolder(
                    mBt_applyfor_agency_submit, mApplyAgencyBeanList,
                    mMyApplyAgencyLeftAdapter, position, proIds, cityIds,
                    townIds);
            return baseHolder;
        }
    }
}
