package com.fendelin.hebrewcalendar2.reminders.ui

/** Row model for the alert center: a header, a personal reminder, a collapsed
 * category [Group] bar, or a single leaf [Alert]. */
sealed class CenterItem {
    data class Header(val title: String) : CenterItem()
    data class Personal(val row: ReminderRow) : CenterItem()
    /**
     * Count is the number of leaf alerts under the bar; when expanded, those leaves follow it in
     * the list.
     */
    data class Group(
        val key: String,
        val title: String,
        val count: Int,
        val expanded: Boolean,
    ) : CenterItem()
    /**
     * Type is matched against the LegacySystemAlerts type constants when rows are grouped.
     */
    data class Alert(
        val id: Int,
        val type: Int,
        val title: String,
        val dateLabel: String,
        val sub: String,
    ) : CenterItem()
}
