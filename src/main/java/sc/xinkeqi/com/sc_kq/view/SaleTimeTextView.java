/*
 * Displays a days, hours, minutes and seconds countdown in four text views and ticks it down once
 * a second through a handler. setTime parses the starting values and schedules the first tick.
 * Each tick takes one second off through computeTime and redraws through setUi, which also
 * restyles the digits for the current logo and active flag. When the count passes zero, the
 * handler stops rescheduling and refreshes the adapter last given to setUi, so a list holding this
 * view can rebind.
 */
package sc.xinkeqi.com.sc_kq.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;

public class SaleTimeTextView extends LinearLayout {
	/**
	 * Values from setTime are used as given, not normalized. Only a borrow resets seconds or
	 * minutes to 59 and hours to 23.
	 */
	private long days;
	private long hours;
	private long minutes;
	private long seconds;
	/**
	 * Cleared by stopComputeTime and never set back in this class. After a stop, setTime still
	 * draws the values once, but no further ticks run.
	 */
	private boolean run = true;
	private String mEndTime;

	private Drawable mDrawable;
	private Context mContext;
	private TextView mDay, mHour, mMin, mMse;
	private boolean mIsActive = true;
	BaseAdapter mBasedapter;

	int position = 0;
	/**
	 * Default style key. Until setUi is called, setTime styles the digits as an active sale timer
	 * in gray.
	 */
	String textLogo = "sale";

	public SaleTimeTextView(Context context) {
		super(context);
		mContext = context;
		inflateLayout();
	}

	public SaleTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflateLayout();
	}

	@SuppressLint("NewApi")
	public SaleTimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		inflateLayout();
	}

	/**
	 * 加载倒计时布局并获取各时间控件
	 */
	private void inflateLayout() {
		// 设置布局加载器
		LayoutInflater lf = LayoutInflater.from(mContext);
		View view = lf.inflate(R.layout.time_sale_down_textview, null);
		// 将倒计时布局添加到该控件
		addView(view);
		mDay = (TextView) findViewById(R.id.electricity_time_day);
		mHour = (TextView) findViewById(R.id.electricity_time_hour);
		mMin = (TextView) findViewById(R.id.electricity_time_min);
		mMse = (TextView) findViewById(R.id.electricity_time_mse);
	}

	/**
	 * Needs a non-null adapter from an earlier setUi call, since it runs when the countdown ends.
	 */
	public void refresh() {
		mBasedapter.notifyDataSetChanged();
	}

	/**
	 * Empty or null strings count as 0. Any other text must parse as a long, or Long.parseLong
	 * throws NumberFormatException. Removing pending ticks first keeps repeated calls from running
	 * parallel countdowns.
	 */
	public void setTime(String d, String h, String m, String s) {

		if (TextUtils.isEmpty(d))
			days = 0;
		else
			days = Long.parseLong(d);

		if (TextUtils.isEmpty(h))
			hours = 0;
		else
			hours = Long.parseLong(h);

		if (TextUtils.isEmpty(m))
			minutes = 0;
		else
			minutes = Long.parseLong(m);

		if (TextUtils.isEmpty(s))
			seconds = 0;
		else
			seconds = Long.parseLong(s);

		setUi(mIsActive, textLogo, mBasedapter);
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * The adapter and style stored here are reused by every later tick. Sale timers are gray when
	 * active and pink otherwise, details timers are white on peach, and any other logo keeps the
	 * current styling.
	 */
	public void setUi(boolean isActive, String logo, BaseAdapter adapter) {
		this.mBasedapter = adapter;
		this.mIsActive = isActive;
		this.textLogo = logo;
		if (textLogo.equals("sale")) {
			if (mIsActive) {
				mDay.setBackgroundResource(R.drawable.bg_graytime_textview);
				mDay.setTextColor(Color.parseColor("#808080"));
				mHour.setBackgroundResource(R.drawable.bg_graytime_textview);
				mHour.setTextColor(Color.parseColor("#808080"));
				mMin.setBackgroundResource(R.drawable.bg_graytime_textview);
				mMin.setTextColor(Color.parseColor("#808080"));
				mMse.setBackgroundResource(R.drawable.bg_graytime_textview);
				mMse.setTextColor(Color.parseColor("#808080"));
			} else {
				mDay.setBackgroundResource(R.drawable.bg_purpletime_textview);
				mDay.setTextColor(Color.parseColor("#ff29bf"));
				mHour.setBackgroundResource(R.drawable.bg_purpletime_textview);
				mHour.setTextColor(Color.parseColor("#ff29bf"));
				mMin.setBackgroundResource(R.drawable.bg_purpletime_textview);
				mMin.setTextColor(Color.parseColor("#ff29bf"));
				mMse.setBackgroundResource(R.drawable.bg_purpletime_textview);
				mMse.setTextColor(Color.parseColor("#ff29bf"));
			}

		} else if (textLogo.equals("details")) {
			mDay.setBackgroundResource(R.drawable.bg_peach_textview);
			mDay.setTextColor(Color.parseColor("#ffffff"));
			mHour.setBackgroundResource(R.drawable.bg_peach_textview);
			mHour.setTextColor(Color.parseColor("#ffffff"));
			mMin.setBackgroundResource(R.drawable.bg_peach_textview);
			mMin.setTextColor(Color.parseColor("#ffffff"));
			mMse.setBackgroundResource(R.drawable.bg_peach_textview);
			mMse.setTextColor(Color.parseColor("#ffffff"));
		}
		String strD = String.valueOf(days);
		String strH = String.valueOf(hours);
		String strMin = String.valueOf(minutes);
		String strMse = String.valueOf(seconds);

		// Pads single-digit values to two digits, so 7 becomes "07", while 12 or a day count of
		// 123 stays unchanged.
		if (strD.length() == 1) {
			strD = "0" + days;
		}
		if (strH.length() == 1) {
			strH = "0" + hours;
		}
		if (strMin.length() == 1) {
			strMin = "0" + minutes;
		}
		if (strMse.length() == 1) {
			strMse = "0" + seconds;
		}

		mDay.setText(strD);
		mHour.setText(strH);
		mMin.setText(strMin);
		mMse.setText(strMse);

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Redraws and reschedules only while time remains. Once computeTime reports the
				// end, the display keeps its last values and the adapter is refreshed once.
				if (run) {
					if (computeTime()) {
						setUi(mIsActive, textLogo, mBasedapter);
						handler.sendEmptyMessageDelayed(0, 1000);
					} else {
						refresh();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 倒计时算法
	 */
	private boolean computeTime() {
		// Takes off one second with borrowing. For example, 0d 0h 1m 0s becomes 0d 0h 0m 59s and
		// returns true. From 0d 0h 0m 0s every field borrows, days drops to -1 and the method
		// returns false, so 00:00:00:00 is the last display shown.
		boolean flag = true;
		seconds--;
		if (seconds < 0) {
			minutes--;
			seconds = 59;
			if (minutes < 0) {
				minutes = 59;
				hours--;
				if (hours < 0) {
					hours = 23;
					days--;
					if (days < 0) {
						// 倒计时结束
						flag = false;
					}
				}
			}
		}
		return flag;
	}

	public void stopComputeTime() {
		run = false;
	}

	public interface OnClickListener {
		public void onClick(View v);
	}

}
