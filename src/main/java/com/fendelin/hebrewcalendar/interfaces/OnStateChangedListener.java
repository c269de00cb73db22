/*
 * Callback that receives a new boolean state whenever it changes.
 */
package com.fendelin.hebrewcalendar.interfaces;

public interface OnStateChangedListener {
    public void onStateChanged(boolean state);
}
