/*
 * Spinner that also reports every setSelection call through a separate listener, including a
 * reselect of the current position, which the standard selection listener does not report.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class NDSpinner extends Spinner {
    OnItemSelectedListener listener;

    public NDSpinner(Context context) {
        this(context, null);
    }

    public NDSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelection(int position) {
        super.setSelection(position);
        // Notify via our own listener
        if (listener != null) {
            // Passes null for parent and view and 0 for id, so this listener can rely only on the
            // position.
            listener.onItemSelected(null, null, position, 0);
        }
    }

    public void setOnItemSelectedEvenIfUnchangedListener(
            OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
