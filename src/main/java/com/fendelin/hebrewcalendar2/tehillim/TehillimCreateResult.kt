package com.fendelin.hebrewcalendar2.tehillim

/** Result of creating a book — its id and pre-built share URL. */
data class TehillimCreateResult(val id: String, val shareUrl: String)
