/*
 * Checks that formatRelativeTime labels a time yesterday at 14:30 with a day word followed by the
 * afternoon marker and the time.
 */
package com.apps.read.client.h;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusHelperTest {

    /** The day label comes from the array pinned at 0x7f05000a (day_list_item). */
    @Test
    public void yesterdayIsLabelledFromTheDayListArray() {
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Hour and minute are fixed, so the time part of the expected label is always 下午14:30.
        yesterday.set(Calendar.HOUR_OF_DAY, 14);
        yesterday.set(Calendar.MINUTE, 30);
        // The expected day depends on the year: yesterday in the same year is 昨天, otherwise month
        // and day, e.g. on 1 January yesterday is 12月31日.
        String day = yesterday.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                ? "昨天" : String.format("%02d月%02d日", yesterday.get(Calendar.MONTH) + 1,
                        yesterday.get(Calendar.DAY_OF_MONTH));
        assertEquals(day + "下午14:30",
                AudioFocusHelper.formatRelativeTime(RuntimeEnvironment.getApplication(), yesterday.getTimeInMillis()));
    }
}
