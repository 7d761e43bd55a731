/*
 * Builds locale-aware date and hour patterns, and a short date string followed by a weekday name.
 * The functions do not depend on each other, except that formatChineseDate uses getDayOfWeekShort.
 * Each one reads the default locale, the 24-hour setting or the resource configuration at the
 * moment it is called.
 */
package app.lanmenix

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.format.DateFormat

import com.coloros.lanmenix.R

import java.util.Calendar
import java.util.Locale

/**
 * Utility class for formatting dates.
 */
object DateFormatUtils {
    @JvmStatic
    fun getBestDatePattern(): String {
        // The platform orders and localizes the weekday, abbreviated month and day-of-month fields
        // for the default locale, so the returned pattern differs per locale.
        return DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMd")
    }

    @JvmStatic
    fun getHourPattern(context: Context): String {
        var pattern: String
        val currentLanguage = Locale.getDefault().toString()
        // In 24-hour mode, ja_JP and vi_VN get an unpadded H and every other locale gets HH;
        // 12-hour mode always gives h.
        if (DateFormat.is24HourFormat(context)) {
            pattern = "HH"
            if (Locale.JAPAN.toString() == currentLanguage) {
                pattern = "H"
            }
            if ("vi_VN" == currentLanguage) {
                pattern = "H"
            }
        } else {
            pattern = "h"
        }
        return pattern
    }

    @JvmStatic
    fun formatChineseDate(calendar: Calendar, context: Context): String {
        val stringBuilder: StringBuilder = StringBuilder()
        stringBuilder.append(
            DateFormat.format(context.getString(R.string.abbrev_chinese_date), calendar) as String
        ).append(" ")
        stringBuilder.append(getDayOfWeekShort(context, calendar))
        return stringBuilder.toString()
    }

    // The short day names start with Monday and end with Sunday
    private fun getDayOfWeekShort(context: Context, calendar: Calendar): String {
        // Calendar numbers Sunday 1 through Saturday 7, so Monday (2) maps to index 0 and Saturday
        // (7) maps to index 5. Sunday goes to the last slot, 6, so the array needs seven entries.
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        val shortWeekdays: Array<String> = context.getResources().getStringArray(R.array.days_of_week_short)
        when (week) {
            Calendar.MONDAY -> return shortWeekdays.get(Calendar.MONDAY - 2)
            Calendar.TUESDAY -> return shortWeekdays.get(Calendar.TUESDAY - 2)
            Calendar.WEDNESDAY -> return shortWeekdays.get(Calendar.WEDNESDAY - 2)
            Calendar.THURSDAY -> return shortWeekdays.get(Calendar.THURSDAY - 2)
            Calendar.FRIDAY -> return shortWeekdays.get(Calendar.FRIDAY - 2)
            Calendar.SATURDAY -> return shortWeekdays.get(Calendar.SATURDAY - 2)
            Calendar.SUNDAY -> return shortWeekdays.get(6)
        }
        return ""
    }

    @JvmStatic
    fun isChineseLocale(context: Context): Boolean {
        val resources: Resources = context.getResources()
        val config: Configuration = resources.getConfiguration()
        // The locale comes from the context's resource configuration rather than
        // Locale.getDefault(), and any zh-prefixed language counts.
        val locale: Locale = config.locale
        return locale.language.startsWith("zh")
    }
}
