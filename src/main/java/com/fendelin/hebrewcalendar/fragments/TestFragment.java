/*
 * A minimal fragment that inflates a fixed layout, has no header menu because getHeaderMenu
 * returns null, and does nothing on pause or resume.
 */
package com.fendelin.hebrewcalendar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendelin.hebrewcalendar.R;

import maof.programming.service.abstracts.MaofFragment;

public class TestFragment extends MaofFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_kaka,container,false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public View getHeaderMenu() {
        return null;
    }
}
