/*
 * Holds one scheduled radio show, with its day number and its start and end times split into hours
 * and minutes. Static helpers turn a text time and a day name into those numbers.
 */
package com.fendelin.hebrewcalendar2.api.objects;

public class RadioShow {
    public String name;
    public String broadcaster;
    public int day;
    public int startHour;
    public int endHour;
    public int startMinute;
    public int endMinute;

    public RadioShow(String name, String broadcaster, int day, int startHour, int endHour, int startMinute, int endMinute) {
        this.name = name;
        this.broadcaster = broadcaster;
        this.day = day;
        this.startHour = startHour;
        this.endHour = endHour;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }

    /**
     * Example: 09:45 gives {9, 45}, and extra parts are ignored, so 9:45:30 also gives {9, 45}.
     * Input with no colon, a non-numeric part or a null value is logged and gives null.
     */
    public static int[] splitHour(String hour) {
        int[] hours = null;
        try {
            String[] splittedHour = hour.split(":");
            hours = new int[]{Integer.parseInt(splittedHour[0]), Integer.parseInt(splittedHour[1])};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hours;
    }

    /**
     * Maps each of seven fixed one-character strings to a day number from 1 to 7. Any other string
     * gives 0, and a null name throws NullPointerException from the switch.
     */
    public static int translateDayToNum(String dayName) {
        switch (dayName) {
            case "\u05d0":
                return 1;
            case "\u05d1":
                return 2;
            case "\u05d2":
                return 3;
            case "\u05d3":
                return 4;
            case "\u05d4":
                return 5;
            case "\u05d5":
                return 6;
            case "\u05e9":
                return 7;
            default:
                return 0;
        }
    }

    @Override
    public String toString() {
        // Prints every field as stored, for logging and debugging.
        return "RadioShow{" +
                "name='" + name + '\'' +
                ", broadcaster='" + broadcaster + '\'' +
                ", day=" + day +
                ", startHour=" + startHour +
                ", endHour=" + endHour +
                ", startMinute=" + startMinute +
                ", endMinute=" + endMinute +
                '}';
    }
}
