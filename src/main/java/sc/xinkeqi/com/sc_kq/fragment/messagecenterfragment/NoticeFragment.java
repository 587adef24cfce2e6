/*
 * Shows system announcements as a paged list, loading each page on a pooled worker thread and
 * loading more when the user pulls from the end. SettingDataTask fetches page currentIndex, posts
 * an append into mDataList to the main-thread handler, then sends a status code. The handler
 * switches views, installs SystemAdapter or finishes the pull. SystemAdapter picks each row's
 * layout from the item's type and cover. A click routes on the same type field to a goods, web,
 * shop or promotion screen, passing values through shared preferences. The paging fields are
 * written on the main thread and read by the worker.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SalesPromotionActivity;
import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.MessageNoticeProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * @description 系统公告
 */

public class NoticeFragment extends BaseFragment {
	private static final int DATASUCCESS = 1;
	private static final int DATAERROR = 2;
	private static final int PULLSUCCESS = 3;
	private static final int DATAEMPTY = 4;
	private int mCurrentState = 0;//0 刚进fragment 1上拉刷新
	private static final int PULL_UP = 1;
	private int currentIndex = 1;
	/**
	 * Used as the requested page size, then replaced by the count returned; PULLSUCCESS reads it
	 * as the has-more signal.
	 */
	private int pageSize = 10;
	private RelativeLayout mRl_progress;
	private TextView mTv_nocontent;
	private PullToRefreshListView mPulltorefreshlistview;
	private ListView mListView;
	private SystemAdapter mSystemAdapter;
	private List<InformationListBean.DataBean> mDataList;

	/**
	 * Only this type can fall back to the text-only row; every other type value gets the picture
	 * row.
	 */
	private static final int TYPE_1 = 1;//普通公告 可能有图片可能没图片
	private static final int TYPE_2 = 2;

	//条目item布局
	private TextView mTv_message_notice_time;
	private TextView mTv_message_setting_time;
	private ImageView mIv_message_notice_single;
	private TextView mTv_message_notice_name;
	private TextView mTv_message_setting_title;
	private TextView mTv_message_notice_desc;
	private TextView mTv_message_setting_desc;
	String mBaseImageUrl;

