/*
 * Lists the user's active reminders of four types and lets a long press remove one after a
 * confirmation dialog. loadData runs LoadRemindersTask, which reads all reminders off the main
 * thread and keeps the active ones that pass isDisplayable. The task then builds the adapter,
 * attaches the long-click listener and styles the list. Deleting a reminder, or deactivating a
 * zmanim reminder, reloads the filtered list synchronously and pushes it into the same adapter.
 * remindersList and the adapter hold the same entries, so a list position maps directly to a
 * reminder.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar2.adapter.RemindersAdapter;

import java.util.LinkedList;

import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

public class RemindersManagerActivity extends AbsListActivity implements AdapterView.OnItemLongClickListener {

    private static final String SCREEN_NAME = "Reminders management";

    private RemindersManager remindersManager;

    /**
     * The filtered list shown on screen; positions from the list view index into it.
     */
    private LinkedList<Reminder> remindersList;

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.reminders_management));

        // The manager is created here, and both the loading task and the delete handler use it.
        remindersManager = new RemindersManager(getBaseContext());
    }

    @Override
    protected void loadData() {
        new LoadRemindersTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            dialogBuilder.setMessage(getString(R.string.delete_event_are_you_sure))

                    .setPositiveButton(R.string.yes,
                            (dialog, which) -> {
                                final Reminder reminder;

                                try {
                                    // The position is read again when the user confirms. If the
                                    // index is out of range by then, the exception is caught and
                                    // nothing is deleted.
                                    reminder = remindersList.get(position);
                                    if (reminder == null) {
                                        return;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    return;
                                }

                                try {
                                    boolean isDeleted = false;

                                    // type 14 reminders are deactivated instead of deleted
                                    if (reminder.type == Reminder.REMINDER_TYPE_ZMANIM) {
                                        // This branch reports success without checking a result
                                        // from setActive. The reminder then drops out of the list
                                        // because only active reminders are shown.
                                        remindersManager.setActive(reminder, false);

                                        isDeleted = true;

                                    } else {
                                        isDeleted = remindersManager.deleteReminder(reminder);
                                    }

                                    if (isDeleted) {
                                        Toast.makeText(RemindersManagerActivity.this,
                                                getString(R.string.successfully_deleted_reminder),
                                                Toast.LENGTH_SHORT).show();

                                        // The list is reloaded from the manager rather than the
                                        // row being removed locally, so the screen matches the
                                        // stored state.
                                        refreshListOnMainThread();

                                    } else {
                                        Toast.makeText(RemindersManagerActivity.this,
                                                getString(R.string.failed_delete),
                                                Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })

                    .setNegativeButton(R.string.no,
                            (dialog, which) -> {
                                // this button doesn't do anything.
                            });

            final AlertDialog dialog = dialogBuilder
                    .create();

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true consumes the long press, so the item click handler does not also fire.
        return true;
    }

    private void refreshListOnMainThread() {
        // Applies the same filter as LoadRemindersTask but runs on the calling thread, which here
        // is the dialog's click callback on the main thread.
        final LinkedList<Reminder> all = remindersManager.getAllReminders();

        final LinkedList<Reminder> buildList = new LinkedList<>();

        for (Reminder reminder : all) {
            if (reminder.active && isDisplayable(reminder)) {
                buildList.add(reminder);
            }
        }

        // Replacing the field keeps later long presses indexing into what is displayed; the
        // adapter built in onPostExecute then receives the new list.
        remindersList = buildList;

        ((RemindersAdapter) adapter).setList(remindersList);

        adapter.notifyDataSetChanged();

    }

    /**
     * Only the four listed types are shown; any other type stays hidden even when active.
     */
    private boolean isDisplayable(Reminder reminder) {
        return reminder.type == Reminder.REMINDER_TYPE_PERSONAL
                || reminder.type == Reminder.REMINDER_TYPE_ROSH_HODESH
                || reminder.type == Reminder.REMINDER_TYPE_SHABAT
                || reminder.type == Reminder.REMINDER_TYPE_ZMANIM;
    }

    private class LoadRemindersTask extends AsyncTask<Void, Void, LinkedList<Reminder>> {

        @Override
        protected LinkedList<Reminder> doInBackground(Void... params) {

            HebrewCalendarApp.sendScreen(SCREEN_NAME);

            final LinkedList<Reminder> all = remindersManager.getAllReminders();

            final LinkedList<Reminder> buildList = new LinkedList<>();

            for (Reminder reminder : all) {
                if (reminder.active && isDisplayable(reminder)) {
                    buildList.add(reminder);
                }
            }

            return buildList;
        }

        @Override
        protected void onPostExecute(LinkedList<Reminder> result) {

            // The adapter is created only after the data arrives, and the long-click listener is
            // attached only now, so long presses do nothing until loading ends.
            remindersList = result;

            final RemindersAdapter remindersAdapter = new RemindersAdapter(RemindersManagerActivity.this);
            remindersAdapter.setRowHeight(rowHeight);
            remindersAdapter.setList(remindersList);

            adapter = remindersAdapter;

            listView.setOnItemLongClickListener(RemindersManagerActivity.this);

            listView.setDivider(null);
            listView.setDividerHeight(0);
            // With 8 px of padding at top and bottom and clipToPadding off, rows scroll through
            // the padding area.
            listView.setPadding(0, 8, 0, 8);
            listView.setClipToPadding(false);
            listView.setBackgroundColor(Color.WHITE);
            listView.setAdapter(adapter);

            // Either view may be null; the loading indicator is removed only when both exist.
            if (listContainer != null && loadingIndicator != null) {
                listContainer.removeView(loadingIndicator);
            }
        }
    }
}
