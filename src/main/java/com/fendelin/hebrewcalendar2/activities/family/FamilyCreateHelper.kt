/*
 * Turns reminders into event JSON objects, sends them to FamilyService.createGroup as a new
 * calendar, and shares the link that comes back. createAndShare drops reminders that have no title
 * or no date, maps the rest through reminderToEventJson, and shows a blocking dialog. It then runs
 * the request in the activity's lifecycleScope. On success it saves the returned member secret
 * through FamilyCalendarsActivity.storeAnySecret, so the calendars list can load the new group
 * later, then shows a toast and opens the share sheet. Any other result only shows a short error
 * toast.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import kotlinx.coroutines.launch
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate
import maof.programming.service.tasks.`object`.Reminder
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/** Turns reminders into the family event JSON shape, uploads them as a
 *  brand-new calendar, and shares the resulting link. */
object FamilyCreateHelper {

    /** Maps an app [Reminder] to the event shape sent to the server. */
    fun reminderToEventJson(reminder: Reminder): JSONObject {
        // Reminder type 12 maps to 2, type 10 maps to 1, and every other type maps to 0.
        val type = when (reminder.type) {
            12 -> 2
            10 -> 1
            else -> 0
        }
        val date = reminder.date
        // Locale.US keeps the digits and order fixed (two-digit day, two-digit month, four-digit
        // year, separated by dashes), whatever the device language.
        val keyDate = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date.time)
        // Hebrew mode uses the "iw" locale for weekday and month names. Otherwise the device
        // default locale is used.
        val locale = if (AppUtil.isHebrew) Locale("iw") else Locale.getDefault()
        val styledDate = SimpleDateFormat("EEEE, d MMMM yyyy", locale).format(date.time)
        // Converts the same day to a JewishDate and formats it without the year, in Hebrew when
        // AppUtil.isHebrew is set.
        val hebrewDate = JewishDate().also { it.setDate(date) }.let {
            HebrewDateFormatter().also { f -> f.setHebrewFormat(AppUtil.isHebrew) }
                .formatNoYear(it)
        }
        return JSONObject().apply {
            put("type", type)
            // A null title becomes an empty string. createAndShare has already filtered out blank
            // titles anyway.
            put("name", reminder.title ?: "")
            put("key_date", keyDate)
            put("styled_date", styledDate)
            put("hebrew_date", hebrewDate)
            // These two flags are sent with the same values for every event.
            put("after_sunset", false)
            put("include_hebrew", true)
        }
    }

    /**
     * Creates a family calendar from [reminders] and hands the share
     * link to the system share sheet. Shows a small progress dialog
     * while the request is in flight.
     */
    fun createAndShare(
        activity: FragmentActivity,
        reminders: List<Reminder>,
        defaultName: String,
    ) {
        // The result may be empty if no reminder qualifies. The request is still sent with an
        // empty event list.
        val events = reminders
            .filter { !it.title.isNullOrBlank() && it.date != null }
            .map { reminderToEventJson(it) }

        val progress = ProgressDialog(activity).apply {
            setMessage(activity.getString(R.string.loading))
            // The dialog cannot be dismissed by the user, which blocks further input until the
            // request finishes.
            setCancelable(false)
            show()
        }

        activity.lifecycleScope.launch {
            val result = FamilyService.createGroup(activity, defaultName, events)
            // The dialog is dismissed before the result is checked, so it closes on both success
            // and failure.
            progress.dismiss()
            when (result) {
                is FamilyService.Result.Success -> {
                    val group = result.data
                    // storeAnySecret skips a blank secret, so a reply without one leaves any
                    // earlier saved secret in place.
                    FamilyCalendarsActivity.storeAnySecret(activity, group.memberSecret)
                    Toast.makeText(
                        activity,
                        R.string.family_created_toast,
                        Toast.LENGTH_LONG,
                    ).show()
                    shareLink(activity, group.shareUrl)
                }
                else -> Toast.makeText(
                    activity, R.string.something_wrong, Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    /** Opens the system share sheet with the link and short copy. */
    private fun shareLink(context: Context, shareUrl: String) {
        // Plain-text ACTION_SEND. The same subject string is used both as the message subject and
        // as the chooser title, and the URL is inserted into the formatted share text.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.family_share_subject))
            putExtra(
                Intent.EXTRA_TEXT,
                context.getString(R.string.family_share_text, shareUrl),
            )
        }
        context.startActivity(
            Intent.createChooser(intent, context.getString(R.string.family_share_subject)),
        )
    }
}
