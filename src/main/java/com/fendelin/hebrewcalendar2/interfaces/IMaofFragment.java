/*
 * Hooks a fragment exposes: an optional header menu view plus pause and resume notifications.
 */
package com.fendelin.hebrewcalendar2.interfaces;

import android.view.View;

public interface IMaofFragment {

    View getHeaderMenu();

    void onFragmentPause();

    void onFragmentResume();
}
