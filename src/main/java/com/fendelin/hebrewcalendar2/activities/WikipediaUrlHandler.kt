/*
 * Maps a holiday's display name to a Wikipedia article in the user's language and opens it with a
 * view intent. openWikipediaUrl calls getWikipediaUrls. That method picks a language from the
 * default locale and normalizes the name to a canonical key with getCanonicalHolidayKey. If the
 * key has curated titles for every supported language, those titles are used; otherwise the raw
 * name is used, after cleaning when the language is Hebrew. Each path yields an article URL plus a
 * search URL, and the opener falls back to the search URL when launching the article throws.
 */
package com.fendelin.hebrewcalendar2.activities

import android.content.Context
import android.content.Intent
import android.net.Uri

import java.net.URLEncoder
import java.util.Locale

object WikipediaUrlHandler {

    /**
     * Result of every URL builder: an empty wikiUrl makes openWikipediaUrl use searchUrl instead,
     * and two empty strings mean nothing is opened.
     */
    data class WikipediaUrls(
        val wikiUrl: String,
        val searchUrl: String
    )

    /**
     * Codes that may appear as the wikipedia.org subdomain; its size is also compared with each
     * curated title map to judge whether that map is complete.
     */
    private val SUPPORTED_LANGUAGES = listOf("he", "en", "fr", "es", "ru", "pt", "de")

    /**
     * Keys allowed onto the curated path; they are exactly the values getCanonicalHolidayKey can
     * return and the keys of CURATED_WIKI_TITLES.
     */
    private val CURATED_HOLIDAY_KEYS = setOf(
        "Rosh Hashana",
        "Yom Kippur",
        "Sukkot",
        "Shemini Atzeret",
        "Simchat Torah",
        "Hanukkah",
        "Passover",
        "Shavuot",
        "Tisha B'Av",
        "Lag BaOmer",
        "Tu BiShvat",
        "Rosh Chodesh"
    )

    /**
     * Article titles per canonical key and language code; every entry lists all seven supported
     * languages, so each passes the size check in getWikipediaUrls.
     */
    private val CURATED_WIKI_TITLES = mapOf(
        "Rosh Hashana" to mapOf(
            "he" to "ראש השנה",
            "en" to "Rosh Hashanah",
            "fr" to "Roch Hachana",
            "es" to "Rosh Hashaná",
            "ru" to "Рош ха-Шана",
            "pt" to "Rosh Hashaná",
            "de" to "Rosch ha-Schana"
        ),
        "Yom Kippur" to mapOf(
            "he" to "יום הכיפורים",
            "en" to "Yom Kippur",
            "fr" to "Yom Kippour",
            "es" to "Yom Kipur",
            "ru" to "Йом-Кипур",
            "pt" to "Yom Kipur",
            "de" to "Jom Kippur"
        ),
        "Sukkot" to mapOf(
            "he" to "סוכות",
            "en" to "Sukkot",
            "fr" to "Souccot",
            "es" to "Sucot",
            "ru" to "Суккот",
            "pt" to "Sucot",
            "de" to "Sukkot"
        ),
        "Shemini Atzeret" to mapOf(
            "he" to "שמיני עצרת",
            "en" to "Shemini Atzeret",
            "fr" to "Chemini Atseret",
            "es" to "Shemini Atzeret",
            "ru" to "Шмини Ацерет",
            "pt" to "Shemini Atzeret",
            "de" to "Schemini Azeret"
        ),
        "Simchat Torah" to mapOf(
            "he" to "שמחת תורה",
            "en" to "Simchat Torah",
            "fr" to "Sim'hat Torah",
            "es" to "Simjat Torá",
            "ru" to "Симхат Тора",
            "pt" to "Simchat Torá",
            "de" to "Simchat Tora"
        ),
        "Hanukkah" to mapOf(
            "he" to "חנוכה",
            "en" to "Hanukkah",
            "fr" to "Hanouka",
            "es" to "Janucá",
            "ru" to "Ханука",
            "pt" to "Chanucá",
            "de" to "Chanukka"
        ),
        "Passover" to mapOf(
            "he" to "פסח",
            "en" to "Passover",
            "fr" to "Pâque juive",
            "es" to "Pésaj",
            "ru" to "Песах",
            "pt" to "Pessach",
            "de" to "Pessach"
        ),
        "Shavuot" to mapOf(
            "he" to "שבועות",
            "en" to "Shavuot",
            "fr" to "Chavouot",
            "es" to "Shavuot",
            "ru" to "Шавуот",
            "pt" to "Shavuot",
            "de" to "Schawuot"
        ),
        "Tisha B'Av" to mapOf(
            "he" to "תשעה באב",
            "en" to "Tisha B'Av",
            "fr" to "Ticha Beav",
            "es" to "Tishá b'Av",
            "ru" to "Тиша бе-Ав",
            "pt" to "Tishá BeAv",
            "de" to "Tischa beAw"
        ),
        "Lag BaOmer" to mapOf(
            "he" to "ל\"ג בעומר",
            "en" to "Lag BaOmer",
            "fr" to "Lag Baomer",
            "es" to "Lag Baómer",
            "ru" to "Лаг ба-Омер",
            "pt" to "Lag Baômer",
            "de" to "Lag BaOmer"
        ),
        "Tu BiShvat" to mapOf(
            "he" to "ט\"ו בשבט",
            "en" to "Tu BiShvat",
            "fr" to "Tou Bi Shvat",
            "es" to "Tu Bishvat",
            "ru" to "Ту би-Шват",
            "pt" to "Tu BiShvat",
            "de" to "Tu BiSchwat"
        ),
        "Rosh Chodesh" to mapOf(
            "he" to "ראש חודש",
            "en" to "Rosh Chodesh",
            "fr" to "Roch Hodech",
            "es" to "Rosh Jódesh",
            "ru" to "Рош-Ходеш",
            "pt" to "Rosh Chodesh",
            "de" to "Rosch Chodesch"
        )
    )

