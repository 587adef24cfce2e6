/*
 * Lets the user pick a date range on a DayPickerView and returns it as text to the calling screen.
 * The picker reports each tapped day, and taps alternate between setting the start and the end.
 * When the picker reports a full range, both texts are shown and the confirm button is armed to
 * put them in the result intent and finish.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.andexert.calendarlistview.library.DatePickerController;
import com.andexert.calendarlistview.library.DayPickerView;
import com.andexert.calendarlistview.library.SimpleMonthAdapter;

import java.util.Calendar;

public class CalendarActivity extends AppCompatActivity implements DatePickerController {
    private TextView mCalendar_tv_start;
    private TextView mCalendar_tv_end;
    private Button mCalendar_bt_affir;
    private DayPickerView mDayPickerView;
    private String mStartData;
    private String mEndData;
    /**
     * Counts taps: odd counts set the start and even counts set the end.
     */
    private int index=0;
    /**
     * Sort key of the start day, year*10000 + month*100 + day with the picker's 0-based month.
     * Month and day each fit in two digits, so comparing keys orders days as the calendar does.
     */
    private int mStartKey;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_calendar);
        mCalendar_tv_start = (TextView) findViewById(R.id.calendar_tv_start);
        mCalendar_tv_end = (TextView) findViewById(R.id.calendar_tv_end);
        mDayPickerView = (DayPickerView) findViewById(R.id.pickerView);
        mCalendar_bt_affir = (Button) findViewById(R.id.calendar_bt_affir);
        mDayPickerView.setController(this);
    }

    @Override
    public int getMaxYear() {
        // Lets the picker run through the end of next year.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        ++index;
        Log.e("Day Selected", day + " / " + month + " / " + year);
        if (index % 2 == 1) {
            // The shown month is month+1 because the picker passes months from 0; the text is not
            // zero-padded.
            mStartData = year + "-" + (month+1) + "-" + day;
            mStartKey = year * 10000 + month * 100 + day;
        } else if (index % 2 == 0) {
            String picked = year + "-" + (month+1) + "-" + day;
            // If the second tap is earlier than the first, the two are swapped so the start never
            // follows the end.
            if (year * 10000 + month * 100 + day < mStartKey) {
                mEndData = mStartData;
                mStartData = picked;
            } else {
                mEndData = picked;
            }
        }
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        Log.e("Date range selected", selectedDays.getFirst().toString() + " --> " + selectedDays.getLast().toString());
        mCalendar_tv_start.setText(mStartData);
        mCalendar_tv_end.setText(mEndData);
        // The confirm button gets its listener here only once a range exists, and each new range
        // replaces it.
        mCalendar_bt_affir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("datastart",mStartData);
                bundle.putString("dataend",mEndData);
                bundle.putBoolean("issearch",true);
                Intent intent = getIntent();
                intent.putExtras(bundle);
                // Result code 1, with datastart, dataend and issearch=true added to the launching
                // intent.
                setResult(1, intent);
                index=1;
                finish();
            }
        });

    }
}
