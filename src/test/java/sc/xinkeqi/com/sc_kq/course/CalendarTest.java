/*
 * Starts CalendarActivity directly and picks day ranges in the current month by tapping day
 * numbers. The confirm button finishes the activity only once two days are picked, returning
 * result code 1 with the datastart, dataend and issearch extras. Dates are year-month-day without
 * zero padding, so the expected strings are built from the current Calendar.
 */
package sc.xinkeqi.com.sc_kq.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Calendar;

import sc.xinkeqi.com.sc_kq.CalendarActivity;

/** Pick a date range on CalendarActivity (nothing in the app starts it) and hand it back. */
public class CalendarTest extends CourseTestBase {
    @Test
    public void picksRangeAndReturnsIt() throws Exception {
        screen.start(".CalendarActivity");
        assertOn(CalendarActivity.class);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: in March the prefix ends in -3-, and day 5
        // becomes that prefix plus 5.
        String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
        screen.tapId("calendar_bt_affir");                    // no range yet: nothing happens
        assertFalse(screen.activity().isFinishing());

        screen.tapText("10").tapText("20");
        assertShows(month + "10");
        assertShows(month + "20");
        screen.tapText("5").tapText("8");                     // a third tap starts a new range
        assertShows(month + "5");
        assertShows(month + "8");

        screen.tapId("calendar_bt_affir");
        Activity a = screen.activity();
        assertTrue(a.isFinishing());
        assertEquals(1, Shadows.shadowOf(a).getResultCode());
        Intent result = Shadows.shadowOf(a).getResultIntent();
        assertEquals(month + "5", result.getStringExtra("datastart"));
        assertEquals(month + "8", result.getStringExtra("dataend"));
        assertTrue(result.getBooleanExtra("issearch", false));
    }

    @Test
    public void aRangePickedBackwardsStartsAtTheEarlierDay() throws Exception {
        screen.start(".CalendarActivity");
        Calendar now = Calendar.getInstance();
        String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
        // Tapping the later day first must still yield start 10 and end 20, so the order of the
        // taps does not matter.
        screen.tapText("20").tapText("10");
        screen.tapId("calendar_bt_affir");
        Intent result = Shadows.shadowOf(screen.activity()).getResultIntent();
        assertEquals(month + "10", result.getStringExtra("datastart"));
        assertEquals(month + "20", result.getStringExtra("dataend"));
    }
}
