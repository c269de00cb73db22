/*
 * Sends Tehillim screen views and custom funnel events to Firebase Analytics. Each public method
 * builds a Bundle of parameters and hands it to the private event helper; page instead uses the
 * standard screen view event. Both paths look up the analytics instance on every call. No state is
 * kept, so the methods can be called in any order, and the enum raw strings are the values that
 * actually get logged.
 */
package com.fendelin.hebrewcalendar2.tehillim

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Tehillim funnel events logged to Firebase Analytics.
 */
object TehillimAnalytics {
    /**
     * page sends the raw value as both the screen name and the screen class.
     */
    enum class Page(val raw: String) {
        WALL("Tehillim Wall"),
        BOOK_DETAIL("Tehillim Book"),
        READER("Tehillim Reader"),
        CREATE("Tehillim Create"),
    }

    /** How a user arrived at a book. */
    enum class BookViewSource(val raw: String) {
        /**
         * Only the raw string reaches analytics, as the via parameter of tehillim_book_viewed.
         */
        WALL("wall"),
        DEEPLINK("deeplink"),
        CREATED("created"),
        MY_BOOKS("myBooks"),
    }

    /**
     * Resolves the FirebaseAnalytics instance from the application context on each call rather
     * than caching it, so callers may pass any Context.
     */
    private fun fa(context: Context) = FirebaseAnalytics.getInstance(context.applicationContext)

    fun page(context: Context, p: Page) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, p.raw)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, p.raw)
        }
        fa(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * The position is logged as given; nothing here checks whether it is zero-based or one-based.
     */
    fun wallBookTapped(context: Context, dedicationType: String, position: Int) {
        event(context, "tehillim_wall_book_tapped", Bundle().apply {
            putString("dedication_type", dedicationType)
            putInt("position", position)
        })
    }

    fun bookViewed(context: Context, id: String, via: BookViewSource) {
        event(context, "tehillim_book_viewed", Bundle().apply {
            putString("book_id", id)
            putString("via", via.raw)
        })
    }

    fun bookShareTapped(context: Context, id: String) {
        event(context, "tehillim_book_share_tapped", Bundle().apply { putString("book_id", id) })
    }

    fun bookClaimTapped(context: Context, id: String) {
        event(context, "tehillim_book_claim_tapped", Bundle().apply { putString("book_id", id) })
    }

    /**
     * Events with no parameters still pass an empty Bundle, because event always forwards one.
     */
    fun bookCreateTapped(context: Context) {
        event(context, "tehillim_book_create_tapped", Bundle())
    }

    fun createSubmitted(context: Context, dedicationType: String, isPublic: Boolean, goalCycles: Int) {
        event(context, "tehillim_create_submitted", Bundle().apply {
            putString("dedication_type", dedicationType)
            putBoolean("is_public", isPublic)
            putInt("goal_cycles", goalCycles)
        })
    }

    fun createCancelled(context: Context) {
        event(context, "tehillim_create_cancelled", Bundle())
    }

    fun chapterClaimed(context: Context, bookId: String, chapter: Int) {
        event(context, "tehillim_chapter_claimed", Bundle().apply {
            putString("book_id", bookId)
            putInt("chapter", chapter)
        })
    }

    /**
     * Uses the same parameter keys as chapterClaimed, so both events carry a book and a chapter
     * under matching names.
     */
    fun chapterReadDone(context: Context, bookId: String, chapter: Int) {
        event(context, "tehillim_chapter_read_done", Bundle().apply {
            putString("book_id", bookId)
            putInt("chapter", chapter)
        })
    }

    fun bookCompleted(context: Context, id: String) {
        event(context, "tehillim_book_completed", Bundle().apply { putString("book_id", id) })
    }

    /**
     * Like bookCompleted, this logs only the book id; the caller decides which of the two events
     * to fire.
     */
    fun cycleCompleted(context: Context, id: String) {
        event(context, "tehillim_cycle_completed", Bundle().apply { putString("book_id", id) })
    }

    /**
     * All custom events go through here with their names passed unchanged, so editing a name
     * string changes the event name that analytics records.
     */
    private fun event(context: Context, name: String, params: Bundle) {
        fa(context).logEvent(name, params)
    }
}
