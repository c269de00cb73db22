package com.fendelin.hebrewcalendar2.tehillim

/** Status grid of one cycle. */
data class TehillimGrid(
    val cycle: Int,
    val cells: List<TehillimGridCell>
)
