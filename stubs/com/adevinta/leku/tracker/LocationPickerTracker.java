// Stand-in for Leku's LocationPickerTracker (com.adevinta.leku is not served on Maven Central):
// told of each picker event (see TrackEvents).
package com.adevinta.leku.tracker;

public interface LocationPickerTracker {
    void onEventTracked(TrackEvents event);
}
