package maof.programming.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.LocaleList;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.util.LocaleHelper;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import maof.programming.service.cache.Preference;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.tasks.CalendarManager;
import maof.programming.service.tasks.object.CalendarAccount;
import maof.programming.service.util.Ui;

/**
 * Static helpers shared by the screens: the app's language, sizes, connectivity, permissions and
 * the device calendar.
 */
public class Util {

    /** Same as {@link Ui#pixelsToSp(Context, float)}. */
    public static float pixelsToSp(Context context, float pixels) {
        return Ui.pixelsToSp(context, pixels);
    }

    /**
     * Applies the app language chosen in the settings ({@code pref_app_language}, see
     * {@link LocaleHelper#appLocale(Context)}) to the default locale and to the context's resources.
     */
    public static void setHebrewLocale(Context context) {
        Resources res = context.getResources();
        setHebrewLocale(new Configuration(res.getConfiguration()), context);
    }

    /** As {@link #setHebrewLocale(Context)}, on a configuration the caller goes on to use. */
    public static void setHebrewLocale(Configuration config, Context context) {
        Locale locale = LocaleHelper.appLocale(context);
        Locale.setDefault(locale);
        LocaleList.setDefault(new LocaleList(locale));
        config.setLocale(locale);
        Resources res = context.getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Whether the default locale is written right to left. */
    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Adds an all-day event titled {@code titleResId} at {@code millis} to the calendar account
     * chosen in the settings ({@code selected_calendar_account}).
     */
    public static void insertEvent(Context context, int titleResId, long millis) {
        try {
            CalendarManager manager = new CalendarManager(context);
            long selected = Long.parseLong(new Preference(context).getShared().getString("selected_calendar_account", "0"));
            CalendarAccount account = selected == 0 ? null : manager.getAccountById(selected);
            if (account == null) {
                Toast.makeText(context, R.string.no_sync_account, Toast.LENGTH_SHORT).show();
                return;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, account.getId());
            values.put(CalendarContract.Events.TITLE, context.getString(titleResId));
            values.put(CalendarContract.Events.EVENT_LOCATION, "");
            // The event covers the whole local day of millis, and is flagged all-day.
            Calendar localDay = Calendar.getInstance();
            localDay.setTimeInMillis(millis);
            long start = allDayStart(localDay);
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, start + DateUtils.DAY_IN_MILLIS);
            values.put(CalendarContract.Events.ALL_DAY, 1);
            values.put(CalendarContract.Events.DESCRIPTION, "");
            values.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1);
            values.put(CalendarContract.Events.HAS_ALARM, 0);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
            manager.addEvent(values);
            Toast.makeText(context, R.string.operation_success, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The UTC midnight of day's date: where CalendarContract wants an all-day event of that date
     * to start (it ends one day later).
     */
    public static long allDayStart(Calendar day) {
        Calendar utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcDay.clear();
        utcDay.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return utcDay.getTimeInMillis();
    }

    /**
     * The name of a yom tov index (KosherJava numbering, with 20 = Erev Chanukah), in Hebrew when
     * the default locale is Hebrew; null for an index that has no name.
     */
    public static String translateHolidayIndex(int index) {
        HebrewDateFormatter formatter = new HebrewDateFormatter();
        if (index < 0 || index >= formatter.getTransliteratedHolidayList().length) {
            return null;
        }
        formatter.setHebrewFormat("heb".equals(Locale.getDefault().getISO3Language()));
        return formatter.getYomTovName(index);
    }

    /** The text size (px), at most {@code textSize}, at which {@code text} fits in {@code width} px. */
    public static float shrinkText(CharSequence text, int width, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text, 0, text.length());
        return textWidth <= width ? textSize : textSize * width / textWidth;
    }

    /** Records that the app has asked the user for {@code permission}. */
    public static void markAsked(Context context, String permission) {
        new Preference(context).getEditor().putBoolean("permission_asked_" + permission, true).apply();
    }

    /**
     * Asks for {@code permission} for {@code fragment}; when the system advises a rationale,
     * {@code message} is shown first.
     */
    public static void requestPermissionsByFragment(Activity activity, final Fragment fragment, final String permission,
                                                    final int requestCode, String message) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> fragment.requestPermissions(new String[]{permission}, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }
}
