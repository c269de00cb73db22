package com.fendelin.hebrewcalendar2.chok;

import java.util.Collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One parsha of the Torah, with the lesson file for each day it is studied. */
public class ChokParsha implements Serializable {

    /** Number of days in a week. */
    public static final int DAYS_IN_WEEK = 7;

    private final String title;
    private final ChokBook book;
    /** Zero-based position of the parsha. */
    private final int index;
    /**
     * File paths indexed by day of the week, 0 (Sunday) to 6;
     * an empty string means there is no lesson that day.
     */
    private final ArrayList<String> files;

    public ChokParsha(String title, ChokBook book, int index, List<String> filesByDay) {
        this.title = title;
        this.book = book;
        this.index = index;
        // The list is copied, so later changes to the caller's list do not reach this parsha. A
        // null list throws NullPointerException.
        this.files = new ArrayList<>(filesByDay);
    }

    public String getTitle() {
        return title;
    }

    public ChokBook getBook() {
        return book;
    }

    public int getIndex() {
        return index;
    }

    /** File paths indexed by day of the week; empty string means no lesson that day. */
    public List<String> getFiles() {
        // Read-only view; callers cannot change the stored paths.
        return Collections.unmodifiableList(files);
    }

    /**
     * @param dayOfWeek day index, 0 (Sunday) to 6
     * @return its file path, or null when this parsha has no lesson that day
     */
    public String fileForDay(int dayOfWeek) {
        // Days past the list's end read as no lesson rather than throwing. With five entries, day
        // 6 returns null.
        if (dayOfWeek < 0 || dayOfWeek >= files.size())
            return null;

        String file = files.get(dayOfWeek);

        // Null and empty both mean no lesson. hasFiles applies the same rule.
        return file == null || file.isEmpty() ? null : file;
    }

    /** @return whether at least one day of the week has a lesson. */
    public boolean hasFiles() {
        for (int i = 0; i < files.size(); i++) {
            String file = files.get(i);

            if (file != null && !file.isEmpty())
                return true;
        }

        return false;
    }
}
