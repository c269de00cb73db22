/*
 * Shows the message inbox: HCMessagesAdapter lists what HCMessageStore holds, and each resume
 * reloads that list and then syncs through HCMessagesAPI. The header's options menu offers
 * deleting all non-sticky messages, a manual refresh, and a confirmed restore that wipes local
 * messages before syncing. Any adapter change, and each successful sync, re-reads the store.
 */
package com.fendelin.hebrewcalendar2.messages;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ListViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.analytics.HCFunnels;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import maof.programming.service.Util;

public class HCInboxActivity extends AppCompatActivity {

    private HCMessagesAdapter adapter;
    private ListView list;
    private SwipeRefreshLayout swipe;
    private SimpleHeader simpleHeader;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Force the Hebrew locale for the inbox regardless of the device's locale.
        Util.setHebrewLocale(getBaseContext());
        setContentView(R.layout.activity_inbox_list);
        // The funnel event reports the unread count at opening; any failure is swallowed so it
        // cannot stop the screen from opening.
        try {
            HCFunnels.inboxOpened(this, new HCMessageStore(this).unreadCount());
        } catch (Exception ignored) {}

        simpleHeader = findViewById(R.id.header);
        simpleHeader.setBackButtonContent(getString(R.string.back));
        simpleHeader.setTitle(getString(R.string.messages));
        simpleHeader.setRightIcon(R.drawable.ic_options);
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                HCInboxActivity.this.finish();
            }
            @Override
            public void onRightButtonClicked() {
                showOptionsMenu();
            }
        });
        list = findViewById(R.id.list);
        swipe = findViewById(R.id.swipe_refresh);
        adapter = new HCMessagesAdapter(this);
        if (list != null) list.setAdapter(adapter);
        // When the adapter reports a change, the list is re-read from the store, so the store
        // stays the single source of what is shown.
        adapter.setOnChange(this::reload);
        if (swipe != null) {
            // Only allow pull-to-refresh when the list has no content above the viewport.
            swipe.setOnChildScrollUpCallback((parent, child) -> list != null
                    && ListViewCompat.canScrollList(list, -1));
            swipe.setOnRefreshListener(this::sync);
        }
    }

    private void showOptionsMenu() {
        try {
            // The handler below matches an option by its display text, so these labels must stay
            // distinct.
            final ArrayAdapter<String> adapterOptions = new ArrayAdapter<>(HCInboxActivity.this, android.R.layout.simple_selectable_list_item);
            adapterOptions.add(getString(R.string.delete_all_messages));
            adapterOptions.add(getString(R.string.refresh));
            adapterOptions.add(getString(R.string.restore_from_server));

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HCInboxActivity.this)
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .setAdapter(adapterOptions, (dialog, which) -> {
                        final String selectedAction = adapterOptions.getItem(which);
                        if (selectedAction != null && selectedAction.equals(getString(R.string.delete_all_messages))) {
                            deleteAllExceptSticky();
                        } else if (selectedAction != null && selectedAction.equals(getString(R.string.restore_from_server))) {
                            confirmRestoreFromServer();
                        } else {
                            if (swipe != null) {
                                swipe.setRefreshing(true);
                            }
                            sync();
                        }
                        dialog.dismiss();
                    });
            dialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky messages survive. Deletion is a soft delete, and only a local reload follows, with no
     * sync.
     */
    private void deleteAllExceptSticky() {
        final HCMessageStore store = new HCMessageStore(this);
        final java.util.List<HCMessage> all = store.all();
        for (HCMessage m : all) {
            if (!m.sticky) {
                store.softDelete(m.id);
            }
        }
        reload();
    }

    private void confirmRestoreFromServer() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.restore_from_server))
                .setMessage(getString(R.string.restore_confirm))
                .setPositiveButton(getString(R.string.restore), (dialog, which) -> restoreFromServer())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Reached only from the confirmation dialog. Local messages are cleared first, so the
     * following sync refills the list from the server alone.
     */
    private void restoreFromServer() {
        new HCMessageStore(this).clearAll();
        sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading first shows stored messages at once; the sync then fetches new ones and
        // reloads again when it completes.
        reload();
        sync();
    }

    private void reload() {
        final HCMessageStore store = new HCMessageStore(this);
        adapter.setItems(store.all());
    }

    private void sync() {
        // Both outcomes stop the spinner, but only success reloads; on error the current list
        // stays as it is.
        HCMessagesAPI.get().sync(this, new HCMessagesAPI.SyncCallback() {
            @Override
            public void onComplete(final int newCount) {
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                reload();
            }
            @Override
            public void onError(final Exception e) {
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
            }
        });
    }
}
