/*
 * Provides JSON helpers for backing up and restoring reminders, with no Android dependency.
 * buildEnvelope wraps a reminders array with metadata, and extractRemindersJson recovers that
 * array from an envelope or from a bare array. selectAdditionsRawJson compares backup and local
 * reminders by integer id. Every reader goes through toArray, so null, blank or unparsable input
 * acts as an empty array instead of throwing.
 */
package com.fendelin.hebrewcalendar2.backup;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON codec for the events backup and restore feature.
 *
 * The backup envelope carries only the reminders JSON, stored in the
 * "reminders_json" field, plus schema, app version, timestamp and device.
 */
public final class EventsBackup {
    private EventsBackup() {
    }

    public static final int SCHEMA_VERSION = 1;

    public static final String KEY_SCHEMA = "schema";
    public static final String KEY_APP_VERSION = "appVersion";
    public static final String KEY_UPDATED_AT = "updatedAt";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_REMINDERS_JSON = "reminders_json";
    private static final String ID_KEY = "id";

    public static String buildEnvelope(String remindersJson, String appVersion, long updatedAt, String device) {
        JSONObject root = new JSONObject();
        try {
            root.put(KEY_SCHEMA, SCHEMA_VERSION);
            // A null app version or device is stored as an empty string.
            root.put(KEY_APP_VERSION, appVersion == null ? "" : appVersion);
            root.put(KEY_UPDATED_AT, updatedAt);
            root.put(KEY_DEVICE, device == null ? "" : device);
            // normalizeArray returns text, so the reminders land in the envelope as a JSON string
            // holding the array, and malformed input becomes "[]". That is why
            // extractRemindersJson also accepts a string value.
            root.put(KEY_REMINDERS_JSON, normalizeArray(remindersJson));
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
        return root.toString();
    }

    /** Accepts either the full envelope or a bare reminders array. */
    public static String extractRemindersJson(String backupJson) {
        if (backupJson == null) {
            return "[]";
        }
        String trimmed = backupJson.trim();
        if (trimmed.isEmpty()) {
            return "[]";
        }
        // A leading bracket is read as a bare reminders array and reserialized.
        if (trimmed.startsWith("[")) {
            return normalizeArray(trimmed);
        }
        try {
            JSONObject root = new JSONObject(trimmed);
            Object reminders = root.opt(KEY_REMINDERS_JSON);
            if (reminders instanceof JSONArray) {
                return reminders.toString();
            }
            if (reminders instanceof String) {
                return normalizeArray((String) reminders);
            }
        } catch (JSONException ignored) {
            // handled below
        }
        // Reached when the envelope lacks the field, holds another type there, or the text is not
        // valid JSON.
        return "[]";
    }

    /**
     * Returns only the reminders from the backup whose id is absent from the
     * current local state, as a JSON array; each id is taken once. Existing
     * events are never modified.
     */
    public static String selectAdditionsRawJson(String localRemindersJson, String backupRemindersJson) {
        Set<Integer> localIds = collectIds(localRemindersJson);
        JSONArray additions = new JSONArray();
        JSONArray backupArray = toArray(backupRemindersJson);
        Set<Integer> addedIds = new HashSet<>();
        // Example: local ids {1, 2} and backup entries with ids 2, 3, 3 plus one without an id
        // give only the first entry with id 3. Id 2 exists locally, addedIds rejects the second 3,
        // and the entry without an id is skipped.
        for (int i = 0; i < backupArray.length(); i++) {
            JSONObject candidate = backupArray.optJSONObject(i);
            if (candidate == null || !candidate.has(ID_KEY)) {
                continue;
            }
            // optInt is used here and in collectIds alike, so a numeric string id such as "7"
            // compares equal to 7 on both sides, and an unparsable id becomes 0.
            int id = candidate.optInt(ID_KEY);
            if (!localIds.contains(id) && addedIds.add(id)) {
                additions.put(candidate);
            }
        }
        return additions.toString();
    }

    /**
     * Counts every array element, including non-objects and entries without an id.
     */
    public static int count(String remindersJson) {
        return toArray(remindersJson).length();
    }

    private static Set<Integer> collectIds(String json) {
        Set<Integer> ids = new HashSet<>();
        JSONArray array = toArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null && object.has(ID_KEY)) {
                ids.add(object.optInt(ID_KEY));
            }
        }
        return ids;
    }

    private static JSONArray toArray(String json) {
        if (json == null) {
            return new JSONArray();
        }
        String trimmed = json.trim();
        if (trimmed.isEmpty()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(trimmed);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static String normalizeArray(String json) {
        return toArray(json).toString();
    }
}
