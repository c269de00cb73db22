/*
 * Callback pair for clicks on a header's back button and right button.
 */
package com.fendelin.hebrewcalendar.interfaces;

public interface ISimpleHeader {
	void onBackButtonClicked();
	void onRightButtonClicked();
}
