/*
 * Callback contract with two notifications: a confirmation and a cancellation.
 */
package com.fendelin.hebrewcalendar.interfaces;

public interface IConfirmHeader {
	void onConfirmed();
	void onCanceled();
}
