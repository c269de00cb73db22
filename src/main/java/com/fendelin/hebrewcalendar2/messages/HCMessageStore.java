package com.fendelin.hebrewcalendar2.messages;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Inbox messages kept on the device (a JSON array in the "hc_messages" preferences). A soft delete
 * keeps the message, marked deleted, so the next sync does not bring it back; clearAll forgets
 * everything, so the next sync restores every message the server holds.
 */
public class HCMessageStore {

    private static final String PREFS = "hc_messages";
    private static final String KEY_MESSAGES = "messages";
    /** Every store instance reads and writes the same preferences; sync writes from a worker thread. */
    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;

    public HCMessageStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Messages not deleted: sticky ones first, then newest first. */
    public List<HCMessage> all() {
        List<HCMessage> out = new ArrayList<>();
        for (HCMessage m : load()) {
            if (!m.deleted) out.add(m);
        }
        Collections.sort(out, (a, b) -> {
            if (a.sticky != b.sticky) return a.sticky ? -1 : 1;
            return String.valueOf(b.sentAt).compareTo(String.valueOf(a.sentAt));
        });
        return out;
    }

    /** The message with this id, or null when it is unknown or deleted. */
    public HCMessage get(String id) {
        for (HCMessage m : all()) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    public void softDelete(String id) {
        synchronized (LOCK) {
            List<HCMessage> list = load();
            for (HCMessage m : list) {
                if (m.id.equals(id)) m.deleted = true;
            }
            save(list);
        }
    }

    public void markRead(String id) {
        synchronized (LOCK) {
            List<HCMessage> list = load();
            for (HCMessage m : list) {
                if (m.id.equals(id)) m.read = true;
            }
            save(list);
        }
    }

    public void clearAll() {
        synchronized (LOCK) {
            prefs.edit().remove(KEY_MESSAGES).commit();
        }
    }

    public int unreadCount() {
        int n = 0;
        for (HCMessage m : all()) {
            if (!m.read) n++;
        }
        return n;
    }

    /**
     * Takes the server's messages: unknown ones are added, known ones get the server's title,
     * blocks and sticky flag and keep their local read / deleted state. Returns how many were added.
     */
    int merge(List<HCMessage> fromServer) {
        synchronized (LOCK) {
            List<HCMessage> list = load();
            int added = 0;
            for (HCMessage s : fromServer) {
                HCMessage known = null;
                for (HCMessage m : list) {
                    if (m.id.equals(s.id)) known = m;
                }
                if (known == null) {
                    list.add(s);
                    added++;
                } else {
                    known.sticky = s.sticky;
                    known.sentAt = s.sentAt;
                    known.titleHe = s.titleHe;
                    known.titleEn = s.titleEn;
                    known.blocksJson = s.blocksJson;
                }
            }
            save(list);
            return added;
        }
    }

    private List<HCMessage> load() {
        List<HCMessage> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(prefs.getString(KEY_MESSAGES, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                list.add(HCMessage.fromJson(arr.getJSONObject(i)));
            }
        } catch (JSONException e) {
            android.util.Log.w("HCMessageStore", "stored messages unreadable: " + e.getMessage());
        }
        return list;
    }

    private void save(List<HCMessage> list) {
        JSONArray arr = new JSONArray();
        try {
            for (HCMessage m : list) arr.put(m.toJson());
        } catch (JSONException e) {
            android.util.Log.w("HCMessageStore", "message not stored: " + e.getMessage());
            return;
        }
        prefs.edit().putString(KEY_MESSAGES, arr.toString()).commit();
    }
}
