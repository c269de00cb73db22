/*
 * Two Robolectric checks of location handling. Opening the compass from the main screen's More tab
 * must publish the device's last known fix to the GlobalLocationManager singleton. The place
 * picker's close button, once LekuCloseButtonFix has run, must cancel and finish the picker.
 */
package com.fendelin.hebrewcalendar2.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.adevinta.leku.LocationPickerActivity;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.CompassActivity;
import com.fendelin.hebrewcalendar2.activities.LegacyRemindersTest;
import com.fendelin.hebrewcalendar2.activities.MainActivity;
import com.fendelin.hebrewcalendar2.util.GlobalLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's fix published to the app and the fix-up of the place picker. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLocationTest {

    /**
     * The Robolectric application, whose shadow grants permissions and whose location service
     * holds the fake fix.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void compassFromTheMoreRowPublishesTheDevicesLastFix() throws Exception {
        // The singleton outlives tests, so it is cleared to make the assertion depend only on this
        // run.
        GlobalLocationManager.getInstance().setCurrentLocation(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER); // no GPS fix: the network's is taken
        fix.setLatitude(31.7767);
        fix.setLongitude(35.2345);
        // Only the network provider is given a last known fix in the shadow LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        MainActivity main = LegacyRemindersTest.openMoreRow(10);
        // The compass is built from the Intent MainActivity started, so it receives the same
        // extras as in the app.
        Robolectric.buildActivity(CompassActivity.class, com.fendelin.hebrewcalendar2.activities.MainActivityTest.started(main, CompassActivity.class)).setup();
        assertEquals(31.7767, GlobalLocationManager.getInstance().getCurrentLocation().getLatitude(), 1e-9);
    }

    @Test
    public void pickerCloseButtonIsWiredByTheAppsFixAndCancels() {
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the fix runs a tick after the picker resumes
        Toolbar bar = picker.findViewById(R.id.map_search_toolbar);
        // The close button is expected to be the toolbar's first child.
        ImageButton close = (ImageButton) bar.getChildAt(0);
        // Robolectric's window has no status-bar inset, so only the close button's wiring shows.
        assertTrue(shadowOf(close).getOnClickListener().getClass().getName().startsWith(LekuCloseButtonFix.class.getName()));
        close.performClick();
        // A cancelled result and a finishing activity are what the fix's listener must produce.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }
}
