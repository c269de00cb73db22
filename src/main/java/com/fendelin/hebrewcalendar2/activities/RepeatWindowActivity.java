/*
 * Edits a recurrence rule string for an event and returns it to the calling activity. onCreate
 * reads any existing rule from the intent and wires the views. Once the done button is first laid
 * out, the "every N units" row is built and the incoming rule is parsed to prefill the toggle,
 * frequency spinner, interval, weekday pager and end condition. Any rule parsed in onCreate is
 * applied only after that row exists, because the row creates the interval and timeUnit views that
 * later steps use. On done, buildRule turns the current selections into a
 * FREQ/INTERVAL/WKST/BYDAY/UNTIL/COUNT string, but only while the toggle is on.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.fragments.MainFragmentAdapter;
import com.fendelin.hebrewcalendar2.fragments.repeat.WeeklyRepeatFragment;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.NDSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.tasks.Tasks;

public class RepeatWindowActivity extends FragmentActivity {

	/**
	 * Appended after the date and a "T" to form every UNTIL value that updateUntilDate writes.
	 */
	private static final String DEFAULT_END_TIME_RULE = "090000Z";
	/**
	 * Intent extra key used both to receive the starting rule in onCreate and to return the built
	 * rule in returnResults.
	 */
	public static final String BYDAY_INDEX = "byday";

	/**
	 * Fractions of the until line's width used to size its parts; this one also serves as a height
	 * fraction for the large text size.
	 */
	private static final float UNTIL_LINE_SPINNER_WIDTH = 0.4f;
	private static final float UNTIL_LINE_TEXT_WIDTH = 0.3f;
	private static final float UNTIL_LINE_TIMES_WIDTH = 0.3f;
	private static final float CONTENT_OVERLAY_BACKGROUND_ALPHA = 0.7f;
	/**
	 * Positions in eventEndTimeSpinner: 1 ends by date, 2 ends after a count, and any other
	 * position writes no end to the rule.
	 */
	private static final int UNTIL_BY_DATE_POSITION = 1;
	private static final int UNTIL_BY_COUNT_POSITION = 2;

	private String rRule;
	private EditText interval;
	private ToggleButton toggleButton;
	private FrameLayout spinnerContainer;
	private Spinner selectedMode;
	private LinearLayout timeUnitLine;
	private TextView timeUnit;
	private TextView doneButton;
	private MainFragmentAdapter fragmentAdapter;
	private ViewPager viewPager;
	private List<MaofFragment> fragmentList;
	private WeeklyRepeatFragment weeklyFragment;
	private FrameLayout untilLine;
	private NDSpinner eventEndTimeSpinner;
	private float untilLineBigText;
	private TextView eventUntilDate;
	private int currentYear;
	private Calendar cal;
	private String rulesUntilDate;
	private LinearLayout eventTimesLine;
	private EditText eventTotalTimes;
	private TextView untilLineEventText;
	private View overlayBackground;
	/**
	 * Set just before a programmatic selection of the date position, so the spinner listener skips
	 * opening the date picker once and then clears it.
	 */
	private boolean ignoreFromUntilSpinnerChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.setHebrewLocale(this.getBaseContext());
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
		setContentView(R.layout.activity_repeat_window);
		Intent intent = getIntent();
		try {
			// A missing extra gives null, which parseByday treats as no rule, so the screen opens
			// with repeating off.
			rRule = intent.getStringExtra(BYDAY_INDEX);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Snapshot of the current date, used as the date picker's initial day.
		cal = Calendar.getInstance();
		currentYear = cal.get(Calendar.YEAR);
		fragmentList = new ArrayList<MaofFragment>();

		toggleButton = (ToggleButton) findViewById(R.id.state_button);
		spinnerContainer = (FrameLayout) findViewById(R.id.spinner_container);
		selectedMode = (Spinner) findViewById(R.id.selected_mode);
		timeUnitLine = (LinearLayout) findViewById(R.id.time_unit_line);
		doneButton = (TextView) findViewById(R.id.done_button);
		viewPager = (ViewPager) findViewById(R.id.pager);
		untilLine = (FrameLayout) findViewById(R.id.until_line);
		eventEndTimeSpinner = (NDSpinner) findViewById(R.id.end_event_spinner);
		eventUntilDate = (TextView) findViewById(R.id.until_date_text);
		eventTimesLine = (LinearLayout) findViewById(R.id.events_time);
		eventTotalTimes = (EditText) findViewById(R.id.total_times);
		untilLineEventText = (TextView) findViewById(R.id.events_text);
		overlayBackground = findViewById(R.id.content_overlay_background);

		// The translucent overlay starts shown over the until line and stays until repeating is
		// turned on.
		UserInterfaceUtil.setAlpha(overlayBackground,
				CONTENT_OVERLAY_BACKGROUND_ALPHA);

		weeklyFragment = new WeeklyRepeatFragment();
		fragmentList.add(weeklyFragment);

		fragmentAdapter = new MainFragmentAdapter(fragmentList,
				getSupportFragmentManager());
		viewPager.setAdapter(fragmentAdapter);
		viewPager.setCurrentItem(0);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.repeat_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selectedMode.setAdapter(adapter);
		// Frequency cannot be changed until the toggle enables the controls.
		selectedMode.setEnabled(false);

		adapter = ArrayAdapter.createFromResource(this, R.array.event_end_time,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		eventEndTimeSpinner.setAdapter(adapter);

		// View sizes are only known after the first layout, so sizing runs here and the listener
		// removes itself to run once. parseByday must come after buildTimeUnitLine because it
		// writes to the interval view created there.
		doneButton.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						UserInterfaceUtil.removeGlobalLayoutListener(doneButton,
								this);
						// use one of these values for all dialog text elements
						int globalHeight = doneButton.getHeight();
						int globalWidth = doneButton.getWidth();
						buildTimeUnitLine(timeUnitLine.getWidth(),
								timeUnitLine.getHeight());
						// Done text is sized to 30% of the button's measured height, converted to
						// sp.
						doneButton.setTextSize(Util.pixelsToSp(
								getBaseContext(), globalHeight * 0.3f));

						// A rule that fails to parse is only logged, leaving the default, disabled
						// UI.
						try {
							parseByday();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		untilLine.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						UserInterfaceUtil.removeGlobalLayoutListener(untilLine,
								this);

						int totalWidth = untilLine.getWidth();
						int totalHeight = untilLine.getHeight();
						// Large text uses 40% of the line's height; for example, a 100 px tall
						// line gives 40 px converted to sp.
						untilLineBigText = Util.pixelsToSp(getBaseContext(),
								totalHeight * UNTIL_LINE_SPINNER_WIDTH);
						eventUntilDate.setTextSize(untilLineBigText);
						// Spinner takes 40% of the width; for width 1000 it is 400 px, and in RTL
						// its left margin is 1000 - 404 = 596, placing it at the right edge with
						// 1% slack.
						int spinnerContainerWidth = (int) (totalWidth * UNTIL_LINE_SPINNER_WIDTH);
						eventEndTimeSpinner.setLayoutParams(UserInterfaceUtil
								.getParams(
										spinnerContainerWidth,
										ViewGroup.LayoutParams.MATCH_PARENT,
										new int[] {
												AppUtil.isRTL ? (totalWidth - (int) (spinnerContainerWidth * 1.01f))
														: 0, 0, 0, 0 }));

						// Date text takes 30%; for width 1000 its LTR left margin is 700, so it
						// sits at the end opposite the spinner, and in RTL it sits at the left.
						int textContainerWidth = (int) (totalWidth * UNTIL_LINE_TEXT_WIDTH);
						eventUntilDate
								.setLayoutParams(UserInterfaceUtil
										.getParams(
												textContainerWidth,
												ViewGroup.LayoutParams.MATCH_PARENT,
												new int[] {
														AppUtil.isRTL ? 0
																: totalWidth
																		- textContainerWidth,
														0, 0, 0 }));

						// Count is limited to two characters, so it stays at most 99.
						eventTotalTimes.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								2) });
						eventTotalTimes.setTextSize(Util
								.pixelsToSp(getBaseContext(), totalHeight
										* UNTIL_LINE_TIMES_WIDTH));
						untilLineEventText.setTextSize(untilLineBigText);
						eventTimesLine
								.setLayoutParams(UserInterfaceUtil
										.getFrameParams(
												textContainerWidth,
												ViewGroup.LayoutParams.MATCH_PARENT,
												new int[] {
														AppUtil.isRTL ? 0
																: totalWidth
																		- textContainerWidth,
														0, 0, 0 }));
					}
				});
		toggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Enabling the controls and hiding the overlay always go together, so the
						// until line is clickable only while repeating is on.
						setUIEnabled(isChecked);
						updateOverlayBackground(isChecked);
					}
				});

		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnResults();
			}
		});

		selectedMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the weekly position (1) shows the weekday pager. Positions 0 to 3 match
				// buildRule's DAILY, WEEKLY, MONTHLY, YEARLY order.
				if (position == 1) {
					viewPager.setVisibility(View.VISIBLE);
				} else {
					viewPager.setVisibility(View.GONE);
				}
				if (position == 0) {
					timeUnit.setText(getString(R.string.days));
				} else if (position == 1) {
					timeUnit.setText(getString(R.string.weeks));
				} else if (position == 2) {
					timeUnit.setText(getString(R.string.months));
				} else if (position == 3) {
					timeUnit.setText(getString(R.string.years));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		eventEndTimeSpinner
				.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Date mode hides the count line; the date text becomes visible only once
						// updateUntilDate receives a date.
						if (position == 1) {
							eventTimesLine.setVisibility(View.GONE);
							if (ignoreFromUntilSpinnerChanged) {
								ignoreFromUntilSpinnerChanged = false;
							} else {
								DialogFragment datePickerFragment = new DatePickerFragment();
								datePickerFragment.show(
										getSupportFragmentManager(),
										"eventEndTimeSnipper");
							}
						} else if (position == 2) {
							// Count mode shows the count field and hides any picked date, but
							// rulesUntilDate is kept.
							eventUntilDate.setVisibility(View.GONE);
							eventTimesLine.setVisibility(View.VISIBLE);
						} else {
							eventUntilDate.setVisibility(View.GONE);
							eventTimesLine.setVisibility(View.GONE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

	/**
	 * Adds a line to change the event to repeating event.
	 */
	private void buildTimeUnitLine(final int totalWidth, final int totalHeight) {

		// Font is 45% of the row height. Widths are 12%, 20% and 25% of the row; for width 1000
		// these are 120, 200 and 250.
		float untilFontSize = Util.pixelsToSp(getBaseContext(),
				totalHeight * 0.45f);
		int every_container_width = (int) (totalWidth * 0.12f);
		TextView everyText = new CustomFontTextView(getBaseContext());
		everyText.setGravity(AppUtil.isRTL ? Gravity.LEFT : Gravity.RIGHT);
		everyText.setTextColor(Color.BLACK);
		everyText.setTextSize(untilFontSize);
		everyText.setText(getString(R.string.all));
		everyText.setGravity(AppUtil.applicationGravity);
		everyText.setLayoutParams(UserInterfaceUtil.getParams(
				every_container_width, totalHeight, null));

		// The interval field gets 20% of the row width, with digits only and at most two
		// characters.
		int spinner_container_width = (int) (totalWidth * 0.2f);
		interval = new EditText(getBaseContext());
		interval.setBackgroundColor(Color.TRANSPARENT);
		interval.setTextSize(untilFontSize);
		interval.setSingleLine();
		interval.setGravity(Gravity.CENTER);
		interval.setTextColor(Color.BLACK);
		interval.setInputType(InputType.TYPE_CLASS_NUMBER);
		interval.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		// Default 1 matches buildRule, which writes INTERVAL only when it is above 1.
		interval.setText("1");
		interval.setLayoutParams(UserInterfaceUtil.getParams(
				spinner_container_width, totalHeight, null));
		// Must follow the creation of interval, because setUIEnabled dereferences it.
		setUIEnabled(false);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(interval.getWindowToken(), 0);

		int text_container_width = (int) (totalWidth * 0.25f);
		timeUnit = new CustomFontTextView(getBaseContext());
		timeUnit.setGravity(AppUtil.applicationGravity);
		timeUnit.setTextColor(Color.BLACK);
		timeUnit.setTextSize(untilFontSize);
		timeUnit.setText(getString(R.string.days));
		// In RTL, the unit text's left margin fills the unused width; for width 1000 it is 1000 -
		// 120 - 200 - 250 = 430, pushing the three parts to the right.
		timeUnit.setLayoutParams(UserInterfaceUtil.getParams(
				text_container_width,
				totalHeight,
				new int[] {
						AppUtil.isRTL ? (totalWidth - every_container_width
								- spinner_container_width - text_container_width)
								: 0, 0, 0, 0 }));
		// The add order is reversed for RTL so the row still reads "every N units" in the reading
		// direction.
		if (AppUtil.isRTL) {
			timeUnitLine.addView(timeUnit);
			timeUnitLine.addView(interval);
			timeUnitLine.addView(everyText);
		} else {
			timeUnitLine.addView(everyText);
			timeUnitLine.addView(interval);
			timeUnitLine.addView(timeUnit);
		}

	}

	/**
	 * Called from the toggle, buildTimeUnitLine and parseByday; it requires interval and
	 * weeklyFragment to exist already.
	 */
	private void setUIEnabled(boolean enabled) {
		selectedMode.setEnabled(enabled);
		eventEndTimeSpinner.setEnabled(enabled);
		interval.setEnabled(enabled);
		weeklyFragment.setEnabled(enabled);
	}

	private void parseByday() throws Exception {
		// No rule, or a parsed rule without FREQ, leaves the controls disabled with defaults.
		if (rRule == null || rRule.equals("")) {
			return;
		}
		HashMap<String, Object> rules = Tasks.repeatRuleParser(rRule);
		if (rules == null || !rules.containsKey("FREQ")) {
			return;
		}
		updateOverlayBackground(true);
		setUIEnabled(true);
		toggleButton.setChecked(true);
		// The FREQ value is used directly as the spinner position, so the parser's numbering must
		// follow the same 0 to 3 order as buildRule.
		int repeatMode = (Integer) rules.get("FREQ");
		selectedMode.setSelection(repeatMode);
		if (repeatMode == 1 && rules.containsKey("BYDAY")) {
			List<Integer> selected_days = (List<Integer>) rules.get("BYDAY");
			weeklyFragment.setSelectedButtons(selected_days);
		}
		if (rules.containsKey("UNTIL")) {
			// The flag stops the listener from opening the picker for this programmatic selection.
			// The parsed Calendar month is zero-based, hence the +1 before updateUntilDate.
			ignoreFromUntilSpinnerChanged = true;
			eventEndTimeSpinner.setSelection(UNTIL_BY_DATE_POSITION);
			Calendar untilCal = ((Calendar) rules.get("UNTIL"));
			updateUntilDate(untilCal.get(Calendar.YEAR),
					untilCal.get(Calendar.MONTH) + 1,
					untilCal.get(Calendar.DAY_OF_MONTH));
		} else if (rules.containsKey("COUNT")) {
			eventEndTimeSpinner.setSelection(UNTIL_BY_COUNT_POSITION);
			// COUNT is expected as a String and INTERVAL as an Integer. Any other type throws
			// here, and the caller's catch in the layout listener logs it.
			eventTotalTimes.setText((String) rules.get("COUNT"));
		}
		if (rules.containsKey("INTERVAL")) {
			interval.setText("" + ((Integer) rules.get("INTERVAL")).intValue());
		}
	}

	/**
	 * Update the UI so the <b>untilLine</b> and the <b>timesLine</b> will be
	 * able to be clicked or not, according to the interaction/clicking status.
	 */
	private void updateOverlayBackground(boolean untilLineClickState) {
		// On API above 10, only the visibility changes. Older versions detach the overlay or
		// re-add it to R.id.content and reapply its alpha, logging failures such as adding a view
		// that still has a parent.
		if (AppUtil.API_VERSION > 10) {
			overlayBackground
					.setVisibility(untilLineClickState ? View.GONE
							: View.VISIBLE);
			return;
		}
		try {
			if (untilLineClickState) {
				((ViewGroup) overlayBackground.getParent())
						.removeView(overlayBackground);
			} else {
				((ViewGroup) findViewById(R.id.content))
						.addView(overlayBackground);
				UserInterfaceUtil.setAlpha(overlayBackground,
						CONTENT_OVERLAY_BACKGROUND_ALPHA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void returnResults() {
		// A rule is returned only while repeating is on; otherwise the result is canceled with an
		// empty intent.
		if (toggleButton.isChecked()) {
			final Intent intent = new Intent();
			intent.putExtra(BYDAY_INDEX, buildRule());
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED, new Intent());
		}
		finish();
	}

	/**
	 * Static nested dialog, so the framework can recreate it; it reaches the host through
	 * requireActivity, and the casts require a RepeatWindowActivity host.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			RepeatWindowActivity activity = (RepeatWindowActivity) requireActivity();
			// Starts at today's date, taken from the calendar captured in onCreate.
			return new DatePickerDialog(activity, this, activity.currentYear,
					activity.cal.get(Calendar.MONTH), activity.cal.get(Calendar.DAY_OF_MONTH));
		}

		/**
		 * DatePicker months are zero-based, so the +1 gives the 1 to 12 value that updateUntilDate
		 * expects.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int month,
				int day_of_month) {
			((RepeatWindowActivity) requireActivity()).updateUntilDate(year, month + 1, day_of_month);
		}
	}

	/**
	 * Update the UI and the variable <b>rulesUntilDate</b> according to the
	 * date given.
	 */
	private void updateUntilDate(int year, int month, int day_of_month) {
		try {
			// The displayed form is day.month.year without padding, for example 7.3 for the 7th of
			// March, plus the year.
			eventUntilDate.setText(day_of_month + "." + month + "." + year);
			eventUntilDate.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The rule form pads the month and day to two digits; for month 3 and day 7 this gives the
		// year followed by "0307T090000Z".
		rulesUntilDate = year
				+ String.format("%02d", month)
				+ String.format("%02d", day_of_month)
				+ "T" + DEFAULT_END_TIME_RULE;
	}

	/**
	 * Builds the repeat rule string from the current UI selections.
	 */
	private String buildRule() {
		// Order is FREQ, optional INTERVAL, WKST=SU, BYDAY for weekly, then UNTIL or COUNT, each
		// ending in ";". For example, daily every 2 for 5 times gives
		// "FREQ=DAILY;INTERVAL=2;WKST=SU;COUNT=5;".
		StringBuilder rule = new StringBuilder();

		rule.append("FREQ=");
		int selected_mode_position = selectedMode.getSelectedItemPosition();
		if (selected_mode_position == 0) {
			rule.append("DAILY");
		} else if (selected_mode_position == 1) {
			rule.append("WEEKLY");
		} else if (selected_mode_position == 2) {
			rule.append("MONTHLY");
		} else if (selected_mode_position == 3) {
			rule.append("YEARLY");
		}
		rule.append(";");

		String intervalText = interval.getText().toString();
		// An empty field counts as 1; both "0" and "1" omit INTERVAL.
		int interval_int = intervalText.isEmpty() ? 1 : Integer.parseInt(intervalText);
		if (interval_int > 1) {
			rule.append("INTERVAL=" + interval_int + ";");
		}

		int end_time = eventEndTimeSpinner.getSelectedItemPosition();

		rule.append("WKST=SU;");

		if (selected_mode_position == 1) {
			// BYDAY is written only for weekly mode and only when the fragment returns a non-null
			// selection.
			String byDay = weeklyFragment.getBYDAY();
			if (byDay != null) {
				rule.append("BYDAY=" + byDay + ";");
			}

		}

		// rulesUntilDate holds the last picked or parsed date; if date mode is chosen with none
		// set, no end is written.
		if (end_time == 1 && rulesUntilDate != null) {
			rule.append("UNTIL=" + rulesUntilDate + ";");
		} else if (end_time == 2) {
			String totalTimesText = eventTotalTimes.getText().toString();
			// interval_int is reused to hold the count; an empty field or 0 omits COUNT.
			interval_int = totalTimesText.isEmpty() ? 0 : Integer.parseInt(totalTimesText);
			if (interval_int > 0) {
				rule.append("COUNT=" + interval_int + ";");
			}
		}

		return rule.toString();
	}
}
