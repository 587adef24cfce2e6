/*
 * Shows a paged list of pushed news groups for the current customer, loading pages on a pool
 * thread through InformationProtocol and handing each result to the main thread through mHandler,
 * keyed by the DATASUCCESS, PULLSUCCESS, DATAERROR and DATAEMPTY codes. A pull from the list end
 * requests the next page, starting after the items already held in mBeanList. Tapping a row copies
 * the chosen article's fields into UIUtils.mSp before opening the detail screen, because the
 * detail screen is started with no extras. A long press by a logged-in user offers deletion of the
 * whole group on the server. A menu on the host NoticeActivity leads to home, collections (through
 * a login-for-result step when needed) or history.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.MessageActivity;
import sc.xinkeqi.com.sc_kq.NoticeActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.InformationNoticeBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.protocol.InformationProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;
import sc.xinkeqi.com.sc_kq.view.MenuPopupWindow;

/**
 * 功    能：微资讯通知
 */
public class InformationFragment extends BaseFragment {
    /**
     * Request code for the login screen started from the collection menu item; onActivityResult
     * only acts on this code.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Value of a group's softCount that selects the single-article row layout; any other value
     * takes the multi-article layout.
     */
    private static final int TYPE_SINGLE = 1;
    private static final int TYPE_MORE = 2;
    /**
     * Marks that the pending login was started from the collection menu item, so onActivityResult
     * knows to continue to the collection screen afterwards.
     */
    private static final int MYCOLLECTION = 1;
    /**
     * Handler message codes. DATASUCCESS shares its value with MYCOLLECTION and REQUEST_CODE, but
     * each constant is only compared within its own context.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private static final int PULLSUCCESS = 3;
    private static final int DATAEMPTY = 4;
    /**
     * Rows built for the extra articles of the current multi-article group. It is recreated at the
     * start of each such getView call and grows by one entry per extra article.
     */
    private List<ProductInfo> mAllLsit;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    //数据
    String[] titlesMenu = {" 首页", "我的收藏", "历史微资讯",};
    int[] picsMenu = {R.mipmap.dropdown_icon_home,
            R.mipmap.dropdown_icon_collection,
            R.mipmap.dropdown_icon_history};

    /**
     * mCurrentState starts at 0 and is set to PULL_UP on the first pull and never reset. After
     * that, every initData call skips the progress view and reports through the pull-up branches.
     */
    private static final int PULL_UP = 1;
    private int mCurrentState = 0;
    List<InformationNoticeBean.DataBean> mBeanList;
    private List<InformationNoticeBean.DataBean> mDataList;

    private RelativeLayout mRl_progress;


    private LinearLayout mLl_home;
    private LinearLayout mLl_collection;
    private LinearLayout mLl_his_information;
    private TextView mTv_nocontent;
    private LinearLayout mLl_message_item;
    private String mBaseImageUrl;
    private NoticeActivity mNa;
    private InformationAdapter mInformationAdapter;
    private PullToRefreshListView mPulltorefreshlistview;
    private ImageView mIv_message_information_single;
    private TextView mTv_message_cancle;
    private TextView mTv_message_delete;
    private ImageView mIv_message_information_more;

