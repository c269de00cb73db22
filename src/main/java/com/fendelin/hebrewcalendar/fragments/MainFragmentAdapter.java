/*
 * Pager adapter that serves fragments from a caller-supplied list by position.
 */
package com.fendelin.hebrewcalendar.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import maof.programming.service.abstracts.MaofFragment;

public class MainFragmentAdapter extends FragmentStatePagerAdapter{
	public List<MaofFragment> fragmentList;
	
	public int totalFragments;

	public MainFragmentAdapter(List<MaofFragment> convertFragmentList,FragmentManager fm) {
		super(fm);
		
		setFragmentList(convertFragmentList);
	}
	
	public void setFragmentList(List<MaofFragment> convertFragmentList){
		this.fragmentList = convertFragmentList;
		// The count is cached here, so getCount sees changes to the list only after
		// setFragmentList is called again.
		totalFragments = fragmentList.size();
	}
	
	@Override
	public MaofFragment getItem(int position) {
		
		MaofFragment fragment = null;
		
		try {
			// A position outside the list yields null instead of throwing.
			fragment = fragmentList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

        return fragment;
	}

	@Override
	public int getCount() {
		return totalFragments;
	}
}
