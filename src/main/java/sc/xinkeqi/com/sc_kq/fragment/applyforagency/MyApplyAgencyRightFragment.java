/*
 * Shows the customer's province, city and district agency holdings in three grids, plus their
 * counts, and writes a formatted points total into the parent fragment's value text. initView
 * reads the apply style, system-member flag and template id from shared preferences, creates the
 * empty lists and finds the parent by the tag "agencyfragment". initData then runs
 * ApplyForAgencyTask on a pool thread. The task fetches one AgencyBean, keeps its first data entry
 * and fills each list with a header row plus one row per agency, posting one message per list.
 * mHandler turns each message into a grid adapter.
 */
package sc.xinkeqi.com.sc_kq.fragment.applyforagency;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.AgencyBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.MyAgencyHolder;
import sc.xinkeqi.com.sc_kq.protocol.MySystemApplyforAgencyProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

/**
 * 
 * <p> 申请代理页面右边fragment</p>
 *
 */
public class MyApplyAgencyRightFragment extends BaseFragment {

	private TextView mTv_pro_count, mTv_city_count, mTv_town_count;
	private List<AgencyBean.DataBean> mApplyforAgnecyList;
	/**
	 * Adapter data for the three grids; each list starts with a header row, so a list of one item
	 * means no agencies at that level.
	 */
	private List<ProductInfo> mProDataList, mCityDataList, mTownDataList;

	private List<AgencyBean.DataBean.ProvinceSurListBean> mProList;
	private List<AgencyBean.DataBean.CitySurListBean> mCityList;
	private List<AgencyBean.DataBean.TownSurListBean> mTownList;

	private MyGridView mGd_pro, mGd_city, mGd_town;
	private AgencyBean mAgencyBean;// 网络请求数据
	private AgencyBean.DataBean mApplyAgencyaBean;// 网络解析数据
	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves 0, and that 0
	 * is then sent as the customer id.
	 */
	private long mCustomerId;

	private int num;

	private RelativeLayout mRl_progress;

	/**
	 * Message codes from ApplyForAgencyTask; DATAEMPTY has no case in the switch, so it only
	 * triggers the steps every message gets (hiding progress and refreshing the totals).
	 */
	private static final int PRODATAFINISH = 1;
	private static final int CITYDATAFINISH = 2;
	private static final int TOWNDATAFINISH = 3;
	private static final int DATAEMPTY = 4;
	private static final int ERRORFINISH = 5;
	private int mFinishNumber = 0;
	private MyApplyForAgencyFragment mMyApplyForAgencyFragment;
	/**
	 * Copied from shared preferences in initView; together with the member flag it picks the
	 * protocol mode, and mTid defaults to -1.
	 */
	private String mApplyStyle;
	private boolean mIsSystemMemberShip;
	private int mTid;

	public MyApplyAgencyRightFragment() {
		super();

	}

	@SuppressLint("ValidFragment")
	public MyApplyAgencyRightFragment(long customerId) {
		super();
		mCustomerId = customerId;
	}

	/**
	 * Must run before initData and before any handler message, because it creates the lists, the
	 * progress view and the parent reference that those use.
	 */
	@Override
	public View initView() {
		// 判断会员商系统会员时，调用系统接口申请代理权
		mApplyStyle = UIUtils.mSp.getString("applystyle", "common");
		mIsSystemMemberShip = UIUtils.mSp.getBoolean(
				"issystemmembership", false);
		mTid = UIUtils.mSp.getInt("systemmembertempid", -1);
		// The lists are created here, so calling initData again without initView would append a
		// second header and a second set of rows.
		mProDataList = new ArrayList<>();
		mCityDataList = new ArrayList<>();
		mTownDataList = new ArrayList<>();
		View view = View.inflate(mContext,
				R.layout.item_fragment_applyfor_right_agency, null);
		// The handler writes into this parent's public mTv_applyfor_power_value, so a fragment
		// tagged "agencyfragment" must exist in the activity's manager.
		mMyApplyForAgencyFragment = (MyApplyForAgencyFragment) CenterGridActivity.instance
				.getSupportFragmentManager().findFragmentByTag("agencyfragment");
		mTv_pro_count = (TextView) view.findViewById(R.id.tv_pro_count);

		mTv_city_count = (TextView) view.findViewById(R.id.tv_city_count);
		mTv_town_count = (TextView) view.findViewById(R.id.tv_town_count);

		mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);

		mGd_pro = (MyGridView) view.findViewById(R.id.gridview_pro);
		mGd_city = (MyGridView) view.findViewById(R.id.gridview_city);
		mGd_town = (MyGridView) view.findViewById(R.id.gridview_town);

