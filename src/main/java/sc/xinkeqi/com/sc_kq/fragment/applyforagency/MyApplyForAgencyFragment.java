/*
 * Hosts the agency screen: a points total at the top and two tabs that swap a child fragment in
 * fl_applyfor_agency. MyApplyAgencyLeftFragment is shown at start, and MyApplyAgencyRightFragment
 * is shown for the stored customer id. initView reads preferences and views, then puts in the left
 * fragment. initData shows progress and runs ApplyForAgencyTask on a pool thread, which posts
 * RIGHTDATA so mHandler can format the total into mTv_applyfor_power_value. initListener wires
 * both tabs and makes the activity's mTxtBtn open a dialog.
 */
package sc.xinkeqi.com.sc_kq.fragment.applyforagency;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.AgencyBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.MySystemApplyforAgencyProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

public class MyApplyForAgencyFragment extends BaseFragment {

	public TextView mTv_applyfpr_agency, mTv_my_agency, mTv_applyfor_agency_text;
	public ImageView mIv_applyfor_agency, mIv_my_agency;
	public LinearLayout mLl_applyfor_agency, mLl_my_agency,mLl_applyfor_agency_background;
	public ListView mLv_yes_applyfor_agency;
	/**
	 * Public because MyApplyAgencyRightFragment also writes its formatted total into this view.
	 */
	public TextView mTv_applyfor_power_value;
	private List<AgencyBean.DataBean> mApplyforAgnecyList;
	private AgencyBean mMoneyManagerBean;// 网络请求数据
	private AgencyBean.DataBean mApplyAgencyaBean;// 网络解析数据
	private long mCustomerId;
	/**
	 * Holds the latest total; the default equals the zero string that the handler leaves
	 * unformatted.
	 */
	private String totlePV="0.00积分";
	private RelativeLayout mRl_progress;
	private String mApplyStyle;
	private boolean mIsSystemMemberShip;
	private int mTid;
	/**
	 * RIGHTDATA and ERRORFINISH have cases; any other code, including the 0 sent at the end of
	 * every task run, only hides progress.
	 */
	private static final int LEFTDATA = 1;
	private static final int RIGHTDATA = 2;
	private static final int ERRORFINISH = 5;

	@Override
	public View initView() {
		// 判断会员商系统会员时，调用系统接口申请代理权
		mApplyStyle = UIUtils.mSp.getString("applystyle", "common");
		mIsSystemMemberShip = UIUtils.mSp.getBoolean(
				"issystemmembership", false);
		mTid = UIUtils.mSp.getInt("systemmembertempid", -1);
		View view = View.inflate(mContext, R.layout.fragment_applyfor_agency,
				null);
		// Defaults to 0; used by the task and passed to each new right fragment.
		mCustomerId = UIUtils.mSp.getLong("customerid", 0);
		mTv_applyfor_power_value = (TextView) view
				.findViewById(R.id.tv_applyfor_power_value);
		mLl_applyfor_agency = (LinearLayout) view
				.findViewById(R.id.ll_applyfor_agency);
		mTv_applyfpr_agency = (TextView) view
				.findViewById(R.id.tv_applyfpr_agency);
		mIv_applyfor_agency = (ImageView) view
				.findViewById(R.id.iv_applyfor_agency);
		mLl_my_agency = (LinearLayout) view.findViewById(R.id.ll_my_agency);
		mIv_my_agency = (ImageView) view.findViewById(R.id.iv_my_agency);
		mTv_my_agency = (TextView) view.findViewById(R.id.tv_my_agency);
		mLl_applyfor_agency_background = (LinearLayout) view
				.findViewById(R.id.ll_applyfor_agency_background);
		mTv_applyfor_agency_text = (TextView) view
				.findViewById(R.id.tv_applyfor_agency_text);
		mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);


