/*
 * One grid cell, holding a number n, a status string and a timestamp ts.
 */
package com.fendelin.hebrewcalendar2.tehillim

data class TehillimGridCell(
    val n: Int,
    val status: String,
    val ts: Long
)