    /**
     * Returns a curated key or null for unknown names. Matching is case-insensitive and mixes
     * prefix and substring tests, so "Erev Yom Kippur" and "Yom Kippur 2" both give "Yom Kippur".
     */
    fun getCanonicalHolidayKey(holidayName: String): String? {
        val normalized = holidayName
            .lowercase()
            .replace("'", "'")
            .replace("ʻ", "'")
        // The first matching branch wins, and Rosh Chodesh is the only branch that also tests
        // Hebrew text, so a Hebrew name returns a key only through it.
        return when {
            "rosh chodesh" in normalized || "ראש חודש" in normalized -> "Rosh Chodesh"
            normalized.startsWith("rosh hashana") -> "Rosh Hashana"
            normalized.startsWith("yom kippur") || normalized.startsWith("erev yom kippur") -> "Yom Kippur"
            // Hoshana Raba days are folded into the Sukkot article rather than getting their own
            // key.
            normalized.startsWith("sukkot") || "hoshana raba" in normalized || "hoshana rabba" in normalized -> "Sukkot"
            "shemini atzeret" in normalized || "shmini atzeret" in normalized -> "Shemini Atzeret"
            "simchat torah" in normalized || "simchas torah" in normalized -> "Simchat Torah"
            normalized.startsWith("hanukkah") || normalized.startsWith("chanukah") -> "Hanukkah"
            normalized.startsWith("pesach") || normalized.startsWith("passover") -> "Passover"
            normalized.startsWith("shavuot") || normalized.startsWith("erev shavuot") || normalized.startsWith("erev shavuos") -> "Shavuot"
            normalized.startsWith("tisha b'av") || "tish'a b'av" in normalized || "tisha bav" in normalized || "erev tish" in normalized -> "Tisha B'Av"
            normalized.startsWith("lag baomer") || normalized.startsWith("lag ba'omer") || "lag baomer" in normalized -> "Lag BaOmer"
            normalized.startsWith("tu bishvat") || normalized.startsWith("tu bi shvat") || "tu bi" in normalized -> "Tu BiShvat"
            else -> null
        }
    }

    /**
     * Older Java locales can report Hebrew as "iw", so it is mapped to "he"; any code outside
     * SUPPORTED_LANGUAGES falls back to English, e.g. "it" gives "en".
     */
    fun getCurrentLanguage(): String {
        val systemLang = Locale.getDefault().language
        val langCode = systemLang.substring(0, 2).let { if (it == "iw") "he" else it }
        return if (langCode in SUPPORTED_LANGUAGES) langCode else "en"
    }

