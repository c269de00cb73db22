/*
 * Value object for one calendar day: numeric date parts, a Hebrew day label, week and year
 * positions, a holiday index, the parasha, and flags for Rosh Chodesh, Yom Tov and the current
 * day. The constructor sets all twelve fields, and only five of them have setters.
 */
package maof.programming.service.calendar.object;

public class Day {

	public Day(int day, String hebrewDay, int month, int year, int dayOfYear, int dayOfWeek, int weekOfYear, int holidayIndex, boolean isRoshChodesh, String parasha, boolean isCurrentDay, boolean isYomTov) {
		this.day = day;
		this.hebrewDay = hebrewDay;
		this.month = month;
		this.year = year;
		this.dayOfYear = dayOfYear;
		this.dayOfWeek = dayOfWeek;
		this.weekOfYear = weekOfYear;
		this.holidayIndex = holidayIndex;
		this.isRoshChodesh = isRoshChodesh;
		this.parasha = parasha;
		this.isCurrentDay = isCurrentDay;
		this.isYomTov = isYomTov;
	}

	/**
	 * Day of month, read through getDayOfMonth.
	 */
	private int day;
	private String hebrewDay;
	private int month;
	private int year;
	private int dayOfYear;
	private int dayOfWeek;
	private int weekOfYear;
	private int holidayIndex;
	private boolean isRoshChodesh;
	private String parasha;
	/**
	 * Only the constructor sets this, so an existing Day keeps its flag after the date rolls over.
	 */
	private boolean isCurrentDay;
	private boolean isYomTov;
	
	/**
	 * Changing day, month or year here leaves dayOfYear, dayOfWeek and weekOfYear as they were, so
	 * callers must keep those fields consistent themselves.
	 */
	public void setDay(int day) {
		this.day = day;
	}
	
	public int getDayOfYear() {
		return dayOfYear;
	}
	
	public int getDayOfWeek() {
		return dayOfWeek;
	}
	
	public int getWeekOfYear() {
		return weekOfYear;
	}
	
	public void setMonth(int month) {
		this.month = month;
	}
	
	public void setYear(int year) {
		this.year = year;
	}
	public void setHebrewDay(String hebrewDay) {
		this.hebrewDay = hebrewDay;
	}
	
	public void setHolidayIndex(int holidayIndex) {
		this.holidayIndex = holidayIndex;
	}
	public int getDayOfMonth() {
		return day;
	}
	
	public String getHebrewDay() {
		return hebrewDay;
	}
	
	public int getMonth() {
		return month;
	}
	
	public int getYear() {
		return year;
	}
	
	public int getHolidayIndex() {
		return holidayIndex;
	}
	
	public boolean isCurrentDay() {
		return isCurrentDay;
	}

	public boolean isRoshChodesh() {
		return isRoshChodesh;
	}
	
	public boolean isYomTov() {
		return isYomTov;
	}

	public String getParasha() {
		return parasha;
	}
}
