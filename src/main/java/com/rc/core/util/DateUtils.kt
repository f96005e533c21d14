package com.rc.core.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    private const val DATE_PATTERN = "yyyy-MM-dd"
    private const val TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** "yyyy-MM-dd", the form the backend takes and [parseDate] reads back. */
    fun formatDate(calendar: Calendar): String =
        SimpleDateFormat(DATE_PATTERN, Locale.US).format(calendar.time)

    /**
     * Reads a "yyyy-MM-dd" date; surrounding blanks are ignored. Null, blank or unreadable text
     * gives today.
     */
    fun parseDate(text: String?): Calendar {
        val calendar = Calendar.getInstance()
        val trimmed = text?.trim()
        if (!trimmed.isNullOrEmpty()) {
            try {
                val format = SimpleDateFormat(DATE_PATTERN, Locale.US).apply { isLenient = false }
                calendar.time = format.parse(trimmed)!!
            } catch (e: ParseException) {
                // today
            }
        }
        return calendar
    }

    /** Compares year, month and day only: negative, 0 or positive like compareTo. */
    fun compareToYMD(c1: Calendar, c2: Calendar): Int {
        val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH)
        for (field in fields) {
            val diff = c1.get(field).compareTo(c2.get(field))
            if (diff != 0) return diff
        }
        return 0
    }

    /** Epoch seconds as text (e.g. a licence file's start and end) to "yyyy-MM-dd HH:mm:ss". */
    fun formatTimestamp(seconds: String?): String {
        val value = seconds?.trim()?.toLongOrNull() ?: return seconds ?: ""
        return SimpleDateFormat(TIME_PATTERN, Locale.US).format(Date(value * 1000))
    }
}
