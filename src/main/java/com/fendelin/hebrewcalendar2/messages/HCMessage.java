package com.fendelin.hebrewcalendar2.messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One inbox message: a title in both languages, typed content blocks (rendered by
 * {@link HCBlockRenderer}) and the local read / deleted state kept by {@link HCMessageStore}.
 */
public class HCMessage {

    public String id;
    public boolean sticky;
    public boolean read;
    /** Set by a soft delete; the message stays stored so a sync does not bring it back. */
    public boolean deleted;
    /** ISO-8601 send time, e.g. "2026-03-01T09:30:00Z". */
    public String sentAt;
    public String titleHe;
    public String titleEn;
    /** JSON array of blocks: {"type":"paragraph|heading|quote|image|button|video|divider", "he", "en", "url"}. */
    public String blocksJson;

    /** The title in the asked language, falling back to the other one. */
    public String localizedTitle(boolean he) {
        String primary = he ? titleHe : titleEn;
        String fallback = he ? titleEn : titleHe;
        if (primary != null && !primary.isEmpty()) return primary;
        return fallback != null ? fallback : "";
    }

    /**
     * Reads a message as the server and the store write it:
     * {id, sticky, sent_at, title:{he,en}, blocks:[...]} plus the local read and deleted flags.
     */
    static HCMessage fromJson(JSONObject o) throws JSONException {
        HCMessage m = new HCMessage();
        m.id = o.getString("id");
        m.sticky = o.optBoolean("sticky", false);
        m.read = o.optBoolean("read", false);
        m.deleted = o.optBoolean("deleted", false);
        m.sentAt = o.optString("sent_at", "");
        JSONObject title = o.optJSONObject("title");
        m.titleHe = title != null ? title.optString("he", "") : "";
        m.titleEn = title != null ? title.optString("en", "") : "";
        JSONArray blocks = o.optJSONArray("blocks");
        m.blocksJson = blocks != null ? blocks.toString() : "[]";
        return m;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("id", id)
                .put("sticky", sticky)
                .put("read", read)
                .put("deleted", deleted)
                .put("sent_at", sentAt)
                .put("title", new JSONObject().put("he", titleHe).put("en", titleEn))
                .put("blocks", new JSONArray(blocksJson));
    }
}
