/*
 * Completion callback reporting either success or failure of a task.
 */
package com.fendelin.hebrewcalendar.interfaces;

public interface IMission {
	void onComplete();
	void onFailed();
}
