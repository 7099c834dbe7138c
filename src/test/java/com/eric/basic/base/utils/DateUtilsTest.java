/*
 * Truncates a Calendar to today's local midnight and checks DateUtils against it in seconds: today
 * ends at start + 86399, one day back from now gives yesterday's midnight (start - 86400), and the
 * month starts at midnight on day 1.
 */
package com.eric.basic.base.utils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** Day bounds in seconds that the date-range filters rest on. */
public class DateUtilsTest {

    @Test
    public void dayBoundsAreMidnightAndLastSecond() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long todayStart = c.getTimeInMillis() / 1000;
        assertEquals(todayStart + 86400 - 1, DateUtils.getTodayEndSecondStamp());
        assertEquals(todayStart - 86400, DateUtils.getCustomizeDayNight(-1, DateUtils.NowSecondStamp()).getTime() / 1000);
        c.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(c.getTimeInMillis() / 1000, DateUtils.getFistDayOfThisMonthStamp());
    }
}
