// Stand-in for CalendarListView (com.andexert.calendarlistview.library, traex): it is not on any
// registry this build can use, so there is no published code of it here. Only the members the
// app calls, plus what they need to work; everything is built in code, without resources.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A vertical list of month calendars, from the current month to December of the controller's
 * max year. Tapping a day reports it to the controller; every second tap completes a range,
 * which is reported too (see SimpleMonthAdapter).
 */
public class DayPickerView extends ListView {

    private SimpleMonthAdapter mAdapter;

    public DayPickerView(Context context) {
        super(context);
        init();
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDivider(null);
        setVerticalScrollBarEnabled(false);
    }

    public void setController(DatePickerController controller) {
        mAdapter = new SimpleMonthAdapter(getContext(), controller);
        setAdapter(mAdapter);
    }
}
