/*
 * Holds a snapshot of the reading and justCompleted values with timestamp ts.
 */
package com.fendelin.hebrewcalendar2.tehillim

data class TehillimLive(
    val reading: Int,
    val justCompleted: Int,
    val ts: Long
)
