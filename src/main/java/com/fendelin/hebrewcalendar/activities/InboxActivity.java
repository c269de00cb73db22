/*
 * Shows server messages merged with a locally stored copy, opens a tapped message in WebActivity,
 * deletes one on long press, and reloads on pull to refresh. buildList first shows the cleaned,
 * date-sorted local JSON when it has entries, then always requests the inbox from the API. The
 * response is merged with the stored array through LocalDataManager, saved, reread, sorted and
 * parsed again. messagesParser chooses between a first fill, which reports to the IMission
 * listener so buildAdapter's callback attaches the list, and a refresh of an existing list, which
 * updates the adapter directly. Deleting marks the stored entry and drops the row from
 * messageList.
 */
package com.fendelin.hebrewcalendar.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.PrayersAdapter;
import com.fendelin.hebrewcalendar.api.API;
import com.fendelin.hebrewcalendar.api.object.Prayer;
import com.fendelin.hebrewcalendar.interfaces.IMission;
import com.fendelin.hebrewcalendar.util.LocalDataManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import maof.programming.service.Util;
import maof.programming.service.cache.Preference;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxActivity extends AbsListActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final String CACHE_KEY = "inboxCache";
    private static final String SCREEN_NAME = "Messages";
    /**
     * Per-instance state: null means no fill has happened yet, which both messagesParser and
     * buildAdapter test.
     */
    private LinkedList<Prayer> messageList;

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.messages));
    }

    private void buildList(final IMission listener) {

        HebrewCalendar.sendScreen(SCREEN_NAME);
        if (AppUtil.appApi == null)
            AppUtil.appApi = new API(getApplicationContext());

        if (AppUtil.appCache == null)
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", Context.MODE_MULTI_PROCESS);

        LocalDataManager dataManager = new LocalDataManager();
        // Local data is parsed before the network call so rows appear while the request runs; an
        // empty local array leaves the first fill to the server result.
        JSONArray localCach = dataManager.getCleanLocalJson(getApplicationContext());
        if (localCach.length() > 0) {
            JSONArray sortedLocalJson = dataManager.sortByDate(localCach);
            messagesParser(sortedLocalJson.toString(), listener);
        }


            // Sent every time buildList runs, whether or not local data was already shown.
            AppUtil.appApi.inbox(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    JSONArray ServerCach;
                    try {
                        LocalDataManager dataManager = new LocalDataManager();
                        JSONArray localCach = dataManager.getLocalJson(getApplicationContext());

                        // If any step in this try throws, response keeps the raw server text, and
                        // that unmerged array is parsed below.
                        ServerCach = new JSONArray(response);
                        // The getDisjunctionWithRemove result is what gets stored. The rows shown
                        // come from the cleaned stored copy read after that write, sorted by date.
                        JSONArray disjunctionJsonList = dataManager.getDisjunctionWithRemove(localCach, ServerCach);
                        dataManager.putLocalJson(getApplicationContext(), disjunctionJsonList);

                        localCach = dataManager.getCleanLocalJson(getApplicationContext());
                        JSONArray sortedLocalJson = dataManager.sortByDate(localCach);
                        response = sortedLocalJson.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Stops the pull-to-refresh indicator that onRefresh turned on.
                    swipeRefreshLayout.setRefreshing(false);
                    messagesParser(response, listener);
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT).show();
                    // An error closes the screen even when local messages are already shown.
                    finish();
                }
            });
    }

    private void messagesParser(String response, IMission listener) {
        // A non-null list means a fill already happened, such as the local data earlier in this
        // load, so this call is a refresh: the same list is cleared and refilled rather than
        // replaced.
        boolean isRefresh = false;
        if (messageList != null) {
            isRefresh = true;
            messageList.clear();
        } else
            messageList = new LinkedList<Prayer>();

        JSONArray messageJson = null;
        int legth = 0;
        try {
            messageJson = new JSONArray(response);
            legth = messageJson.length();
        } catch (Exception e) {
            e.printStackTrace();
            // On unparseable JSON, onFailed runs; in refresh mode, the already cleared list is
            // left without notifying the adapter.
            if (listener != null)
                listener.onFailed();
            return;
        }

        for (int i = 0; i < legth; i++) try {
            JSONObject jsonObject = messageJson.getJSONObject(i);
            // An element missing msg_id, title or html, or with a non-numeric msg_id, is dropped
            // silently.
            messageList.add(new Prayer(Integer.parseInt(jsonObject.getString("msg_id")), jsonObject.getString("title"), jsonObject.getString("html")));
        } catch (Exception ignore) {
        }

        // A first fill reports to the listener, whose callback attaches the list. A refresh, or a
        // first fill with no listener, sets the list on the adapter and redraws it.
        if (listener != null && !isRefresh)
            listener.onComplete();
        else {
            ((PrayersAdapter) adapter).setList(messageList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void buildAdapter(final IMission listener) {
        adapter = new PrayersAdapter(getBaseContext());
        ((PrayersAdapter) adapter).setSingleLine(false);
        ((PrayersAdapter) adapter).setRowHeight(rowHeight);
        // A long press opens the delete dialog for that row.
        listView.setOnItemLongClickListener(new MOnItemLongClickListener());
        if (messageList == null)
            buildList(new IMission() {
                @Override
                public void onComplete() {
                    if (listener != null)
                        listener.onComplete();
                    ((PrayersAdapter) adapter).setList(messageList);
                }

                @Override
                public void onFailed() {
                    Toast.makeText(getBaseContext(),
                            getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT).show();
                }
            });
        else {
            if (listener != null)
                listener.onComplete();
            ((PrayersAdapter) adapter).setList(messageList);
        }
    }


    private void openWebPage(Intent intent, boolean isOnline) {
        if (intent != null) {
            // These extras are added before the connectivity check, so every intent started here
            // carries them.
            intent.putExtra("show_ad", true);
            intent.putExtra("rectangle_ad", true);
            // When connectivity is required and missing, a toast is shown instead of opening the
            // page.
            if (isOnline && !Util.isOnline(getBaseContext()))
                Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            else
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Prayer prayer = (Prayer) adapter.getItem(position);
        if (prayer != null) {
            // Besides opening the message, this logs an Answers event named Inbox with the message
            // title as an attribute.
            openWebPage(WebActivity.createIntent(getBaseContext(), prayer.title, getString(R.string.messages), prayer.url, true, true), true);
            CustomEvent event = new CustomEvent("Inbox");
            event.putCustomAttribute("message", prayer.title);
            Answers.getInstance().logCustom(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageList = null;
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Nulling the list sends the reload down the first-fill path in buildAdapter and
        // messagesParser instead of the in-place refresh.
        messageList = null;
        childInit();
    }

    class MOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Prayer msg = (Prayer) parent.getItemAtPosition(position);
            onCreateDialog(msg);
            // Returning true consumes the long press, so the regular item click does not also
            // fire.
            return true;
        }
    }

    public void onCreateDialog(Prayer prayerToDelete) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertCustomdialog = inflater.inflate(R.layout.dialog_layout, null);

        Button ok = (Button) alertCustomdialog.findViewById(R.id.dialog_ok);
        Button cancel = (Button) alertCustomdialog.findViewById(R.id.dialog_cancel);

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setView(alertCustomdialog);
        Dialog dialog = adb.create();


        // One listener serves both buttons and tells them apart by view id.
        MOnclickListener listener = new MOnclickListener(dialog, prayerToDelete);

        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        dialog.show();
    }

    @Override
    protected boolean childHook() {
        // Registers this activity for the swipe gesture that triggers onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        return false;
    }

    /**
     * Holds the dialog to dismiss and the message the dialog was opened for.
     */
    class MOnclickListener implements View.OnClickListener {
        Dialog dialog;
        Prayer prayer;

        MOnclickListener(Dialog dialog, Prayer prayer) {
            this.dialog = dialog;
            this.prayer = prayer;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_cancel:
                    dialog.dismiss();
                    break;

                case R.id.dialog_ok:

                    LocalDataManager dataManager = new LocalDataManager();
                    JSONArray localCach = dataManager.getLocalJson(getApplicationContext());
                    // The stored entry is passed to setMarker and the whole array is saved back,
                    // instead of the entry being removed from the array.
                    JSONObject removeObj = dataManager.findJsonById(prayer.id, localCach);
                    List<JSONObject> jObj = new ArrayList<JSONObject>();
                    jObj.add(removeObj);
                    localCach = dataManager.setMarker(jObj, localCach);
                    dataManager.putLocalJson(getApplicationContext(), localCach);

                    // Breaking right after remove ends the iteration before the modified list's
                    // iterator could throw ConcurrentModificationException.
                    for (Prayer pr : messageList) {
                        if (prayer.id == pr.id) {
                            messageList.remove(prayer);
                            break;
                        }
                    }

                    ((PrayersAdapter) adapter).setList(messageList);
                    // Redraws so the deleted row disappears without a reload.
                    adapter.notifyDataSetChanged();

                    dialog.dismiss();
            }

        }
    }
}
