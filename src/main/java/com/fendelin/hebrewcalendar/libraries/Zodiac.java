/*
 * Maps a calendar date to a zodiac sign using fixed month-and-day ranges. It then converts the
 * sign to a 0-based position with Aries first, and uses that position to pick a page address from
 * an English table or a Hebrew table. getSign is the base step, and getSignIndex builds on it; the
 * index it returns is the input getSignUrl expects. A date outside every range gives UNKOWN, which
 * becomes index -1 and then a null address.
 */
package com.fendelin.hebrewcalendar.libraries;

public class Zodiac {

	/**
	 * Twelve signs in order from Aries, plus UNKOWN for dates that match no range.
	 */
	public static enum SIGN {
		ARIES, TAURUS, GEMINI, CANCER, LEO, VIRGO, LIBRA, SCORPIO, SAGITTARIUS, CAPRICORN, AQUARIUS, PISCES, UNKOWN;
	}
	
	/**
	 * Returns the sign's position in the address tables; month 0 with day 25 gives AQUARIUS and
	 * index 10, while UNKOWN has no case and leaves -1.
	 */
	public static int getSignIndex(int month, int day) {
		SIGN sign = getSign(month, day);
		int index = -1;
		switch(sign) {
		 case ARIES:
			 index = 0;
			 break;
		 case TAURUS:
			 index = 1;
			 break;
		 case GEMINI:
			 index = 2;
			 break;
		 case CANCER:
			 index = 3;
			 break;
		 case LEO:
			 index = 4;
			 break;
		 case VIRGO:
			 index = 5;
			 break;
		 case LIBRA:
			 index = 6;
			 break;
		 case SCORPIO:
			 index = 7;
			 break;
		 case SAGITTARIUS:
			 index = 8;
			 break;
		 case CAPRICORN:
			 index = 9;
			 break;
		 case AQUARIUS:
			 index = 10;
			 break;
		 case PISCES:
			 index = 11;
			 break;
		}
		return index;
	}
	
	// rMonth is zero based, as in java.util.Calendar
	public static SIGN getSign(int rMonth, int day) {
		// rMonth 11 becomes month 12, so December 25 falls in the Capricorn branch.
		int month = rMonth + 1;
		// Stays UNKOWN when no branch matches, such as day 0, day 32 or a month outside 1 to 12.
		SIGN sign = SIGN.UNKOWN;
		
		// Capricorn's range wraps the year end, covering December 22 to 31 and January 1 to 19.
		if((month == 12 && (day >= 22 && day <= 31)) ||
				((month == 1 ) && (day >= 1 && day <=19))) {
			sign = SIGN.CAPRICORN;
		}else if(((month == 1) && ((day >= 20 && day <= 31)))
				|| ((month == 2) && ((day >= 1 && day <= 17)))) {
			sign = SIGN.AQUARIUS;
		}else if(((month == 2) && (day >= 18 && day <= 29))
				|| ((month == 3) && (day >= 1 && day <= 19))) {
			sign = SIGN.PISCES;
		}else if(((month == 3) && (day >= 20 && day <= 31))
				|| ((month == 4) && (day >= 1 && day <= 19))) {
			sign = SIGN.ARIES;
		}else if(((month == 4) && (day >= 20 && day <= 30))
				|| (month == 5 && day >= 1 && day <= 20)) {
			sign = SIGN.TAURUS;
		}else if(((month == 5) && (day >= 21 && day <= 31))
				|| (month == 6 && day >= 1 && day <= 20)) {
			sign = SIGN.GEMINI;
		}else if(((month == 6) && (day >= 21 && day <= 30))
				|| (month == 7 && day >= 1 && day <= 22)) {
			sign = SIGN.CANCER;
		}else if(((month == 7) && (day >= 23) && (day <= 31))
				|| (month == 8 && day >= 1 && day <= 22)) {
			sign = SIGN.LEO;
		}else if(((month == 8) && (day >= 23) && (day <= 31))
				|| (month == 9 && day >= 1 && day <= 22)) {
			sign = SIGN.VIRGO;
		}else if(((month == 9) && (day >= 23 && day <= 30))
				|| (month == 10 && day >= 1 && day <= 22)) {
			sign = SIGN.LIBRA;
		}else if(((month == 10) && (day >= 23 && day <= 31))
				|| (month == 11 && day >= 1 && day <= 21)) {
			sign = SIGN.SCORPIO;
		}else if((month == 11 && day >= 22 && day <= 30)
				|| (month == 12 && day >= 1 && day <= 21)) {
			sign = SIGN.SAGITTARIUS;
		}
		return sign;
	}
	
	/**
	 * Addresses in the same order as getSignIndex, from Aries at 0 through Pisces at 11.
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
		"https://en.m.wikipedia.org/wiki/Pisces_(astrology)"};
	
	/**
	 * Hebrew-language counterparts kept in the same order, so one index serves both tables.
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
		"https://he.m.wikipedia.org/wiki/%D7%9E%D7%96%D7%9C_%D7%93%D7%92%D7%99%D7%9D"};
	
	/**
	 * An index outside 0 to 11, including -1 from an UNKOWN sign, throws
	 * ArrayIndexOutOfBoundsException; the exception is logged and null is returned.
	 */
	public static String getSignUrl(int signIndex, boolean hebrewFormat) {
		try {
			return hebrewFormat ? hebrewSignUrl[signIndex] : signUrl[signIndex];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
