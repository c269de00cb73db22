/*
 * Maps a month and day to one of twelve zodiac signs, or to UNKOWN for dates the ranges don't
 * cover, and supplies an article URL for each sign from one of two URL sets. getSign does the date
 * matching, and getSignIndex turns the sign into a position from 0 to 11. getSignUrl uses that
 * position to pick from signUrl or hebrewSignUrl, so both arrays must keep the order that
 * getSignIndex assigns.
 */
package com.fendelin.hebrewcalendar2.libraries;

/**
 * Handles zodiac signs and links to find more information
 */
public class Zodiac {
    /**
     * UNKOWN is the result for any date outside the ranges checked in getSign.
     */
    public enum SIGN {
        ARIES, TAURUS, GEMINI, CANCER, LEO,
        VIRGO, LIBRA, SCORPIO, SAGITTARIUS, CAPRICORN,
        AQUARIUS, PISCES,
        UNKOWN
    };

    /**
     * Indexed by the value from getSignIndex, with Aries at 0 through Pisces at 11.
     */
    private static String[] signUrl = {
            "https://en.m.wikipedia.org/wiki/Aries_(astrology)",
            "https://en.m.wikipedia.org/wiki/Taurus_(astrology)",
            "https://en.m.wikipedia.org/wiki/Gemini_(astrology)",
            "https://en.m.wikipedia.org/wiki/Cancer_(astrology)",
            "https://en.m.wikipedia.org/wiki/Leo_(astrology)",
            "https://en.m.wikipedia.org/wiki/Virgo_(astrology)",
            "https://en.m.wikipedia.org/wiki/Libra_(astrology)",
            "https://en.m.wikipedia.org/wiki/Scorpio_(astrology)",
            "https://en.m.wikipedia.org/wiki/Sagittarius_(astrology)",
            "https://en.m.wikipedia.org/wiki/Capricorn_(astrology)",
            "https://en.m.wikipedia.org/wiki/Aquarius_(astrology)",
            "https://en.m.wikipedia.org/wiki/Pisces_(astrology)"
    };

    /**
     * Chosen instead of signUrl when isHebrew is true, read with the same index.
     */
    private static String[] hebrewSignUrl = {
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%98%D7%9C%D7%94",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%A9%D7%95%D7%A8",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%AA%D7%90%D7%95%D7%9E%D7%99%D7%9D",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%A1%D7%A8%D7%98%D7%9F",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%90%D7%A8%D7%99%D7%94",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%91%D7%AA%D7%95%D7%9C%D7%94",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%9E%D7%90%D7%96%D7%A0%D7%99%D7%99%D7%9D",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%A2%D7%A7%D7%A8%D7%91",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%A7%D7%A9%D7%AA",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%92%D7%93%D7%99",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%93%D7%9C%D7%99",
            "https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%93%D7%92%D7%99%D7%9D"
    };

    /**
     * Return Zodiac sign
     *
     * @param month zero-based month
     * @param day   day of month
     * @return the sign, or UNKOWN for an invalid date
     */
    public static SIGN getSign(int month, int day) {
        // Shifts to a 1-based month so the checks below read as calendar months; for example,
        // month 2 with day 21 becomes March 21 and matches ARIES.
        ++month;

        // Each branch covers the tail of one month and the head of the next. A day beyond a
        // month's listed limit, such as April 31, or a month outside 1 to 12 after the shift,
        // falls through to UNKOWN.
        if ((month == 12 && day >= 22 && day <= 31) ||
                (month == 1 && day >= 1 && day <= 19)) {
            return SIGN.CAPRICORN;
        } else if ((month == 1 && day >= 20 && day <= 31) ||
                (month == 2 && day >= 1 && day <= 17)) {
            return SIGN.AQUARIUS;
        } else if ((month == 2 && day >= 18 && day <= 29) ||
                (month == 3 && day >= 1 && day <= 19)) {
            // February 18 through 29 are accepted for every year, since no year is passed in.
            return SIGN.PISCES;
        } else if ((month == 3 && day >= 20 && day <= 31) ||
                (month == 4 && day >= 1 && day <= 19)) {
            return SIGN.ARIES;
        } else if ((month == 4 && day >= 20 && day <= 30) ||
                (month == 5 && day >= 1 && day <= 20)) {
            return SIGN.TAURUS;
        } else if ((month == 5 && day >= 21 && day <= 31) ||
                (month == 6 && day >= 1 && day <= 20)) {
            return SIGN.GEMINI;
        } else if ((month == 6 && day >= 21 && day <= 30) ||
                (month == 7 && day >= 1 && day <= 22)) {
            return SIGN.CANCER;
        } else if ((month == 7 && day >= 23 && day <= 31) ||
                (month == 8 && day >= 1 && day <= 22)) {
            return SIGN.LEO;
        } else if ((month == 8 && day >= 23 && day <= 31) ||
                (month == 9 && day >= 1 && day <= 22)) {
            return SIGN.VIRGO;
        } else if ((month == 9 && day >= 23 && day <= 30) ||
                (month == 10 && day >= 1 && day <= 22)) {
            return SIGN.LIBRA;
        } else if ((month == 10 && day >= 23 && day <= 31) ||
                (month == 11 && day >= 1 && day <= 21)) {
            return SIGN.SCORPIO;
        } else if ((month == 11 && day >= 22 && day <= 30) ||
                (month == 12 && day >= 1 && day <= 21)) {
            return SIGN.SAGITTARIUS;
        }

        return SIGN.UNKOWN;
    }

    /**
     * Gives the sign's position in the URL arrays, from ARIES at 0 through PISCES at 11, and
     * returns -1 for UNKOWN. For example, month 0 with day 10 is January 10, which is CAPRICORN
     * and returns 9.
     */
    public static int getSignIndex(int month, int day) {
        SIGN s = getSign(month, day);

        switch (s) {
            case ARIES:
                return 0;

            case TAURUS:
                return 1;

            case GEMINI:
                return 2;

            case CANCER:
                return 3;

            case LEO:
                return 4;

            case VIRGO:
                return 5;

            case LIBRA:
                return 6;

            case SCORPIO:
                return 7;

            case SAGITTARIUS:
                return 8;

            case CAPRICORN:
                return 9;

            case AQUARIUS:
                return 10;

            case PISCES:
                return 11;

            default:
                return -1;
        }
    }

    /**
     * Return url according zodiac sign
     *
     * @param sign     sign index as returned by getSignIndex
     * @param isHebrew whether to return the Hebrew page
     * @return the url, or null for an invalid index
     */
    public static String getSignUrl(int sign, boolean isHebrew) {
        try {
            // An index outside 0 to 11, including the -1 that getSignIndex returns for UNKOWN,
            // throws an out-of-bounds exception, which is logged before null is returned.
            return isHebrew ? hebrewSignUrl[sign] : signUrl[sign];

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
