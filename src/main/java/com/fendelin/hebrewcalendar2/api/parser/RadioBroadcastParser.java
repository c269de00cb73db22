/*
 * Parses an XML schedule with a pull parser into a RadioBroadcast of RadioShow entries. parse
 * moves to the root "entries" element and closes the stream afterwards, even on failure. read
 * walks the root's children, handing each "entry" to readEntry and any other element to skip. Each
 * helper returns with the parser on the end tag of its element, so the next END_TAG that read's
 * loop meets is the root's closing tag.
 */
package com.fendelin.hebrewcalendar2.api.parser;

import android.util.Xml;

import com.fendelin.hebrewcalendar2.api.objects.RadioBroadcast;
import com.fendelin.hebrewcalendar2.api.objects.RadioShow;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class RadioBroadcastParser {
	public static final String ENTRY_TAG = "entry";
	public static final String START_TIME_TAG = "start";
	public static final String END_TIME_TAG = "end";
	public static final String DAY_TAG = "day";
	public static final String BROADCASTER_TAG = "broadcaster";
	public static final String TITLE_TAG = "title";
	public static final String START_TAG = "entries";
	/**
	 * With a null namespace, require does not check the namespace; namespace processing is also
	 * turned off in parse.
	 */
	private static final String ns = null;

	public static RadioBroadcast parse(InputStream in) throws Exception{
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			parser.nextTag();
			return read(parser);
		} finally {
			in.close();
		}
	}
	
	private static RadioBroadcast read(XmlPullParser parser) throws Exception{
		RadioBroadcast radioBroadcast = null;
		RadioShow radioShow = null;
		int parserEvent;

		parser.require(XmlPullParser.START_TAG, ns, START_TAG);
		radioBroadcast = new RadioBroadcast();

		while ((parserEvent = parser.next()) != XmlPullParser.END_TAG){
			if (parserEvent != XmlPullParser.START_TAG)
				continue;
			
			if (parser.getName().equals(ENTRY_TAG)){
				radioShow = readEntry(parser);
				if (radioShow != null)
					radioBroadcast.addRadioShow(radioShow);
			} else {
				skip(parser);
			}
		}

		return radioBroadcast;
	}

	private static RadioShow readEntry(XmlPullParser parser) throws Exception{
		String title = null;
		String day = null;
		String startTime = null;
		String endTime = null;
		String broadcaster = null;
		int parserEvent;
		
		parser.require(XmlPullParser.START_TAG, ns, ENTRY_TAG);

		// Child elements are read as text in any order, and names other than the five known tags
		// are read and ignored.
		while ((parserEvent = parser.next()) != XmlPullParser.END_TAG){
			if (parserEvent != XmlPullParser.START_TAG)
				continue;
			
			String name = parser.getName();
			parser.require(XmlPullParser.START_TAG, ns, name);
			String tmp = readText(parser);
			parser.require(XmlPullParser.END_TAG, ns, name);
			
			if (name.equals(TITLE_TAG))
				title = tmp;
			else if (name.equals(DAY_TAG))
				day = tmp;
			else if (name.equals(START_TIME_TAG))
				startTime = tmp;
			else if (name.equals(END_TIME_TAG))
				endTime = tmp;
			else if (name.equals(BROADCASTER_TAG))
				broadcaster = tmp;
		}
		
		// An entry missing any of the five fields yields null, and read leaves it out.
		if (title == null || startTime == null || endTime == null || day == null || broadcaster == null){
			return null;
		}
			
		try {
			int[] startTimeParts = RadioShow.splitHour(startTime);
			int[] endTimeParts = RadioShow.splitHour(endTime);
			
			if (startTimeParts == null || endTimeParts == null)
				return null;
			
			return new RadioShow(title, broadcaster, RadioShow.translateDayToNum(day), startTimeParts[0],
					endTimeParts[0], startTimeParts[1], endTimeParts[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return null;
	}
	
	private static String readText(XmlPullParser parser) throws Exception{
		String result = "";
		
		// For an empty element, next returns the END_TAG at once and the result stays empty;
		// otherwise nextTag moves from the text to the end tag, which the caller then requires.
		if (parser.next() == XmlPullParser.TEXT){
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}
	
	private static void skip(XmlPullParser parser) throws Exception{
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		
		// Example: for <a><b/></a> entered at a, b's start raises depth to 2, b's end lowers it to
		// 1 and a's end to 0, leaving the parser on a's end tag.
		int depth = 1;
		int parserEvent;
		
		while (depth != 0) {
			switch ((parserEvent = parser.next())) {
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