		// The apply tab's fragment is shown first.
		replaceFragment(new MyApplyAgencyLeftFragment());
		return view;
	}

	@Override
	public void initData() {
		// Stays visible until the task's first message reaches mHandler.
		mRl_progress.setVisibility(View.VISIBLE);
		loadRightData();
		super.initData();
	}
	/**
	 * 获取服务器的代理权相关信息
	 */
	private void loadRightData() {
		ApplyForAgencyTask mApplyForAgencyTask = new ApplyForAgencyTask();
		ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(
				mApplyForAgencyTask);
	}	
	/**
	 * 设置监听事件
	 */
	@Override
	public void initListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// The selected tab gets 16dip white text and its indicator; the other tab gets
				// 14dip translucent white text (alpha 0x70) with its indicator hidden.
				case R.id.ll_applyfor_agency:
					// 申请代理权按钮
					mTv_applyfpr_agency.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					mTv_my_agency.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					mTv_applyfpr_agency.setTextColor(Color.parseColor("#ffffff"));
					mIv_applyfor_agency.setVisibility(View.VISIBLE);
					mTv_my_agency.setTextColor(Color.parseColor("#70ffffff"));
					mIv_my_agency.setVisibility(View.INVISIBLE);
					replaceFragment(new MyApplyAgencyLeftFragment());

					break;
				case R.id.ll_my_agency:
					// 我的代理权按钮
					mTv_applyfpr_agency.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					mTv_my_agency.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					mTv_my_agency.setTextColor(Color.parseColor("#ffffff"));
					mIv_my_agency.setVisibility(View.VISIBLE);
					mTv_applyfpr_agency.setTextColor(Color.parseColor("#70ffffff"));
					mIv_applyfor_agency.setVisibility(View.INVISIBLE);
					// A new fragment is made on every click, carrying the customer id read in
					// initView.
					replaceFragment(new MyApplyAgencyRightFragment(mCustomerId));
					break;
				default:
					break;
				}
			}
		};
		mLl_applyfor_agency.setOnClickListener(listener);
		mLl_my_agency.setOnClickListener(listener);
		// Sets the activity's shared button listener, replacing any earlier one; the dialog closes
		// through its dismiss text or a touch outside it.
		CenterGridActivity.instance.mTxtBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				final CustomDialog customDialog=new CustomDialog(mContext, R.style.customDialog,R.layout.customer_dialog);
				customDialog.setCanceledOnTouchOutside(true);
				TextView tv_dialog_dismiss=(TextView) customDialog.getCustomView().findViewById(R.id.tv_dialog_dismiss);
				customDialog.show();
				tv_dialog_dismiss.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						customDialog.dismiss();
					}
				});
			}
		});
		
		super.initListener();
	}

	/**
	 * replace removes whatever child sits in the container, so each tab switch drops the previous
	 * child fragment.
	 */
	public void replaceFragment(Fragment fragment) {
		// Goes through this fragment's child manager. commit() runs later on the main thread, so
		// fl_applyfor_agency only needs to be in the hierarchy by then.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.fl_applyfor_agency, fragment).commit();

	}

	/**
	 * 处理代理权数据的加载结果
	 * 
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including the final empty one, so progress is hidden even
			// when no data came back.
			mRl_progress.setVisibility(View.GONE);
			switch (msg.what) {
			case RIGHTDATA:
				// mApplyAgencyaBean is assigned before RIGHTDATA is posted, so it is set here.
				totlePV = mApplyAgencyaBean.getTotalPV();
				Log.i("adasad", totlePV);
				// Same grouping as in the right fragment: "12345.60积分" becomes reversed ".543,21",
				// then "12,345.", then "12,345.60积分".
				if (!totlePV.equals("0.00积分")) {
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
					left = (new StringBuffer(sb.toString())).reverse()
							.toString();
					StringBuilder ssb = new StringBuilder();
					ssb.append(left).append(totlePV.split("\\.")[1]);
					totlePV = ssb.toString();
				}
				// For "12,345.60积分" (11 chars) the superbig style covers 0 to 7, "12,345.", and
				// the big style covers 6 to 11, ".60积分".
				SpannableString price = new SpannableString(totlePV);
				price.setSpan(new TextAppearanceSpan(UIUtils.getContext(),
						R.style.money_text_superbig_white), 0,
						totlePV.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				price.setSpan(new TextAppearanceSpan(UIUtils.getContext(),
						R.style.money_text_big_white), totlePV.length() - 5,
						totlePV.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTv_applyfor_power_value.setText(price,
						TextView.BufferType.SPANNABLE);
				break;
			case ERRORFINISH:
				UIUtils.showToast(mContext, "网络连接超时");
				break;
			}
			super.handleMessage(msg);
		}

	};
	class ApplyForAgencyTask implements Runnable {

		@Override
		public void run() {
			try {
				// Mode 1 only for a system member with apply style "system", otherwise 0. An
				// IOException posts ERRORFINISH, and every run ends with a message that hides
				// the progress view.
				if (mIsSystemMemberShip && mApplyStyle.equals("system")) {
					MySystemApplyforAgencyProtocol myApplyforAgencyProtocol = new MySystemApplyforAgencyProtocol();
					mMoneyManagerBean = myApplyforAgencyProtocol
							.loadSystemDataByCustomerId(mTid, mCustomerId, 1);
				} else {
					MySystemApplyforAgencyProtocol myApplyforAgencyProtocol = new MySystemApplyforAgencyProtocol();
					mMoneyManagerBean = myApplyforAgencyProtocol
							.loadSystemDataByCustomerId(mTid, mCustomerId, 0);
				}
				// A null, unsuccessful or empty result posts no RIGHTDATA, leaving the total text
				// as the layout set it.
				if (mMoneyManagerBean != null) {
					boolean isSuccess = mMoneyManagerBean.isIsSuccess();
					if (isSuccess) {
						// 获取服务器数据集合
						mApplyforAgnecyList = mMoneyManagerBean
								.getData();
						// 判断数据的有无
						if (mApplyforAgnecyList != null
								&& mApplyforAgnecyList.size() != 0) {
							// Only the first entry is read.
							mApplyAgencyaBean = mApplyforAgnecyList.get(0);
							mHandler.obtainMessage(RIGHTDATA).sendToTarget();
						}
					}

				}

			} catch (IOException e) {
				e.printStackTrace();
				mHandler.obtainMessage(ERRORFINISH).sendToTarget();
			} finally {
				// Sent after any RIGHTDATA or ERRORFINISH from this run, so it is the last message
				// of the run.
				mHandler.sendEmptyMessage(0);
			}

		}
	}
}
