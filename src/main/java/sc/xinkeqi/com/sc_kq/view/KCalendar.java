package sc.xinkeqi.com.sc_kq.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar: a row of week-day names (Sunday first) and 6 rows x 7 columns of days. The
 * cells before the 1st and after the last day show the neighbouring months' days in grey.
 * <p>
 * Dates are "yyyy-MM-dd" strings (e.g. "2017-01-05"). A tap on any cell, also a grey one, calls
 * the OnCalendarClickListener with the cell's row (0..5), column (0..6) and date; the caller
 * decides whether that turns the month. lastMonth/nextMonth/showCalendar change the month shown
 * and tell the OnCalendarDateChangedListener. Months are 1..12. setCalendarDayBgColor sets a
 * background resource on a date's cell (until removeAllBgColor); addMarks puts a mark (the given
 * drawable, or a small dot for 0) under the dates listed.
 */
public class KCalendar extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int COLS = 7;
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int OTHER_MONTH_COLOR = Color.parseColor("#cccccc");
    private static final int TODAY_COLOR = Color.parseColor("#ff3a33");

    /** A cell was tapped. */
    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    /** The month shown changed. */
    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    private final TextView[][] mCells = new TextView[ROWS][COLS];
    private final String[][] mDates = new String[ROWS][COLS];
    private final Map<String, Integer> mDayBgMap = new HashMap<>();
    private final Map<String, Integer> mMarksMap = new HashMap<>();
    private int mCalendarYear;
    private int mCalendarMonth;
    private OnCalendarClickListener mOnCalendarClickListener;
    private OnCalendarDateChangedListener mOnCalendarDateChangedListener;

    public KCalendar(Context context) {
        super(context);
        init(context);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LinearLayout weekRow = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            weekRow.addView(tv, new LayoutParams(0, dp(30), 1f));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < COLS; c++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                final int fr = r;
                final int fc = c;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCalendarClickListener != null) {
                            mOnCalendarClickListener.onCalendarClick(fr, fc, mDates[fr][fc]);
                        }
                    }
                });
                row.addView(cell, new LayoutParams(0, dp(40), 1f));
                mCells[r][c] = cell;
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Calendar today = Calendar.getInstance();
        mCalendarYear = today.get(Calendar.YEAR);
        mCalendarMonth = today.get(Calendar.MONTH) + 1;
        fillCells();
    }

    public int getCalendarYear() {
        return mCalendarYear;
    }

    /** The month shown, 1..12. */
    public int getCalendarMonth() {
        return mCalendarMonth;
    }

    /** Shows this month (1..12) of this year. */
    public void showCalendar(int year, int month) {
        mCalendarYear = year;
        mCalendarMonth = month;
        fillCells();
        dateChanged();
    }

    public void lastMonth() {
        if (mCalendarMonth == 1) {
            mCalendarMonth = 12;
            mCalendarYear--;
        } else {
            mCalendarMonth--;
        }
        fillCells();
        dateChanged();
    }

    public void nextMonth() {
        if (mCalendarMonth == 12) {
            mCalendarMonth = 1;
            mCalendarYear++;
        } else {
            mCalendarMonth++;
        }
        fillCells();
        dateChanged();
    }

    /** Gives the cell of this date ("yyyy-MM-dd") this background resource. */
    public void setCalendarDayBgColor(String date, int bgResId) {
        mDayBgMap.put(date, bgResId);
        fillCells();
    }

    public void removeAllBgColor() {
        mDayBgMap.clear();
        fillCells();
    }

    /** Marks these dates ("yyyy-MM-dd") with this drawable, or with a small dot when it is 0. */
    public void addMarks(List<String> dates, int markResId) {
        for (String date : dates) {
            mMarksMap.put(date, markResId);
        }
        fillCells();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mOnCalendarClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        mOnCalendarDateChangedListener = listener;
    }

    private void dateChanged() {
        if (mOnCalendarDateChangedListener != null) {
            mOnCalendarDateChangedListener.onCalendarDateChanged(mCalendarYear, mCalendarMonth);
        }
    }

    private void fillCells() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(mCalendarYear, mCalendarMonth - 1, 1);
        int offset = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // The first cell is the Sunday on or before the 1st.
        cal.add(Calendar.DAY_OF_MONTH, -offset);
        String today = format(Calendar.getInstance());
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                String date = format(cal);
                boolean inMonth = cal.get(Calendar.MONTH) == mCalendarMonth - 1;
                mDates[r][c] = date;
                TextView cell = mCells[r][c];
                cell.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                if (!inMonth) {
                    cell.setTextColor(OTHER_MONTH_COLOR);
                } else {
                    cell.setTextColor(date.equals(today) ? TODAY_COLOR : TEXT_COLOR);
                }
                Integer bg = mDayBgMap.get(date);
                if (bg != null) {
                    cell.setBackgroundResource(bg);
                } else {
                    cell.setBackgroundColor(Color.TRANSPARENT);
                }
                Integer mark = mMarksMap.get(date);
                if (mark == null) {
                    cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (mark != 0) {
                    cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mark);
                } else {
                    GradientDrawable dot = new GradientDrawable();
                    dot.setShape(GradientDrawable.OVAL);
                    dot.setColor(TODAY_COLOR);
                    dot.setSize(dp(4), dp(4));
                    cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, dot);
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private static String format(Calendar cal) {
        return String.format(Locale.US, "%04d-%02d-%02d", cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
