/*
 * Robolectric tests of push delivery and tap routing. deliver builds the intent FCM's host would
 * send and runs MyFirebaseMessagingService on it. tapInHouse also taps the shown notification by
 * replaying its content intent into HEPushTapActivity. opened drains the activities the
 * application started, so each test can assert which screens came up and how often. Before each
 * test the process is marked stopped through HebrewCalendarApp's lifecycle callback, so a test
 * behaves as a closed app unless it sends ON_START, and StartExample.startToMainScreen is where
 * deferred routes are taken.
 */
package com.fendelin.hebrewcalendar2.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.StartExample;
import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.activities.askrabbi.AskTheRabbiActivity;
import com.fendelin.hebrewcalendar2.activities.askrabbi.AskTheRabbiTest;
import com.fendelin.hebrewcalendar2.activities.candle.CandleWebViewActivity;
import com.fendelin.hebrewcalendar2.activities.family.FamilyCalendarsActivity;
import com.fendelin.hebrewcalendar2.activities.splash.SplashScreenActivity;
import com.fendelin.hebrewcalendar2.messages.HCAnalytics;
import com.fendelin.hebrewcalendar2.messages.HCInboxActivity;
import com.fendelin.hebrewcalendar2.service.MyFirebaseMessagingService;
import com.fendelin.hebrewcalendar2.tehillim.TehillimBookActivity;
import com.fendelin.hebrewcalendar2.tehillim.TehillimWallActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import maof.programming.service.cache.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Push: FCM's host delivers a message to the app's messaging service, the user taps it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application, cast to HebrewCalendarApp for lifecycle events and shadowed to
     * read started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void coldProcessInTheBackground() {
        AppUtil.fragmentMap = null;
        // Each test starts in the background, since the shared ProcessLifecycleOwner would
        // otherwise carry the last test's state.
        process(Lifecycle.Event.ON_STOP);
    }

    /** What the process lifecycle tells the app (Robolectric keeps one ProcessLifecycleOwner for all tests). */
    private void process(Lifecycle.Event event) {
        ((HebrewCalendarApp) app).onStateChanged(ProcessLifecycleOwner.get(), event);
    }

    /** Hands the service a message the way FCM's host does: an intent whose extras are the message. */
    private void deliver(String... keysAndValues) {
        // This is the action FCM uses for incoming messages, and each extra becomes a message
        // field.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Arguments must come in key, value pairs.
        for (int i = 0; i < keysAndValues.length; i += 2) message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        // create then startCommand runs the service as the system would for one delivered intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    /** Delivers an in-house data push and taps the notification it shows. */
    private void tapInHouse(String pushId, String... data) {
        // These are the base fields of an in-house push, and the caller's extra pairs are appended
        // after them.
        List<String> kv = new ArrayList<>(List.of("hc_source", "hebcal", "push_id", pushId, "title", "Shalom"));
        kv.addAll(List.of(data));
        deliver(kv.toArray(new String[0]));
        // The notification is looked up under push_id's hashCode, the id it is expected to be
        // posted with.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(pushId.hashCode());
        // The Intent saved inside the PendingIntent is replayed as the user's tap.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The tap activity only routes, so it must already be finishing after onCreate.
        assertTrue(Robolectric.buildActivity(HEPushTapActivity.class, tap).create().get().isFinishing());
    }

    /** The screens started since the last call. */
    private List<String> opened() {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity pops one Intent per call, so the loop empties the queue and keeps
        // the class names in start order.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    private static void idle(long seconds) {
        // Advances the main looper's clock so that delayed routing posts can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aRabbiAnswerTappedWhileTheAppIsClosedStartsItIntoAskTheRabbi() throws Exception {
        tapInHouse("p-rabbi", "type", "rabbi_answer", "body", "The rabbi answered");
        // With the app closed, the tap opens only the splash screen.
        assertEquals(List.of(SplashScreenActivity.class.getName()), opened());
        List<String> funnel = new ArrayList<>();
        // Only the first word of each HCFunnels log line, the event name, is kept so the order of
        // events can be compared.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HCFunnels")) funnel.add(item.msg.split(" ")[0]);
        assertEquals(List.of("push_received", "push_opened", "push_routed"), funnel);

        // The stored rabbi route is taken only once the app reaches the main screen.
        StartExample.startToMainScreen();
        assertTrue(opened().contains(AskTheRabbiActivity.class.getName()));
    }

    @Test
    public void withTheAppOpenEachKindOfPushOpensItsScreenOnce() throws Exception {
        StartExample.startToMainScreen();
        // Marking the process as foreground lets pushes route at once, and opened() then discards
        // the screens the start itself opened.
        process(Lifecycle.Event.ON_START);
        opened();
        // Each row gives a push type, its candle_short_id and the screen expected, and the id is
        // empty for types other than candle_join.
        String[][] cases = {
                {"family_event_added", "", FamilyCalendarsActivity.class.getName()},
                {"candle_join", "c1", CandleWebViewActivity.class.getName()},
                {"tehillim_wall", "", TehillimWallActivity.class.getName()},
                {"weekly_digest", "", HCInboxActivity.class.getName()},
        };
        for (String[] c : cases) {
            tapInHouse("p-" + c[0], "type", c[0], "candle_short_id", c[1]);
            // Four seconds of looper time lets delayed routing run, so a second start of the same
            // screen would also be caught.
            idle(4);
            // The type is the assertion message, so a failure names the kind of push.
            assertEquals(c[0], List.of(c[2]), opened());
        }
    }

    @Test
    public void aFamilyPushLeftPendingOpensTheFamilyScreenOnceWhenTheMainScreenComesBack() throws Exception {
        ActivityController<MainActivity> main = StartExample.startToMainScreen();
        opened();
        // What a family push leaves when its screen could not be started at once.
        new Preference(app).getEditor().putBoolean(HebrewCalendarApp.FAMILY_PENDING, true).commit();
        // Pause and resume stand in for the main screen coming back, which is when the pending
        // flag is acted on.
        main.pause().resume();
        idle(1);
        assertEquals(List.of(FamilyCalendarsActivity.class.getName()), opened());
    }

    @Test
    public void aCandlePushOlderThanAMinuteIsDroppedWhileAFreshTehillimOneOpens() throws Exception {
        tapInHouse("p-candle", "type", "candle_join", "candle_short_id", "c2");
        tapInHouse("p-book", "type", "tehillim_book", "bookId", "42");
        // This back-dates the candle push's saved time by 61 seconds, past the one-minute limit.
        new Preference(app).getEditor().putLong("candle_pending_ts", System.currentTimeMillis() - 61_000).commit();
        // Anything the taps opened is discarded, so only the start's screens are counted.
        opened();

        StartExample.startToMainScreen();
        idle(4);
        List<String> screens = opened();
        assertTrue(screens.toString(), screens.contains(TehillimBookActivity.class.getName()));
        // The stale candle push must open nothing, while the book push still opens its screen.
        assertFalse(screens.contains(CandleWebViewActivity.class.getName()));
    }

    @Test
    public void aPlainNotificationPushLeadsTheNextStartToTheInboxNotToAskTheRabbi() throws Exception {
        // The gcm.notification keys make this a notification message rather than an in-house data
        // push, so there is no tap step.
        deliver("gcm.notification.title", "Shalom", "gcm.notification.body", "News from the app");
        StartExample.startToMainScreen();
        List<String> screens = opened();
        assertTrue(screens.toString(), screens.contains(HCInboxActivity.class.getName()));
        assertFalse(screens.contains(AskTheRabbiActivity.class.getName()));
    }

    @Test
    public void theStartRegistersTheDeviceWithTheBackends() throws Exception {
        // The start registers for push with the install's token from the push service.
        StartExample.startToMainScreen();
        // Registration finishes asynchronously, and this log line is the sign that it reached the
        // in-house backend.
        AskTheRabbiTest.waitFor(() -> ShadowLog.getLogsForTag("HEPushRegistrar").stream()
                .anyMatch(l -> l.msg.startsWith("device reachable in-house")));

        // The devices record carries the id of the older push service until the backend takes it.
        app.getSharedPreferences("hc_identity", Context.MODE_PRIVATE).edit().putString("hc_legacy_os_id", "os-7").commit();
        // This runs the launch registration again with the legacy id present, and the wait ends
        // once HEIdentity records the remap as done.
        HCAnalytics.registerDeviceOnLaunch(app);
        AskTheRabbiTest.waitFor(() -> HEIdentity.INSTANCE.isLegacyRemapDone(app));
    }
}
