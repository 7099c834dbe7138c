package com.snail.stargazing.app.utils.ex

import java.util.Calendar

/**
 * The first second of the given day in the device's time zone, in seconds. month is 0-based, as
 * the date pickers hand it over (0 = January).
 */
fun getBeginSecStamp(year: Int, month: Int, day: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.clear()
    calendar.set(year, month, day)
    return calendar.timeInMillis / 1000
}

/**
 * Also the first second of the given day: callers add 86400 - 1 themselves to reach its last
 * second.
 */
fun getEndSecStamp(year: Int, month: Int, day: Int): Long = getBeginSecStamp(year, month, day)

/**
 * getBeginSecStamp with the year as receiver: year.getBeginSecStamp(month, day).
 */
@JvmName("getYearBeginSecStamp")
fun Int.getBeginSecStamp(month: Int, day: Int): Long = getBeginSecStamp(this, month, day)

/**
 * getEndSecStamp with the year as receiver: year.getEndSecStamp(month, day).
 */
@JvmName("getYearEndSecStamp")
fun Int.getEndSecStamp(month: Int, day: Int): Long = getEndSecStamp(this, month, day)
