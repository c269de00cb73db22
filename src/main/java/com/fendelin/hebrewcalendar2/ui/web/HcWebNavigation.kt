package com.fendelin.hebrewcalendar2.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Locale

/**
 * Policy-decision helpers for [HcWebNavigationPolicy.shouldOverride].
 */
object HcWebNavigation {

    /**
     * Returns `true` if [url]'s host is one of [hosts].
     *
     * A rule matches the host **exactly**, except `*.wikipedia.org`-style rules, which match the
     * root domain **and** any subdomain. Matching is case-insensitive and ignores the scheme, path,
     * query, and fragment. A URL without a parseable host matches nothing.
     */
    @Suppress("CyclomaticComplexMethod") // host matching: parse, case-fold, two-arm wildcard rule
    @JvmStatic
    fun hostMatches(url: String, hosts: Collection<String>): Boolean {
        // A URL without a host, such as "/path" or "mailto:x", or one that fails to parse, matches
        // nothing.
        val host = runCatching { Uri.parse(url).host }.getOrNull() ?: return false
        // Locale.ROOT keeps case folding the same whatever the device locale is.
        val candidate = host.lowercase(Locale.ROOT)
        return hosts.any { rule ->
            val normalized = rule.lowercase(Locale.ROOT)
            if (normalized.startsWith("*.")) {
                val root = normalized.substring(2)
                // "*.wikipedia.org" matches "wikipedia.org" and "en.wikipedia.org". The dot in the
                // suffix check rejects "notwikipedia.org".
                candidate == root || candidate.endsWith(".$root")
            } else {
                candidate == normalized
            }
        }
    }

    /**
     * The common policy: keep [hosts] inside the web view and hand every other link to the
     * system browser.
     */
    @JvmStatic
    fun keepHostsInApp(context: Context, vararg hosts: String): HcWebNavigationPolicy {
        val allowed = hosts.toList()
        return HcWebNavigationPolicy { _, url ->
            if (hostMatches(url, allowed)) {
                // false lets the web view load the URL itself.
                false
            } else {
                openExternally(context, url)
            }
        }
    }

    /** Opens [url] in the system browser and swallows the outcome (no handler, unparseable). */
    @JvmStatic
    fun openExternally(context: Context, url: String): Boolean {
        runCatching {
            // NEW_TASK lets this start from a non-Activity context.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Always true, so the web view cancels the navigation even when no app handled the intent.
        return true
    }
}
