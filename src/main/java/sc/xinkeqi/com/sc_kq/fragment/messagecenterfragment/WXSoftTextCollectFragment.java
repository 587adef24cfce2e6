/*
 * Shows the signed-in customer's collected WeChat soft-text articles in a pull-to-refresh list,
 * with paging, an all/marked filter, per-item mark toggling, and single and batch removal from the
 * collection. loadData clears the list for a fresh query and runs SearchDataTask on a pool thread.
 * That task reads the shared paging and filter fields and posts DATASUCCESS, PULLSUCCESS,
 * DATAEMPTY or DATAERROR to mHandler, which appends pages to mDataList on the main thread. Edit
 * mode (isClick) shows row checkboxes and a bottom bar. Write requests go through ComicServer with
 * a map signed by SignUtils, and their callbacks change mDataList in place.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.InformationCollectionProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 收藏软文
 */
public class WXSoftTextCollectFragment extends BaseFragment {

	/**
	 * Message codes posted by SearchDataTask and switched on in mHandler; the four data codes 1,
	 * 2, 3 and 4 are distinct so each outcome has its own branch.
	 */
	private static final int DATASUCCESS = 1;
	private static final int DATAERROR = 2;
	private static final int DATAEMPTY = 4;
	private static final int PULLSUCCESS = 3;
	private static final int ENDSEL = 2;
	/**
	 * Value of mCurrentState for a pull-up page load; any other value (0 here) means a fresh load,
	 * which clears the list first.
	 */
	private static final int PULL_UP = 1;
	private static final int STARTSEL = 1;
	/**
	 * One-based index of the first record requested; a pull-up sets it to mDataList.size() + 1, so
	 * with 10 rows loaded the next request starts at 11.
	 */
	private int startIndex = 1;
	/**
	 * Doubles as the requested page size and, after a non-empty response, the number of rows
	 * returned; PULLSUCCESS compares it with 10 to decide whether more pages may exist.
	 */
	private int count = 10;
	/**
	 * Query filters passed as-is to InformationCollectionProtocol; the filter popup, onResume and
	 * cancleAll reset parts of them before reloading.
	 */
	private String keyWords = "";
	private String createDateStart = "";
	private String createDateEnd = "";
	private String readingCountStart = "";
	private String readingCountEnd = "";
	private String praiseCountStart = "";
	private String praiseCountEnd = "";
	public ListView mListView;
	private InformationSearchResultAdapter mInformationAdapter;
	public CollectionActivity mCa;
	private RelativeLayout mRl_progress;
	private List<InformationListBean.DataBean> mDataList;
	private PullToRefreshListView mPulltorefreshlistview;
	/**
	 * Read by loadData and SearchDataTask to choose between clearing and replacing the list and
	 * appending a page.
	 */
	private int mCurrentState = 0;
	private PopupWindow mPopupWindow;
	private LinearLayout mLl_information_collection_cancle;
	private TextView mTv_information_collection_pop_close;
	private long mCustomerId;
	private boolean mIsLike;
	private String mData;
	private int mType;
	/**
	 * Set by a row's like or menu click just before a request, and read again in that request's
	 * callback; as single fields, only the latest click's values are held.
	 */
	private int mSofrTextId;
	private int mCancleCollectPosition;
	private TextView mTxtBtn;
	private TextView mTxtBtn1;
	private TextView tv_empty;
	private Calendar mC;
	private TextView mTv_information_search_end;
	private TextView mTv_information_search_start;
	private Button mBt_information_search_comfir;
	private View mTitle;
	private LinearLayout mLl_collect_select;
	private TextView mTv_select_title;
	private LinearLayout mLl_collect_title_all;
	private LinearLayout mLl_collect_title_like;
	/**
	 * 0 requests all collected items, 1 only marked ones; also written to the "isfavor" preference
	 * when chosen from the popup.
	 */
	private int isFavor=0;
	private String mBaseImageUrl;
	/**
	 * Edit-mode flag: when true, rows show checkboxes and the bottom action bar is visible.
	 */
	private boolean isClick = false;
	private TextView mTv_cancle_collect_all;
	private CheckBox mCb_check;
	private CheckBox mCb_check_all;
	private LinearLayout mLl_buttom_btn;

