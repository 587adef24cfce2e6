// Stand-in for CalendarListView (com.andexert.calendarlistview.library, traex): it is not on any
// registry this build can use, so there is no published code of it here. Only the members the
// app calls, plus what they need to work; everything is built in code, without resources.
package com.andexert.calendarlistview.library;

/**
 * The host of a DayPickerView: gives the last year shown and hears the taps. Months are 0-based
 * (0 = January), as in java.util.Calendar.
 */
public interface DatePickerController {

    int getMaxYear();

    void onDayOfMonthSelected(int year, int month, int day);

    void onDateRangeSelected(final SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
