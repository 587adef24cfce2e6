// Stand-in for CalendarListView (com.andexert.calendarlistview.library, traex): it is not on any
// registry this build can use, so there is no published code of it here. Only the members the
// app calls, plus what they need to work; everything is built in code, without resources.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One list row per month, from the current month to December of the controller's max year.
 * A tap on a day calls onDayOfMonthSelected; the first tap starts a range, the second ends it
 * (and calls onDateRangeSelected), the third starts a new one.
 */
public class SimpleMonthAdapter extends BaseAdapter {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.parseColor("#ff3a33");
    private static final int RANGE_COLOR = Color.parseColor("#ffd6d4");

    private final Context mContext;
    private final DatePickerController mController;
    private final Calendar mToday;
    private final SelectedDays<CalendarDay> mSelectedDays = new SelectedDays<>();

    public SimpleMonthAdapter(Context context, DatePickerController datePickerController) {
        mContext = context;
        mController = datePickerController;
        mToday = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        int firstYear = mToday.get(Calendar.YEAR);
        int months = (mController.getMaxYear() - firstYear + 1) * 12 - mToday.get(Calendar.MONTH);
        return Math.max(0, months);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthView monthView = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(mContext);
        int monthIndex = mToday.get(Calendar.MONTH) + position;
        int year = mToday.get(Calendar.YEAR) + monthIndex / 12;
        int month = monthIndex % 12;
        monthView.bind(year, month);
        return monthView;
    }

    protected void onDayClick(CalendarDay calendarDay) {
        if (mController != null) {
            mController.onDayOfMonthSelected(calendarDay.year, calendarDay.month, calendarDay.day);
        }
        setSelectedDay(calendarDay);
    }

    public void setSelectedDay(CalendarDay calendarDay) {
        if (mSelectedDays.getFirst() != null && mSelectedDays.getLast() == null) {
            mSelectedDays.setLast(calendarDay);
            if (mController != null) {
                mController.onDateRangeSelected(mSelectedDays);
            }
        } else if (mSelectedDays.getLast() != null) {
            mSelectedDays.setFirst(calendarDay);
            mSelectedDays.setLast(null);
        } else {
            mSelectedDays.setFirst(calendarDay);
        }
        notifyDataSetChanged();
    }

    /** Whether the day is an end of the selection (1), inside it (2), or neither (0). */
    private int selectionState(CalendarDay day) {
        CalendarDay first = mSelectedDays.getFirst();
        CalendarDay last = mSelectedDays.getLast();
        if (day.equals(first) || day.equals(last)) {
            return 1;
        }
        if (first != null && last != null) {
            long a = first.key();
            long b = last.key();
            long k = day.key();
            if (k > Math.min(a, b) && k < Math.max(a, b)) {
                return 2;
            }
        }
        return 0;
    }

    /** A month title, the week-day names and six rows of seven days. */
    private class MonthView extends LinearLayout {

        private final TextView mTitle;
        private final TextView[][] mCells = new TextView[6][7];

        MonthView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int pad = dp(8);
            setPadding(0, pad, 0, pad);
            mTitle = new TextView(context);
            mTitle.setGravity(Gravity.CENTER);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTitle.setTextColor(Color.parseColor("#333333"));
            mTitle.setPadding(0, pad, 0, pad);
            addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout weekRow = new LinearLayout(context);
            for (String w : WEEK) {
                TextView tv = new TextView(context);
                tv.setText(w);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#999999"));
                weekRow.addView(tv, new LayoutParams(0, dp(30), 1f));
            }
            addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            for (int r = 0; r < 6; r++) {
                LinearLayout row = new LinearLayout(context);
                for (int c = 0; c < 7; c++) {
                    TextView cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    row.addView(cell, new LayoutParams(0, dp(40), 1f));
                    mCells[r][c] = cell;
                }
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }

        void bind(int year, int month) {
            mTitle.setText(year + "年" + (month + 1) + "月");
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(year, month, 1);
            int offset = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            boolean thisMonth = year == mToday.get(Calendar.YEAR) && month == mToday.get(Calendar.MONTH);
            for (int r = 0; r < 6; r++) {
                for (int c = 0; c < 7; c++) {
                    TextView cell = mCells[r][c];
                    int day = r * 7 + c - offset + 1;
                    if (day < 1 || day > daysInMonth) {
                        cell.setText("");
                        cell.setOnClickListener(null);
                        cell.setClickable(false);
                        cell.setBackgroundColor(Color.TRANSPARENT);
                        continue;
                    }
                    final CalendarDay calendarDay = new CalendarDay(year, month, day);
                    cell.setText(String.valueOf(day));
                    int state = selectionState(calendarDay);
                    if (state == 1) {
                        cell.setBackgroundColor(SELECTED_COLOR);
                        cell.setTextColor(Color.WHITE);
                    } else {
                        cell.setBackgroundColor(state == 2 ? RANGE_COLOR : Color.TRANSPARENT);
                        boolean today = thisMonth && day == mToday.get(Calendar.DAY_OF_MONTH);
                        cell.setTextColor(today ? SELECTED_COLOR : Color.parseColor("#333333"));
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDayClick(calendarDay);
                        }
                    });
                }
            }
        }

        private int dp(int value) {
            return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    /** A day; month is 0-based. */
    public static class CalendarDay implements Serializable {
        private static final long serialVersionUID = -5456695978688356202L;

        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        long key() {
            return year * 10000L + month * 100L + day;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CalendarDay)) {
                return false;
            }
            CalendarDay other = (CalendarDay) o;
            return year == other.year && month == other.month && day == other.day;
        }

        @Override
        public int hashCode() {
            return (int) key();
        }

        @Override
        public String toString() {
            return "{ year: " + year + ", month: " + month + ", day: " + day + " }";
        }
    }

    /** The two ends of a range (the last is null until the second tap). */
    public static class SelectedDays<K> implements Serializable {
        private static final long serialVersionUID = 3942549765282708376L;

        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
