package com.fendelin.hebrewcalendar2.tehillim

/** Aggregate stats shown above the Tehillim wall. */
data class TehillimWallStats(
    val activeBooks: Int,
    val completedBooks: Int,
    val totalReaders: Int,
    val chaptersReadToday: Int,
)
