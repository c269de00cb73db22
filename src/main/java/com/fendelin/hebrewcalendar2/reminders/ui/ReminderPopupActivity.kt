/*
 * Shows one reminder in a dialog built from intent extras and finishes the activity when the
 * dialog closes. The dialog is cancelable, so the OK button, the back key and a tap outside it all
 * lead to dismissal and then to finish.
 */
package com.fendelin.hebrewcalendar2.reminders.ui

import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import maof.programming.service.Util

/**
 * Minimal activity that shows a reminder's title and date in a dialog
 * and finishes once the dialog is dismissed.
 */
class ReminderPopupActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_DATE  = "extra_date"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that the locale is applied before the activity finishes
        // its setup.
        Util.setHebrewLocale(this)
        super.onCreate(savedInstanceState)

        // If the title extra is missing, the fixed "Reminder" text is used. If the date extra is
        // missing, the message is empty.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: "Reminder"
        val date  = intent.getStringExtra(EXTRA_DATE) ?: ""
        val body  = date

        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(body)
            .setCancelable(true)
            .setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
            .setOnDismissListener { finish() }
            .show()
    }
}
