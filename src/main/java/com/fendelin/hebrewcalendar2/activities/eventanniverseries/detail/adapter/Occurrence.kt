/*
 * Marker type letting header and event entries share one list.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.adapter

interface Occurrence
