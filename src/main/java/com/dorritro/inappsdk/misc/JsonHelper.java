/*
 * Null-safe readers for JSONObject fields. Each returns the caller's default instead of throwing.
 * A JSON string that fails to parse gives an empty object after logging the error.
 */
package com.dorritro.inappsdk.misc;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static boolean getBooleanValue(JSONObject jsonObject, String key, boolean defaultValue) {
        if (key == null) return defaultValue;
        // isNull is also true for absent keys, so a missing key and an explicit JSON null both
        // give the default.
        if (jsonObject.isNull(key)) return defaultValue;
        try {
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static Integer getIntValue(JSONObject jsonObject, String key, Integer defaultValue) {
        if (key == null) return defaultValue;
        if (jsonObject.isNull(key)) return defaultValue;
        try {
            // getInt coerces where it can: "7" and 7.9 both give 7. Anything not numeric gives the
            // default.
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static String getStringValue(JSONObject jsonObject, String key, String defaultValue) {
        if (key == null) return defaultValue;
        if (jsonObject.isNull(key)) return defaultValue;
        try {
            // Non-string values are converted to text, so a number 5 yields "5".
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static float getFloatValue(JSONObject jsonObject, String key, float defaultValue) {
        if (key == null) return defaultValue;
        if (jsonObject.isNull(key)) return defaultValue;
        try {
            // The double is narrowed to float, so precision beyond float range is lost.
            return (float) jsonObject.getDouble(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public static JSONObject getObjectFromString(String s) {
        try {
            // Malformed text is logged and replaced by an empty object.
            return new JSONObject(s);
        } catch (JSONException e) {
            InAppLogger.logInApp(e);
            return new JSONObject();
        }
    }

}
