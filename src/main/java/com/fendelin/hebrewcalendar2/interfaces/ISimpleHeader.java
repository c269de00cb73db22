/*
 * Callbacks for the back button and the right button of a simple header.
 */
package com.fendelin.hebrewcalendar2.interfaces;

public interface ISimpleHeader {

    void onBackButtonClicked();
    void onRightButtonClicked();
}
