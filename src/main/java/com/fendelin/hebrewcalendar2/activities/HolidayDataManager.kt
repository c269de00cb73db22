package com.fendelin.hebrewcalendar2.activities

import android.content.Context

import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import maof.programming.service.Util
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate

object HolidayDataManager {

    /**
     * Gets all Jewish holidays and significant events for a specific Hebrew year
     * @param context Android context for accessing preferences and resources
     * @param hebrewYear The Hebrew year to get holidays for
     * @return List of Holiday objects sorted by date
     */
    fun getAllEventsForYear(context: Context, hebrewYear: Int): List<Holiday> {
        val holidays = mutableListOf<Holiday>()
        val cal = JewishCalendar()
        // Get user preferences
        // The store and default HebrewCalendarApp uses for this key (its auto-detection and the
        // settings rows write there). It shifts Chol HaMoed and the Isru Chag dates.
        val prefs = maof.programming.service.cache.Preference(context).shared
        cal.setInIsrael(prefs.getBoolean(context.getString(R.string.pref_in_israel_key), true))

        val formatter = HebrewDateFormatter().apply {
            // Every name chosen later depends on formatter.isHebrewFormat, so this one flag
            // selects Hebrew or English for the whole list.
            isHebrewFormat = AppUtil.isHebrew || Util.isRTL()
            isUseLongHebrewYears = false
            isUseGershGershayim = true
        }

        // Enable modern holidays
        cal.setUseModernHolidays(true)

        // Set calendar to start of Hebrew year (1 Tishrei)
        cal.setJewishDate(hebrewYear, 7, 1)  // Tishrei is month 7 in our implementation
        // Each bound is cloned before cal is moved again, so later setJewishDate and setDate calls
        // cannot change it.
        val startGreg = cal.gregorianCalendar.clone() as Calendar

        // Set to 29 Elul, the last day of the same Hebrew year
        cal.setJewishDate(hebrewYear, 6, 29)
        // Elul always has 29 days, so this end date plus the 1 Tishrei start cover exactly one
        // Hebrew year.
        val endGreg = cal.gregorianCalendar.clone() as Calendar

        // Iterate through every day in the range
        var current = startGreg.clone() as Calendar
        // Both ends are included, so 29 Elul is checked as well.
        while (current.before(endGreg) || current == endGreg) {
            // cal is reused for every day, and every read below depends on it being set to the
            // current day first.
            cal.setDate(current)

            val holidayIdx = cal.yomTovIndex
            var holidayName: String? = null

            // Check for Shabbat special names
            val isShabbat = current[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY
            var shabbatName: String? = null
            if (isShabbat) {
                // The Shabbat name is computed early but used only when no branch above it in the
                // chain names the day. A yom tov, Chol HaMoed, Erev, Rosh Chodesh or Isru Chag
                // name takes priority over it.
                shabbatName = getSpecialShabbatName(cal, formatter.isHebrewFormat)
            }

            val isRoshChodesh = cal.isRoshChodesh
            val modernHoliday = formatter.formatYomTov(cal)
            // A blank or whitespace-only result from the formatter counts as nothing and falls
            // through to the hard-coded names below.
            if (modernHoliday != null && !modernHoliday.trim().isEmpty()) {
                holidayName = modernHoliday
                // The formatter's text for Hanukkah is replaced by a per-night name built from
                // dayOfChanukah.
                if (holidayIdx == JewishCalendar.CHANUKAH) {
                    // Special formatting for Hanukkah
                    holidayName =
                        formatHanukkahName(cal.dayOfChanukah, formatter.isHebrewFormat)
                }
            } else if (holidayIdx == JewishCalendar.CHOL_HAMOED_PESACH) {
                holidayName =
                    if (formatter.isHebrewFormat) "חול המועד פסח" else "Chol HaMoed Pesach"
            } else if (holidayIdx == JewishCalendar.CHOL_HAMOED_SUCCOS) {
                holidayName =
                    if (formatter.isHebrewFormat) "חול המועד סוכות" else "Chol HaMoed Sukkot"
            } else if (holidayIdx == JewishCalendar.EREV_PESACH) {
                holidayName = if (formatter.isHebrewFormat) "ערב פסח" else "Erev Pesach"
            } else if (holidayIdx == JewishCalendar.EREV_ROSH_HASHANA) {
                holidayName = if (formatter.isHebrewFormat) "ערב ראש השנה" else "Erev Rosh Hashanah"
            } else if (holidayIdx == JewishCalendar.EREV_YOM_KIPPUR) {
                holidayName = if (formatter.isHebrewFormat) "ערב יום כיפור" else "Erev Yom Kippur"
            } else if (holidayIdx == JewishCalendar.EREV_SUCCOS) {
                holidayName = if (formatter.isHebrewFormat) "ערב סוכות" else "Erev Sukkot"
            } else if (holidayIdx == JewishCalendar.YOM_HASHOAH) {
                holidayName = if (formatter.isHebrewFormat) "יום השואה" else "Yom HaShoah"
            } else if (holidayIdx == JewishCalendar.YOM_HAZIKARON) {
                holidayName = if (formatter.isHebrewFormat) "יום הזיכרון" else "Yom Hazikaron"
            } else if (holidayIdx == JewishCalendar.YOM_HAATZMAUT) {
                holidayName = if (formatter.isHebrewFormat) "יום העצמאות" else "Yom HaAtzmaut"
            } else if (holidayIdx == JewishCalendar.YOM_YERUSHALAYIM) {
                holidayName = if (formatter.isHebrewFormat) "יום ירושלים" else "Yom Yerushalayim"
            } else if (isRoshChodesh) {
                // When Rosh Chodesh falls on the 30th, it belongs to the month that starts next,
                // so the name comes from the following month. On day 1 the current month already
                // is the new one.
                if (cal.jewishDayOfMonth == 30) {
                    val monthName: String = getNextMonthName(cal, formatter)
                    holidayName =
                        if (formatter.isHebrewFormat) "ראש חודש $monthName" else "Rosh Chodesh $monthName"
                } else {
                    val monthName = formatter.formatMonth(cal as JewishDate)
                    holidayName =
                        if (formatter.isHebrewFormat) "ראש חודש $monthName" else "Rosh Chodesh $monthName"
                }
            } else if (isIsruChag(cal)) {
                holidayName = if (formatter.isHebrewFormat) "איסרו חג" else "Isru Chag"
            } else if (shabbatName != null) {
                holidayName = shabbatName
            }

            if (holidayName != null) {
                val hebDate: String
                if (formatter.isHebrewFormat) {
                    hebDate =
                        formatter.formatHebrewNumber(cal.jewishDayOfMonth) +
                            " " +
                            formatter.formatMonth(cal as JewishDate) +
                            " " +
                            formatter.formatHebrewNumber(cal.jewishYear)
                } else {
                    hebDate = formatter.format(cal as JewishDate)
                }

                // Determine proper displayIndex based on event type
                var displayIndex = holidayIdx

                // Indices of 0 or below count as "no yom tov". A Saturday with a special Shabbat
                // name gets -3 even when its visible name came from an earlier branch, such as
                // Rosh Chodesh, because this test runs before the Rosh Chodesh one.
                if (shabbatName != null && holidayIdx <= 0) {
                    displayIndex = -3; // Set to -3 for Shabbat events
                } else if (isRoshChodesh && holidayIdx <= 0) {
                    displayIndex = -2 // Set to -2 for Rosh Chodesh events
                }
                // Otherwise keep the actual index

                // Handle Hanukkah date adjustment
                val gregorianDate = adjustHanukkahDate(displayIndex, current.time)

                // Add the holiday with all required parameters
                holidays.add(Holiday(holidayName, hebDate, gregorianDate, displayIndex))
            }

            // Calendar.add rolls over month and year ends, so the loop can step across 31
            // December.
            current.add(Calendar.DAY_OF_MONTH, 1)
        }
// Sort holidays by date
        return holidays.sortedBy { it.gregorianDate }
    }
    /**
     * Get only major Jewish holidays (excludes Rosh Chodesh, Chol HaMoed, Erev, Isru Chag and special Shabbat names)
     */

fun getMajorHolidaysForYear(context: Context, hebrewYear: Int): List<Holiday> {
        // Major holidays are picked by matching substrings of the display names built in
        // getAllEventsForYear. Renaming or translating those strings changes what is kept here. A
        // holidayIndex above 0 also drops every -2 and -3 entry.
        val allEvents: List<Holiday> = getAllEventsForYear(context, hebrewYear)
        val majorHolidays: MutableList<Holiday> = ArrayList()

        for (holiday in allEvents) {
            // Keep only events with a positive holiday index whose name is not one of the minor event kinds
            if (!(holiday.name.contains("ראש חודש") ||
                    holiday.name.contains("Rosh Chodesh") ||
                    holiday.name.contains("חול המועד") ||
                    holiday.name.contains("Chol HaMoed") ||
                    holiday.name.contains("ערב") ||
                    holiday.name.contains("Erev") ||
                    holiday.name.contains("איסרו חג") ||
                    holiday.name.contains("Isru Chag") ||
                    holiday.name.contains("Shabbat") ||
                    holiday.name.contains("\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea")) &&
                holiday.holidayIndex > 0) {
                majorHolidays.add(holiday)
            }
        }
        return majorHolidays
    }

    /**
     * Check if current day is Isru Chag
     */
    private fun isIsruChag(jewishCalendar: JewishCalendar): Boolean {
        val month = jewishCalendar.jewishMonth
        val day = jewishCalendar.jewishDayOfMonth
        // Outside Israel each Isru Chag date is one day later, because the festival is observed
        // one day longer there.
        val inIsrael = jewishCalendar.inIsrael

        // Isru Chag dates:
        // Pesach: 22 in Israel, 23 outside Israel (Nisan)
        // Shavuot: 7 in Israel, 8 outside Israel (Sivan)
        // Sukkot: 23 in Israel, 24 outside Israel (Tishrei)
        return ((month == JewishCalendar.NISSAN && day == (if (inIsrael) 22 else 23)) ||
            (month == JewishCalendar.SIVAN && day == (if (inIsrael) 7 else 8)) ||
            (month == JewishCalendar.TISHREI && day == (if (inIsrael) 23 else 24)))
    }

    /**
     * Gets the name of the next Hebrew month for Rosh Chodesh on the 30th
     * @param jewishCalendar Current Jewish calendar
     * @param hebrewFormatter Formatter for Hebrew text
     * @return Formatted name of the next Hebrew month
     */
    private fun getNextMonthName(
        jewishCalendar: JewishCalendar,
        hebrewFormatter: HebrewDateFormatter
    ): String {
        // Determine the next Hebrew month based on current month
        val nextMonth: Int
        val currentMonth = jewishCalendar.jewishMonth

        // Only Elul moves the year forward, since Tishrei starts the next Hebrew year. Adar II, or
        // Adar in a non-leap year, goes to Nisan. In a leap year Adar falls to the else branch,
        // which relies on currentMonth + 1 being ADAR_II.
        if (currentMonth == JewishCalendar.ELUL) {
            nextMonth = JewishCalendar.TISHREI
        } else if (currentMonth == JewishCalendar.ADAR_II) {
            nextMonth = JewishCalendar.NISSAN
        } else if (currentMonth == JewishCalendar.ADAR &&
            !jewishCalendar.isJewishLeapYear
        ) {
            nextMonth = JewishCalendar.NISSAN
        } else {
            nextMonth = currentMonth + 1
        }

        // Get the next month name using a dummy date in the next month
        val dummyCalendar = JewishCalendar(
            if (currentMonth == JewishCalendar.ELUL)
                jewishCalendar.jewishYear + 1
            else
                jewishCalendar.jewishYear,
            nextMonth, 1
        )

        return hebrewFormatter.formatMonth(dummyCalendar)
    }

    /**
     * Get special Shabbat name (Shekalim, Zachor, etc.) if applicable
     */
    private fun getSpecialShabbatName(jewishCalendar: JewishCalendar, isHebrew: Boolean): String? {
        // This is only called for Saturdays. Each day list gives the dates on which that Shabbat
        // can fall, and the first match wins. Where ranges meet, the earlier check takes the day,
        // so Av 10 falls to Nachamu because the Chazon range stops below 10.
        val month = jewishCalendar.jewishMonth
        val day = jewishCalendar.jewishDayOfMonth
        val leapYear = jewishCalendar.isJewishLeapYear
        val parshaIndex = jewishCalendar.parshaIndex

        // Shabbat Shekalim
        if ((month == JewishCalendar.SHEVAT && !leapYear && (day == 25 || day == 27 || day == 29)) ||
            (month == JewishCalendar.ADAR && leapYear && (day == 25 || day == 27 || day == 29)) ||
            (month == JewishCalendar.ADAR && !leapYear && day == 1) ||
            (month == JewishCalendar.ADAR_II && day == 1)
        ) {
            return if (isHebrew) "\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea \u05e9\u05b0\u05c1\u05e7\u05b8\u05dc\u05b4\u05d9\u05dd" else "Shabbat Shekalim"
        }

        // Shabbat Zachor
        if ((month == JewishCalendar.ADAR && !leapYear && (day == 8 || day == 9 || day == 11 || day == 13)) ||
            (month == JewishCalendar.ADAR_II && (day == 8 || day == 9 || day == 11 || day == 13))
        ) {
            return if (isHebrew) "\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea \u05d6\u05b8\u05db\u05d5\u05b9\u05e8" else "Shabbat Zachor"
        }

        // Shabbat Parah
        if ((month == JewishCalendar.ADAR && !leapYear && (day == 18 || day == 20 || day == 22 || day == 23)) ||
            (month == JewishCalendar.ADAR_II && (day == 18 || day == 20 || day == 22 || day == 23))
        ) {
            return if (isHebrew) "\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea \u05e4\u05b8\u05bc\u05e8\u05b8\u05d4" else "Shabbat Parah"
        }

        // Shabbat HaChodesh
        if ((month == JewishCalendar.ADAR && !leapYear && (day == 25 || day == 27 || day == 29)) ||
            (month == JewishCalendar.ADAR_II && (day == 25 || day == 27 || day == 29)) ||
            (month == JewishCalendar.NISSAN && day == 1)
        ) {
            return if (isHebrew) "\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea \u05d4\u05b7\u05d7\u05b9\u05d3\u05b6\u05e9\u05c1" else "Shabbat HaChodesh"
        }

        // HaGadol - on the Shabbat before Pesach
        if (month == JewishCalendar.NISSAN && day >= 8 && day < 15) {
            return if (isHebrew) "\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea \u05d4\u05b7\u05d2\u05b8\u05bc\u05d3\u05d5\u05b9\u05dc" else "Shabbat HaGadol"
        }

        // Chazon - on the Shabbat before Tisha B'Av
        if (month == JewishCalendar.AV && day >= 4 && day < 10) {
            return if (isHebrew) "\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea \u05d7\u05b2\u05d6\u05d5\u05b9\u05df" else "Shabbat Chazon"
        }

        // Nachamu - on the Shabbat after Tisha B'Av
        if (month == JewishCalendar.AV && day >= 10 && day < 17) {
            return if (isHebrew) "\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea \u05e0\u05b7\u05d7\u05b2\u05de\u05d5\u05bc" else "Shabbat Nachamu"
        }

        // Shuva - on the Shabbat between Rosh Hashanah and Yom Kippur
        if (month == JewishCalendar.TISHREI && day >= 3 && day < 9) {
            return if (isHebrew) "\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea \u05e9\u05c1\u05d5\u05bc\u05d1\u05b8\u05d4" else "Shabbat Shuva"
        }

        // Shirah - parsha index 15
        if (parshaIndex == 15) {
            return if (isHebrew) "\u05e9\u05b7\u05c1\u05d1\u05b8\u05bc\u05ea \u05e9\u05b4\u05c1\u05d9\u05e8\u05b8\u05d4" else "Shabbat Shirah"
        }

        return null
    }

    /**
     * Moves Hanukkah entries back one day, to the evening the candle is lit
     * @param displayIndex The holiday index
     * @param gregorianDate The original Gregorian date
     * @return Adjusted date if needed
     */
    private fun adjustHanukkahDate(displayIndex: Int, gregorianDate: Date): Date {
        // Only Hanukkah entries move. For example, the entry built on 25 Kislev is dated to the
        // Gregorian day before it. displayIndex equals holidayIdx here because the Hanukkah index
        // is never replaced by -2 or -3.
        if (displayIndex == JewishCalendar.CHANUKAH) {
            // For Hanukkah, use the date from the previous day
            val cal = Calendar.getInstance().apply {
                time = gregorianDate
                add(Calendar.DAY_OF_MONTH, -1)
            }
            // The shifted date is built in the device's default time zone.
            return cal.time
        }
        return gregorianDate
    }

    /**
     * Formats Hanukkah day names in Hebrew or English
     * @param day The day of Hanukkah (1-8)
     * @param isHebrew Whether to format in Hebrew
     * @return Formatted string like "Hanukkah: 1st Night"
     */
    private fun formatHanukkahName(day: Int, isHebrew: Boolean): String {
        // In Hebrew, day 1 takes the singular word and every other day the plural. In English,
        // days 4 to 8 all take the "th" suffix.
        val nightWord = if (isHebrew) {
            if (day == 1) "נר" else "נרות"
        } else {
            when (day) {
                1 -> "1st Night"
                2 -> "2nd Night"
                3 -> "3rd Night"
                else -> "${day}th Night"
            }
        }

        return if (isHebrew) {
            // Days outside 1..8 fall back to plain digits.
            val hebrewDay = when (day) {
                1 -> "\u05d0\u05f3"
                2 -> "\u05d1\u05f3"
                3 -> "\u05d2\u05f3"
                4 -> "\u05d3\u05f3"
                5 -> "\u05d4\u05f3"
                6 -> "\u05d5\u05f3"
                7 -> "\u05d6\u05f3"
                8 -> "\u05d7\u05f3"
                else -> day.toString()
            }
            "חנוכה: $hebrewDay $nightWord"
        } else {
            "Hanukkah: $nightWord"
        }
    }
}
