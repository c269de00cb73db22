/*
 * Models one feed entry and derives display fields from its title. from validates the JSON object,
 * falls back to the title's hash for a missing id, parses the creation date, then splits the
 * title: text after a spaced dash becomes the edition, a final word that looks like a year is
 * peeled off, and what remains is the parsha name. matches and headline work on these derived
 * fields, and the Parcelable members write and read all seven fields in one fixed order.
 */
package com.fendelin.hebrewcalendar2.dvarmalchus;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.TimeZone;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * One issue returned by the server's {@code king_words} endpoint.
 */
public class DvarMalchusIssue implements Parcelable {

    /**
     * Splits only on one of the listed dash characters with whitespace on both sides, so dashes
     * inside a hyphenated word stay intact.
     */
    private static final Pattern EDITION_SPLIT =
            Pattern.compile("\\s+[-\u2013\u2014\u05be]\\s+");
    /**
     * Runs of nonspacing marks (category Mn), which NFD separates from their base letters.
     */
    private static final Pattern COMBINING_MARKS = Pattern.compile("\\p{Mn}+");

    /** Server id, or the title's hash when the server sends none. */
    public final int id;
    public final String title;
    public final String url;
    /** Parsed created_at; 0 when missing or unparsable. */
    public final long publishedMillis;
    public final String parsha;
    public final String year;
    public final String edition;

    private DvarMalchusIssue(int id, String title, String url, long publishedMillis,
                             String parsha, String year, String edition) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.publishedMillis = publishedMillis;
        this.parsha = parsha;
        this.year = year;
        this.edition = edition;
    }

    /**
     * Build from the server JSON path king_words.data[i].
     * Required: non-empty title and url. Later fields are optional.
     * Returns null when the required fields are missing.
     */
    public static DvarMalchusIssue from(JSONObject o) {
        if (o == null) return null;
        // Trimming first keeps a whitespace-only title or url from passing the emptiness check
        // below.
        String title = trim(o.optString("title", null));
        String url = trim(o.optString("url", null));
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) return null;

        // The fallback id stays stable across refreshes as long as the title is unchanged.
        int id = o.optInt("id", title.hashCode());
        long published = parseDate(trim(o.optString("created_at", null)));

        // Example: "Noach – A – B" splits into "Noach", "A" and "B", giving parsha part "Noach"
        // and edition "A – B"; a title with no spaced dash yields one segment and stays whole as
        // the parsha part.
        String[] segments = EDITION_SPLIT.split(title);
        String parshaPart = title;
        String editionPart = "";
        if (segments.length > 1) {
            parshaPart = trim(segments[0]);
            StringBuilder rest = new StringBuilder();
            for (int i = 1; i < segments.length; i++) {
                String segment = trim(segments[i]);
                // Empty segments, such as from a trailing dash, are skipped; the rest are rejoined
                // with a spaced en dash whichever dash the title used.
                if (TextUtils.isEmpty(segment)) continue;
                if (rest.length() > 0) rest.append(" \u2013 ");
                rest.append(segment);
            }
            editionPart = rest.toString();
        }

        List<String> words = new ArrayList<>();
        for (String word : parshaPart.split("\\s+")) {
            if (!TextUtils.isEmpty(word)) words.add(word);
        }
        String year = "";
        if (!words.isEmpty()) {
            String last = words.get(words.size() - 1);
            // The last word counts as the year only if it contains the character with code 1524 or
            // an ASCII double quote; otherwise it stays part of the parsha name.
            if (last.indexOf(1524) >= 0 || last.indexOf('"') >= 0) {
                year = last;
                words.remove(words.size() - 1);
            }
        }
        // Empty when the parsha part held only a year word; headline then falls back to the full
        // title.
        String parshaName = TextUtils.join(" ", words);

        return new DvarMalchusIssue(id, title, url, published,
                parshaName, year, editionPart);
    }

    /** Tolerant multi-format parse; UTC when no offset is given. */
    private static long parseDate(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        // Tried longest first because parse may stop before the end of the text, so a date-only
        // pattern tried first would also accept a full timestamp and drop its time.
        String[] patterns = {
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd"
        };
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // The UTC zone applies only where the pattern has no offset; the XXX patterns use
                // the offset in the text.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                format.setLenient(false);
                Date date = format.parse(value);
                if (date != null) return date.getTime();
            } catch (Exception ignored) {
            }
        }
        // 0 marks an unknown date; the feed's sort places such issues after all dated ones.
        return 0;
    }

    /** True when the folded query is a substring of any folded field; an empty query matches all. */
    public boolean matches(String query) {
        String needle = fold(query);
        // A query made only of marks or whitespace folds to empty and so matches every issue.
        if (TextUtils.isEmpty(needle)) return true;
        return contains(parsha, needle)
                || contains(year, needle)
                || contains(edition, needle)
                || contains(title, needle);
    }

    private static boolean contains(String field, String needle) {
        return !TextUtils.isEmpty(field) && fold(field).contains(needle);
    }

    /** Diacritic-insensitive lowercase: NFD, strip combining marks, lower-case. */
    static String fold(String value) {
        if (TextUtils.isEmpty(value)) return "";
        String decomposed = Normalizer.normalize(value, Normalizer.Form.NFD);
        // Example: "É" decomposes to "E" plus a combining accent, the accent is removed, and
        // lower-casing gives "e".
        return COMBINING_MARKS.matcher(decomposed)
                .replaceAll("")
                .toLowerCase(Locale.ROOT)
                .trim();
    }

    private static String trim(String value) {
        return value == null ? null : value.trim();
    }

    /** "parsha year" when asked for and a year exists, else just the parsha (or the title without one). */
    public String headline(boolean withYear) {
        if (TextUtils.isEmpty(parsha)) return title;
        if (withYear && !TextUtils.isEmpty(year)) return parsha + " " + year;
        return parsha;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, or values land in the wrong
     * fields.
     */
    protected DvarMalchusIssue(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        publishedMillis = in.readLong();
        parsha = in.readString();
        year = in.readString();
        edition = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeLong(publishedMillis);
        dest.writeString(parsha);
        dest.writeString(year);
        dest.writeString(edition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DvarMalchusIssue> CREATOR = new Creator<DvarMalchusIssue>() {
        @Override
        public DvarMalchusIssue createFromParcel(Parcel in) {
            return new DvarMalchusIssue(in);
        }

        @Override
        public DvarMalchusIssue[] newArray(int size) {
            return new DvarMalchusIssue[size];
        }
    };
}
