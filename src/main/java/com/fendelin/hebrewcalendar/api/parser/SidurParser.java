/*
 * Builds prayer groups from a property-list array in which each dictionary holds a group title and
 * a data array of title and url entries. Each title is replaced by a localized app string when a
 * string resource with a matching name exists; otherwise the text is used as given. Malformed
 * groups or entries are logged and skipped, and the rest still parse.
 */
package com.fendelin.hebrewcalendar.api.parser;

import android.content.Context;
import android.content.res.Resources;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.object.PrayersGroup;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

public class SidurParser {
    public static final String GROUP_TITLE_KEY = "group titel";
    public static final String DATA_KEY = "data";
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";

    private Resources resources;
    private Context context;

    /**
     * The context is kept for resource lookups and for the package name.
     */
    public SidurParser(Context context) {
        this.context = context;
        resources = context.getResources();
    }

    public LinkedList<PrayersGroup> parse(String response) throws Exception {
        LinkedList<PrayersGroup> prayersGroups = new LinkedList<>();
        // The response is parsed as UTF-8 bytes. A root that is not an array throws
        // ClassCastException out of parse.
        NSArray rootDict = (NSArray) PropertyListParser.parse(response.getBytes(Charset.forName("UTF-8")));

        int totalKeys = rootDict.count();
        for (int i = 0; i < totalKeys; i++) {
            try {
                NSDictionary dict = (NSDictionary) rootDict.objectAtIndex(i);
                // Groups missing either key are skipped silently, without logging.
                if (dict.containsKey(GROUP_TITLE_KEY) && dict.containsKey(DATA_KEY)) {
                    prayersGroups.add(new PrayersGroup(
                            getTitleFromRes(dict.get(GROUP_TITLE_KEY).toString()),
                            parseData((NSArray) dict.get(DATA_KEY))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return prayersGroups;
    }

    /**
     * Each element must be a dictionary with both title and url. Failures are caught per entry, so
     * one bad prayer does not drop its group.
     */
    private List<Prayer> parseData(NSArray data) {
        List<Prayer> prayersList = new LinkedList<>();

        int totalKeys = data.count();
        for (int i = 0; i < totalKeys; i++) {
            try {
                NSDictionary dict = (NSDictionary) data.objectAtIndex(i);
                if (dict.containsKey(TITLE_KEY) && dict.containsKey(URL_KEY)) {
                    prayersList.add(new Prayer(
                            getTitleFromRes(dict.get(TITLE_KEY).toString()),
                            dict.get(URL_KEY).toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return prayersList;
    }

    private String getTitleFromRes(String defaultTitle) {
        // Derives a resource name from the title. Example: a title of Morning Prayer's becomes
        // morning prayer's after lowercasing, morning_prayer's after the space replacement and
        // morning_prayers after the apostrophe removal.
        int resId = resources.getIdentifier(defaultTitle.toLowerCase().replace(" ", "_").replace("'", "").replace("&apos;", ""), "string", context.getPackageName());
        // getIdentifier returns 0 when no such string exists, and the raw title is used instead.
        if (resId >= 1) {
            return context.getString(resId);
        } else {
            return defaultTitle;
        }
    }
}