		return view;
	}

	/**
	 * Every message first hides progress and, if the task stored an entry, rebuilds and shows the
	 * totals, so the three level messages reformat the total three times.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mRl_progress.setVisibility(View.GONE);
			// 请求失败时没有数据可显示
			if (mApplyAgencyaBean != null) {
				String totlePV = mApplyAgencyaBean.getTotalPV();
				// A zero total is shown as it comes; otherwise the integer part gets thousands
				// separators.
				if (!totlePV.equals("0.00积分")) {
					// The integer part is reversed, a '.' goes in front (restoring the point split
					// removed), and a comma follows reversed indices 2, 5, 8 and 11 unless that
					// digit is last; e.g. "1234567.89积分" gives "7654321", then ".765,432,1",
					// reversed "1,234,567.", and "89积分" is appended.
					String left = totlePV.split("\\.")[0];
					StringBuilder sb = new StringBuilder();
					left = (new StringBuffer(left)).reverse().toString();
					for (int i = 0; i < left.length(); i++) {
						if (i == 2 || i == 5 || i == 8 || i == 11) {
							sb.append(left.charAt(i));
							if (i != left.length() - 1) {
								sb.append(",");
							}
							continue;
						}
						if (i == 0) {
							sb.append(".");
						}
						sb.append(left.charAt(i));
					}
					left = (new StringBuffer(sb.toString())).reverse().toString();
					StringBuilder ssb = new StringBuilder();
					ssb.append(left).append(totlePV.split("\\.")[1]);
					totlePV = ssb.toString();
				}
				// Assumes two decimals and a two-character unit: for "1,234,567.89积分" (14 chars)
				// the superbig style covers 0 to 10, "1,234,567.", and the big style covers 9 to
				// 14, ".89积分".
				SpannableString price = new SpannableString(totlePV);
				price.setSpan(
						new TextAppearanceSpan(UIUtils.getContext(),
								R.style.money_text_superbig_white), 0,
						totlePV.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				price.setSpan(
						new TextAppearanceSpan(UIUtils.getContext(),
								R.style.money_text_big_white), totlePV.length() - 5,
						totlePV.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mMyApplyForAgencyFragment.mTv_applyfor_power_value.setText(price,
						TextView.BufferType.SPANNABLE);
				
				// Counts come from the entry's own fields, not from the sizes of the grid lists.
				mTv_pro_count.setText(mApplyAgencyaBean.getProCount()+"");
				mTv_city_count.setText(mApplyAgencyaBean.getCityCount()+"");
				mTv_town_count.setText(mApplyAgencyaBean.getTownCount()+"");
			}

			
			// Each level's message gives its grid a fresh adapter over the list the task just
			// filled; ERRORFINISH shows a timeout toast.
			switch (msg.what) {

			case PRODATAFINISH:
				MyAdapter myAdapter = new MyAdapter(mProDataList);
				mGd_pro.setAdapter(myAdapter);
				break;
			case CITYDATAFINISH:

				MyAdapter mcityAdapter = new MyAdapter(mCityDataList);
				mGd_city.setAdapter(mcityAdapter);

				break;

			case TOWNDATAFINISH:
				MyAdapter mtownAdapter = new MyAdapter(mTownDataList);
				mGd_town.setAdapter(mtownAdapter);
				break;

			case ERRORFINISH:
				UIUtils.showToast(mContext, "网络连接超时");
				break;

			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Grid adapter over ProductInfo rows; the view for each position comes from a MyAgencyHolder
	 * built for that position.
	 */
	class MyAdapter extends SuperBaseAdapter<ProductInfo> {

		public MyAdapter(List dataSet) {
			super(dataSet);
		}

		@Override
		public BaseHolder getSpecialHolder(int position) {
			BaseHolder<ProductInfo> baseHolder = new MyAgencyHolder(position);
			return baseHolder;
		}

	}

	/**
	 * Runs on a pool thread and writes mAgencyBean, mApplyforAgnecyList and mApplyAgencyaBean,
	 * which mHandler reads when its messages arrive.
	 */
	class ApplyForAgencyTask implements Runnable {

		@Override
		public void run() {
			try {
				// Mode 1 only when the member flag is set and the apply style is "system",
				// otherwise mode 0; both calls pass the same tid and customer id.
				if (mIsSystemMemberShip && mApplyStyle.equals("system")) {
					MySystemApplyforAgencyProtocol myApplyforAgencyProtocol = new MySystemApplyforAgencyProtocol();
					mAgencyBean =  myApplyforAgencyProtocol
							.loadSystemDataByCustomerId(mTid, mCustomerId, 1);
				} else {
					MySystemApplyforAgencyProtocol myApplyforAgencyProtocol = new MySystemApplyforAgencyProtocol();
					mAgencyBean = myApplyforAgencyProtocol
							.loadSystemDataByCustomerId(mTid, mCustomerId, 0);
				}
				if (mAgencyBean != null) {
					boolean isSuccess = mAgencyBean.isIsSuccess();
					if (isSuccess) {
						// 获取服务器数据集合
						mApplyforAgnecyList = mAgencyBean.getData();
						// 判断数据的有无
						if (mApplyforAgnecyList != null
								&& mApplyforAgnecyList.size() != 0) {
							// Only the first entry is used; the fill methods post the province,
							// city and district messages in that order, and the return skips
							// DATAEMPTY.
							mApplyAgencyaBean = mApplyforAgnecyList.get(0);
							proData();
							cityData();
							townData();
							return;
						}
					}

				}
				// Reached when the bean is null, unsuccessful or has no entries; the grids and
				// counts then stay empty.
				mHandler.obtainMessage(DATAEMPTY).sendToTarget();

			} catch (IOException e) {
				e.printStackTrace();
				// Only IOException is caught; its message also hides progress through the handler.
				mHandler.obtainMessage(ERRORFINISH).sendToTarget();
			}

		}
	}

	@Override
	public void initData() {
		// Stays visible until the first message from the task reaches mHandler.
		mRl_progress.setVisibility(View.VISIBLE);
		ApplyForAgencyTask mApplyForAgencyTask = new ApplyForAgencyTask();
		ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(
				mApplyForAgencyTask);
		super.initData();
	}

	/**
	 * Same shape as cityData and proData: a header row with the level name and "代理时间", then one
	 * row of name and surrogate date per entry; a null or empty list still yields the header, and
	 * the message is posted either way.
	 */
	private void townData() {
		mTownList = mApplyAgencyaBean.getTownSurList();
		// 添加标题
		ProductInfo productInfo = new ProductInfo();
		productInfo.setAgencyName("区代理");
		productInfo.setAgencyTime("代理时间");
		mTownDataList.add(productInfo);
		if (mTownList != null && mTownList.size() != 0) {
			for (int i = 0; i < mTownList.size(); i++) {
				ProductInfo productInfo1 = new ProductInfo();
				AgencyBean.DataBean.TownSurListBean townBean = mTownList.get(i);
				productInfo1.setAgencyName(townBean.getName());
				productInfo1.setAgencyTime(townBean.getSurrogateDate());
				mTownDataList.add(productInfo1);
			}
		}
		mHandler.obtainMessage(TOWNDATAFINISH).sendToTarget();

	}

	/**
	 * Fills mCityDataList from the entry's city list and posts CITYDATAFINISH.
	 */
	private void cityData() {
		mCityList = mApplyAgencyaBean.getCitySurList();
		// 添加标题
		ProductInfo productInfo = new ProductInfo();
		productInfo.setAgencyName("市代理");
		productInfo.setAgencyTime("代理时间");
		mCityDataList.add(productInfo);
		if (mCityList != null && mCityList.size() != 0) {
			for (int i = 0; i < mCityList.size(); i++) {
				ProductInfo productInfo1 = new ProductInfo();
				AgencyBean.DataBean.CitySurListBean cityBean = mCityList.get(i);
				productInfo1.setAgencyName(cityBean.getName());
				productInfo1.setAgencyTime(cityBean.getSurrogateDate());
				mCityDataList.add(productInfo1);
			}
		}
		mHandler.obtainMessage(CITYDATAFINISH).sendToTarget();

	}

	/**
	 * Runs first of the three fill methods, so the province grid is set before the city and
	 * district grids.
	 */
	private void proData() {
		mProList = mApplyAgencyaBean.getProvinceSurList();
		// 添加标题
		ProductInfo productInfo = new ProductInfo();
		productInfo.setAgencyName("省代理");
		productInfo.setAgencyTime("代理时间");
		mProDataList.add(productInfo);
		if (mProList != null && mProList.size() != 0) {
			for (int i = 0; i < mProList.size(); i++) {
				ProductInfo productInfo1 = new ProductInfo();
				AgencyBean.DataBean.ProvinceSurListBean proBean = mProList
						.get(i);
				productInfo1.setAgencyName(proBean.getName());
				productInfo1.setAgencyTime(proBean.getSurrogateDate());
				mProDataList.add(productInfo1);
			}
		}
		mHandler.obtainMessage(PRODATAFINISH).sendToTarget();

	}

}
