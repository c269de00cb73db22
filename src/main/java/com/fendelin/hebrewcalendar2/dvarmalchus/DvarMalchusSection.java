package com.fendelin.hebrewcalendar2.dvarmalchus;

import java.util.List;

/**
 * A titled group of issues on the Dvar Malchus screen.
 */
public class DvarMalchusSection {

    /**
     * Holds the list reference as passed; nothing here copies it.
     */
    public final String title;
    public final List<DvarMalchusIssue> issues;

    public DvarMalchusSection(String title, List<DvarMalchusIssue> issues) {
        this.title = title;
        this.issues = issues;
    }
}
