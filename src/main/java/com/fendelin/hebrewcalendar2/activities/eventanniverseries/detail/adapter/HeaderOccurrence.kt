/*
 * Header row entry: year label text and an int type that picks its icon.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter

class HeaderOccurrence(var year: String, var type: Int) : Occurrence
