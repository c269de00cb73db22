// Stand-in for Leku's LocationPicker (com.adevinta.leku is not served on Maven Central): holds the
// tracker that the picker screen reports its events to.
package com.adevinta.leku;

import com.adevinta.leku.tracker.LocationPickerTracker;
import com.adevinta.leku.tracker.TrackEvents;

public final class LocationPicker {

    private static volatile LocationPickerTracker tracker;

    private LocationPicker() {
    }

    public static void setTracker(LocationPickerTracker tracker) {
        LocationPicker.tracker = tracker;
    }

    static void track(TrackEvents event) {
        LocationPickerTracker current = tracker;
        if (current != null) {
            current.onEventTracked(event);
        }
    }
}
