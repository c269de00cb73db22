/*
 * Shows a list of app messages: init sizes the rows, places a centered loading indicator, builds
 * the adapter and fills it first from locally stored JSON and then from a network inbox call,
 * swapping the indicator for the list once the first load completes. The stored notifications are
 * reconciled with the server copy on every response. Only entries present in both are shown,
 * sorted by date. Tapping a message opens it in a web activity and marks it read after one second,
 * and long-pressing offers a dialog that sets a marker on the stored entry and drops it from the
 * list. Refresh, by swipe or the header menu, nulls the list and reruns init.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.adapter.MessagesAdapter;
import com.fendelin.hebrewcalendar2.adapter.PrayersAdapter;
import com.fendelin.hebrewcalendar2.api.API;
import com.fendelin.hebrewcalendar2.api.objects.Message;
import com.fendelin.hebrewcalendar2.api.objects.Prayer;
import com.fendelin.hebrewcalendar2.interfaces.IMission;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.LocalDataManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.cache.Preference;

import org.json.JSONArray;
import org.json.JSONObject;

public class InboxActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    public final static String CACHE_KEY = "inboxCache";
    /**
     * Fraction of containerHeight used for the square loading indicator's side; the progress bar
     * inside it takes PROGRESSBAR_DIMENSIONS of that side.
     */
    protected final static float LOADING_INDICATOR_DIMENSIONS = 0.15f;
    protected final static float PROGRESSBAR_DIMENSIONS = 0.75f;
    /**
     * Fraction of the screen height used as the list container height; with a 2000 px screen,
     * containerHeight is 1850, a row 148, the indicator 277 and its progress bar 207.
     */
    protected final static float LIST_CONTAINER_HEIGHT = 0.925f;
    public final static String TITLE_EXTRA_KEY = "title";
    private static final String SCREEN_NAME = "Messages";
    private View headerView, footerView;
    /**
     * Null means the messages have not been loaded, so buildAdapter will fetch them. A non-null
     * list makes messagesParser treat the next parse as a reload and clear it in place.
     */
    private LinkedList<Message> messageList;
    protected ListView listView;
    protected BaseAdapter adapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected SimpleHeader simpleHeader;
    protected ViewGroup listContainer;
    protected FrameLayout loadingIndicator;
    /**
     * rowWidth, rowHeight, headerHeight and containerHeight are assigned in init from the screen
     * size passed to it.
     */
    protected int width, height, rowWidth, rowHeight, headerHeight, containerHeight;

    /**
     * Filled from the intent's TITLE_EXTRA_KEY extra in onCreate; stays null when the extra is
     * absent.
     */
    protected String title = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Util.setHebrewLocale(getBaseContext());
        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim);
        setContentView(R.layout.activity_inbox_list);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#4285F4"), Color.parseColor("#34A853"), Color.parseColor("#EA4335"));
        // Must run after swipeRefreshLayout is assigned, because the default hook registers this
        // activity as its refresh listener. The returned flag is captured by the scroll listener
        // below.
        final boolean refreshDisabled = childHook();
        if (refreshDisabled) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(false);

        }
        Intent intent = getIntent();
        // Any exception while reading the extra is swallowed, leaving title null.
        try {
            title = intent.getStringExtra(TITLE_EXTRA_KEY);
        } catch (Exception e) {
        }

        simpleHeader = (SimpleHeader) findViewById(R.id.header);
        listContainer = (ViewGroup) findViewById(R.id.list_container);

        listView = (ListView) findViewById(R.id.list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // pull-to-refresh is only allowed while the list is scrolled to the top
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && !refreshDisabled);


            }
        });
        // Pull-to-refresh starts off. The scroll listener turns it on once the list reports its
        // first item at the top, unless childHook disabled it.
        swipeRefreshLayout.setEnabled(false);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        // Long-press opens the marker dialog built in onCreateDialog.
        listView.setOnItemLongClickListener(new MOnItemLongClickListener());


        // Needs listContainer and listView already found, since init adds the loading indicator to
        // the container and later sets the adapter on the list.
        init(HebrewCalendarApp.width, HebrewCalendarApp.height);
        simpleHeader.setBackButtonContent(getString(R.string.back));
        simpleHeader.setTitle(getString(R.string.messages));
        simpleHeader.setRightIcon(R.drawable.ic_options);
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                InboxActivity.this.finish();
            }

            @Override
            public void onRightButtonClicked() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(InboxActivity.this);
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                            InboxActivity.this,
                            android.R.layout.simple_selectable_list_item);
                    // The chosen item is later matched by its text. Anything other than the
                    // delete-all string is handled as a refresh.
                    arrayAdapter.add(InboxActivity.this.getResources().getString(R.string.delete_all_messages));
                    arrayAdapter.add(InboxActivity.this.getResources().getString(R.string.refresh));
                    builder.setNegativeButton(
                            InboxActivity.this.getResources().getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.setAdapter(
                            arrayAdapter,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    String strName = arrayAdapter.getItem(which);

                                    if (strName.equals(InboxActivity.this.getResources().getString(R.string.delete_all_messages))) {
                                        LocalDataManager localDataManager = new LocalDataManager();
                                        // Delete-all overwrites local storage with an empty array,
                                        // then clears the shown list in place and redraws the
                                        // adapter.
                                        localDataManager.putLocalJson(getApplicationContext(), new JSONArray());
                                        messageList.clear();
                                        listView.removeFooterView(footerView);
                                        listView.removeHeaderView(headerView);
                                        ((PrayersAdapter) adapter).setList(messageList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        swipeRefreshLayout.setRefreshing(true);
                                        // Nulling the list makes buildAdapter fetch again.
                                        // childInit reruns init, which adds a fresh loading
                                        // indicator and a new adapter.
                                        messageList = null;
                                        childInit();

                                    }
                                    dialog.dismiss();

                                }
                            });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reload hook for subclasses. By default it reruns init with the app-wide screen size, as
     * onCreate does.
     */
    protected void childInit() {
        init(HebrewCalendarApp.width, HebrewCalendarApp.height);

    }

    private boolean isRTL() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private void showSnackbar(String message) {
        View rootView = this.findViewById(android.R.id.content);
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Cached messages are parsed first so something shows before the network answers, then the
     * inbox request runs. With a non-empty cache, the listener completes on the cached parse, and
     * the server response only refreshes the adapter, since the list is then non-null.
     */
    private void buildList(final IMission listener) {
        HebrewCalendarApp.sendScreen(SCREEN_NAME);
        // The shared API client and preference cache on AppUtil are created lazily on first use.
        if (AppUtil.appApi == null) {
            AppUtil.appApi = new API(getApplicationContext());
        }
        if (AppUtil.appCache == null) {
            AppUtil.appCache = new Preference(getBaseContext(), "appCache", Context.MODE_MULTI_PROCESS);
        }

        LocalDataManager ldm = new LocalDataManager();
        JSONArray localJsonArray = ldm.getCleanLocalJson(getApplicationContext());
        if (localJsonArray.length() > 0) {
            messagesParser(ldm.sortByDate(localJsonArray).toString(), listener);
        }

        AppUtil.getApi().inbox(new Response.Listener<String>() {
                                   @Override
                                   public void onResponse(String response) {
                                       try {
                                           LocalDataManager ldm = new LocalDataManager();
                                           JSONArray localJsonArray = ldm.getLocalJson(getApplicationContext());
                                           // The response must be an object holding
                                           // notification_app.notifications as an array. A missing
                                           // key throws, which stops the spinner and reports
                                           // onFailed.
                                           JSONArray apiJsonArray = new JSONObject(response).
                                                   getJSONObject("notification_app").
                                                   getJSONArray("notifications");

                                           // The stored array is replaced by
                                           // getDisjunctionWithRemove's result. The list shown
                                           // comes from the intersection of the previously stored
                                           // array and the server array, sorted by date, and it
                                           // reuses the response variable as its JSON text.
                                           JSONArray disjunction = ldm.getDisjunctionWithRemove(localJsonArray, apiJsonArray);
                                           ldm.putLocalJson(getApplicationContext(), disjunction);
                                           response = ldm.sortByDate(ldm.getIntersection(localJsonArray, apiJsonArray)).toString();
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                           swipeRefreshLayout.setRefreshing(false);
                                           if (listener != null) {
                                               listener.onFailed();
                                           }
                                           return;
                                       }

                                       // The spinner stops before parsing, whether the parse takes
                                       // the first-load or reload path.
                                       swipeRefreshLayout.setRefreshing(false);
                                       messagesParser(response, listener);
                                   }
                               }, new Response.ErrorListener() {
                                   @Override
                                   public void onErrorResponse(VolleyError error) {
                                       // A network error shows a snackbar and closes the whole
                                       // activity.
                                       showSnackbar(getString(R.string.something_wrong));
                                       finish();
                                   }
                               }

        );
    }

    /**
     * Each entry is parsed in its own try, so a malformed entry is skipped while the rest still
     * load. Only entries whose target array text contains "android" are kept.
     */
    private void messagesParser(String prayerJson, IMission listener) {
        // True when a list already existed, marking this parse as a reload, not the first load.
        boolean hasMark = false;
        if (messageList != null) {
            messageList.clear();
            hasMark = true;
        } else {
            messageList = new LinkedList<>();
        }
        try {
            JSONArray jsonArray = new JSONArray(prayerJson);
            for (int i = 0, l = jsonArray.length(); i < l; i++) {
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    boolean isRead = false;
                    // The "read" field is optional and defaults to unread.
                    if (json.has("read")) {
                        isRead = json.getBoolean("read");
                    }

                    JSONArray targetArray = json.getJSONArray("target");
                    if (targetArray.toString().contains("android")){

                        // Quote characters are stripped. A literal "null" or blank text becomes a
                        // real null, and link_text is treated the same way.
                        String link = json.optString("link", "").replace("\"", "");
                        if ("null".equalsIgnoreCase(link) || link.trim().isEmpty()) {
                            link = null;
                        }
                        String link_text = json.optString("link_text", "").replace("\"", "");
                        if ("null".equalsIgnoreCase(link_text) || link_text.trim().isEmpty()) {
                            link_text = null;
                        }
                        // HTML content is preferred, falling back to the plain "content" field
                        // when "html" is missing, blank or "null".
                        String content = json.optString("html", "");
                        if ("null".equalsIgnoreCase(content) || content.trim().isEmpty()) {
                            content = json.optString("content", "");
                        }
                        // id must be a numeric string for parseInt, and title, date and sticky are
                        // required. Any of these missing or malformed throws, and the entry is
                        // skipped.
                        messageList.add(new Message(
                                Integer.parseInt(json.getString("id")),
                                json.getString("title"),
                                content,
                                link,
                                link_text,
                                json.getString("date"),
                                json.getBoolean("sticky"),
                                isRead));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On the first load the listener takes over and the adapter is left untouched. On a
            // reload the existing adapter gets the refilled list directly.
            if (listener != null && !hasMark) {
                listener.onComplete();
                return;
            }
            if (adapter != null) {
                ((PrayersAdapter) adapter).setList(messageList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Reached only when the whole string is not a JSON array; the listener is told of the
            // failure.
            e.printStackTrace();
            if (listener != null) {
                listener.onFailed();
            }
        }
    }


    /**
     * Always creates a new adapter with the current rowHeight. Messages are fetched only when none
     * are held, otherwise the held list is reused at once.
     */
    protected void buildAdapter(final IMission listener) {
        final boolean singleLine = false;
        adapter = new MessagesAdapter(this);
        ((PrayersAdapter) adapter).setSingleLine(singleLine);
        ((PrayersAdapter) adapter).setRowHeight(rowHeight);
        if (messageList == null) {
            buildList(new IMission() {
                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                    ((PrayersAdapter) adapter).setList(messageList);
                }

                @Override
                public void onFailed() {
                    showSnackbar(getString(R.string.something_wrong));
                }
            });
        } else {
            if (listener != null) {
                listener.onComplete();
            }
            ((PrayersAdapter) adapter).setList(messageList);
        }
    }

    /**
     * The display extras are added to the intent first. When needConn is set and the device is
     * offline, a snackbar is shown and nothing opens.
     */
    private void openWebPage(Intent wIntent, boolean needConn) {
        if (wIntent == null) {
            return;
        }
        wIntent.putExtra("show_ad", true);
        wIntent.putExtra("rectangle_ad", true);
        wIntent.putExtra("add_margin_bottom", true);
        if (needConn && !Util.isOnline(getBaseContext())) {
            showSnackbar(getString(R.string.something_wrong));
            return;
        }
        try {
            startActivity(wIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Goes through the ListView, so header views are counted in the position; a null item is
        // ignored.
        final Message message = (Message) listView.getItemAtPosition(i);
        if (message == null) {
            return;
        }


        // mark the message as read a moment after it was opened
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper before the page opens, so the read mark is still written one
        // second later even if the offline check stops the page from opening.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalDataManager localDataManager = new LocalDataManager();
                JSONArray localJsonArray = localDataManager.getLocalJson(getApplicationContext());


                // The stored entry is found by id and wrapped in a one-element list for setRead.
                // The result is written back, and the in-memory flag is set so the redraw shows it
                // as read.
                JSONObject jsonObject = localDataManager.findJsonById(message.id, localJsonArray);
                List<JSONObject> listJson = new ArrayList<>();
                listJson.add(jsonObject);

                JSONArray putToLocal = localDataManager.setRead(listJson, localJsonArray);
                localDataManager.putLocalJson(getApplicationContext(), putToLocal);
                message.read = true;
                adapter.notifyDataSetChanged();
            }
        }, 1000);


        final Intent intent = WebKtActivity.Companion.createIntent(getBaseContext(),
                message.getTitle(),
                getString(R.string.messages),
                message.url,
                message.link,
                message.link_text,
                true,
                true,
                true);

        // needConn is true, so opening requires a connection.
        openWebPage(intent, true);
        Bundle b = new Bundle();
        b.putString("message", message.getTitle());
        // Logs an analytics event carrying the message title.
        AppUtil.logEventBundle(InboxActivity.this, "Inbox", b);

    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops the held messages so nothing loaded survives into a new instance.
        messageList = null;
    }

    @Override
    public void onRefresh() {
        // Same reload path as the header menu's refresh option.
        swipeRefreshLayout.setRefreshing(true);
        messageList = null;
        childInit();
    }

    /**
     * Builds a dialog from a custom layout. One listener serves both buttons and tells them apart
     * by view id; any exception is printed and no dialog shows.
     */
    public void onCreateDialog(Prayer prayer) {
/*create a dialog object*/
        try {
            Dialog dialog;
/*inflate the dialog layout*/
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewDialog = mLayoutInflater.inflate(R.layout.dialog_layout, null);
/*define ids*/
            Button btnOk = (Button) viewDialog.findViewById(R.id.dialog_ok);
            Button btnCancel = (Button) viewDialog.findViewById(R.id.dialog_cancel);
/*AlertDialog.Builder: Use this class to create the dialog.*/
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
/*Attaches the inflated layout to the dialog*/
            mBuilder.setView(viewDialog);
            dialog = mBuilder.create();
/*implement button click listeners*/
            MOnclickListener mOnclickListener = new MOnclickListener(dialog, prayer);
            btnOk.setOnClickListener(mOnclickListener);
            btnCancel.setOnClickListener(mOnclickListener);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * inner class implementing a long-click listener that opens the marker dialog
    * */
    class MOnItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            Prayer item = (Prayer) adapterView.getItemAtPosition(i);
            onCreateDialog(item);
            // Returning true consumes the long-press, so the normal item click is not also
            // delivered.
            return true;
        }

    }

    /**
     * Holds the dialog to dismiss and the item the dialog acts on.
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
            if (v.getId() == R.id.dialog_ok) {

                LocalDataManager localDataManager = new LocalDataManager();
                JSONArray localJsonArray = localDataManager.getLocalJson(getApplicationContext());


                // The marker is set on the stored entry with the matching id, and the whole array
                // is saved back.
                JSONObject jsonObject = localDataManager.findJsonById(prayer.id, localJsonArray);
                List<JSONObject> listJson = new ArrayList<>();
                listJson.add(jsonObject);

                JSONArray putToLocal = localDataManager.setMarker(listJson, localJsonArray);
                localDataManager.putLocalJson(getApplicationContext(), putToLocal);
                // Stops right after the removal. Continuing to iterate a LinkedList after removing
                // from it outside the iterator would throw ConcurrentModificationException.
                for (Prayer p : messageList) {
                    if (this.prayer.id == p.id) {
                        messageList.remove(this.prayer);
                        break;
                    }
                }
                ((PrayersAdapter) adapter).setList(messageList);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            } else if (v.getId() == R.id.dialog_cancel) {
                dialog.dismiss();

            }
        }
    }

    /*
    * build the initial adapter, loading indicator and adding it to the list container.
    * it also add default configuration to the list view
    * */
    private void init(int w, int h) {
        // Row height is 8% of the container, so a 1850 px container gives 148 px rows.
        containerHeight = (int) (LIST_CONTAINER_HEIGHT * h);
        headerHeight = (int) (h * AppUtil.HEADER_HEIGHT);
        rowWidth = w;
        rowHeight = (int) (containerHeight * 0.08);
        loadingIndicator = buildLoadingIndicator((int) (containerHeight * LOADING_INDICATOR_DIMENSIONS));
        // An indicator is added on every call and removed only when the adapter's first load
        // completes.
        listContainer.addView(loadingIndicator);

        updateUI();

        buildAdapter(new IMission() {
            @Override
            public void onComplete() {
                // runOnUiThread keeps setAdapter and the view removal on the UI thread whichever
                // thread completes the load. Called on the UI thread, it runs at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(adapter);
                        try {
                            listContainer.removeView(loadingIndicator);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /*
    * build the loading indicator and return it
    * */
    private FrameLayout buildLoadingIndicator(int dimen) {
        // Builds a square frame of side dimen, centered in its parent, with a centered progress
        // bar whose side is dimen times PROGRESSBAR_DIMENSIONS.
        FrameLayout loadingIndicator = new FrameLayout(getBaseContext());
        FrameLayout.LayoutParams loadingIndicatorParams = UserInterfaceUtil.getFrameParams(dimen, dimen, null);
        loadingIndicatorParams.gravity = Gravity.CENTER;
        loadingIndicator.setLayoutParams(loadingIndicatorParams);
        loadingIndicator.setBackgroundResource(R.drawable.loading_indicator_background);

        ProgressBar progressBar = new ProgressBar(getBaseContext());
        int subDimen = (int) (dimen * PROGRESSBAR_DIMENSIONS);
        FrameLayout.LayoutParams progressBarParams = UserInterfaceUtil.getFrameParams(subDimen, subDimen, null);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);

        loadingIndicator.addView(progressBar);
        return loadingIndicator;
    }

    /**
     * Subclass hook, called by init after the loading indicator is added and before the adapter is
     * built.
     */
    protected void updateUI() {
    }

    /*
* a hook for subclasses, called right after the content view and the swipe refresh layout are set up.
* returning true disables pull-to-refresh.
* by default it registers this activity as the refresh listener and returns false
* */
    protected boolean childHook() {
        swipeRefreshLayout.setOnRefreshListener(this);
        return false;
    }
}
