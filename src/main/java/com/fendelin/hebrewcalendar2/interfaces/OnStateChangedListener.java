/*
 * Callback reporting the new checked state as a boolean.
 */
package com.fendelin.hebrewcalendar2.interfaces;

public interface OnStateChangedListener {

    void onStateChanged(boolean isChecked);
}
