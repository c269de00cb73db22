/*
 * Holds one event row's data: a mutable Calendar date and its title.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter

import java.util.Calendar

class EventOccurrence(var date: Calendar, var title: String) : Occurrence
