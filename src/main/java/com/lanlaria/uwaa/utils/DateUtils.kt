/*
 * Stateless helpers that format epoch-millisecond times and compare them with the current date in
 * the device's default time zone.
 */
package com.lanlaria.uwaa.utils

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.Year
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

object DateUtils {
    val Instance get() = this


    /**
     * 将指定时间（不大于 0 时取当前时间）格式化为指定的格式
     */
    fun format2(date: Long, format: String): String {
        // Zero or a negative time means now. A new SimpleDateFormat is made per call, so no
        // formatter is shared between callers.
        val date1=if (date > 0) Date(date) else Date()
        return SimpleDateFormat(format).format(date1)
    }

    /**
     * Hours are not wrapped at 24: 3725 seconds gives 01, and 90000 gives 25.
     */
    fun getHours(totalSeconds: Long): String {
        val hh = (totalSeconds / 3600).toInt()
        return if (hh < 10) "0$hh" else "$hh"
    }

    fun getMinutes(totalSeconds: Long): String {
        // For 3725 seconds, 3725 % 3600 = 125 and 125 / 60 = 2, giving 02. getSeconds takes 125 %
        // 60 = 5, giving 05.
        val mm = (totalSeconds % 3600 / 60).toInt()
        return if (mm < 10) "0$mm" else "$mm"
    }

    fun getSeconds(totalSeconds: Long): String {
        val ss = (totalSeconds % 3600 % 60).toInt()
        return if (ss < 10) "0$ss" else "$ss"
    }

    /**
     * 将时间戳格式化为 "yyyy-MM-dd" 格式的日期字符串。
     * @param timestamp 时间戳（毫秒）。
     * @return 格式化后的日期字符串。
     */
    private fun formatDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(Date(timestamp))
    }

    /**
     * 判断给定的时间戳是否为今天。
     * @param timestamp 时间戳（毫秒）。
     * @return 如果是今天返回 true，否则返回 false。
     */
    fun isToday(timestamp: Long): Boolean {
        // Both times are compared as yyyy-MM-dd text in the default zone, so any moment of the
        // same calendar day matches.
        val currentDate = formatDate(Calendar.getInstance().timeInMillis)
        val givenDate = formatDate(timestamp)
        return currentDate == givenDate
    }

    fun isThisYear(timestamp: Long): Boolean {
        val date = Instant.ofEpochMilli(timestamp)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        val currentYear = Year.now().value
        return date.year == currentYear
    }

    fun isThisWeek(timestamp: Long): Boolean {
        val date = Instant.ofEpochMilli(timestamp)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        val today = LocalDate.now()
        // Both bounds are exclusive, so this is a rolling seven days ending today. On the 10th,
        // dates from the 4th through the 10th match and the 3rd does not.
        val startOfWeek = today.minusWeeks(1)  // 一周前
        val endOfWeek = today.plusDays(1)  // 明天
        return date.isAfter(startOfWeek) && date.isBefore(endOfWeek)
    }

}
