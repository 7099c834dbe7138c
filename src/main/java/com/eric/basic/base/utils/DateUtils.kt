package com.eric.basic.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time helpers; stamps are in seconds, days in the device's time zone.
 */
object DateUtils {

    @JvmStatic
    fun NowSecondStamp(): Long = System.currentTimeMillis() / 1000

    /**
     * Start of the first day of this month.
     */
    @JvmStatic
    fun getFistDayOfThisMonthStamp(): Long {
        val calendar = dayStart(Calendar.getInstance())
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis / 1000
    }

    /**
     * Last second of today.
     */
    @JvmStatic
    fun getTodayEndSecondStamp(): Long = dayStart(Calendar.getInstance()).timeInMillis / 1000 + 86400 - 1

    @JvmStatic
    fun stampToDate(pattern: String, stamp: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(stamp * 1000))

    /**
     * Start of the day that lies [day] days from the day of [stamp].
     */
    @JvmStatic
    fun getCustomizeDayNight(day: Int, stamp: Long): Date {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = stamp * 1000
        dayStart(calendar).add(Calendar.DAY_OF_MONTH, day)
        return calendar.time
    }

    private fun dayStart(calendar: Calendar): Calendar {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }
}
