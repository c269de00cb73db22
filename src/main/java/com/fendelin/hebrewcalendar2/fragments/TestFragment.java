/*
 * Minimal pager page: it inflates fragment_kaka, offers no header menu (getHeaderMenu returns
 * null) and leaves MaofFragment's pause and resume hooks empty.
 */
package com.fendelin.hebrewcalendar2.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelin.hebrewcalendar2.R;

import maof.programming.service.abstracts.MaofFragment;

public class TestFragment extends MaofFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false lets the container attach the view itself, as fragments require.
        return inflater.inflate(R.layout.fragment_kaka, container, false);
    }

    @Override
    public View getHeaderMenu() {
        return null;
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
