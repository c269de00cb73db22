package com.fendelin.hebrewcalendar2.tehillim

/** Module configuration for the Tehillim feature. */
object TehillimConfig {
    /** Public origin of the web app — the host of every share URL. */
    const val BASE_URL: String = "https://psalm-books.example"

    /** The web share URL for a book id (`<BASE_URL>/b/<id>`). */
    fun shareUrl(bookId: String): String = "$BASE_URL/b/$bookId"
}
