/*
 * Describes the banners configured for one screen, built from a response's "data" array.
 * adaptResponse tags every entry with the screen name it was given and delegates parsing to
 * adaptItem, which converts the position and type text through InAppPosition.parse and
 * InAppType.parse. Neither method returns null: failures are logged, and the caller gets an empty
 * or partly filled list.
 */
package com.dorritro.inappsdk.data;

import com.dorritro.inappsdk.misc.InAppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppScreenBanner {
    private String id;
    private String screenName;
    private int marginTop;
    private InAppPosition position;
    private InAppType type;

    public String getId() {
        return id;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public InAppPosition getPosition() {
        return position;
    }

    public InAppType getType() {
        return type;
    }

    public InAppScreenBanner(String id, String screenName, int marginTop, InAppPosition position, InAppType type) {
        this.id = id;
        this.screenName = screenName;
        this.marginTop = marginTop;
        this.position = position;
        this.type = type;
    }

    /**
     * A missing or non-array "data" gives an empty list after logging.
     */
    public static List<InAppScreenBanner> adaptResponse(String screenName, JSONObject response) {
        List<InAppScreenBanner> list;
        try {
            list = adaptItem(screenName, response.getJSONArray("data"));
        } catch (JSONException e) {
            InAppLogger.logInApp(e);
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * One try block wraps the whole loop, so a bad element stops parsing there. Entries parsed
     * before it are still returned, for example a failure at index 2 returns the first two.
     */
    private static List<InAppScreenBanner> adaptItem(String screenName, JSONArray data) {
        List<InAppScreenBanner> list = new ArrayList<>();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                String id = obj.getString("id");
                // isNull is true both for an absent key and for a JSON null, so either one gives a
                // top margin of 0.
                int marginTop = obj.isNull("padding_top") ? 0 : obj.getInt("padding_top");
                String position = obj.getString("position");
                String type = obj.getString("type");
                InAppPosition positionObj = InAppPosition.parse(position);
                InAppType typeObj = InAppType.parse(type);
                list.add(new InAppScreenBanner(id, screenName, marginTop, positionObj, typeObj));
            }
        } catch (Throwable e) {
            InAppLogger.logInApp(e);
        }
        return list;
    }
}
