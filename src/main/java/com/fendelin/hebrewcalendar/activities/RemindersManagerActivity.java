/*
 * Lists the stored reminders and deletes one on long press. buildAdapter creates the adapter,
 * loads every reminder through buildList, hands the list to the adapter and then reports
 * completion to the given listener. A long press deletes the reminder at that position through
 * RemindersManager, reloads the full list and refreshes the adapter.
 */
package com.fendelin.hebrewcalendar.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.abstracts.activities.AbsListActivity;
import com.fendelin.hebrewcalendar.adapter.RemindersAdapter;
import com.fendelin.hebrewcalendar.interfaces.IMission;

import java.util.LinkedList;

import maof.programming.service.tasks.RemindersManager;
import maof.programming.service.tasks.object.Reminder;

public class RemindersManagerActivity extends AbsListActivity implements AdapterView.OnItemLongClickListener {

    public static final String REMINDERS_INDEX = "reminders_cache";

    private static final String SCREEN_NAME = "Reminders management";

    private RemindersManager remindersManager;

    private LinkedList<Reminder> remindersList;

    @Override
    protected void updateUI() {
        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.reminders_management));
    }

    /**
     * Creates a new RemindersManager and reports the screen on every call, including each reload
     * after a deletion; onItemLongClick depends on the manager it assigns.
     */
    private void buildList(){
        remindersManager = new RemindersManager(getBaseContext());
        HebrewCalendar.sendScreen("Reminders management");
        remindersList = remindersManager.getAllReminders();
    }

    /**
     * The row height is set before the list, and the listener is notified only after the adapter
     * holds the reminders.
     */
    @Override
    protected void buildAdapter(IMission listener) {
        adapter = new RemindersAdapter(getBaseContext());
        ((RemindersAdapter)adapter).setRowHeight(rowHeight);
        buildList();
        ((RemindersAdapter)adapter).setList(remindersList);
        if (listener != null) {
            listener.onComplete();
        }
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Reminder reminder = remindersList.get(position);
            if (reminder != null) {
                boolean deleted = remindersManager.deleteReminder(reminder.id);
                if (deleted) {
                    Toast.makeText(this, getString(R.string.successfully_deleted_reminder), Toast.LENGTH_SHORT).show();
                    buildList();
                    ((RemindersAdapter) adapter).setList(remindersList);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, getString(R.string.failed_delete), Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){}
        return false;
    }
}
