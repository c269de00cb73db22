/*
 * Carries the ok, cycleDone and bookDone flags, plus nullable read and participants values.
 */
package com.fendelin.hebrewcalendar2.tehillim

data class TehillimReadResult(
    val ok: Boolean,
    val cycleDone: Boolean,
    val bookDone: Boolean,
    val read: Int?,
    val participants: Int?
)
