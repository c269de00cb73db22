package com.fendelin.hebrewcalendar2.tehillim

/** Lightweight book snapshot. */
data class TehillimBookSummary(
    val id: String,
    val dedicationType: String,
    val dedicationName: String,
    val lang: String,
    val cycle: Int,
    val goalCycles: Int,
    val read: Int,
    val claimed: Int,
    val participants: Int,
    val completedAt: Long?,
    val closesAt: Long?,
    val createdAt: Long?,
)