    private CustomDialog mCustomDialog;
    private boolean mIsLogin;
    private long mCustomerId;
    private String pushStartDate;
    /**
     * Page window sent to the server. startIndex is 1-based; after a pull-up, count is overwritten
     * with the number of rows actually returned, which the handler uses to detect the last page.
     */
    private int startIndex=1;
    private int count=10;
    private int mGroupId;
    private boolean mIsSystemMemberShip;

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment. This lets the pool thread hand results back for UI work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // First page: the rows are appended and a fresh adapter is attached, which also
                // swaps the progress view for the list.
                case DATASUCCESS:
                    /**关闭进度条，设置数据适配器*/
                    mBeanList.addAll((List<InformationNoticeBean.DataBean>) msg.obj);
                    mRl_progress.setVisibility(View.GONE);
                    mTv_nocontent.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);

                    mInformationAdapter = new InformationAdapter();
                    mListView.setAdapter(mInformationAdapter);
                    mInformationAdapter.notifyDataSetChanged();
                    break;
                // Pull-up result. msg.obj is null when the page came back empty, so only a
                // non-null list is appended.
                case PULLSUCCESS:
                    if (msg.obj != null) {
                        mBeanList.addAll((List<InformationNoticeBean.DataBean>) msg.obj);
                    }
                    mInformationAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // count was replaced by the returned page size. Any value other than the
                    // requested 10 means the last page was reached, so further pulls are disabled.
                    // For example, 7 rows gives count 7, so the toast shows and the mode becomes
                    // DISABLED; exactly 10 rows keeps pulling enabled.
                    if (count != 10) {
                        UIUtils.showToast(mContext, "已无更多资讯");
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);

                    } else {
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    break;
                // Sent for an IOException, and for a failed or null pull-up response.
                // onRefreshComplete ends the pull animation so the list can be pulled again.
                case DATAERROR:
                    UIUtils.showToast(mContext, "网络连接异常");
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.onRefreshComplete();
                    break;
                // Sent when the first load gets an empty list, a null response or isSuccess false.
                // The list is hidden in favour of the no-content text.
                case DATAEMPTY:
                    /**发起请求，服务器无数据，就会返回这里*/
                    mRl_progress.setVisibility(View.GONE);
                    mTv_nocontent.setVisibility(View.VISIBLE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    break;

            }
            super.handleMessage(msg);
        }
    };
    private int mDeletePosition;
    private int mPosition;
    private int mClickState=0;

    @Override
    public View initView() {
        // Saved first-entry time sent as the push-date filter of every page request. baseimageurl
        // is the prefix joined to every cover path before loading.
        pushStartDate = UIUtils.mSp.getString("firstinapptime", "");
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mBeanList = new ArrayList<>();

        // The host must be NoticeActivity; initListener binds to its mTxtBtn and mIv_search views.
        mNa = (NoticeActivity) getActivity();
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        View view = View.inflate(mContext, R.layout.frgament_message_system, null);
        /**几个控件*/
        mTv_nocontent = (TextView) view.findViewById(R.id.tv_nocontent);
        mTv_nocontent.setText("暂无微资讯");
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPulltorefreshlistview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
        /**禁用下拉刷新*/
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Next page starts right after what is held. For example, with 10 rows loaded the
                // request is startIndex 11, count 10.
                mCurrentState = PULL_UP;
                /**起始位置为已加载的列表大小+1*/
                startIndex = mBeanList.size() + 1;
                count = 10;
                initData();
            }
        });
        // The inner ListView receives the adapter and item listeners. Its positions count the
        // pull-to-refresh header row, hence the position - 1 indexing below.
        mListView = mPulltorefreshlistview.getRefreshableView();
        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
        return view;
    }

    @Override
    public void initListener() {
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Login state is reread from preferences on each long press, so deletion is
                // offered only to a logged-in user. Returning true consumes the press, so no item
                // click follows it.
                mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
                if (mIsLogin) {
                    showDialog(position);
                }
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first article of the tapped group is stored. The detail screen is
                // started with no extras, so these preference keys are how it receives the
                // selection.
                UIUtils.mSp.putString("webviewurl", mBeanList.get(position - 1).getSoftTextList().get(0).getSoftTextDetailUrl());
                UIUtils.mSp.putInt("informationtextid", mBeanList.get(position - 1).getSoftTextList().get(0).getSoftTextID());
                UIUtils.mSp.putString("informationtitle", mBeanList.get(position - 1).getSoftTextList().get(0).getTitle());
                UIUtils.mSp.putString("informationabstract", mBeanList.get(position - 1).getSoftTextList().get(0).getAbstract());
                UIUtils.mSp.putString("informationiamgeurl", mBeanList.get(position - 1).getSoftTextList().get(0).getCover());
                toGoInformationDetails();
            }
        });
        /**展开下拉框*/
        mNa.mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
        /**点击搜索，跳转新页面*/
        mNa.mIv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag read by the search screen to know it was opened from this fragment.
                UIUtils.mSp.putString("informationsearchtag", "informationfragment");
                Intent intent = new Intent(mContext, SearchInformationActivity.class);
                startActivity(intent);
            }
        });
        super.initListener();
    }


    /**
     * 跳转微资讯详情页
     */
    private void toGoInformationDetails() {
        // Starts the detail screen without extras; callers must write the webviewurl and related
        // keys to UIUtils.mSp before calling this.
        Intent intent = new Intent(mContext, InformationDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the three-entry menu from titlesMenu and picsMenu, anchored on the host's mTxtBtn.
     * The item position selects the target screen.
     */
    private void showPopup() {
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(mContext, mNa,mNa.mTxtBtn, titlesMenu, picsMenu) {
            @Override
            protected void itemClick(int position) {
                switch (position) {
                    case 0:
                        /**首页*/
                        UIUtils.mSp.putInt("currentnum", 0);
                        /**判断是否为系统会员版本*/
                        if(mIsSystemMemberShip&&!MyApplication.mIsShowMain){
                            // System-membership builds open their own home unless
                            // MyApplication.mIsShowMain is set. Both home branches finish the host
                            // activity.
                            Intent homeIntent=new Intent(mContext,SystemMemberShipMainActivity.class);
                            startActivity(homeIntent);
                            mNa.finish();
                        }else{
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            mNa.finish();
                        }
                        break;
                    case 1:
                        /**我的收藏，需先判断是否登录*/
                        UIUtils.mSp.putString("informationsearch", "");
                        // Uses the cached mIsLogin, which is refreshed on long press and after the
                        // login result, not reread here.
                        if (mIsLogin) {
                            /**已登录*/
                            Intent collectIntent = new Intent(mContext, CollectionActivity.class);
                            // The collecttab extra selects the soft-text tab on the collection
                            // screen.
                            collectIntent.putExtra("collecttab","softtext");
                            startActivity(collectIntent);
                        } else {
                            /**未登录，先去登录，登录结果返回后再判断是否跳转*/
                            mClickState=MYCOLLECTION;
                            // Remembering MYCOLLECTION lets onActivityResult continue to the
                            // collection screen once login succeeds.
                            Intent mLoginIntent = new Intent(mContext, Logining_in_Activity.class);
                            startActivityForResult(mLoginIntent, REQUEST_CODE);
                        }
                        break;
                    case 2:
                        /**历史微资讯*/
                        Intent hisIntent = new Intent(mContext, HisInformationActivity.class);
                        startActivity(hisIntent);
                        break;
                }
            }
        };
        // The popup is only shown through this call; constructing MenuPopupWindow alone does not
        // display it.
        menuPopupWindow.initPopWindowListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only login results are handled, and super is called only for this request code. Result
        // code 2 with an isLogin extra is how the login screen reports its outcome.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 2) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if (mIsLogin) {
                                    /**重新获取用户客户id*/
                        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
                        // The customer id is reloaded first because deleteInformation and later
                        // page requests send it.
                        if(mClickState==MYCOLLECTION){
                            /**再去判断是否为系统自带的版本*/
                            boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                            // System-membership builds go to their own main screen instead,
                            // closing MessageActivity (when its static instance is set) and this
                            // host.
                            if(isSystemMemberShip){
                                Intent SystemIntent=new Intent(mContext, SystemMemberShipMainActivity.class);
                                startActivity(SystemIntent);

                                /**这里跳转关闭已经打开的页面*/
                                if (MessageActivity.instance != null) {
                                    MessageActivity.instance.finish();
                                }
                                getActivity().finish();
                            }else{
                                Intent collectionIntent=new Intent(mContext, CollectionActivity.class);
                                collectionIntent.putExtra("collecttab","softtext");
                                startActivity(collectionIntent);
                            }

                        }

                    }
                }

            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 自定义dialog
     */
    private void showDialog(final int position) {
        // A new dialog is built on each long press, and the cancel and delete views are rebound to
        // it, so listeners always refer to the latest dialog.
        mCustomDialog = new CustomDialog(mContext, R.style.customDialog, R.layout.layout_dialog_delete);
        mCustomDialog.setCanceledOnTouchOutside(true);
        View mDiaView = mCustomDialog.getCustomView();
        mTv_message_cancle = (TextView) mDiaView.findViewById(R.id.tv_message_cancle);
        mTv_message_delete = (TextView) mDiaView.findViewById(R.id.tv_message_delete);
        dialogListener(position);
        mCustomDialog.show();
    }

    /**
     * position is the raw ListView position, so position - 1 indexes mBeanList. The index is
     * stored in mDeletePosition for the server callback to remove.
     */
    private void dialogListener(final int position) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_message_cancle:
                        mCustomDialog.dismiss();
                        break;
                    case R.id.tv_message_delete:
                        /**删除动作*/
                        mCustomDialog.dismiss();
                        /**获取当前item的mGroupsID*/
                        mGroupId = mBeanList.get(position-1).getGroupsID();
                        // Remove only after the server confirms, so a failed request leaves the
                        // row shown.
                        mDeletePosition = position - 1;
                        deleteInformation();
                        break;
                }

            }
        };
        mTv_message_cancle.setOnClickListener(listener);
        mTv_message_delete.setOnClickListener(listener);
    }

    /**
     * 删除微资讯联网请求
     */
    private void deleteInformation() {
        // Request path passed with the parameters to SignUtils.getSign, which produces the map
        // sent by ComicServer.deleteWxSoftText.
        String keyWords = "/WeiXinSoftText/DeleteWeiXinSoftTextF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("groupsID", mGroupId);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.deleteWxSoftText(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                // The server's data text is shown whether or not the delete succeeded. The row at
                // mDeletePosition is removed only on success.
                boolean isSuccess = baseBean.isIsSuccess();
                String data = baseBean.getData();
                UIUtils.showToast(mContext, data);
                if (isSuccess) {
                    mBeanList.remove(mDeletePosition);
                    mInformationAdapter.notifyDataSetChanged();
                }
            }
            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
            }
        });
    }

    /**
     * Called for the first load and again from onRefresh for each pull-up. The progress view
     * replaces both list and empty text only while mCurrentState is not PULL_UP.
     */
    @Override
    public void initData() {
        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            /**显示进度条，隐藏列表和无内容提示*/
            mPulltorefreshlistview.setVisibility(View.GONE);
            mTv_nocontent.setVisibility(View.GONE);
        }
        // Each call submits a new task, so the fetch never blocks the main thread.
        InformationFragment.InformationDataTask mInformationDataTask = new InformationFragment.InformationDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mInformationDataTask);
        super.initData();
    }

    /**
     * Reads the shared startIndex, count, mCustomerId and pushStartDate on a pool thread. It
     * reports back only through mHandler messages and writes count for the handler's last-page
     * check.
     */
    class InformationDataTask implements Runnable {


        @Override
        public void run() {
            try {
                InformationProtocol mInformationProtocol = new InformationProtocol();


                InformationNoticeBean informationNoticeBean = mInformationProtocol.loadinformationDataByPushDate(mCustomerId,startIndex,count,pushStartDate);
                if (informationNoticeBean != null) {
                    boolean isSuccess = informationNoticeBean.isIsSuccess();
                    if (isSuccess) {
                        /**数据请求成功，获取集合*/
                        mDataList = informationNoticeBean.getData();
                        // A null or empty list is treated as "no data" rather than an error.
                        if (mDataList != null && mDataList.size() != 0) {
                            /**有数据,交给主线程加入集合*/
                            if (mCurrentState != PULL_UP) {
                                /**首次加载，正常请求*/
                                mHandler.obtainMessage(DATASUCCESS, mDataList).sendToTarget();
                            } else {
                                /**上拉加载更多*/
                                count = mDataList.size();
                                // Recording the real page size lets PULLSUCCESS decide whether
                                // more pages exist.
                                mHandler.obtainMessage(PULLSUCCESS, mDataList).sendToTarget();
                            }
                        } else {
                            /**没数据*/
                            if (mCurrentState != PULL_UP) {
                                // Empty first page shows the no-content text. An empty later page
                                // sets count to 0, which disables further pulls.
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            } else {
                                /**上拉加载更多*/
                                count = mDataList != null ? mDataList.size() : 0;
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                            }
                        }
                    } else {
                        // An unsuccessful or null response counts as empty on the first load but
                        // as an error during pull-up.
                        mHandler.obtainMessage(mCurrentState != PULL_UP ? DATAEMPTY : DATAERROR).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(mCurrentState != PULL_UP ? DATAEMPTY : DATAERROR).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Network failure is reported as an error in both modes, which also clears the
                // progress view.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

    /**
     * Renders rows straight from mBeanList without recycling convertView. Each call inflates a new
     * row and repoints the shared view fields to it.
     */
    class InformationAdapter extends BaseAdapter {

        private TextView mTv_message_information_name;
        private TextView mTv_message_information_riqi;
        private TextView mTv_message_information_time;
        private TextView mTv_message_information_desc;
        private TextView mTv_message_information_more_time;
        private TextView mTv_message_information_more_pic_desc1;
        private LinearLayout mLl_item;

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
        public View getView(int position, View convertView, ViewGroup parent) {
            // The local count shadows the paging field of the same name; here it holds the group's
            // softCount.
            View view;
            /**判断softcount的值，等于1就是单图，否则就是多图*/
            int count = mBeanList.get(position).getSoftCount();
            if (count == TYPE_SINGLE) {
                view = View.inflate(mContext, R.layout.item_message_type_single_information, null);
                mTv_message_information_time = (TextView) view.findViewById(R.id.tv_message_information_time);
                mTv_message_information_desc = (TextView) view.findViewById(R.id.tv_message_information_desc);
                mTv_message_information_riqi = (TextView) view.findViewById(R.id.tv_message_information_riqi);
                mTv_message_information_name = (TextView) view.findViewById(R.id.tv_message_information_name);
                mIv_message_information_single = (ImageView) view.findViewById(R.id.iv_message_information_single);


            } else {
                view = View.inflate(mContext, R.layout.item_message_type_more_information, null);
                mTv_message_information_more_time = (TextView) view.findViewById(R.id.tv_message_information_more_time);
                mTv_message_information_more_pic_desc1 = (TextView) view.findViewById(R.id.tv_message_information_more_pic_desc);
                mIv_message_information_more = (ImageView) view.findViewById(R.id.iv_message_information_more);
                mLl_item = (LinearLayout) view.findViewById(R.id.ll_item);
            }
            // Single layout: every article in the list is written to the same views in turn, so
            // the last article's values are shown.
            if (count == TYPE_SINGLE) {
                InformationNoticeBean.DataBean singleBean = mBeanList.get(position);
                List<InformationNoticeBean.DataBean.SoftTextListBean> SingleList = singleBean.getSoftTextList();
                mTv_message_information_time.setText(mBeanList.get(position).getPushDate());
                for (int i = 0; i < SingleList.size(); i++) {
                    mTv_message_information_riqi.setText(SingleList.get(i).getCreateDate());
                    mTv_message_information_desc.setText(SingleList.get(i).getAbstract());
                    mTv_message_information_name.setText(SingleList.get(i).getTitle());
                    /**使用Picasso框架导入图片*/
                    Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + SingleList.get(i).getCover()).error(R.mipmap.productdetails_img_nor).into(mIv_message_information_single);

                }
            } else {

                // Multi layout: article 0 fills the large picture and title, and each later
                // article is appended to mLl_item as its own child row.
                InformationNoticeBean.DataBean moreBean = mBeanList.get(position);
                List<InformationNoticeBean.DataBean.SoftTextListBean> moreList = moreBean.getSoftTextList();
                mAllLsit = new ArrayList<>();

                mTv_message_information_more_time.setText(mBeanList.get(position).getPushDate());
                for (int i = 0; i < moreList.size(); i++) {
              /*第一条显示为大图，其余每条添加一个子布局*/
                    if (i == 0) {
                        mTv_message_information_more_pic_desc1.setText(moreList.get(i).getTitle());
                        // The large cover is resized to 312×140 dp, converted to pixels by
                        // UIUtils.dip2Px.
                        Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + moreList.get(i).getCover()).error(R.mipmap.productdetails_img_nor).resize(UIUtils.dip2Px(312), UIUtils.dip2Px(140)).into(mIv_message_information_more);

                    } else {

                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setImageUrl(moreList.get(i).getCover());
                        productInfo.setTitleName(moreList.get(i).getTitle());
                        /**为了点击更多时候，传递的参数*/
                        productInfo.setSoftTextID(moreList.get(i).getSoftTextID());
                        productInfo.setSoftTextDetailUrl(moreList.get(i).getSoftTextDetailUrl());

                        // The growing list is passed whole, and generateSingleLayout leaves the
                        // row bound to its last entry. For articles A, B, C: i=1 passes [B] and
                        // the row shows B; i=2 passes [B, C] and that row shows and opens C.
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
     * Builds one child row from allLsit. Each pass of the loop overwrites the title, the image and
     * the click target, so the finished row reflects only the final entry.
     */
    public View generateSingleLayout(final List<ProductInfo> allLsit) {


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_child_lv, null);
        TextView tv_message_information_more_lv_child_title = (TextView) view.findViewById(R.id.tv_message_information_more_lv_child_title);

        ImageView iv_message_information_more_lv_child_pic = (ImageView) view.findViewById(R.id.iv_message_information_more_lv_child_pic);
        // Stored in a field, but only used within this call to attach listeners.
        mLl_message_item = (LinearLayout) view.findViewById(R.id.ll_message_item);

        // MATCH_PARENT width makes the row fill the parent LinearLayout it is added to.
        view.setLayoutParams(lp);
        for (int i = 0; i < allLsit.size(); i++) {
            tv_message_information_more_lv_child_title.setText(allLsit.get(i).getTitleName());
            Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + allLsit.get(i).getImageUrl()).error(R.mipmap.productdetails_img_nor).resize(UIUtils.dip2Px(48), UIUtils.dip2Px(48))
                    .centerCrop().into(iv_message_information_more_lv_child_pic);
            // Copied into a final local so the click listener can capture it. Each pass replaces
            // the previous listener, so the row opens the last entry.
            final int finalI = i;
            // Same preference keys as the list's item click, so the detail screen reads a child
            // article the same way.
            mLl_message_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.mSp.putString("webviewurl", allLsit.get(finalI).getSoftTextDetailUrl());
                    UIUtils.mSp.putInt("informationtextid", allLsit.get(finalI).getSoftTextID());
                    UIUtils.mSp.putString("informationtitle", allLsit.get(finalI).getTitleName());
                    UIUtils.mSp.putString("informationabstract", allLsit.get(finalI).getAbstract());
                    UIUtils.mSp.putString("informationiamgeurl", allLsit.get(finalI).getImageUrl());
                    toGoInformationDetails();
                }
            });
            // Returning false leaves the long press unconsumed.
            mLl_message_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }


        // The row is returned detached; the caller adds it to the group's mLl_item container.
        return view;
    }
}
