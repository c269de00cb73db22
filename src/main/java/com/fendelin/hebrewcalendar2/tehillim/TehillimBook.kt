package com.fendelin.hebrewcalendar2.tehillim

/** Full book state. */
data class TehillimBook(
    val id: String,
    val dedicationType: String,
    val dedicationName: String,
    val cycle: Int,
    val goalCycles: Int,
    val read: Int,
    val claimed: Int,
    val open: Int,
    val participants: Int,
    val isPublic: Boolean,
    val candleId: String?,
    val lang: String,
    val closesAt: Long?,
    val completedAt: Long?,
    val createdAt: Long?,
    val grid: TehillimGrid?,
)
