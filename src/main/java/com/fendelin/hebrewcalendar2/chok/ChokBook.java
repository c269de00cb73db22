package com.fendelin.hebrewcalendar2.chok;

import com.fendelin.hebrewcalendar2.R;

/** One of the Five Books of the Torah. */
public enum ChokBook {
    /**
     * Constants are declared in Torah order, so values() and ordinal() follow the sequence of the
     * five books.
     */
    BERESHIT("bereshit", R.string.genesis),
    SHMOT("shmot", R.string.exodus),
    VAYIKRA("vayikra", R.string.leviticus),
    BAMIDBAR("bamidbar", R.string.numbers),
    DVARIM("dvarim", R.string.deuteronomy);

    /** Key identifying this book in the feed. */
    private final String feedKey;
    /** Display name resource. */
    private final int titleRes;

    ChokBook(String feedKey, int titleRes) {
        this.feedKey = feedKey;
        this.titleRes = titleRes;
    }

    public String getFeedKey() {
        return feedKey;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