    /**
     * Builds the path segment after /wiki/: spaces become underscores before percent-encoding, and
     * encoded slashes are turned back into "/". For example, "Rosh Hashanah" becomes
     * "Rosh_Hashanah" and "Pâque juive" becomes "P%C3%A2que_juive". If encoding throws, the
     * underscored text is returned unencoded.
     */
    private fun titleToWikiSlug(title: String): String {
        var slug = title.trim().replace(" ", "_")
        try {
            slug = URLEncoder.encode(slug, "UTF-8")
            slug = slug.replace("+", "_").replace("%2F", "/")
        } catch (_: Exception) {}
        return slug
    }

    /**
     * Prepares a Hebrew display name for use as a title: geresh, gershayim and maqaf become
     * spaces, quotes and punctuation are dropped, points are removed, and the result is
     * lowercased.
     */
    private fun cleanHebrewText(text: String): String {
        var cleaned = text
        listOf("׳", "״", "־", "\u05C4", "\u05C0").forEach { cleaned = cleaned.replace(it, " ") }
        listOf("'", "'", "\"", ", ", "`", "´", ".", ",", "!", "?", ";", ":").forEach { cleaned = cleaned.replace(it, "") }
        // Strip Hebrew cantillation marks and vowel points
        val noNikud = Regex("[\\u0591-\\u05C7]").replace(cleaned, "")
        // Collapses the runs of spaces left by the earlier replacements and trims the ends.
        return Regex("\\s+").replace(noNikud, " ").trim().lowercase()
    }

    /**
     * The curated path is taken only when a key is found and its title map has one entry per
     * supported language; any other name goes to buildDynamicUrls.
     */
    fun getWikipediaUrls(holiday: Holiday): WikipediaUrls {
        val currentLang = getCurrentLanguage()
        val canonicalKey = getCanonicalHolidayKey(holiday.name)

        if (canonicalKey != null && canonicalKey in CURATED_HOLIDAY_KEYS) {
            val allLangs = CURATED_WIKI_TITLES[canonicalKey]
            if (allLangs != null && allLangs.size == SUPPORTED_LANGUAGES.size) {
                return buildUrlsFromTitles(allLangs, currentLang)
            }
        }
        return buildDynamicUrls(holiday, currentLang)
    }

    private fun buildUrlsFromTitles(
        allLangs: Map<String, String>,
        preferredLang: String
    ): WikipediaUrls {
        // A missing title for the preferred language falls back to English; if that is also
        // missing, both URLs come back empty.
        val title = allLangs[preferredLang] ?: allLangs["en"] ?: ""
        if (title.isEmpty()) return WikipediaUrls("", "")

        val slug = titleToWikiSlug(title)
        val wikiUrl = "https://${preferredLang}.wikipedia.org/wiki/$slug"
        // The search query is form-encoded, so spaces become "+", whereas the article slug uses
        // underscores.
        val searchUrl = "https://${preferredLang}.wikipedia.org/w/index.php?search=${URLEncoder.encode(title, "UTF-8")}"
        return WikipediaUrls(wikiUrl, searchUrl)
    }

    private fun buildDynamicUrls(holiday: Holiday, lang: String): WikipediaUrls {
        // Only Hebrew names are cleaned; other names are used exactly as displayed, so the search
        // URL serves as the backup when no article has that title.
        val title = if (lang == "he") cleanHebrewText(holiday.name) else holiday.name
        val slug = titleToWikiSlug(title)
        val wikiUrl = "https://${lang}.wikipedia.org/wiki/$slug"
        val searchUrl = "https://${lang}.wikipedia.org/w/index.php?search=${URLEncoder.encode(title, "UTF-8")}"
        return WikipediaUrls(wikiUrl, searchUrl)
    }

    /**
     * Tries the article URL first; if startActivity throws, for example when no app handles the
     * intent, it retries once with the search URL and ignores a second failure.
     */
    fun openWikipediaUrl(context: Context, holiday: Holiday) {
        val urls = getWikipediaUrls(holiday)
        val primaryUrl = urls.wikiUrl.ifEmpty { urls.searchUrl }

        if (primaryUrl.isEmpty()) return

        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(primaryUrl)))
        } catch (e: Exception) {
            // The retry is skipped when the primary URL already was the search URL, so the same
            // failing intent is not launched twice.
            if (urls.searchUrl.isNotEmpty() && primaryUrl != urls.searchUrl) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urls.searchUrl)))
                } catch (_: Exception) {}
            }
        }
    }
}
