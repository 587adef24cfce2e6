// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker, gzu-liyujiang): it is not
// on any registry this build can use, so there is no published code of it here. Only the members
// the app calls; the wheels are built in code, without resources.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Year / month / day picker whose three wheels are embedded through {@link #getContentView()}.
 * Each wheel shows the previous, the selected and the next value; tapping the previous or next
 * value, or dragging the wheel up or down, moves the selection by one. Values are zero-padded
 * strings ("2017", "01", "05"); years run from 20 years before to 10 years after the current
 * one, and the current date is selected at first. The day wheel follows the month's length.
 * Moving a wheel updates the selection, then tells the OnWheelListener.
 */
public class DatePicker {

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity mActivity;
    private final List<String> mYears = new ArrayList<>();
    private final List<String> mMonths = new ArrayList<>();
    private final List<String> mDays = new ArrayList<>();
    private int mSelectedYearIndex;
    private int mSelectedMonthIndex;
    private int mSelectedDayIndex;
    private int mTextColorFocus = Color.parseColor("#0288CE");
    private int mTextColorNormal = Color.parseColor("#999999");
    private OnWheelListener mOnWheelListener;

    private LinearLayout mContentView;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;

    public DatePicker(Activity activity) {
        mActivity = activity;
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        for (int y = year - 20; y <= year + 10; y++) {
            mYears.add(String.valueOf(y));
        }
        for (int m = 1; m <= 12; m++) {
            mMonths.add(pad(m));
        }
        mSelectedYearIndex = 20;
        mSelectedMonthIndex = now.get(Calendar.MONTH);
        fillDays();
        mSelectedDayIndex = now.get(Calendar.DAY_OF_MONTH) - 1;
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** Fills the day list for the selected year and month, keeping the day within it. */
    private void fillDays() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Integer.parseInt(mYears.get(mSelectedYearIndex)), mSelectedMonthIndex, 1);
        int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDays.clear();
        for (int d = 1; d <= max; d++) {
            mDays.add(pad(d));
        }
        if (mSelectedDayIndex >= max) {
            mSelectedDayIndex = max - 1;
        }
    }

    /** Colour of the selected values. */
    public void setTextColor(int textColorFocus) {
        mTextColorFocus = textColorFocus;
        refreshWheels();
    }

    /** Colours of the selected values and of the others. */
    public void setTextColor(int textColorFocus, int textColorNormal) {
        mTextColorFocus = textColorFocus;
        mTextColorNormal = textColorNormal;
        refreshWheels();
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        mOnWheelListener = onWheelListener;
    }

    public String getSelectedYear() {
        return mYears.get(mSelectedYearIndex);
    }

    public String getSelectedMonth() {
        return mMonths.get(mSelectedMonthIndex);
    }

    public String getSelectedDay() {
        return mDays.get(mSelectedDayIndex);
    }

    /** The three wheels with their 年 / 月 / 日 labels; built once. */
    public View getContentView() {
        if (mContentView == null) {
            Context context = mActivity;
            mContentView = new LinearLayout(context);
            mContentView.setOrientation(LinearLayout.HORIZONTAL);
            mContentView.setGravity(Gravity.CENTER);
            mYearWheel = new WheelView(context, 0);
            mMonthWheel = new WheelView(context, 1);
            mDayWheel = new WheelView(context, 2);
            addWheel(mYearWheel, "年");
            addWheel(mMonthWheel, "月");
            addWheel(mDayWheel, "日");
            refreshWheels();
        }
        return mContentView;
    }

    private void addWheel(WheelView wheel, String label) {
        mContentView.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView labelView = new TextView(mActivity);
        labelView.setText(label);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        labelView.setTextColor(mTextColorFocus);
        labelView.setGravity(Gravity.CENTER);
        mContentView.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void refreshWheels() {
        if (mContentView == null) {
            return;
        }
        for (int i = 0; i < mContentView.getChildCount(); i++) {
            View child = mContentView.getChildAt(i);
            if (child instanceof WheelView) {
                ((WheelView) child).show();
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(mTextColorFocus);
            }
        }
    }

    private List<String> items(int which) {
        return which == 0 ? mYears : which == 1 ? mMonths : mDays;
    }

    private int selectedIndex(int which) {
        return which == 0 ? mSelectedYearIndex : which == 1 ? mSelectedMonthIndex : mSelectedDayIndex;
    }

    /** Moves one wheel to the index, then tells the listener. */
    private void select(int which, int index) {
        List<String> items = items(which);
        if (index < 0 || index >= items.size() || index == selectedIndex(which)) {
            return;
        }
        if (which == 0) {
            mSelectedYearIndex = index;
            fillDays();
        } else if (which == 1) {
            mSelectedMonthIndex = index;
            fillDays();
        } else {
            mSelectedDayIndex = index;
        }
        refreshWheels();
        if (mOnWheelListener != null) {
            if (which == 0) {
                mOnWheelListener.onYearWheeled(index, getSelectedYear());
            } else if (which == 1) {
                mOnWheelListener.onMonthWheeled(index, getSelectedMonth());
            } else {
                mOnWheelListener.onDayWheeled(index, getSelectedDay());
            }
        }
    }

    /** One column: previous, selected and next value. */
    private class WheelView extends LinearLayout {

        private final int mWhich;
        private final TextView mPrevious;
        private final TextView mSelected;
        private final TextView mNext;
        private float mDownY;
        private int mDownIndex;
        private final int mItemHeight;

        WheelView(Context context, int which) {
            super(context);
            mWhich = which;
            setOrientation(VERTICAL);
            mItemHeight = (int) (36 * context.getResources().getDisplayMetrics().density);
            mPrevious = makeItem(context, 14);
            mSelected = makeItem(context, 18);
            mNext = makeItem(context, 14);
            mPrevious.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(mWhich, selectedIndex(mWhich) - 1);
                }
            });
            mNext.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(mWhich, selectedIndex(mWhich) + 1);
                }
            });
        }

        private TextView makeItem(Context context, int sp) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            addView(tv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            return tv;
        }

        void show() {
            List<String> items = items(mWhich);
            int index = selectedIndex(mWhich);
            mPrevious.setText(index > 0 ? items.get(index - 1) : "");
            mSelected.setText(items.get(index));
            mNext.setText(index < items.size() - 1 ? items.get(index + 1) : "");
            mSelected.setTextColor(mTextColorFocus);
            mPrevious.setTextColor(mTextColorNormal);
            mNext.setTextColor(mTextColorNormal);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownY = ev.getY();
                mDownIndex = selectedIndex(mWhich);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return Math.abs(ev.getY() - mDownY) > mItemHeight / 2;
            }
            return false;
        }

        /** Dragging down shows earlier values, dragging up later ones: one per item height. */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    mDownIndex = selectedIndex(mWhich);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int steps = (int) ((mDownY - ev.getY()) / mItemHeight);
                    int target = Math.max(0, Math.min(items(mWhich).size() - 1, mDownIndex + steps));
                    select(mWhich, target);
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
        }
    }
}
