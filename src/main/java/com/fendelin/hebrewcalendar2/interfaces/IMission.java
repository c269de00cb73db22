/*
 * Callback reporting whether an operation completed or failed, with no result attached.
 */
package com.fendelin.hebrewcalendar2.interfaces;

public interface IMission {
    void onComplete();
    void onFailed();
}
