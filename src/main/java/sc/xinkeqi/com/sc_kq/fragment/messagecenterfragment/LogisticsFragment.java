/*
 * Shows a paged list of logistics messages for the customer id stored in shared preferences. Each
 * page loads on a pooled worker thread, and the next page loads when the user pulls from the end
 * of the list. initData starts a LogisticsDataTask, which fetches page currentIndex, posts an
 * append into mDataList to the main-thread handler, then sends a status code. The handler turns
 * that code into a visibility change, a new adapter or a refresh-complete call. mCurrentState,
 * currentIndex and pageSize are written on the main thread and read by the worker.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussinessManagerOrderDetailsLogisticsActivity;
import sc.xinkeqi.com.sc_kq.holder.LogisticsMessageHolder;
import sc.xinkeqi.com.sc_kq.protocol.MessageLogisticsProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class LogisticsFragment extends BaseFragment {
	private static final int DATASUCCESS = 1;
	private static final int DATAERROR = 2;
	private static final int PULLSUCCESS = 3;
	private static final int DATAEMPTY = 4;
	/**
	 * Nothing in this class sets it back to 0, so after the first pull every later load is handled
	 * as a pull.
	 */
	private int mCurrentState = 0;//0 刚进fragment 1上拉刷新
	private static final int PULL_UP = 1;
	private int currentIndex = 1;
	/**
	 * Sent as the requested page size, then overwritten with the count actually returned; after a
	 * pull, any value other than 10 ends paging.
	 */
	private int pageSize = 10;
	private RelativeLayout mRl_progress;
	private TextView mTv_nocontent;
	private PullToRefreshListView mPulltorefreshlistview;
	private ListView mListView;
	private LogisticsMessageAdapter mLogisticsAdapter;
	private long mCustomerId;
	private String pushStartDate;
	private List<InformationListBean.DataBean> mDataList;

	@Override
	public View initView() {
		//shared相关初始化
		pushStartDate = UIUtils.mSp.getString("firstinapptime", "");
		mCustomerId = UIUtils.mSp.getLong("customerid", 0);
		//初始化bean集合
		mDataList = new ArrayList<>();
		View view = View.inflate(mContext, R.layout.frgament_message_system, null);
		mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
		mTv_nocontent = (TextView) view.findViewById(R.id.tv_nocontent);
		mTv_nocontent.setText("暂无物流信息");
		mPulltorefreshlistview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
		// Only pulling from the bottom starts a load; there is no pull-to-refresh at the top.
		mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		//设置监听
		mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				//当前状态下 上拉刷新 可以加载更多数据
				mCurrentState = PULL_UP;
				// Move to the next page before loading; DATAERROR steps it back if that page
				// fails.
				currentIndex++;
				//再次去网络加载数据
				initData();
			}
		});
		mListView = mPulltorefreshlistview.getRefreshableView();
		return view;
	}

	@Override
	public void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//物流订单状态
				UIUtils.mSp.putString("orderstatus", mDataList.get(position-1).getStatusName());
				//物流单号
				UIUtils.mSp.putString("logisticsnumber", mDataList.get(position-1).getLogisticsNumber());
				//物流公司
				UIUtils.mSp.putString("logistics", mDataList.get(position - 1).getLogisticsName());
				//物流业务单号
				UIUtils.mSp.putString("bussnumber", mDataList.get(position-1).getLogisticsCode());
				//物流图片地址
				UIUtils.mSp.putString("logisticspic", mDataList.get(position-1).getThumbnail());
				Intent intent = new Intent(mContext, BussinessManagerOrderDetailsLogisticsActivity.class);
				startActivity(intent);
			}
		});
		super.initListener();
	}

	@Override
	public void initData() {
		// Only the first load swaps the list for the progress view; a pull keeps the list on
		// screen and relies on the pull indicator.
		if (mCurrentState != PULL_UP) {
			mRl_progress.setVisibility(View.VISIBLE);
			mPulltorefreshlistview.setVisibility(View.GONE);
			mTv_nocontent.setVisibility(View.GONE);
		}
		LogisticsDataTask mLogisticsDataTask = new LogisticsDataTask();
		// The network call runs off the main thread, and its results come back through mHandler.
		ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLogisticsDataTask);
		super.initData();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DATASUCCESS:
					mRl_progress.setVisibility(View.GONE);
					mTv_nocontent.setVisibility(View.GONE);
					mPulltorefreshlistview.setVisibility(View.VISIBLE);
					// The adapter is built over mDataList itself, which already holds the page
					// because the append runnable was posted ahead of this message.
					mLogisticsAdapter = new LogisticsMessageAdapter(mDataList);
					mListView.setAdapter(mLogisticsAdapter);
					mLogisticsAdapter.notifyDataSetChanged();
					break;
				case DATAERROR:
					UIUtils.showToast(mContext, "网络连接异常");
					// A failed pull rolls the page number back, e.g. a failed load of page 3
					// returns currentIndex to 2, so the next pull asks for page 3 again.
					if (mCurrentState == PULL_UP) {
						currentIndex--;
						mPulltorefreshlistview.onRefreshComplete();
					} else {
						mRl_progress.setVisibility(View.GONE);
						mTv_nocontent.setVisibility(View.VISIBLE);
					}
					break;
				case DATAEMPTY:
					mRl_progress.setVisibility(View.GONE);
					mTv_nocontent.setVisibility(View.VISIBLE);
					mPulltorefreshlistview.setVisibility(View.GONE);
					break;
				case PULLSUCCESS:
					// mLogisticsAdapter exists by now, since the list and its pull gesture stay
					// hidden until DATASUCCESS has built it.
					mLogisticsAdapter.notifyDataSetChanged();
					mPulltorefreshlistview.onRefreshComplete();
					// A full page of 10 means more may follow; e.g. a page of 4 sets pageSize to
					// 4, shows the end toast and disables pulling.
					if (pageSize == 10) {
						//有下一页
						mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					} else {
						//没有下一页
						UIUtils.showToast(mContext, "已无更多物流");
						mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	class LogisticsMessageAdapter extends SuperBaseAdapter<InformationListBean.DataBean> {

		public LogisticsMessageAdapter(List<InformationListBean.DataBean> dataSet) {
			super(dataSet);
		}

		@Override
		public BaseHolder<InformationListBean.DataBean> getSpecialHolder(int position) {
			BaseHolder<InformationListBean.DataBean> baseHolder = new LogisticsMessageHolder();
			return baseHolder;
		}
	}

	class LogisticsDataTask implements Runnable {

		@Override
		public void run() {
			try {
				MessageLogisticsProtocol messageLogisticsProtocol = new MessageLogisticsProtocol();
				InformationListBean informationListBean = messageLogisticsProtocol.loadDataByPushDate(mCustomerId, currentIndex, pageSize, pushStartDate);
				if (informationListBean != null) {
					boolean isSuccess = informationListBean.isIsSuccess();
					if (isSuccess) {
						//请求成功
						final List<InformationListBean.DataBean> logisticsList = informationListBean.getData();
						if (logisticsList != null && logisticsList.size() != 0) {
							//加载数据
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									for (int i = 0; i < logisticsList.size(); i++) {
										InformationListBean.DataBean dataBean = logisticsList.get(i);
										mDataList.add(dataBean);
									}
								}
							});
							pageSize = logisticsList.size();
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
								// An empty or missing page on a pull counts as size 0, which
								// PULLSUCCESS treats as the end of the list.
								pageSize = logisticsList == null ? 0 : logisticsList.size();
								mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
							}
						}
					} else {
						// An unsuccessful reply, a null reply and an IOException all lead to the
						// same DATAERROR handling.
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
