/*
 * Shows seven equal-sized square day-of-week toggle buttons in one row and reports the chosen days
 * as two-letter weekday codes. The buttons cannot be sized until the container has been laid out.
 * For that reason onCreateView only prepares the day names and leaves button creation to a
 * one-time layout callback that calls init. Days preset through setSelectedButtons and the enabled
 * state from setEnabled are held in fields until init builds the buttons and applies them.
 */
package com.fendelin.hebrewcalendar.fragments.repeat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.ui.SelectButton;

public class WeeklyRepeatFragment extends MaofFragment{
	
	private LinearLayout buttonsContainer;
	/**
	 * Short day names indexed 0 for Sunday through 6 for Saturday; button i shows entry i, or
	 * entry 6-i in RTL.
	 */
	private LinkedList<String> daysName;
	private List<Button> buttonsList;
	private static final int TOTAL_BUTTONS = 7;
	/**
	 * Gap between neighbouring buttons, as a fraction of the container width.
	 */
	private static final float CIRCLE_MARGIN = 0.005f;
	/**
	 * Day indexes (0 = Sunday) to preselect; they are read only when init builds the buttons, so
	 * later changes do not reach existing buttons.
	 */
	private List<Integer> selectedDays;
	/**
	 * Enabled state given to the buttons init creates; setEnabled writes it only while no buttons
	 * exist.
	 */
	private boolean defaultButtonsEnabled = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_weekly_repeat, container, false);
		daysName = new LinkedList<String>();
		buttonsList = new ArrayList<Button>();
		daysName.add(getString(R.string.sunday_short_name));
		daysName.add(getString(R.string.monday_short_name));
		daysName.add(getString(R.string.tuesday_short_name));
		daysName.add(getString(R.string.wednesday_short_name));
		daysName.add(getString(R.string.thursday_short_name));
		daysName.add(getString(R.string.friday_short_name));
		daysName.add(getString(R.string.saturday_short_name));
		buttonsContainer = (LinearLayout) rootView.findViewById(R.id.container);
		// The listener runs once: it measures buttonsContainer, builds the buttons, then removes
		// itself so that later layout passes do not add another seven.
		container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					init(buttonsContainer.getWidth(), buttonsContainer.getHeight());
					UserInterfaceUtil.removeGlobalLayoutListener(container, this);
				}
			});
		return rootView;
	}
	
	private void init(int width, int height) {
		int buttoneMargin = (int) (width * CIRCLE_MARGIN);
		// Width minus six gaps, split seven ways; width 1000 gives a margin of 5 and a side of
		// (1000-30)/7 = 138 after integer division.
		int buttonDimensions = (width - buttoneMargin * (TOTAL_BUTTONS - 1)) / TOTAL_BUTTONS;
		// Pixels lost to integer division are split between both ends of the row: (1000-966-30)/2
		// = 2 in that example.
		int firstLeftMargin = (width - buttonDimensions * TOTAL_BUTTONS - buttoneMargin * (TOTAL_BUTTONS - 1)) / 2;
		// Centers the row vertically; height 200 gives (200-138)/2 = 31.
		int topMargin = (height - buttonDimensions) / 2;
		for(int i = 0 ; i < TOTAL_BUTTONS ; i++) {
			SelectButton button = new SelectButton(getActivity());
			// Label text is 40% of the button side, converted from pixels to sp.
			button.setTextSize(Util.pixelsToSp(getActivity(), (float) (buttonDimensions * 0.4f)));
			try {
				// In RTL layouts the days are shown in reverse order
				button.setText(daysName.get(AppUtil.isRTL ? 6-i : i));
			}catch(Exception ignore) {}
			// Only the first button gets the centering offset; each later one sits one gap after
			// its neighbour.
			button.setLayoutParams(UserInterfaceUtil.getParams(buttonDimensions, buttonDimensions,
					new int[]{(i == 0) ? firstLeftMargin : buttoneMargin, topMargin, 0, 0}));
			button.setEnabled(defaultButtonsEnabled);
			buttonsContainer.addView(button);
			buttonsList.add(button);
		}
		try {
			updateSelectedButtons();
		}catch(Exception e) {
			e.printStackTrace();
		}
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
	
	/**
	 * Builds a comma-separated list of day codes for the selected buttons in on-screen order, so
	 * in RTL selecting Monday and Friday yields FR,MO. Returns null when nothing is selected or
	 * before any buttons are built, since each failed lookup is caught and skipped.
	 */
	public String getBYDAY() {
		StringBuilder byday = new StringBuilder();
		int total = 0;
		for(int i = 0 ; i < TOTAL_BUTTONS ; i ++) {
			try {
				if(buttonsList.get(i).isSelected()) {
					int dayIndex = (AppUtil.isRTL ? 6-i : i);
					if(total > 0) {
						byday.append(",");
					}
					if(dayIndex == 0) {
						byday.append("SU");
					}else if(dayIndex == 1) {
						byday.append("MO");
					}else if(dayIndex == 2) {
						byday.append("TU");
					}else if(dayIndex == 3) {
						byday.append("WE");
					}else if(dayIndex == 4) {
						byday.append("TH");
					}else if(dayIndex == 5) {
						byday.append("FR");
					}else if(dayIndex == 6) {
						byday.append("SA");
					}
					total++;
				}
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		return (total > 0) ? byday.toString() : null;
	}
	
	/**
	 * Maps each stored day index to its button position, mirrored in RTL, and marks that button
	 * selected; an index outside 0..6 fails the lookup, is logged and skipped.
	 */
	private void updateSelectedButtons() throws Exception {
		if(selectedDays == null || selectedDays.size() < 1) {
			return;
		}
		for(Integer day : selectedDays) {
			int selectedIndex = AppUtil.isRTL ? 6-day.intValue() : day.intValue();
			try {
				buttonsList.get(selectedIndex).setSelected(true);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setSelectedButtons(List<Integer> selected) {
		this.selectedDays = selected;
	}
	
	/**
	 * Before init has built the buttons, the value is only remembered for init; afterwards it is
	 * pushed to all seven buttons.
	 */
	public void setEnabled(boolean enable) {
		if(buttonsList.size() <= 0) {
			defaultButtonsEnabled = enable;
			return;
		}
		for(int i = 0 ; i < TOTAL_BUTTONS ; i++) {
			try {
				buttonsList.get(i).setEnabled(enable);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
