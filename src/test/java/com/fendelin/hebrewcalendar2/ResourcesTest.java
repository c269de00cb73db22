/*
 * Checks that a fixed layout id and a fixed string id still resolve under Robolectric: the layout
 * id maps back to its entry name and inflates, and the string id yields the same text as
 * R.string.app_name.
 */
package com.fendelin.hebrewcalendar2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The aapt-built resources keep the first commit's ids and resolve under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void firstCommitIdsResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0x7f0d004f, R.layout.activity_splash);
        assertEquals("activity_splash", app.getResources().getResourceEntryName(0x7f0d004f));
        assertEquals(app.getString(R.string.app_name), app.getString(0x7f130076));
        // A null parent means only that the layout parses and builds a view is checked.
        View root = LayoutInflater.from(app).inflate(0x7f0d004f, null);
        assertNotNull(root);
    }
}
