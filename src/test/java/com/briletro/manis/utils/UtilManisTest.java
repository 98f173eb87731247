/*
 * Checks two UtilManis formatters: money grouped by thousands with dots, and getTimeAgo, which the
 * tests feed both seconds and milliseconds timestamps.
 */
package com.briletro.manis.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilManisTest {

    @Test
    public void moneyIsGroupedByThousandsWithDots() {
        assertEquals("1.500.000", UtilManis.formatMoney(1500000));
        assertEquals("999", UtilManis.formatMoney(999));
    }

    @Test
    public void timeAgoReadsServerSecondsAndLocalMillis() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // This timestamp is in seconds, as the server sends it; the next two are in milliseconds.
        assertEquals("3 hours ago", UtilManis.getTimeAgo(now / 1000 - 3 * 3600, context));
        assertEquals("5 minutes ago", UtilManis.getTimeAgo(now - 5 * 60 * 1000, context));
        // Thirty hours back reads as "yesterday" rather than as a count of hours.
        assertEquals("yesterday", UtilManis.getTimeAgo(now - 30L * 3600 * 1000, context));
    }
}
