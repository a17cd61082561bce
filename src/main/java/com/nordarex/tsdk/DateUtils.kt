/*
 * Validates dates and times, and builds DateParts and TimeParts from byte arrays or java.util.Date
 * values. The two-byte parsers set the day to the month's last day, taken from the leap or regular
 * month-length table.
 */
package com.nordarex.tsdk

import java.util.Calendar
import java.util.Date

object DateUtils {

    private val daysRegular = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    /**
     * Same table as daysRegular, except February has 29 days.
     */
    private val daysLeap = IntArray(12) { m ->
        daysRegular[m] + if (m == 1) 1 else 0
    }

    /**
     * Ranges are checked first, then the real month length, so 2023,2,29 fails only on the last
     * check while 2024,2,29 passes.
     */
    fun checkDate(year: Int, month: Int, day: Int) {
        if (year !in 1950..2049) throw ValidationException(1013, "y: $year")
        if (month !in 1..12) throw ValidationException(1013, "m: $month")
        if (day !in 1..31) throw ValidationException(1013, "d: $day")
        if (day > monthDays(year)[month - 1]) throw ValidationException(1013, "$year,$month,$day")
    }

    @JvmStatic
    fun checkTime(hour: Int, minute: Int, second: Int) {
        if (hour !in 0..23) throw ValidationException(1014, "h: $hour")
        if (minute !in 0..59) throw ValidationException(1014, "m: $minute")
        if (second !in 0..59) throw ValidationException(1014, "s: $second")
    }

    private fun isLeapYear(year: Int): Boolean {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    private fun monthDays(year: Int): IntArray {
        return if (isLeapYear(year)) daysLeap else daysRegular
    }

    fun parseCompact(bs: ByteArray): DateParts {
        if (bs.size != 2) throw ValidationException(1010, bs.joinToString(","))
        // yyMM: year byte, then month byte
        val y = Bytes.toInt(bs[0])
        val m = Bytes.toInt(bs[1])
        // The encoded value picks the table, so month 2 ends on 28 or 29; a month outside 1..12
        // makes the index fail.
        val days = monthDays(DateParts(y, m, 1).encode())
        return DateParts(y, m, days[m - 1])
    }

    fun parseDate(bs: ByteArray): DateParts {
        if (bs.size != 2) throw ValidationException(1010, bs.joinToString(","))
        // MMyy: month byte, then year byte
        val m = Bytes.toInt(bs[0])
        val y = Bytes.toInt(bs[1])
        val days = monthDays(DateParts(y, m, 1).encode())
        return DateParts(y, m, days[m - 1])
    }

    @JvmStatic
    fun parseTriple(bs: ByteArray): DateParts {
        if (bs.size != 3) throw ValidationException(1010, bs.joinToString(","))
        // Bytes are read as year, month, day, with no range check here.
        return DateParts(Bytes.toInt(bs[0]), Bytes.toInt(bs[1]), Bytes.toInt(bs[2]))
    }

    @JvmStatic
    fun dateOf(date: Date): DateParts {
        val cal = calendarOf(date)
        val year = cal.get(Calendar.YEAR)
        // Calendar months start at 0, so January becomes 1.
        val month = cal.get(Calendar.MONTH) + 1
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // Only two year digits are kept, e.g. 2024 gives 24.
        return DateParts(year % 100, month, day)
    }

    @JvmStatic
    fun timeOf(date: Date): TimeParts {
        val cal = calendarOf(date)
        return TimeParts(
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE),
            cal.get(Calendar.SECOND)
        )
    }

    private fun calendarOf(date: Date): Calendar {
        // Uses the default time zone, so the fields follow the device setting.
        val cal = Calendar.getInstance()
        cal.time = date
        return cal
    }
}
