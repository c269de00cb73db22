/*
 * Fragment contract: pause and resume hooks plus a header view accessor.
 */
package com.fendelin.hebrewcalendar.interfaces;

import android.view.View;

public interface IMaofFragment {
	void onFragmentPause();
	void onFragmentResume();
	View getHeaderMenu();
}
