package com.fendelin.hebrewcalendar2.reminders.ui

import com.fendelin.hebrewcalendar2.reminders.bridge.LegacySystemAlerts

/**
 * Pure builder for the alert-center list.
 *
 *  - Shabbat and Rosh Hodesh alerts collapse to ONE bar per category.
 *  - Zmanim alerts are grouped by title; each title is its own bar, in title order.
 *  - A category with exactly one entry shows that leaf directly (nothing to expand).
 *  - Expanded state is keyed by stable category keys ([KEY_SHABBAT] / [KEY_ROSH_HODESH] /
 *    [zmanKey]).
 *
 * Row/leaf titles and dates come from the caller; this class only groups + filters.
 */
object CenterListBuilder {
    const val KEY_SHABBAT = "shabat"
    const val KEY_ROSH_HODESH = "rosh_hodesh"
    private const val KEY_ZMAN_PREFIX = "zman:"

    @Suppress("LongParameterList")
    fun build(
        personalHeader: String,
        personal: List<ReminderRow>,
        alertsHeader: String,
        shabbatLabel: String,
        roshHodeshLabel: String,
        alerts: List<CenterItem.Alert>,
        expanded: Set<String>,
    ): List<CenterItem> {
        val items = mutableListOf<CenterItem>()
        if (personal.isNotEmpty()) {
            items.add(CenterItem.Header("$personalHeader (${personal.size})"))
            personal.forEach { items.add(CenterItem.Personal(it)) }
        }
        if (alerts.isNotEmpty()) {
            // The count covers every alert passed in, not just those that end up under a bar.
            items.add(CenterItem.Header("$alertsHeader (${alerts.size})"))
            addGroup(
                items, KEY_SHABBAT, shabbatLabel,
                alerts.filter { it.type == LegacySystemAlerts.TYPE_SHABAT }, expanded,
            )
            addGroup(
                items, KEY_ROSH_HODESH, roshHodeshLabel,
                alerts.filter { it.type == LegacySystemAlerts.TYPE_ROSH_HODESH }, expanded,
            )
            // toSortedMap orders zmanim bars by plain String ordering of their titles, and each
            // title gets its own expand key.
            alerts.filter { it.type == LegacySystemAlerts.TYPE_ZMANIM }
                .groupBy { it.title }.toSortedMap()
                .forEach { (zmanTitle, group) ->
                    addGroup(items, zmanKey(zmanTitle), zmanTitle, group, expanded)
                }
        }
        return items
    }

    /**
     * The prefix keeps a zmanim title from colliding with the fixed keys: title "shabat" becomes
     * "zman:shabat".
     */
    fun zmanKey(title: String): String = "$KEY_ZMAN_PREFIX$title"

    private fun addGroup(
        out: MutableList<CenterItem>,
        key: String,
        title: String,
        rows: List<CenterItem.Alert>,
        expanded: Set<String>,
    ) {
        when {
            rows.isEmpty() -> Unit
            // No Group row is emitted here, so any expanded entry for this key has no effect.
            rows.size == 1 -> out.add(rows[0]) // nothing to expand — show the leaf
            else -> {
                val open = key in expanded
                out.add(CenterItem.Group(key, title, rows.size, open))
                // Leaves follow their bar directly, so collapsing a bar removes exactly these
                // rows.
                if (open) out.addAll(rows)
            }
        }
    }
}
