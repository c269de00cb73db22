// Stand-in for Leku's TrackEvents (com.adevinta.leku is not served on Maven Central): the events
// the stand-in LocationPickerActivity reports to the LocationPickerTracker.
package com.adevinta.leku.tracker;

public enum TrackEvents {
    /** The picker screen was opened. */
    ON_LOAD_LOCATION_PICKER,
    /** The user confirmed a place; the picker returns it. */
    RESULT_OK,
    /** The user closed the picker without a place. */
    CANCEL
}
