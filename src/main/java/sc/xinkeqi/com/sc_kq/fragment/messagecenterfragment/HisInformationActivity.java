/*
 * Shows a paged list of past information posts fetched through InformationProtocol, with a toolbar
 * menu, a search icon and a details screen. onCreate runs initView, initData and initListener in
 * that order. initData hands an InformationDataTask to a pool thread, which fetches page
 * currentIndex of pageSize entries and posts the result to mHandler on the main thread. The
 * handler appends each page to mBeanList, which InformationAdapter renders as either a
 * single-article row or a multi-article row whose child rows come from generateSingleLayout.
 * Pulling from the end increments currentIndex and repeats the fetch, a short page stops further
 * pulls, and login results started from the menu are handled in onActivityResult.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.InformationNoticeBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.protocol.InformationProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;
import sc.xinkeqi.com.sc_kq.view.MenuPopupWindow;

public class HisInformationActivity extends ToolBarActivity {
    /**
     * Holds this activity; assigned in initView and passed to MenuPopupWindow along with the
     * activity context.
     */
    private HisInformationActivity mHa;
    private CustomDialog mCustomDialog;
    private LinearLayout mLl_home;
    private LinearLayout mLl_collection;
    //数据记录
    private int mCurrentState = 0;
    /**
     * Value mCurrentState takes on the first pull from the end; nothing sets it back, so every
     * later load, error handling included, takes the pull-up branches.
     */
    private static final int PULL_UP = 0x01;
    /**
     * Page number sent to the server, starting at 1; the pull listener increments it before
     * fetching, and a DATAERROR during a pull decrements it so the next pull asks for the same
     * page again.
     */
    private int currentIndex = 1;
    /**
     * Requested page size, also used as the "more pages" flag: after each pull the task overwrites
     * it with the returned page's size, and PULLSUCCESS keeps pulling enabled only while it is
     * still 10.
     */
    private int pageSize = 10;
    private RelativeLayout mRl_progress;
    /**
     * Message codes sent from InformationDataTask to mHandler.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private static final int PULLSUCCESS = 3;
    private static final int DATAEMPTY = 4;
    private ListView mListView;
    private PullToRefreshListView mPulltorefreshlistview;
    private boolean mIsLogin;
    /**
     * Every group loaded so far, in page order; only the handler appends to it, on the main
     * thread, and both the adapter and the item click index into it.
     */
    List<InformationNoticeBean.DataBean> mBeanList;
    /**
     * Set to -1 in initView and passed unchanged to WSInformationData on every request.
     */
    private long mCustomerId;
    /**
     * Written on the pool thread and then handed to the handler as the message object.
     */
    private List<InformationNoticeBean.DataBean> mDataList;
    /**
     * Compared with getSoftCount(): a group with exactly 1 article gets the single layout, and any
     * other count, TYPE_MORE included, gets the multi layout.
     */
    private static final int TYPE_SINGLE = 0X01;
    private static final int TYPE_MORE = 0X02;
    /**
     * These row widget references point into the row getView is currently building; they are
     * reassigned on every getView call and are only meaningful during it.
     */
    private TextView mTv_message_information_desc;
    private TextView mTv_message_information_riqi;
    private TextView mTv_message_information_name;
    private TextView mTv_message_information_more_time;
    private TextView mTv_message_information_more_pic_desc1;
    private LinearLayout mLl_item;
    /**
     * Prefix read from mSp in initView; each cover path is appended to it to form the image URL.
     */
    private String mBaseImageUrl;
    private TextView mTxtBtn;
    private ImageView mIv_search;
    private List<ProductInfo> mAllLsit;
    private LinearLayout mLl_message_item;
    private ImageView mIv_message_information_more;
    private ImageView mIv_message_information_single;
    private TextView mTv_message_information_time;
    /**
     * Parallel arrays: index 0 is home and index 1 is the collection, matching the positions
     * handled in showPopup's itemClick.
     */
    String[] titlesMenu = {" 首页", "我的收藏"};
    int[] picsMenu = {R.mipmap.dropdown_icon_home, R.mipmap.dropdown_icon_collection};
    private InformationAdapter mInformationAdapter;
    /**
     * Built by the no-argument Handler constructor during field initialization on the main thread,
     * so messages posted from the pool thread are processed there, where views and mBeanList may
     * be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //第一次数据加载成功
                case DATASUCCESS:
                    // msg.obj is null when the first page came back empty; mBeanList is left
                    // unchanged, but the list is still shown.
                    if (msg.obj != null) {
                        mBeanList.addAll((List<InformationNoticeBean.DataBean>) msg.obj);
                    }
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // A new adapter is created on each DATASUCCESS. PULLSUCCESS depends on this
                    // having happened first, because it calls notifyDataSetChanged on
                    // mInformationAdapter.
                    mInformationAdapter = new InformationAdapter();
                    mListView.setAdapter(mInformationAdapter);
                    mInformationAdapter.notifyDataSetChanged();
                    break;

                //数据加载失败
                case DATAERROR:
                    UIUtils.showToast(HisInformationActivity.this, "网络连接异常");
                    // During a pull, the page index is rolled back and the footer is released. On
                    // a first load only the spinner is hidden, and the list stays GONE.
                    if (mCurrentState == PULL_UP) {
                        currentIndex--;
                        mPulltorefreshlistview.onRefreshComplete();
                    } else {
                        mRl_progress.setVisibility(View.GONE);
                    }
                    break;

                //底部刷新数据加载成功
                case PULLSUCCESS:
                    // The task always sends a non-null list with PULLSUCCESS, possibly empty.
                    mBeanList.addAll((List<InformationNoticeBean.DataBean>) msg.obj);
                    mInformationAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // Example: a pull returns 7 entries, so the task sets pageSize to 7 and this
                    // branch toasts and disables pulling. A full page of 10 keeps PULL_FROM_END,
                    // and an empty page sets pageSize to 0, which also disables pulling.
                    if (pageSize == 10) {
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        UIUtils.showToast(HisInformationActivity.this, "已无更多资讯");
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private boolean mIsSystemMemberShip;
    private PopupWindow mPopupWindow;
    /**
     * Request code for the login screen started from the menu; onActivityResult acts only on this
     * code.
     */
    private int REQUEST_CODE = 1;
    private int mGroupId;
    private LinearLayout mLl_his_information;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.addActivity(this);
        // Order matters: initView creates mBeanList, binds the views and sets up the pull listener
        // that initData and initListener depend on, and initData needs mRl_progress already bound.
        initView();
        initData();
        initListener();

    }



    private void initView() {
        // Both flags are read once here; mIsLogin is later refreshed by onActivityResult after a
        // login.
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
        // Marks the search origin as the information list; the search icon overwrites this with
        // the history value just before opening SearchInformationActivity.
        UIUtils.mSp.putString("informationsearchtag", "informationfragment");
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        setContentView(R.layout.frgament_message_system);
        mHa = this;
        mBeanList = new ArrayList<>();
        mCustomerId = -1;
        //找控件
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mPulltorefreshlistview = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        //设置刷新模式
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置监听,加载更多
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // Each pull switches to pull-up mode and requests the next page; the handler later
            // calls onRefreshComplete on success or on error.
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_UP;
                currentIndex++;
                initData();
            }
        });

        // The inner ListView that receives the adapter and the item click listener.
        mListView = mPulltorefreshlistview.getRefreshableView();

    }



    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 treats the first list row as outside mBeanList, so row 1 maps to
                // index 0. Only the group's first article is stored. The details Intent carries no
                // extras, so these mSp values are how the selection reaches the details screen.
                UIUtils.mSp.putString("webviewurl", mBeanList.get(position - 1).getSoftTextList().get(0).getSoftTextDetailUrl());
                UIUtils.mSp.putInt("informationtextid", mBeanList.get(position - 1).getSoftTextList().get(0).getSoftTextID());
                UIUtils.mSp.putString("informationtitle", mBeanList.get(position - 1).getSoftTextList().get(0).getTitle());
                UIUtils.mSp.putString("informationiamgeurl", mBeanList.get(position - 1).getSoftTextList().get(0).getCover());
                UIUtils.mSp.putString("informationabstract", mBeanList.get(position - 1).getSoftTextList().get(0).getAbstract());
                toGoInformationDetails();
            }
        });
        // mTxtBtn and mIv_search are assigned in onCreateCustomToolBar, so that callback must have
        // run before initListener, or these calls fail on null.
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
        mIv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the tag initView stored, so the search screen sees the history list as
                // its origin.
                UIUtils.mSp.putString("informationsearchtag", "hisinformationfragment");
                Intent intent = new Intent(HisInformationActivity.this, SearchInformationActivity.class);
                startActivity(intent);
            }
        });
    }

    private void toGoInformationDetails() {
        Intent intent = new Intent(this, InformationDetailsActivity.class);
        startActivity(intent);
    }

    private void showPopup() {
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(HisInformationActivity.this, mHa, mTxtBtn, titlesMenu, picsMenu) {
            @Override
            protected void itemClick(int position) {
                switch (position) {
                    case 0:
                        // The home choice resets currentnum to 0. It opens
                        // SystemMemberShipMainActivity only for a system member while
                        // MyApplication.mIsShowMain is false, and MainActivity otherwise; either
                        // way this activity finishes.
                        UIUtils.mSp.putInt("currentnum", 0);
                        if (mIsSystemMemberShip && !MyApplication.mIsShowMain) {
                            Intent homeIntent = new Intent(HisInformationActivity.this, SystemMemberShipMainActivity.class);
                            startActivity(homeIntent);
                            finish();
                        } else {
                            Intent intent = new Intent(HisInformationActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;

                    case 1:
                        // Logged-out users are sent to login for a result, and onActivityResult
                        // continues from there.
                        if (mIsLogin) {
                            Intent collectIntent = new Intent(HisInformationActivity.this, CollectionActivity.class);
                            //收藏界面的tag
                            collectIntent.putExtra("collecttab", "softtext");
                            startActivity(collectIntent);
                        } else {
                            Intent loginIntent = new Intent(HisInformationActivity.this, Logining_in_Activity.class);
                            startActivityForResult(loginIntent, REQUEST_CODE);
                        }
                        break;

                }
            }

        };
        menuPopupWindow.initPopWindowListener();
    }


    public void initData() {
        // Only a first load swaps the list for the progress view; pulls keep the list visible and
        // rely on the pull-to-refresh footer.
        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
        }
        InformationDataTask mInformationDataTask = new InformationDataTask();
        // The fetch runs off the main thread; results come back only through mHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mInformationDataTask);
    }

    /**
     * Runs on a pool thread and posts each returned page to the handler, which appends it to
     * mBeanList in order. A null bean, an unsuccessful response or an IOException reports DATAERROR.
     */
    class InformationDataTask implements Runnable {
        @Override
        public void run() {
            try {
                InformationProtocol mInformationProtocol = new InformationProtocol();
                // Reads mCustomerId, currentIndex and pageSize as they are when the task runs, so
                // the index the pull listener just incremented is already in place.
                InformationNoticeBean informationNoticeBean = mInformationProtocol.WSInformationData(mCustomerId, currentIndex, pageSize);
                if (informationNoticeBean != null) {
                    boolean isSuccess = informationNoticeBean.isIsSuccess();
                    if (isSuccess) {
                        mDataList = informationNoticeBean.getData();
                        if (mDataList != null && mDataList.size() != 0) {
                            //判断数据加载的状态,第一次加载数据
                            if (mCurrentState != PULL_UP) {
                                mHandler.obtainMessage(DATASUCCESS, mDataList).sendToTarget();
                            } else {
                                // Overwrites pageSize with the returned count, which PULLSUCCESS
                                // compares against 10.
                                pageSize = mDataList.size();
                                mHandler.obtainMessage(PULLSUCCESS, mDataList).sendToTarget();
                            }
                        } else {
                            if (mCurrentState != PULL_UP) {
                                // An empty first page still sends DATASUCCESS with no object, so
                                // the spinner is replaced by an empty list.
                                mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            } else {
                                // Sets pageSize to 0 when the page is null or empty, which makes
                                // PULLSUCCESS disable further pulls.
                                pageSize = mDataList != null ? mDataList.size() : 0;
                                mHandler.obtainMessage(PULLSUCCESS, new ArrayList<InformationNoticeBean.DataBean>()).sendToTarget();
                            }
                        }
                    } else {
                        // The server answered but flagged failure; this is handled like a network
                        // error.
                        mHandler.obtainMessage(DATAERROR).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DATAERROR).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }

        }
    }

    /**
     * Renders mBeanList without view recycling: getView inflates a new row on every call, choosing
     * the layout by the group's article count.
     */
    class InformationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBeanList != null ? mBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // The group's article count picks both the layout and the branch that fills it below.
            int count = mBeanList.get(position).getSoftCount();
            if(count == TYPE_SINGLE) {
                view = View.inflate(HisInformationActivity.this, R.layout.item_message_type_single_information, null);
                mTv_message_information_time = (TextView) view.findViewById(R.id.tv_message_information_time);
                mTv_message_information_desc = (TextView) view.findViewById(R.id.tv_message_information_desc);
                mTv_message_information_riqi = (TextView) view.findViewById(R.id.tv_message_information_riqi);
                mTv_message_information_name = (TextView) view.findViewById(R.id.tv_message_information_name);
                mIv_message_information_single = (ImageView) view.findViewById(R.id.iv_message_information_single);
            }else {
                view = View.inflate(HisInformationActivity.this, R.layout.item_message_type_more_information, null);
                mTv_message_information_more_time = (TextView) view.findViewById(R.id.tv_message_information_more_time);
                mTv_message_information_more_pic_desc1 = (TextView) view.findViewById(R.id.tv_message_information_more_pic_desc);
                mIv_message_information_more = (ImageView) view.findViewById(R.id.iv_message_information_more);
                mLl_item = (LinearLayout)view.findViewById(R.id.ll_item);
            }

            if(count == TYPE_SINGLE){
                InformationNoticeBean.DataBean singleBean = mBeanList.get(position);
                List<InformationNoticeBean.DataBean.SoftTextListBean> SingleList = singleBean.getSoftTextList();
                for (int i = 0; i < SingleList.size(); i++) {
                    mTv_message_information_time.setText(SingleList.get(i).getCreateDate());
                    mTv_message_information_riqi.setText(SingleList.get(i).getCreateDate());
                    mTv_message_information_desc.setText(SingleList.get(i).getAbstract());
                    mTv_message_information_name.setText(SingleList.get(i).getTitle());
                    // The cover is loaded from mBaseImageUrl plus the entry's cover path, resized
                    // to 296 by 133 dp converted to pixels, centre-cropped, and replaced by a
                    // fallback image on error.
                    Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + SingleList.get(i).getCover()).error(R.mipmap.productdetails_img_nor).resize(UIUtils.dip2Px(296), UIUtils.dip2Px(133)).centerCrop().into(mIv_message_information_single);
                }

            }else{
                InformationNoticeBean.DataBean moreBean = mBeanList.get(position);
                List<InformationNoticeBean.DataBean.SoftTextListBean> moreList = moreBean.getSoftTextList();
                // Entry 0 fills the row header, and each later entry is appended to this fresh
                // list, with a child view built from the list so far added to ll_item. Example
                // with 3 entries: entry 0 is the header, entry 1 adds a child built from [1], and
                // entry 2 adds a child built from [1, 2].
                mAllLsit = new ArrayList<>();
                for (int i = 0; i < moreList.size(); i++) {
                    if (i == 0) {
                        mTv_message_information_more_time.setText(moreList.get(i).getCreateDate());
                        mTv_message_information_more_pic_desc1.setText(moreList.get(i).getTitle());
                        Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + moreList.get(i).getCover()).error(R.mipmap.productdetails_img_nor).resize(UIUtils.dip2Px(312), UIUtils.dip2Px(140)).into(mIv_message_information_more);
                    } else {
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setImageUrl(moreList.get(i).getCover());
                        productInfo.setTitleName(moreList.get(i).getTitle());
                        productInfo.setSoftTextID(moreList.get(i).getSoftTextID());
                        productInfo.setSoftTextDetailUrl(moreList.get(i).getSoftTextDetailUrl());
                        mAllLsit.add(productInfo);
                        View view1 = generateSingleLayout(mAllLsit);
                        mLl_item.addView(view1);
                    }
                }
            }
            return view;
        }
    }

    /**
     * Builds one child row from allLsit. Each loop pass overwrites the title, the image and the
     * click listener, so the row ends up showing and opening the last item in the list. Called
     * from getView with the growing list, that last item is the entry just added, so child k shows
     * entry k.
     */
    public View generateSingleLayout(final List<ProductInfo> allLsit) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.item_message_child_lv, null);
        TextView tv_message_information_more_lv_child_title = (TextView) view.findViewById(R.id.tv_message_information_more_lv_child_title);
        ImageView iv_message_information_more_lv_child_pic = (ImageView) view.findViewById(R.id.iv_message_information_more_lv_child_pic);
        mLl_message_item = (LinearLayout) view.findViewById(R.id.ll_message_item);
        view.setLayoutParams(lp);

        for (int i = 0; i < allLsit.size(); i++) {
            tv_message_information_more_lv_child_title.setText(allLsit.get(i).getTitleName());
            Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + allLsit.get(i).getImageUrl()).error(R.mipmap.productdetails_img_nor).resize(UIUtils.dip2Px(48), UIUtils.dip2Px(48)).centerCrop().into(iv_message_information_more_lv_child_pic);
            // Captures the index at this pass; the list is only appended to afterwards, so the
            // index keeps pointing at the same item when clicked.
            final int finalI = i;
            mLl_message_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the URL and the text ID are written here before the details screen
                    // opens.
                    UIUtils.mSp.putString("webviewurl", allLsit.get(finalI).getSoftTextDetailUrl());
                    UIUtils.mSp.putInt("informationtextid", allLsit.get(finalI).getSoftTextID());
                    toGoInformationDetails();
                }
            });
        }
        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the login request is handled, and super is called only for it. A resultCode of 2
        // with extras carries the new login flag, which is saved back to mSp.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 2) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if (mIsLogin) {
                        // After a successful login a system member is sent to
                        // SystemMemberShipMainActivity and this screen closes; anyone else
                        // continues to the collection on its soft-text tab, as the menu does for a
                        // user already logged in.
                        boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                        if (isSystemMemberShip) {
                            Intent SystemIntent = new Intent(HisInformationActivity.this, SystemMemberShipMainActivity.class);
                            startActivity(SystemIntent);
                            finish();
                        }else {
                            Intent collecIntent = new Intent(HisInformationActivity.this, CollectionActivity.class);
                            //收藏界面的tag
                            collecIntent.putExtra("collecttab", "softtext");
                            startActivity(collecIntent);
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics can track this screen's visible
        // time.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Inflates toolbar_button into the toolbar and keeps the menu button and search icon that
        // initListener wires up. The search field is hidden, and the navigation icon is removed in
        // favour of a custom back image.
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTv_name.setText("历史微资讯");
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        mIv_search = (ImageView) view.findViewById(R.id.tv_search);
        final EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setBackgroundResource(R.mipmap.menu);
        mTv_name.setVisibility(View.VISIBLE);
        mIv_search.setVisibility(View.VISIBLE);
        mIv_search.setImageResource(R.mipmap.search_m);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom back image reproduces the system back action.
                HisInformationActivity.this.onBackPressed();

            }
        });
    }
}
