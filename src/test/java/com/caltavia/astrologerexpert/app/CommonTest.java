/*
 * Tests three helpers of Common: date-time formatting that drops the date for today's times,
 * per-word capitalisation with stray spaces, and the internet check when a listed network has no
 * info.
 */
package com.caltavia.astrologerexpert.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    /**
     * Formats the moment in Java's "IST" zone, Asia/Kolkata; the asserts below expect the local
     * 12:05, so they hold only if getDateTime reads its input in that zone and converts back to
     * local time.
     */
    private static String ist(Calendar when) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("IST"));
        return format.format(when.getTime());
    }

    @Test
    public void getDateTimeShowsTheTimeOnlyForToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        today.set(Calendar.MINUTE, 5);
        assertEquals("12:05", Common.getDateTime(ist(today), Config.HHMM));
        // HHMMSS gives a 12-hour time with an AM/PM marker; it is upper-cased so the check does
        // not depend on the marker's case.
        assertEquals("12:05 PM", Common.getDateTime(ist(today), Config.HHMMSS).toUpperCase());

        Calendar monthAgo = (Calendar) today.clone();
        monthAgo.add(Calendar.MONTH, -1);
        // A month back, the result is the local date as dd-LL-yyyy followed by the time, e.g.
        // "10-11-2026 12:05".
        assertEquals(new SimpleDateFormat("dd-LL-yyyy").format(monthAgo.getTime()) + " 12:05",
                Common.getDateTime(ist(monthAgo), Config.HHMM));
        // Input that cannot be parsed gives an empty string.
        assertEquals("", Common.getDateTime("not a date", Config.HHMM));
    }

    @Test
    public void wordFirstCapSkipsRepeatedSpaces() {
        // Leading, trailing and doubled spaces drop out, leaving one space between words; all
        // spaces give "".
        assertEquals("Ram Kumar", Common.wordFirstCap(" ram  kumar "));
        assertEquals("", Common.wordFirstCap("   "));
    }

    @Test
    public void internetStatusSkipsANetworkGoneAfterTheListing() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).clearAllNetworks();
        // Network 5 is listed with null info, as for a network gone between listing and lookup;
        // internetStatus must then report false rather than fail.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(5), null);
        assertFalse(Common.internetStatus(context));
    }
}
