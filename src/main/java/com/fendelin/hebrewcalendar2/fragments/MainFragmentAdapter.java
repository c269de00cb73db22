/*
 * Feeds a pager from a list of MaofFragment pages, and only the current page is allowed to reach
 * the resumed state. getItem reads from the list, while instantiateItem writes back whichever
 * instance the fragment manager actually attaches. The page count is the size recorded in
 * setFragmentList.
 */
package com.fendelin.hebrewcalendar2.fragments;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import maof.programming.service.abstracts.MaofFragment;

public class MainFragmentAdapter extends FragmentPagerAdapter {
    public List<MaofFragment> fragmentList;
    public int totalFragments;


    public MainFragmentAdapter(List<MaofFragment> fragmentList, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        setFragmentList(fragmentList);
    }

    public void setFragmentList(List<MaofFragment> fragmentList) {
        this.fragmentList = fragmentList;
        // The size is cached, so later changes to the list are not seen until setFragmentList runs
        // again.
        totalFragments = fragmentList.size();
    }

    @Override
    public MaofFragment getItem(int position) {
        MaofFragment fragment = null;

        // An index outside the list prints the trace and returns null.
        try {
            fragment = fragmentList.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return totalFragments;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        try {
            super.setPrimaryItem(container, position, object);
        }
        catch (IllegalStateException | IllegalArgumentException ignored){}
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Object fragment = super.instantiateItem(container, position);
        // The returned fragment may be one the FragmentManager restored rather than one built by
        // getItem; storing it keeps the list pointing at the live page.
        if (fragment instanceof MaofFragment && fragmentList != null && position >= 0 && position < fragmentList.size()) {
            MaofFragment mFragment = (MaofFragment) fragment;
            fragmentList.set(position, mFragment);
        }

        return fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        }catch (IllegalStateException | IllegalArgumentException exception){
            exception.printStackTrace();
        }
    }
}