	@Override
	public View initView() {
		// Prefix joined to each cover path before the image is loaded.
		mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
		//初始化bean集合
		mDataList = new ArrayList<>();
		View view = View.inflate(mContext, R.layout.frgament_message_system, null);
		mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
		mTv_nocontent = (TextView) view.findViewById(R.id.tv_nocontent);
		mTv_nocontent.setText("暂无公告");
		mPulltorefreshlistview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
		mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		//设置监听
		mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				//当前状态下 上拉刷新 可以加载更多数据
				mCurrentState = PULL_UP;
				currentIndex++;
				//再次去网络加载数据
				initData();
			}
		});
		mListView = mPulltorefreshlistview.getRefreshableView();
		return view;
	}

	@Override
	public void initData() {
		//非上拉刷新时显示加载进度
		if (mCurrentState != PULL_UP) {
			mRl_progress.setVisibility(View.VISIBLE);
			mPulltorefreshlistview.setVisibility(View.GONE);
		}
		SettingDataTask mSettingDataTask = new SettingDataTask();
		ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSettingDataTask);
		super.initData();
	}

	@Override
	public void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position - 1 maps the clicked row to mDataList, treating position 0 as a
				// non-data row. The item's type picks the target screen, and a type outside 0 to 4
				// does nothing.
				int type = mDataList.get(position-1).getType();
				switch (type) {
					case 0:
						//跳转商品详情
						int mGoodOnLineId = mDataList.get(position - 1).getGoodsOnlineID();
						int mGoodOnLineDetailsId = mDataList.get(position - 1).getGoodsOnlineDetailsID();
						toGoCommdity(mGoodOnLineId, mGoodOnLineDetailsId);
						break;
					case 1:
						//跳转url页面
						String url = mDataList.get(position - 1).getDetailUrl();
						// Type 1 opens the page under a fixed title, while type 3 below uses the
						// item's own title.
						goWebView(url,"系统公告");
						break;
					case 2:
						//跳转商家
						Intent intent = new Intent(mContext, BussinessActivity.class);
						// For a shop item, the id comes from getGoodsOnlineID and is stored under
						// the shop id key.
						UIUtils.mSp.putInt("shopid", mDataList.get(position-1).getGoodsOnlineID());
						getActivity().startActivity(intent);
						break;
					case 3:
						//跳转url页面
						String urls = mDataList.get(position - 1).getDetailUrl();
						goWebView(urls,mDataList.get(position - 1).getTitle());
						break;
					case 4:
						//跳转系统促销
						Intent i = new Intent(mContext, SalesPromotionActivity.class);
						mContext.startActivity(i);
						break;
				}
			}
		});
		super.initListener();
	}

	/**
	 * Stores both goods ids in shared preferences and opens the goods detail screen; the online id
	 * arrives as an int and is written as a long.
	 */
	private void toGoCommdity(int mGoodOnLineId, int mGoodOnLineDetailsId) {
		//保存信息
		UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
		UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
		//商品详情
		Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
		// The screen is started from UIUtils.getContext() rather than from this fragment, and
		// Android requires this flag when that context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UIUtils.getContext().startActivity(intent);
	}

	/**
	 * Passes the address and screen title through shared preferences, then opens WebViewActivity
	 * with an intent that carries no extras.
	 */
	private void goWebView(String url,String name) {
		//保存网页地址
		UIUtils.mSp.putString("webviewurl", url);
		UIUtils.mSp.putString("webname", name);
		Intent i =new Intent(mContext, WebViewActivity.class);
		startActivity(i);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DATASUCCESS:
					mTv_nocontent.setVisibility(View.GONE);
					mRl_progress.setVisibility(View.GONE);
					mPulltorefreshlistview.setVisibility(View.VISIBLE);
					// The new adapter reads mDataList directly; the page is already there because
					// the append runnable was queued before this message.
					mSystemAdapter = new SystemAdapter();
					mListView.setAdapter(mSystemAdapter);
					break;
				case DATAERROR:
					UIUtils.showToast(mContext, "网络连接异常");
					// A failed pull steps currentIndex back so the same page is requested again.
					// onRefreshComplete below runs after first-load failures as well as failed
					// pulls.
					if (mCurrentState == PULL_UP) {
						currentIndex--;
					}
					mRl_progress.setVisibility(View.GONE);
					mPulltorefreshlistview.onRefreshComplete();
					break;
				case DATAEMPTY:
					mTv_nocontent.setVisibility(View.VISIBLE);
					mRl_progress.setVisibility(View.GONE);
					mPulltorefreshlistview.setVisibility(View.GONE);
					break;
				case PULLSUCCESS:
					// mSystemAdapter exists by now, since the list and its pull gesture stay
					// hidden until DATASUCCESS has built it.
					mSystemAdapter.notifyDataSetChanged();
					mPulltorefreshlistview.onRefreshComplete();
					// Exactly 10 items means another page may exist; a shorter or empty page shows
					// the end toast and disables pulling.
					if (pageSize == 10) {
						//有下一页
						mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					} else {
						//没有下一页
						UIUtils.showToast(mContext, "已无更多公告");
						mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	class SystemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// mDataList is created in initView; the zero branch covers any call made before that.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Type 1 with a cover, and any other type, use the picture row; type 1 without a cover
			// uses the text-only row. A new row is inflated on every call.
			int type = mDataList.get(position).getType();
			String cover = mDataList.get(position).getCover();
			View view;
			if (type == TYPE_1) {
				if (!TextUtils.isEmpty(cover)) {
					view = View.inflate(UIUtils.getContext(), R.layout.item_notice_have_pic, null);
					mTv_message_notice_time = (TextView) view.findViewById(R.id.tv_message_notice_time);
					mTv_message_notice_name = (TextView) view.findViewById(R.id.tv_message_notice_name);
					mTv_message_notice_desc = (TextView) view.findViewById(R.id.tv_message_notice_desc);
					mIv_message_notice_single = (ImageView) view.findViewById(R.id.iv_message_notice_single);
				} else {
					view = View.inflate(UIUtils.getContext(), R.layout.item_message_setting, null);
					mTv_message_setting_time = (TextView) view.findViewById(R.id.tv_message_setting_time);
					mTv_message_setting_title = (TextView) view.findViewById(R.id.tv_message_setting_title);
					mTv_message_setting_desc = (TextView) view.findViewById(R.id.tv_message_setting_desc);
				}
			} else {
				view = View.inflate(UIUtils.getContext(), R.layout.item_notice_have_pic, null);
				mTv_message_notice_time = (TextView) view.findViewById(R.id.tv_message_notice_time);
				mTv_message_notice_name = (TextView) view.findViewById(R.id.tv_message_notice_name);
				mTv_message_notice_desc = (TextView) view.findViewById(R.id.tv_message_notice_desc);
				mIv_message_notice_single = (ImageView) view.findViewById(R.id.iv_message_notice_single);
			}
			//设置数据 根据类型和图片显示
			if (type == TYPE_1) {
				if (!TextUtils.isEmpty(cover)) {
					mTv_message_notice_time.setText(mDataList.get(position).getPushDate());
					mTv_message_notice_name.setText(mDataList.get(position).getTitle());
					mTv_message_notice_desc.setText(mDataList.get(position).getAbstract());
					//加载图片
					Picasso.with(UIUtils.getContext())
							.load(mBaseImageUrl + mDataList.get(position).getCover())
							.error(R.mipmap.productdetails_img_nor)
							.resize(UIUtils.dip2Px(296), UIUtils.dip2Px(133)).centerCrop()
							.into(mIv_message_notice_single);
				} else {
					mTv_message_setting_time.setText(mDataList.get(position).getPushDate());
					mTv_message_setting_title.setText(mDataList.get(position).getTitle());
					mTv_message_setting_desc.setText(mDataList.get(position).getAbstract());
				}
			} else {
				// Same binding as the type 1 picture row, but applied whatever the cover holds.
				mTv_message_notice_time.setText(mDataList.get(position).getPushDate());
				mTv_message_notice_name.setText(mDataList.get(position).getTitle());
				mTv_message_notice_desc.setText(mDataList.get(position).getAbstract());
				//加载图片
				Picasso.with(UIUtils.getContext())
						.load(mBaseImageUrl + mDataList.get(position).getCover())
						.error(R.mipmap.productdetails_img_nor)
						.resize(UIUtils.dip2Px(296), UIUtils.dip2Px(133)).centerCrop()
						.into(mIv_message_notice_single);
			}
			return view;
		}
	}

	class SettingDataTask implements Runnable {

		@Override
		public void run() {
			//联网操作
			try {
				MessageNoticeProtocol messageSystemProtocol = new MessageNoticeProtocol();
				// Only the page number and page size are sent; there is no customer id or date.
				InformationListBean bean = messageSystemProtocol.lodateDataCatchFromIndexMessage(currentIndex, pageSize);
				if (bean != null) {
					boolean isSuccess = bean.isIsSuccess();
					if (isSuccess) {
						//请求成功
						List<InformationListBean.DataBean> systemList = bean.getData();
						if (systemList != null && systemList.size() != 0) {
							//加载数据
							final List<InformationListBean.DataBean> newList = systemList;
							// The append runs on the main thread, where the adapter reads
							// mDataList. It is queued before the status message sent below, so the
							// handler sees the new items first.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (int i = 0; i < newList.size(); i++) {
										InformationListBean.DataBean dataBean = newList.get(i);
										mDataList.add(dataBean);
									}
								}
							});
							// pageSize becomes the returned count, e.g. 10 keeps paging on and 6
							// ends it in PULLSUCCESS; this count is also the size requested by the
							// next pull.
							pageSize = systemList.size();
							if (mCurrentState != PULL_UP) {
								mHandler.obtainMessage(DATASUCCESS).sendToTarget();
							} else {
								mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
							}
						} else {
							//没有数据了
							if (mCurrentState != PULL_UP) {
								mHandler.obtainMessage(DATAEMPTY).sendToTarget();
							} else {
								pageSize = systemList == null ? 0 : systemList.size();
								mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
							}
						}
					} else {
						// An unsuccessful reply, a null reply and an IOException all report
						// DATAERROR.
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
}
