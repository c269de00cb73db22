/*
 * Checks, requests and reads back the read and write calendar permissions for the reminder
 * screens. has is true only when both are granted, request asks for both under one request code,
 * and granted interprets the answer in onRequestPermissionsResult.
 */
package com.fendelin.hebrewcalendar2.reminders.calendar

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The device-calendar permissions (read and write) the reminder screens ask for. */
object CalendarPermission {
    private const val REQUEST_CODE = 7321
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    fun has(activity: Activity): Boolean = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun request(activity: Activity) = ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)

    /**
     * False for another request code or an empty result array, which a cancelled request gives;
     * true only when every permission was granted.
     */
    fun granted(requestCode: Int, grantResults: IntArray): Boolean =
        requestCode == REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
