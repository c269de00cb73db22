/*
 * Callback pair reporting whether the user canceled or confirmed a header action.
 */
package com.fendelin.hebrewcalendar2.interfaces;

public interface IConfirmHeader {

    void onCanceled();

    void onConfirmed();
}
