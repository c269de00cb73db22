package com.fendelin.hebrewcalendar2.tehillim

/** One page of the public wall; [nextBefore] is the `before` of the next page, null on the last. */
data class TehillimWallPage(
    val books: List<TehillimBookSummary>,
    val nextBefore: Long?,
)
