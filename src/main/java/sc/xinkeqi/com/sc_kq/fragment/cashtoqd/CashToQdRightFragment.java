/*
 * Builds a right-hand drawer that filters transfer records by a date range and a success or
 * failure status, saving the choices into the shared store UIUtils.mSp for other code to read. One
 * embedded DatePicker serves both dates. Tapping the start or end label sets timeTag, and the
 * picker's wheel callbacks then write the chosen day into whichever of trade_start_time or
 * trade_end_time that tag names, and into its label. Tapping the status row opens a PopupWindow
 * listing checkStrs, and picking an entry stores its index under statusselect. Confirm checks the
 * range, saves it with comfir set true and closes the drawer; reset clears the keys this fragment
 * writes.
 */
package sc.xinkeqi.com.sc_kq.fragment.cashtoqd;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CashToQdRightFragment extends BaseFragment{
	private TextView mTv_trade_start_time;
	private TextView mTv_trade_end_time;
	private TextView mTv_check_state;
	private RelativeLayout mRl_check_state;
	private TextView mTv_reset;
	private TextView mTv_comfir;
	private TextView mTv_close;
	private DrawerLayout mDrawer_layout;

	private DatePicker mPicker1;
	private LinearLayout mViewGroup;
	private DatePicker mPicker2;
	private LinearLayout mViewGroup2;
	/**
	 * Holds "start" or "end" after the matching label is tapped. While it is still empty the wheel
	 * callbacks record nothing, so no date is kept until a label has been chosen.
	 */
	String timeTag="";//保存第一次或两次点击的时间判断是结束目前 还是开始时间
	String checktimeTag="";
	private ListView mListView;
	private MyMenuListAdapter mMyMenyAdapter;
	private PopupWindow mMenuPop;
	private ImageView mIv_back;
	/**
	 * Index into checkStrs of the chosen status. The adapter highlights this row, showPop scrolls
	 * to it, and reset puts it back to 0.
	 */
	private int tradePosition; //选中位 置
	/**
	 * The popup lists these in order, so a saved statusselect of "0" means the first entry and "1"
	 * the second.
	 */
	private String[] checkStrs={"转入失败","转入成功"};
	private View mView1;
	private String mSelectStyle;
	/**
	 * Both dates are kept as year, month and day joined without separators. They start empty, and
	 * reset empties them again.
	 */
	String trade_start_time="";
	String trade_end_time="";
	@Override
	public View initView() {
		View view = View.inflate(mContext, R.layout.fragment_cash_to_qd_right, null);
		mTv_trade_start_time = (TextView) view.findViewById(R.id.tv_trade_start_time);
		mTv_trade_end_time = (TextView) view.findViewById(R.id.tv_trade_end_time);
		mTv_check_state = (TextView) view.findViewById(R.id.tv_check_state);
		mRl_check_state = (RelativeLayout) view.findViewById(R.id.rl_check_state);
		mTv_reset = (TextView) view.findViewById(R.id.tv_reset);
		mTv_comfir = (TextView) view.findViewById(R.id.tv_comfir);
		mTv_close = (TextView) view.findViewById(R.id.tv_close);
		mView1 = view.findViewById(R.id. view1);


		//选择日期=======================================================================================
		mPicker1 = new DatePicker(getActivity());
		mPicker1.setTextColor(Color.parseColor("#333333"), Color.parseColor("#666666"));
		mViewGroup = (LinearLayout) view.findViewById(R.id.ll_trade_container);
		mViewGroup.setGravity(Gravity.CENTER);
		// The picker's content view sits inline in the drawer, and pickerShow attaches the wheel
		// listener at creation, so the wheels work before any label is tapped.
		mViewGroup.addView(mPicker1.getContentView());
		mViewGroup.setVisibility(View.VISIBLE);
		pickerShow();

		return view;
	}
	/**
	 * Must be called before close or confirm is tapped, because both handlers close the right
	 * drawer through this reference.
	 */
	public void setDrawerLayout( DrawerLayout	drawer_layout) {
		mDrawer_layout = drawer_layout;
	}

	@Override
	public void initListener() {
		// Marks the tapped label in orange and greys the other. It points timeTag at the tapped
		// label so the next wheel movement fills that date, then pickerShow runs again.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_trade_start_time:
					mTv_trade_start_time.setBackgroundResource(R.drawable.bg_tv_eight_orange);
					 mTv_trade_end_time.setBackgroundResource(R.drawable.button_select_time_bg);
					mTv_trade_start_time.setTextColor(Color.parseColor("#ff9a35"));
					mTv_trade_end_time.setTextColor(Color.parseColor("#666666"));
					timeTag="start";
					break;
				case R.id.tv_trade_end_time:
					 mTv_trade_start_time.setBackgroundResource(R.drawable.button_select_time_bg);
					mTv_trade_end_time.setBackgroundResource(R.drawable.bg_tv_eight_orange);
					mTv_trade_start_time.setTextColor(Color.parseColor("#666666"));
					mTv_trade_end_time.setTextColor(Color.parseColor("#ff9a35"));
					timeTag="end";
					break;

				default:
					break;
				}
				pickerShow();
			}
		};

		mTv_trade_start_time.setOnClickListener(listener);
		mTv_trade_end_time.setOnClickListener(listener);

		OnClickListener itemListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.tv_close:
					mDrawer_layout.closeDrawer(Gravity.RIGHT);
					break;
				case R.id.rl_check_state:
					mSelectStyle="check";
					showPop(checkStrs);
					break;
				case R.id.tv_reset:
					  reset();
					break;
				case R.id.tv_comfir:
					 comfir();

					break;
				default:
					break;
				}
			}
		};

		mRl_check_state.setOnClickListener(itemListener);
		mTv_close.setOnClickListener(itemListener);
		mTv_reset.setOnClickListener(itemListener);
		mTv_comfir.setOnClickListener(itemListener);
		super.initListener();
	}
	//确认的逻辑
	private void comfir()
	{
		// Compares the joined dates as strings, and a positive result blocks saving. With both
		// dates empty the result is 0, so the empty range is saved. With a start chosen but no
		// end, the empty end sorts first, the result is positive and the toast shows.
		int result =trade_start_time.compareTo(trade_end_time);
		if (result>0) {
			UIUtils.showToast(mContext, "截止日期不得小于开始日期");
		}
			else
			{
				// The comfir flag is written together with both dates, so readers of the store can
				// tell a confirmed range from a reset one.
				UIUtils.mSp.putBoolean("comfir", true);
				UIUtils.mSp.putString("trade_start_time", trade_start_time);
				UIUtils.mSp.putString("trade_end_time", trade_end_time);
				mDrawer_layout.closeDrawer(Gravity.RIGHT);
			}

	}
	//重置
	private  void  reset()
	{
		// Clears both the fields and the stored keys, so a later confirm without new picks saves
		// an empty range.
		UIUtils.mSp.putBoolean("comfir", false);
		trade_end_time="";
		trade_start_time="";
		UIUtils.mSp.putString("trade_start_time", "");
		UIUtils.mSp.putString("trade_end_time", "");
		UIUtils.mSp.putString("statusselect","");
		mTv_trade_start_time.setText("请选择开始日期");
		mTv_trade_end_time.setText("请选择结束日期");
		// With the index back at 0, the next popup highlights the first status even though the
		// status label is now blank.
		tradePosition=0;
		mTv_check_state.setText("");
	}
	//公共popupwindow
	private void showPop(String[] list) {
		// A new popup and adapter are built on every open. The list is passed in, but the title is
		// always set to the status heading.
		View view = View.inflate(mContext, R.layout.layout_cash_to_qd_right_state, null);
		mIv_back = (ImageView) view.findViewById(R.id.iv_back);
		TextView tv_pop_name = (TextView) view.findViewById(R.id.tv_pop_name);
		mListView = (ListView) view.findViewById(R.id.listView);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mMenuPop = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The background drawable plus focus lets outside taps and the back key close the popup,
		// which fires the dismiss listener below.
		mMenuPop.setBackgroundDrawable(new BitmapDrawable());
		mMenuPop.setAnimationStyle(R.style.popupWindowAnimRight);// 设置动画
		mMenuPop.setFocusable(true);// 获取焦点
		mMenuPop.showAsDropDown(mView1);

		// 监听popuwindow消失
		mMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Drops the reference after dismissal, so mMenuPop stays null until the next
				// showPop.
				dismissMenuPop();
			}
		});
		mMyMenyAdapter = new MyMenuListAdapter(list);
		mListView.setAdapter(mMyMenyAdapter);
		tv_pop_name.setText("状态");

		mListView.setSelection(tradePosition);

		// Must run after mListView, mIv_back and mMyMenyAdapter are assigned above, because the
		// listeners it installs use them.
		popupListener();
	}

	// 监听popupwindow里面的item
	private void popupListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The index is stored first so that notifyDataSetChanged redraws the list with the
				// new row highlighted before the popup closes. It is saved as text; for example,
				// the second entry stores "1".
				tradePosition = position;
				mTv_check_state.setText(checkStrs[position]);
				UIUtils.mSp.putString("statusselect", position+"");
				mMyMenyAdapter.notifyDataSetChanged();
				mMenuPop.dismiss();
			}
		});
		mIv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenuPop.dismiss();
			}
		});
	}

	// 关闭popupwindow
	private void dismissMenuPop() {
		// After the first call the field is null, so any further call does nothing.
		if (mMenuPop != null) {
			mMenuPop.dismiss();
			mMenuPop = null;
		}
	}

	// menu布局适配器
	class MyMenuListAdapter extends BaseAdapter {
		private String[] mDataList;
		public MyMenuListAdapter(String[] list) {
			mDataList=list;
		}
		@Override
		public int getCount() {
			// Returns 0 for a null list, so the ListView shows no rows.
			return mDataList!=null?mDataList.length:0;
		}

		@Override
		public Object getItem(int position) {
			return mDataList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call. Only the row at tradePosition gets orange text and
			// a visible tick.
			View view = View.inflate(mContext,
					R.layout.layout_menu_list, null);
			final TextView tv_select = (TextView) view
					.findViewById(R.id.tv_select);
			final ImageView mIv_select= (ImageView) view
					.findViewById(R.id.iv_select);

			tv_select.setText(mDataList[position]);


			if (tradePosition == position) { // 当前选中的Item改变文字颜色
				tv_select.setTextColor(Color.parseColor("#ff9a35"));
				mIv_select.setVisibility(View.VISIBLE);
			} else {
				tv_select.setTextColor(Color.parseColor("#999999"));
				mIv_select.setVisibility(View.GONE);
			}

			return view;
		}
	}



	/**
	 * Makes the date container visible and attaches the wheel listener. Each callback takes the
	 * moved column's new value from its argument and the other two columns from the picker's
	 * current selection.
	 */
	private	void pickerShow(){

		mViewGroup.setVisibility(View.VISIBLE);

		mPicker1.setOnWheelListener(new DatePicker.OnWheelListener() {
			@Override
			public void onYearWheeled(int index, String year) {
				if (timeTag.equals("start")) {
					// Example: with year y, month m and day d selected, the stored value is the
					// plain join ymd while the label reads y-m-d. The month and day callbacks
					// build the same two forms.
					trade_start_time = (year + mPicker1.getSelectedMonth()+mPicker1.getSelectedDay());
					mTv_trade_start_time.setText( year + "-" + mPicker1.getSelectedMonth() +"-" + mPicker1.getSelectedDay());
				}
				else if(timeTag.equals("end")){
					trade_end_time = (year + mPicker1.getSelectedMonth()+mPicker1.getSelectedDay());
					mTv_trade_end_time.setText( year + "-" + mPicker1.getSelectedMonth() +"-" + mPicker1.getSelectedDay());
				}

			}

			@Override
			public void onMonthWheeled(int index, String month) {
				if (timeTag.equals("start")) {
					trade_start_time = (mPicker1.getSelectedYear() + month + mPicker1.getSelectedDay());
					mTv_trade_start_time.setText( mPicker1.getSelectedYear() + "-" + month + "-" + mPicker1.getSelectedDay());
				}
				else if(timeTag.equals("end")){
					trade_end_time = (mPicker1.getSelectedYear() + month + mPicker1.getSelectedDay());
					mTv_trade_end_time.setText( mPicker1.getSelectedYear() + "-" + month + "-" + mPicker1.getSelectedDay());
				}
			}

			@Override
			public void onDayWheeled(int index, String day) {
				if (timeTag.equals("start")) {
					trade_start_time = (mPicker1.getSelectedYear() + mPicker1.getSelectedMonth() + day);
					mTv_trade_start_time.setText(mPicker1.getSelectedYear() + "-" + mPicker1.getSelectedMonth() + "-" + day);
				} else if (timeTag.equals("end")) {
					trade_end_time = (mPicker1.getSelectedYear()+ mPicker1.getSelectedMonth()  + day);
					mTv_trade_end_time.setText(mPicker1.getSelectedYear() + "-" + mPicker1.getSelectedMonth() + "-" + day);
				}
			}
		});
	}
}
