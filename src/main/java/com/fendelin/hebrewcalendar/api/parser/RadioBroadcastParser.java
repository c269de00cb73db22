/*
 * Reads a weekly radio schedule from an XML stream into a RadioBroadcast using Android's pull
 * parser. parse moves to the root entries element and hands off to read. read walks the root's
 * children, turning each entry into a RadioShow through readEntry and passing any other element to
 * skip. readText pulls out an element's text and leaves the parser on that element's end tag,
 * which the require checks in readEntry depend on.
 */
package com.fendelin.hebrewcalendar.api.parser;

import android.util.Xml;

import com.fendelin.hebrewcalendar.api.object.RadioBroadcast;
import com.fendelin.hebrewcalendar.api.object.RadioShow;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class RadioBroadcastParser {
    // We don't use namespaces
    private static final String ns = null;

    /**
     * Element names expected in the schedule; matching is exact and case-sensitive.
     */
    public static final String START_TAG = "entries";
    public static final String ENTRY_TAG = "entry";
    public static final String TITLE_TAG = "title";
    public static final String DAY_TAG = "day";
    public static final String START_TIME_TAG = "start";
    public static final String END_TIME_TAG = "end";
    public static final String BROADCASTER_TAG = "broadcaster";

    /**
     * The stream is closed in every outcome, including parse errors. Errors propagate to the
     * caller rather than producing a partial schedule.
     */
    public static RadioBroadcast parse(InputStream in) throws Exception {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser take it from the XML declaration.
            parser.setInput(in, null);
            // Moves to the first start tag, which read then requires to be entries.
            parser.nextTag();
            return read(parser);
        } finally {
            in.close();
        }
    }

    private static RadioBroadcast read(XmlPullParser parser) throws Exception {
        // Throws if the root element is not entries.
        parser.require(XmlPullParser.START_TAG, ns, START_TAG);
        RadioBroadcast radioBroadcast = new RadioBroadcast();
        // Each child is consumed whole by readEntry or skip, so the first end tag reached here is
        // the closing entries tag. Text between children is passed over by the continue below.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals(ENTRY_TAG)) {
                RadioShow radioShow = readEntry(parser);
                // Entries that are incomplete or have malformed times come back null and are left
                // out.
                if (radioShow != null) {
                    radioBroadcast.addRadioShow(radioShow);
                }
            } else {
                skip(parser);
            }
        }

        return radioBroadcast;
    }

    // Parses the contents of an entry.
    private static RadioShow readEntry(XmlPullParser parser) throws Exception {
        // Children may come in any order, and a repeated child overwrites the earlier value. Every
        // child is read as plain text, so a child that contains nested elements fails the END_TAG
        // check, and that exception ends the whole parse.
        parser.require(XmlPullParser.START_TAG, ns, ENTRY_TAG);
        String title = null;
        String startTime = null;
        String endTime = null;
        String day = null;
        String broadcaster = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            parser.require(XmlPullParser.START_TAG, ns, name);
            String parsedText = readText(parser);
            parser.require(XmlPullParser.END_TAG, ns, name);
            if (name.equals(TITLE_TAG)) {
                title = parsedText;
            } else if (name.equals(DAY_TAG)) {
                day = parsedText;
            } else if (name.equals(START_TIME_TAG)) {
                startTime = parsedText;
            } else if (name.equals(END_TIME_TAG)) {
                endTime = parsedText;
            } else if (name.equals(BROADCASTER_TAG)) {
                broadcaster = parsedText;
            }
        }

        // if one of the values is null we will skip that entry
        if (title == null || startTime == null || endTime == null || day == null || broadcaster == null) {
            return null;
        }

        RadioShow radioShow = null;
        try {
            int[] hourStart, hourEnd;
            // Times are expected as hour:minute, for example 20:30, which gives {20, 30}. If
            // splitHour returns null for either time, the entry is dropped.
            hourStart = RadioShow.splitHour(startTime);
            hourEnd = RadioShow.splitHour(endTime);

            if (hourStart != null && hourEnd != null) {
                // Arguments follow the constructor's order: both hours first, then both minutes.
                // An unknown day becomes 0, and RadioBroadcast drops such a show.
                radioShow = new RadioShow(title, broadcaster, RadioShow.translateDayToNum(day), hourStart[0], hourEnd[0], hourStart[1], hourEnd[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return radioShow;
    }

    // Extracts text values
    private static String readText(XmlPullParser parser) throws Exception {
        // An element with no text, such as an empty title tag, yields an empty string rather than
        // null, so the entry still passes the null check. Here the parser is already on the end
        // tag. Otherwise nextTag moves past the text to the end tag.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    // Skips tags the parser isn't interested in.
    private static void skip(XmlPullParser parser) throws Exception {
        // Must be called while the parser is on a start tag.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // depth counts the elements still open. It starts at 1 for the current tag, and the loop
        // ends on the matching end tag. Example: for <a><b/></a> depth goes 1, then 2 at b's
        // start, 1 at b's end and 0 at a's end.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
