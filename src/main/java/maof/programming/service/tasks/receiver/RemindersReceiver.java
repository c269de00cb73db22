package maof.programming.service.tasks.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.reminders.api.RemindersV2Flag;

import org.json.JSONObject;

/**
 * Receives reminder broadcasts and shows the reminder popup.
 */
public class RemindersReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String reminderJson = intent.getStringExtra("reminder");

        // When the v2 reminders flag is on, personal reminders are not
        // shown here. Any throwable in this check falls through to the
        // popup below.
        try {
            // The literal "reminder" is the same key as Reminder.REMINDER_KEY.
            if (RemindersV2Flag.INSTANCE.isEnabled(context) && isPersonal(reminderJson)) {
                return;
            }
        } catch (Throwable t) {
            android.util.Log.e("RemindersReceiver", "v2 guard check failed", t);
        }

        AppUtil.showReminderPopup(context,reminderJson);
    }

    // Returns true if the reminder JSON payload contains type == 2
    // (a personal reminder).
    private boolean isPersonal(String reminderJson) {
        // A null payload, unparsable JSON or a missing type (read as -1) all count as not
        // personal, so the popup is still shown.
        if (reminderJson == null) return false;
        try {
            org.json.JSONObject obj = new org.json.JSONObject(reminderJson);
            return obj.optInt("type", -1) == maof.programming.service.tasks.object.Reminder.REMINDER_TYPE_PERSONAL;
        } catch (Throwable t) {
            return false;
        }
    }
}
