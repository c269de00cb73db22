package com.fendelin.hebrewcalendar2.tehillim

/** Result of a chapter claim — the claimed chapters and the cycle they belong to. */
data class TehillimClaimResult(val chapters: List<Int>, val cycle: Int) {
    /**
     * Null when no chapters were claimed.
     */
    val firstChapter: Int? get() = chapters.firstOrNull()
}
