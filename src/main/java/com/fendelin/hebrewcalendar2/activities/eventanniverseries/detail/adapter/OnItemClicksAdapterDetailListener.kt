/*
 * Callback receiving the EventOccurrence whose add icon was tapped.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter

interface OnItemClicksAdapterDetailListener {
    fun onClickListener(eo: EventOccurrence)
}