	/**
	 * Created with no Looper argument, so it runs on the looper of the thread that builds the
	 * fragment; it is the only place where background results touch views and mDataList.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first clears select-all and re-applies the edit-mode layout; the 56dp
			// bottom margin keeps the last rows above the bottom button bar.
			mCb_check_all.setChecked(false);
			if (isClick) {
				mCa.mTv_edit.setText("完成");
				UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(56));
				mLl_buttom_btn.setVisibility(View.VISIBLE);
			} else {
				mCa.mTv_edit.setText("编辑");
				UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(0));
				mLl_buttom_btn.setVisibility(View.GONE);
			}
			switch (msg.what) {
			case DATASUCCESS:
				// loadData cleared the list before a fresh load, so this addAll yields just the
				// first page; the adapter is then rebuilt and attached.
				mDataList.addAll((List<InformationListBean.DataBean>) msg.obj);
				mCa.mTv_edit.setVisibility(View.VISIBLE);
				tv_empty.setVisibility(View.GONE);
				mRl_progress.setVisibility(View.GONE);
				mPulltorefreshlistview.setVisibility(View.VISIBLE);
				mInformationAdapter = new InformationSearchResultAdapter();
				mListView.setAdapter(mInformationAdapter);
				mInformationAdapter.notifyDataSetChanged();
				// Pull-up is re-enabled here because an earlier short page may have set the mode
				// to DISABLED.
				mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				break;
			case DATAERROR:
				mRl_progress.setVisibility(View.GONE);
				mPulltorefreshlistview.onRefreshComplete();
				UIUtils.showToast(mContext, "网络连接异常");
				break;
			case PULLSUCCESS:
				// obj is null when a pull-up returned no rows, so nothing is appended.
				if (msg.obj != null) {
					mDataList.addAll((List<InformationListBean.DataBean>) msg.obj);
				}
				mCa.mTv_edit.setVisibility(View.VISIBLE);
				mInformationAdapter.notifyDataSetChanged();
				mPulltorefreshlistview.onRefreshComplete();
				// count now holds the returned page size: a full page of 10 keeps pull-up on,
				// while for example 7 rows, or 0 from an empty pull, shows the no-more toast and
				// disables pulling.
				if (count == 10) {
					mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				} else {
					UIUtils.showToast(mContext, "已无更多收藏");
					mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				break;
			// A fresh load with no rows hides the list, the bottom bar and the activity's edit
			// button, and shows the empty text.
			case DATAEMPTY:
				mLl_buttom_btn.setVisibility(View.GONE);
				mRl_progress.setVisibility(View.GONE);
				tv_empty.setVisibility(View.VISIBLE);
				mPulltorefreshlistview.setVisibility(View.GONE);
				mCa.mTv_edit.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	String date = null;
	private int state = 0;
	private String startTime = "";
	private String endTime = "";

	@Override
	public View initView() {
		// Resets the shared "collectionclick" flag each time the view is built.
		UIUtils.mSp.putBoolean("collectionclick", false);
		mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
		final View view = View.inflate(mContext, R.layout.fragment_softtext_collection, null);
		mCa = (CollectionActivity) getActivity();
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		mCustomerId = UIUtils.mSp.getLong("customerid", 0);
		mDataList = new ArrayList<InformationListBean.DataBean>();
		mC = Calendar.getInstance();
		// Default date window from a fixed early start to today; the end uses slashes and no zero
		// padding, and MONTH is zero-based in Calendar, hence the + 1 (index 2 becomes 3).
		createDateStart = "1900-01-01";
		mLl_buttom_btn = (LinearLayout) view.findViewById(R.id.ll_buttom_btn);
		createDateEnd = mC.get(Calendar.YEAR) + "/" + (mC.get(Calendar.MONTH) + 1) + "/" + mC.get(Calendar.DAY_OF_MONTH);
		RelativeLayout rl_title_select = (RelativeLayout) view.findViewById(R.id.rl_title_select);
		mCb_check_all = (CheckBox) view.findViewById(R.id.cb_check_all);
		mLl_collect_select = (LinearLayout) view.findViewById(R.id.ll_collect_select);
		rl_title_select.setVisibility(View.VISIBLE);
		mTitle = view.findViewById(R.id.title);
		mTv_select_title = (TextView) view.findViewById(R.id.tv_select_title);
		mTv_cancle_collect_all = (TextView) view.findViewById(R.id.tv_cancle_collect_all);
		mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
		mPulltorefreshlistview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
		mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 设置PullToRefresh可以上拉加载
		mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-up appends: it keeps the list, asks for 10 more and starts right after
				// the rows already held.
				mCurrentState = PULL_UP;
				count = 10;
				startIndex = mDataList.size() + 1;
				loadData();
			}
		});
		// The inner ListView is used for adapters, margins and item clicks; the
		// PullToRefreshListView wrapper handles only the pull gesture and the loading footer.
		mListView = mPulltorefreshlistview.getRefreshableView();
		return view;
	}

	@Override
	public void initListener() {
		//点击事件
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_cancle_collect_all:
					cancleAll();
					break;
				case R.id.iv_search:
					UIUtils.mSp.putString("informationsearchtag", "softtextcollection");
					Intent intent = new Intent(mContext, SearchInformationActivity.class);
					startActivity(intent);
					break;
				case R.id.tv_edit:
					// Toggling edit mode always drops every selection: the loop sets each item
					// from the now-unchecked select-all box, and checkGroup clears all and
					// refreshes the adapter; with an empty list nothing is refreshed.
					isClick = !isClick;
					mCb_check_all.setChecked(false);
					if (isClick) {
						mCa.mTv_edit.setText("完成");
						UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(56));
						mLl_buttom_btn.setVisibility(View.VISIBLE);
					} else {
						mCa.mTv_edit.setText("编辑");
						UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(0));
						mLl_buttom_btn.setVisibility(View.GONE);
					}
					for (int i = 0; i < mDataList.size(); i++) {
						mDataList.get(i).setChoosed(mCb_check_all.isChecked());
						checkGroup(i, false);
					}
					break;
				case R.id.cb_check_all:
					doCheckAll();
					break;
				case R.id.ll_collect_select://标签下标的点击
					showSelectTitlePop();
					break;
				}
			}
		};
		mTv_cancle_collect_all.setOnClickListener(listener);
		// The search icon and edit text belong to CollectionActivity, so registering here sets
		// this fragment's listener on those shared views.
		mCa.mIv_search.setOnClickListener(listener);
		mCa.mTv_edit.setOnClickListener(listener);
		mCb_check_all.setOnClickListener(listener);
		mLl_collect_select.setOnClickListener(listener);
		// Click positions are shifted by one because the pull-to-refresh list puts a header row at
		// position 0; data row 0 therefore arrives as position 1.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//ListView子项的点击事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 取出对应项目页面需要展示的URL地址
				UIUtils.mSp.putString("webviewurl", mDataList.get(position - 1).getSoftTextDetailUrl());
				UIUtils.mSp.putInt("informationtextid", mDataList.get(position - 1).getSoftTextID());
				UIUtils.mSp.putString("informationtitle", mDataList.get(position - 1).getTitle());
				UIUtils.mSp.putString("informationiamgeurl", mDataList.get(position - 1).getCover());
				UIUtils.mSp.putString("informationabstract", mDataList.get(position - 1).getAbstract());
				// The details screen reads the preference keys written just above, so they are
				// stored before it is started.
				toGoInformationDetails();
			}
		});
		super.initListener();
	}

	/**
	 * Batch removal of checked rows: it gathers the chosen items, sends their IDs in one request,
	 * and on success reloads from the first page.
	 */
	private void cancleAll() {
		List<InformationListBean.DataBean> toBeDeleteProducts = new ArrayList<>();
		for (int j = 0; j < mDataList.size(); j++) {
			if (mDataList.get(j).isChoosed())
				toBeDeleteProducts.add(mDataList.get(j));
		}
		if (toBeDeleteProducts == null || toBeDeleteProducts.size() == 0) {//判断是否有选中的
			UIUtils.showToast(mContext, "请先勾选后再进行此操作");
			return;
		}
		// Joins IDs with commas and no trailing comma, for example IDs 12, 40 and 7 become
		// "12,40,7".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < toBeDeleteProducts.size(); i++) {
			if (i == toBeDeleteProducts.size() - 1) {
				sb.append(toBeDeleteProducts.get(i).getSoftTextID());
			} else {
				sb.append(toBeDeleteProducts.get(i).getSoftTextID());
				sb.append(",");
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("customerID", mCustomerId);
		map.put("softTextIDs", sb.toString());
		// The path string is passed to SignUtils together with the parameters, and the returned
		// signed map is what the server call sends.
		Map map1 = SignUtils.getSign(map, "/WeiXinSoftText/CollectCancelWeiXinSoftTextF?");
		ComicServer.wxSoftTextCancleAll(map1, new RxSubscribe<BaseBean>(mContext) {

			@Override
			protected void _onNext(BaseBean baseBean) {
				boolean isSuccess = baseBean.isIsSuccess();
				String Message = baseBean.getMessage();
				UIUtils.showToast(mContext, Message);
				if (isSuccess) {
					// Removes the chosen rows at once, then starts a fresh load; keyWords is
					// cleared but the date, count and favour filters are kept.
					mDataList.removeAll(toBeDeleteProducts);
					mInformationAdapter.notifyDataSetChanged();
					// State 0 makes loadData show progress and clear the list, so the reload
					// replaces the list rather than appending to it.
					mCurrentState = 0;
					count = 10;
					startIndex = 1;
					keyWords = "";
					loadData();
				}
			}

			@Override
			protected void _onError(String message) {
				UIUtils.showToast(mContext, message);
			}
		});
	}

	//跳转到收藏详情
	private void toGoInformationDetails() {
		Intent intent = new Intent(mContext, InformationDetailsActivity.class);
		startActivity(intent);
	}

	//软文弹出框选择
	private void showSelectTitlePop() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_collection_select_title, null);
		mLl_collect_title_all = (LinearLayout)layout.findViewById(R.id.ll_collect_title_all);
		mLl_collect_title_like = (LinearLayout)layout.findViewById(R.id.ll_collect_title_like);
		// Focusable popup anchored under the title bar, offering the "all" and "marked" views.
		mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//点击其他区域关闭弹出窗口
		mPopupWindow.showAsDropDown(mTitle);
		PopWindowListener();
	}

	private void PopWindowListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either choice restarts paging at 1 with 10 rows and restores the default filters
				// before isFavor is set below.
				keyWords = "";
				mCurrentState=0;
				startIndex=1;
				count=10;
				createDateEnd = mC.get(Calendar.YEAR) + "/" + (mC.get(Calendar.MONTH) + 1) + "/" + mC.get(Calendar.DAY_OF_MONTH);
				createDateStart = "1900-01-01";
				readingCountStart = "";
				readingCountEnd = "";
				praiseCountStart = "";
				praiseCountEnd = "";
				switch (v.getId()) {
				case R.id.ll_collect_title_all:
					mPopupWindow.dismiss();
					mTv_select_title.setText("全部内容");
					isFavor=0;
					// The choice is also saved so other screens can read the current favour filter
					// from preferences.
					UIUtils.mSp.putInt("isfavor",isFavor);
					loadData();
					break;
				case R.id.ll_collect_title_like:
					mPopupWindow.dismiss();
					mTv_select_title.setText("标记");
					isFavor=1;
					UIUtils.mSp.putInt("isfavor",isFavor);
					loadData();
					break;
				}
			}
		};
		mLl_collect_title_all.setOnClickListener(listener);
		mLl_collect_title_like.setOnClickListener(listener);
	}
	//弹出对话框
	private void showPop() {
		// Row menu popup: it dims the activity window to 0.4 alpha while shown, and the dismiss
		// listener restores it to 1.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_collection_popup, null);
		mLl_information_collection_cancle = (LinearLayout) layout
				.findViewById(R.id.ll_information_collection_cancle);
		mTv_information_collection_pop_close = (TextView) layout.findViewById(R.id.tv_information_collection_pop_close);
		mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//点击其他区域关闭弹出窗口
		backgroundAlpha(0.4f);
		mPopupWindow.showAtLocation(mListView, Gravity.BOTTOM + Gravity.RIGHT, 0, 0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		initPopWindowListener();
	}

	private void initPopWindowListener() {
		//取消收藏
		mLl_information_collection_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleCollect();
			}
		});
		//关闭弹出框
		mTv_information_collection_pop_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}

	/**
	 * 取消收藏
	 */
	private void cancleCollect() {
		// Sends type 0, which the menu click sets, to the same endpoint used for marking; on
		// success the row at mCancleCollectPosition is removed locally without reloading, and the
		// server's data string is toasted either way.
		String keyWords = "/WeiXinSoftText/CollectWeiXinSoftTextF?";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("customerID", mCustomerId);
		map.put("softTextID", mSofrTextId);
		map.put("type", mType);
		Map map1 = SignUtils.getSign(map, keyWords);
		ComicServer.collectOpintion(map1, new RxSubscribe<BaseBean>(mContext) {

			@Override
			protected void _onNext(BaseBean baseBean) {
				boolean isSuccess = baseBean.isIsSuccess();
				mData = baseBean.getData();
				mPopupWindow.dismiss();
				UIUtils.showToast(mContext, mData);
				if (isSuccess) {
					mDataList.remove(mCancleCollectPosition);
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
	 * 设置添加屏幕的背景透明度
	 *
	 */
	private void backgroundAlpha(float bgAlpha) {
		// Changes the whole activity window's alpha, not just this fragment's view.
		WindowManager.LayoutParams lp = mCa.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mCa.getWindow().setAttributes(lp);
	}


	//搜索结果的提供者
	class InformationSearchResultAdapter extends BaseAdapter {

		/**
		 * mDataList is created in initView, so the null check only matters if the adapter is
		 * queried before that.
		 */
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled row views carry their ViewHolder in the tag, so lookups run only when a row
			// is first inflated.
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_information_search_result, null);
				mViewHolder.iv_information_search_praise = (ImageView) convertView
						.findViewById(R.id.iv_information_search_praise);
				mViewHolder.iv_information_search = (ImageView) convertView
						.findViewById(R.id.iv_information_search);
				mViewHolder.tv_information_search_name = (TextView) convertView
						.findViewById(R.id.tv_information_search_name);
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
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.tv_information_search_name.setText(mDataList.get(position).getTitle());              //标题
			mViewHolder.tv_information_search_desc.setText(mDataList.get(position).getAbstract());           //软文介绍
			mViewHolder.tv_information_search_time.setText(mDataList.get(position).getCreateDate());         //创建时间
			// Checkbox visibility follows edit mode; notifyDataSetChanged after a mode change
			// re-runs this for every visible row.
			if (isClick){
				mViewHolder.cb_check.setVisibility(View.VISIBLE);
			}else {
				mViewHolder.cb_check.setVisibility(View.GONE);
			}
			int praiseNum = mDataList.get(position).getPraiseCount();
			int readNum = mDataList.get(position).getReadingCount();
			// Counts above 999 are capped for display: 1500 shows "999+", while 999 shows "999".
			if (praiseNum > 999) {
				mViewHolder.tv_information_search_praise_num.setText("999+");
			} else {
				mViewHolder.tv_information_search_praise_num.setText("" + praiseNum);
			}
			if (readNum > 999) {
				mViewHolder.tv_information_search_read_num.setText("999+");
			} else {
				mViewHolder.tv_information_search_read_num.setText("" + readNum);
			}
			// The cover URL is the stored base prefix plus the item's relative path; RGB_565 uses
			// 2 bytes per pixel instead of 4 for ARGB_8888.
			Picasso.with(UIUtils.getContext())
					.load(mBaseImageUrl + mDataList.get(position).getCover())                               //通过Url加载图片
					.error(R.mipmap.productdetails_img_nor)                        //加载失败图片
					.config(Bitmap.Config.RGB_565)
					.into(mViewHolder.iv_information_search);
			boolean islove=mDataList.get(position).isFavor();
			if (islove) {
				mViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_sel);
			}else {
				mViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_nor);
			}
			final ViewHolder finalMViewHolder = mViewHolder;
			// The check state comes from the model, because a recycled row may still show another
			// item's state.
			finalMViewHolder.cb_check.setChecked(mDataList.get(position).isChoosed());
			// Listeners are re-bound on every getView so they capture this row's current position,
			// not that of the item the view last showed.
			finalMViewHolder.cb_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InformationListBean.DataBean dataBean = mDataList.get(position);
					dataBean.setChoosed(((CheckBox) v).isChecked());
					finalMViewHolder.cb_check.setChecked(((CheckBox) v).isChecked());
					checkChild(position, 0, ((CheckBox) v).isChecked());
				}
			});
			mViewHolder.iv_information_collection_like.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the item's favour state to choose the request type: an unmarked item
					// gives mIsLike true and type 2, a marked one gives false and type 3.
					mCancleCollectPosition = position;
					mIsLike = mDataList.get(position).isFavor();
					mSofrTextId = mDataList.get(position).getSoftTextID();
					mIsLike = !mIsLike;
					if (mIsLike) {
						mType = 2;
					} else {
						mType = 3;
					}
					updateLikeData(finalMViewHolder);
				}
			});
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
	 * Applies isChecked to every item, not only the one at groupPosition, then syncs select-all
	 * and refreshes the adapter.
	 */
	public void checkGroup(int groupPosition, boolean isChecked) {
		boolean allGroupSameState = true;
		for (int i = 0; i < mDataList.size(); i++) {
			mDataList.get(i).setChoosed(isChecked);
		}
		// After the loop above every item equals isChecked, so on a non-empty list select-all ends
		// up equal to isChecked.
		for (int j = 0; j < mDataList.size(); j++) {
			if (mDataList.get(j).isChoosed() != isChecked) {
				Log.i("HaveAddFragment", isChecked + "tttttttttttt");
				allGroupSameState = false;
			}
			if (allGroupSameState) {
				mCb_check_all.setChecked(isChecked);
			} else {
				mCb_check_all.setChecked(false);
			}
		}
		mInformationAdapter.notifyDataSetChanged();
	}

	/**
	 * 改变一项的选中状态；当有未被选中的项时取消全选，当全部被选中时全选
	 *
	 * @param groupPosition
	 * @param childPosition
	 * @param isChecked
	 */
	public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
		boolean allGroupSameState = true;
		InformationListBean.DataBean dataBean = mDataList.get(groupPosition);
		dataBean.setChoosed(isChecked);
		for (int j = 0; j < mDataList.size(); j++) {
			if (mDataList.get(j).isChoosed() != isChecked) {
				Log.i("ShoppiingCarActivity", isChecked + "tttttttttttt");
				allGroupSameState = false;
			}
		}
		if (allGroupSameState) {
			mCb_check_all.setChecked(isChecked);
		} else {
			mCb_check_all.setChecked(false);
		}
	}

	/**
	 * By the time this runs the click has already toggled the select-all box, so its new state is
	 * pushed to every item.
	 */
	private void doCheckAll() {
		for (int i = 0; i < mDataList.size(); i++) {
			mDataList.get(i).setChoosed(mCb_check_all.isChecked());
			checkGroup(i, mCb_check_all.isChecked());
		}
		mInformationAdapter.notifyDataSetChanged();
	}

	//收藏或者取消收藏数据的提交
	private void updateLikeData(final ViewHolder finalMViewHolder) {
		// On success the icon and the model follow mIsLike; on failure the icon is set to the
		// opposite of mIsLike and the model keeps its old favour value.
		String keyWords = "/WeiXinSoftText/CollectWeiXinSoftTextF?";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("customerID", mCustomerId);
		map.put("softTextID", mSofrTextId);
		map.put("type", mType);
		Map map1 = SignUtils.getSign(map, keyWords);
		ComicServer.collectOpintion(map1, new RxSubscribe<BaseBean>(mContext) {

			@Override
			protected void _onNext(BaseBean baseBean) {
				boolean isSuccess = baseBean.isIsSuccess();
				if (isSuccess) {
					mData = baseBean.getData();
					UIUtils.showToast(UIUtils.getContext(), mData);
					if (mIsLike) {
						finalMViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_sel);
					} else {
						finalMViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_nor);
					}
					mDataList.get(mCancleCollectPosition).setFavor(mIsLike);
				}else {
					mData = baseBean.getData();
					UIUtils.showToast(UIUtils.getContext(), mData);
					if (mIsLike) {
						finalMViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_nor);
					} else {
						finalMViewHolder.iv_information_collection_like.setImageResource(R.mipmap.default_icon_collection_sel);
					}

				}
			}

			@Override
			protected void _onError(String message) {
				UIUtils.showToast(mContext, message);
			}
		});
	}

	/**
	 * Row views looked up once per inflated row and reused through the view's tag.
	 */
	class ViewHolder {
		ImageView iv_information_search_praise;
		ImageView iv_information_search;
		TextView tv_information_search_name;
		TextView tv_information_search_desc;
		TextView tv_information_search_time;
		TextView tv_information_search_praise_num;
		TextView tv_information_search_read_num;
		ImageView iv_information_collection_like;
		ImageView iv_information_collection_menu;
		LinearLayout ll_information_collection_like;
		CheckBox cb_check;
	}

	//查询的业务类
	class SearchDataTask implements Runnable {

		/**
		 * Runs on a pool thread and reads startIndex, count, the filters and isFavor when it runs,
		 * not when loadData was called; results return only through mHandler.
		 */
		@Override
		public void run() {
			try {
				InformationCollectionProtocol mProtocol = new InformationCollectionProtocol();
				InformationListBean informationListBean = mProtocol.informationCollectionData(mCustomerId, startIndex, count, keyWords,
						createDateStart, createDateEnd, readingCountStart, readingCountEnd, praiseCountStart, praiseCountEnd,isFavor);
				// When the bean is null or reports failure, DATAERROR is posted, as it is
				// for an IOException.
				if (informationListBean != null) {
					boolean isSuccess = informationListBean.isIsSuccess();
					if (isSuccess) {
						List<InformationListBean.DataBean> dataList = informationListBean.getData();
						// The page goes with the message below; the handler appends it to the
						// shared list on the main thread.
						if (dataList != null && dataList.size() != 0) {
							// A non-empty page stores its size in count so PULLSUCCESS can tell a
							// full page from the last one.
							count = dataList.size();
							if (mCurrentState != PULL_UP) {
								mHandler.obtainMessage(DATASUCCESS, dataList).sendToTarget();
							} else {
								mHandler.obtainMessage(PULLSUCCESS, dataList).sendToTarget();
							}
						} else {
							if (mCurrentState != PULL_UP) {
								mHandler.obtainMessage(DATAEMPTY).sendToTarget();
							} else {
								// An empty pull-up sets count to 0, which makes the handler show
								// the no-more toast and disable pulling.
								count = dataList == null ? 0 : dataList.size();
								mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
							}
						}
					} else {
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

	//加载数据的方法
	public void loadData() {
		// Only a fresh load shows the spinner and empties the list; a pull-up keeps the existing
		// rows so the new page is appended.
		if (mCurrentState != PULL_UP) {
			mRl_progress.setVisibility(View.VISIBLE);
			mPulltorefreshlistview.setVisibility(View.GONE);
			if (mDataList != null && mDataList.size() != 0) {
				mDataList.clear();
			}
		}
		SearchDataTask mSearchDataTask = new SearchDataTask();
		// The query runs off the main thread; the list is changed only when the posted message is
		// handled.
		ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSearchDataTask);
	}

	/**
	 * Each resume, including a return from details or search, leaves edit mode and reloads from
	 * page 1 with all filters blank; unlike initView, the date bounds here are empty strings
	 * rather than the default window.
	 */
	@Override
	public void onResume() {
		isClick=false;
		mCurrentState=0;
		startIndex=1;
		count=10;
		isFavor=0;
		keyWords="";
		createDateStart="";
		createDateEnd="";
		readingCountStart="";
		readingCountEnd="";
		praiseCountStart="";
		praiseCountEnd="";
		loadData();
		super.onResume();
	}

	class LikeDataTask implements Runnable {
		ViewHolder mViewHolder;

		public LikeDataTask(ViewHolder finalMViewHolder) {
			mViewHolder = finalMViewHolder;
		}

		@Override
		public void run() {

		}
	}
}
