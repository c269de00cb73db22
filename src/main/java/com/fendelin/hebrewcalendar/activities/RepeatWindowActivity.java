/*
 * Lets the user view and edit a repeat rule string passed in the "byday" intent extra, and returns
 * the rebuilt rule as the activity result. onCreate binds the views, fills the two spinners and
 * sets up a one-page ViewPager holding the weekly day picker. Work that depends on view size waits
 * for global layout listeners. The doneButton listener builds the interval row before calling
 * parseByday, so the parsed rule can be written into interval and timeUnit. The toggle enables the
 * controls and hides the overlay, and Done calls returnResults, which uses buildRule only when the
 * toggle is on. The date picker dialog reports back through updateUntilDate, which stores
 * rulesUntilDate for buildRule.
 */
package com.fendelin.hebrewcalendar.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.fragments.MainFragmentAdapter;
import com.fendelin.hebrewcalendar.fragments.repeat.WeeklyRepeatFragment;
import com.fendelin.hebrewcalendar.ui.NDSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.tasks.Tasks;

public class RepeatWindowActivity extends FragmentActivity {

	private TextView doneButton;
	private ToggleButton toggleButton;
	private FrameLayout spinnerContainer;
	private Spinner selectedMode;
	private LinearLayout timeUnitLine;
	/**
	 * Intent extra key used both to read the incoming rule and to return the built rule.
	 */
	public static final String BYDAY_INDEX = "byday";
	
    // Set if to ignore the next OnSelected event.  This allows
    // the event creation code to silently set the item.
    private boolean ignoreFromUntilSpinnerChanged = false;
	/**
	 * UNTIL value written by updateUntilDate; it stays null until a date is picked or parsed, and
	 * buildRule leaves out UNTIL while it is null.
	 */
	private String rulesUntilDate;
	
	// Fields and stam
	private Calendar cal;
	/**
	 * Together with cal's month and day, this is the default date shown by DatePickerFragment.
	 */
	private int currentYear;
	private WeeklyRepeatFragment weeklyFragment;
	private ViewPager viewPager;
	private MainFragmentAdapter fragmentAdapter; 
	private List<MaofFragment> fragmentList;
	@SuppressWarnings("unused")
	private static final String DEFAULT_END_TIME_RULE = "090000Z";
	private EditText interval;
	private FrameLayout untilLine;
	private float untilLineBigText;
	private NDSpinner eventEndTimeSpinner;
	private TextView eventUntilDate;
	/**
	 * Fractions of the until line's width given to its spinner, date text and count field.
	 */
	private static final float UNTIL_LINE_SPINNER_WIDTH = 0.4f;
	private static final float UNTIL_LINE_TEXT_WIDTH = 0.3f;
	private static final float UNTIL_LINE_TIMES_WIDTH = 0.3f;
	private static final float CONTENT_OVERLAY_BACKGROUND_ALPHA = 0.7f;
	/**
	 * Positions in the event_end_time array; the spinner listener treats any position other than
	 * these two as having no end.
	 */
	private static final int UNTIL_BY_COUNT_POSITION = 2;
	private static final int UNTIL_BY_DATE_POSITION = 1;
	private TextView timeUnit;
	private LinearLayout eventTimesLine;
	private EditText eventTotalTimes;
	private TextView untilLineEventText;
	private View overlayBackground;
	private String rRule;
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
		setContentView(R.layout.activity_repeat_window);
		
		Intent intent = getIntent();
		
		try	{
			// getStringExtra gives null when the extra is absent, and parseByday then returns
			// without changing anything.
			rRule = intent.getStringExtra(BYDAY_INDEX);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		cal = Calendar.getInstance();
		currentYear = cal.get(Calendar.YEAR);
		fragmentList = new ArrayList<MaofFragment>();		
		
		toggleButton = (ToggleButton) findViewById (R.id.state_button);
		spinnerContainer = (FrameLayout) findViewById(R.id.spinner_container);
		selectedMode = (Spinner)findViewById(R.id.selected_mode);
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
		
		UserInterfaceUtil.setAlpha(overlayBackground, CONTENT_OVERLAY_BACKGROUND_ALPHA);
		// Fragment Adapter and its stuff
		weeklyFragment = new WeeklyRepeatFragment();
		fragmentList.add(weeklyFragment);
		fragmentAdapter = new MainFragmentAdapter(fragmentList, getSupportFragmentManager());
		viewPager.setAdapter(fragmentAdapter);		
		viewPager.setCurrentItem(0);
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
        		R.array.repeat_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selectedMode.setAdapter(adapter);
		// The mode spinner stays disabled until the toggle is checked or a parsed rule enables it.
		selectedMode.setEnabled(false);
		
		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this,
        		R.array.event_end_time, android.R.layout.simple_spinner_item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		eventEndTimeSpinner.setAdapter(spinnerAdapter);

		// set Listeners
		
		doneButton.getViewTreeObserver().addOnGlobalLayoutListener( new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				
				// Removing the listener makes this run once; otherwise every layout pass would add
				// another set of views to timeUnitLine.
				UserInterfaceUtil.removeGlobalLayoutListener(doneButton, this);
				
				int parentH = doneButton.getHeight();
				@SuppressWarnings("unused")
				int parentW = doneButton.getWidth();
			
				int lowLineH = timeUnitLine.getHeight();
				int lowLineW = timeUnitLine.getWidth();
				
				// Must come before parseByday, which writes into interval and, through the mode
				// selection, into timeUnit; both are created here.
				buildTimeUnitLine(lowLineW, lowLineH);
				// Text is sized to 30% of the button height, converted from pixels to sp.
				doneButton.setTextSize(Util.pixelsToSp(getBaseContext(), parentH*0.3f));
				try{
					// Parse failures are only printed, so a rule that cannot be parsed leaves the
					// default, disabled state.
					parseByday();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		untilLine.getViewTreeObserver().addOnGlobalLayoutListener( new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				
				UserInterfaceUtil.removeGlobalLayoutListener(untilLine, this);
				
				int untilLineW = untilLine.getWidth();
				int untilLineH = untilLine.getHeight();
				// Shared text size, 40% of the until line height, used for the date text and the
				// events label.
				untilLineBigText = Util.pixelsToSp(getBaseContext(), untilLineH*0.4f);
				
				eventUntilDate.setTextSize(untilLineBigText);
				
				int w = (int) (untilLineW * UNTIL_LINE_SPINNER_WIDTH);
				
				// In RTL the spinner is pushed to the right edge: with untilLineW 1000, w is 400
				// and the left margin is 1000 - 404 = 596.
				eventEndTimeSpinner.setLayoutParams(
						UserInterfaceUtil.getParams(w, LayoutParams.MATCH_PARENT,
								new int[] {AppUtil.isRTL ? untilLineW - (int) (w * 1.01f): 0, 0, 0, 0 }));
				
				w = (int) (untilLineW * UNTIL_LINE_TEXT_WIDTH);

				eventUntilDate.setLayoutParams(
						UserInterfaceUtil.getParams(w, LayoutParams.MATCH_PARENT, 
								new int[] {AppUtil.isRTL ? 0: untilLineW - w, 0, 0, 0 }));
				
				w = (int) (untilLineW * UNTIL_LINE_TIMES_WIDTH);
				
				// The count field takes at most two digits, so counts go up to 99.
				eventTotalTimes.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(2)
				});
				
				eventTotalTimes.setTextSize(Util.pixelsToSp(getBaseContext(), untilLineH*0.3f));
				
				untilLineEventText.setTextSize(untilLineBigText);
				
				eventTimesLine.setLayoutParams(
						UserInterfaceUtil.getFrameParams(w, FrameLayout.LayoutParams.MATCH_PARENT, 
								new int[] {AppUtil.isRTL ? 0: untilLineW - w, 0, 0, 0 }));
			}
		});
		
		
		toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked enables the controls and hides the overlay; unchecked disables them and
				// shows the overlay again.
				setUIEnabled(isChecked);
				updateOverlayBackground(isChecked);
			}
		});
		
		doneButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				returnResults();
			}
		});
		
		selectedMode.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only position 1 (weekly) shows the day picker pager.
				if(position == 1)
					viewPager.setVisibility(View.VISIBLE);
				else
					viewPager.setVisibility(View.GONE);
				
				// Positions follow repeat_array; buildRule maps the same positions to DAILY,
				// WEEKLY, MONTHLY and YEARLY.
				if(position == 0){
					timeUnit.setText(getString(R.string.days));
					
				}
				else if(position == 1){
					timeUnit.setText(getString(R.string.weeks));
					
				}
				else if(position == 2){
					timeUnit.setText(getString(R.string.months));
					
				}
				else if(position == 3){
					timeUnit.setText(getString(R.string.years));
					
				}
			}

			@Override			
			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing
			}
		});
		
		// This listener also fires when the same position is chosen again, so picking "by date" a
		// second time reopens the date picker.
		eventEndTimeSpinner.setOnItemSelectedEvenIfUnchangedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 1) {

		                // By Date
					eventTimesLine.setVisibility(View.GONE);
					// Ignore the change caused by datePicker.
					if (ignoreFromUntilSpinnerChanged) {
		                   // parseByday sets the flag just before its own setSelection, so that
		                   // programmatic change does not open the picker; the flag is cleared
		                   // here after one use.
		                   ignoreFromUntilSpinnerChanged = false;
		               } 
		               else {
		                   DialogFragment newFragment = new DatePickerFragment();
		                   newFragment.show(getSupportFragmentManager(), "eventEndTimeSnipper");
		               }
		        } 
				else if(position == 2) {
					
		                // By count
		            eventUntilDate.setVisibility(View.GONE);
					eventTimesLine.setVisibility(View.VISIBLE);
		        
				}
				else {
		                // Forever
		            eventUntilDate.setVisibility(View.GONE);
		            eventTimesLine.setVisibility(View.GONE);
		        }
			}
			

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Do nothing
			}
		});
	}

	/**
	 * Builds the interval row from an "all" label, a number field and a unit label, with widths of
	 * 12%, 20% and 25% of the row. For parentW 1000 these are 120, 200 and 250, and in RTL the
	 * unit label gets a left margin of 1000 - 570 = 430. The views are added in reverse order for
	 * RTL.
	 */
	private void buildTimeUnitLine(int parentW, int parentH) {
		
		float textSize = Util.pixelsToSp(getBaseContext(), parentH * 0.45f);
		
		int allW = (int) (parentW * 0.12f);
		
		TextView allText = new TextView(getBaseContext());
		allText.setGravity(AppUtil.isRTL ? Gravity.LEFT: Gravity.RIGHT);
		allText.setTextColor(Color.BLACK);
		allText.setTextSize(textSize);
		allText.setText(getString(R.string.all));
		// This replaces the gravity set a few lines above.
		allText.setGravity(AppUtil.applicationGravity);
		allText.setLayoutParams(UserInterfaceUtil.getParams(allW, parentH, null));
		
		int intervalW = (int) (parentW * 0.2f);
		
		interval = new EditText(getBaseContext());
		interval.setBackgroundColor(Color.TRANSPARENT);
		interval.setTextSize(textSize);
		interval.setSingleLine();
		interval.setGravity(Gravity.CENTER);
		interval.setTextColor(Color.BLACK);
		interval.setInputType(InputType.TYPE_CLASS_NUMBER);
		interval.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(2)
		});
		// Starts at 1; buildRule writes INTERVAL only when the value is greater than 1.
		interval.setText("1");
		interval.setLayoutParams(UserInterfaceUtil.getParams(intervalW, parentH, null));
		
		// The controls start disabled; this call needs interval, which is assigned just above.
		setUIEnabled(false);
		
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard so the new field does not bring it up.
		im.hideSoftInputFromWindow(interval.getWindowToken(),0);
	
		int timeW  = (int) (parentW * 0.25f);
		
		timeUnit = new TextView(getBaseContext());
		timeUnit.setGravity(AppUtil.applicationGravity);
		timeUnit.setTextColor(Color.BLACK);
		timeUnit.setTextSize(textSize);
		timeUnit.setText(getString(R.string.days));
		
		timeUnit.setLayoutParams(UserInterfaceUtil.getParams(timeW, parentH, 
				new int[] {AppUtil.isRTL ? (parentW - allW - intervalW -timeW): 0, 0, 0, 0 }));
		
		if(AppUtil.isRTL) {
			timeUnitLine.addView(timeUnit);
			timeUnitLine.addView(interval);
			timeUnitLine.addView(allText);
		}
		else {
			timeUnitLine.addView(allText);
			timeUnitLine.addView(interval);
			timeUnitLine.addView(timeUnit);
		}
	}

	    /**
	     * Sets to enabled or disabled the appropriate user interface elements given an newState 
	     * @param newState boolean that is set to true or false to enable or disable the interface elements
	     */
	    private void setUIEnabled(boolean newState) {
	        selectedMode.setEnabled(newState);
	        eventEndTimeSpinner.setEnabled(newState);
	        interval.setEnabled(newState);
	        weeklyFragment.setEnabled(newState);
	    }

	    /**
	     * Transforms the event rrule into the component values for display.
	     */
	    private void parseByday() throws Exception {
	        if (rRule == null || rRule.equals("")) {
	            return;
	        }
	        
	        // The parsed map is read as follows: FREQ is an Integer spinner index, BYDAY a List,
	        // UNTIL a Calendar, COUNT a String and INTERVAL an Integer.
	        HashMap <String, Object> rruleHashMap = Tasks.repeatRuleParser(rRule);
	       	
	        if(rruleHashMap == null || !rruleHashMap.containsKey("FREQ"))
	        	return;
	       
	        // Does the same work as checking the toggle by hand. setChecked also fires the toggle
	        // listener, but only if the state actually changes.
	        updateOverlayBackground(true);
	        setUIEnabled(true);
	        toggleButton.setChecked(true);
	        
	        int freqIndex = (Integer) rruleHashMap.get("FREQ");
	        // The selection fires the mode listener, which sets the unit label and shows or hides
	        // the pager.
	        selectedMode.setSelection(freqIndex);
	        
	        if(freqIndex == 1) { // weekly mode
	        	if(rruleHashMap.containsKey("BYDAY"))
	        		weeklyFragment.setSelectedButtons( (List) (rruleHashMap.get("BYDAY")));
	        }

	        if(rruleHashMap.containsKey("UNTIL")) { // Until by date
	        	// Set before setSelection so the end-time listener skips opening the date picker
	        	// for this programmatic change.
	        	ignoreFromUntilSpinnerChanged = true;
	        	eventEndTimeSpinner.setSelection(UNTIL_BY_DATE_POSITION);
		            
	            Calendar lastEventDate = (Calendar) rruleHashMap.get("UNTIL");
	            // Calendar months start at zero, so 1 is added to match what updateUntilDate
	            // expects; month 0 becomes 1.
	            updateUntilDate(lastEventDate.get(Calendar.YEAR), lastEventDate.get(Calendar.MONTH) + 1, 
	            		lastEventDate.get(Calendar.DAY_OF_MONTH));
	        }
	        else if(rruleHashMap.containsKey("COUNT")) {// Until by repeat times,
	        	
	        	eventEndTimeSpinner.setSelection(UNTIL_BY_COUNT_POSITION);
	        	
	        	eventTotalTimes.setText((String) rruleHashMap.get("COUNT"));
		    }
		        
	 	    // Applied last, so it replaces the default "1" placed in interval by
	 	    // buildTimeUnitLine.
	 	    if(rruleHashMap.containsKey("INTERVAL"))
	        	interval.setText(((Integer) rruleHashMap.get("INTERVAL")) + "");
	    }
	    
		/**
		 * true hides the overlay and false shows it. Above API 10 only visibility changes;
		 * otherwise the view is removed from its parent or added back to R.id.content with its
		 * alpha set again.
		 */
		private void updateOverlayBackground(boolean isDisabled) {
			if(AppUtil.API_VERSION > 10)
				overlayBackground.setVisibility(isDisabled? View.GONE: View.VISIBLE);
			else {
				try	{
					if(isDisabled)
						((ViewGroup)overlayBackground.getParent()).removeView(overlayBackground);
					else {
						((ViewGroup)findViewById(R.id.content)).addView(overlayBackground);
						UserInterfaceUtil.setAlpha(overlayBackground, 0.7f);
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    
	    public void returnResults() {
			// The result carries a rule only when repeating is switched on; otherwise
			// RESULT_CANCELED is set with an empty intent.
			if(toggleButton.isChecked())
			{
				Intent returnIntent = new Intent();
				returnIntent.putExtra(BYDAY_INDEX, buildRule());
				setResult(Activity.RESULT_OK, returnIntent);
			}
			else
			{
				Intent returnIntent = new Intent();
				setResult(Activity.RESULT_CANCELED,returnIntent);
			}
			finish();
		}	
	
	
    /**
     * Static nested dialog that reaches the activity through getActivity for its default date and
     * to report the chosen one.
     */
    public static class DatePickerFragment extends DialogFragment  implements OnDateSetListener{
    	
    	@Override
    	public Dialog onCreateDialog(Bundle savedInstanceState) {
    	    // Use the current date as the default date in the picker
    	    RepeatWindowActivity activity = (RepeatWindowActivity) getActivity();
    	    // Opens on the stored year and the month and day of cal; DatePickerDialog takes a
    	    // zero-based month, as Calendar gives it.
    	    return new DatePickerDialog(activity, this, activity.currentYear, activity.cal.get(Calendar.MONTH), activity.cal.get(Calendar.DAY_OF_MONTH));
    	}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
	        ((RepeatWindowActivity) getActivity()).updateUntilDate(year, month + 1, day);
		}
    }

    /**
     * Expects a one-based month. Month 3 and day 7 display as "7.3." followed by the year, and
     * rulesUntilDate becomes the year, then "0307", "T" and DEFAULT_END_TIME_RULE.
     */
    private void updateUntilDate(int year, int month, int day) {
        try	{
            eventUntilDate.setText(day + "." + month + "." + year);
            
            eventUntilDate.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {
			e.printStackTrace();
		}
        // %02d pads month and day to two digits, so the date part is always year followed by MMDD.
        rulesUntilDate = year + String.format("%02d", month) +
                String.format("%02d", day) +
                "T" + DEFAULT_END_TIME_RULE;
    }
	

    /**
     * Creates the event recurrence rule based on the user selected value
     * @return String - value of the event recurrence rule
     */
    private String buildRule(){
        // Pieces are appended in a fixed order: FREQ, INTERVAL, WKST, BYDAY, then UNTIL or COUNT,
        // each ending in ";". Weekly with interval 2 and count 5 gives
        // "FREQ=WEEKLY;INTERVAL=2;WKST=SU;BYDAY=...;COUNT=5;".
        StringBuilder rules = new StringBuilder("FREQ=");
        
        int freq =  selectedMode.getSelectedItemPosition();
        
        switch (freq) {
        case 0:
                rules.append("DAILY");
       
        break;
        case 1:
                rules.append("WEEKLY");
            
        break;
        case 2:
            rules.append("MONTHLY");
    
        break;
        case 3:
            rules.append("YEARLY");
    
        break;
        default:
        	break;
        }

        rules.append(";");
        
        // Parse int; an empty field counts as 1
        int intervalCount = 1;
        try {
            intervalCount = Integer.parseInt(interval.getText().toString());
        } catch (NumberFormatException e) {
            intervalCount = 1;
        }

        // Only append the interval integer if it's greater than 1
        if (intervalCount > 1) {
            rules.append("INTERVAL="+ intervalCount+";");
        }
        
        int endTimeMode = eventEndTimeSpinner.getSelectedItemPosition();
        
        // WKST=SU is written for every frequency.
        rules.append("WKST=SU;");
        
        if(freq == 1) { // Weekly
            String chosenDays = weeklyFragment.getBYDAY();
            // When getBYDAY returns null, no BYDAY part is written.
            if (chosenDays != null) {
                rules.append("BYDAY=" +  chosenDays+";");
            }
        }
        
        // until specified date. Until is parsed as date
        if (endTimeMode == UNTIL_BY_DATE_POSITION  && rulesUntilDate != null) {
            rules.append("UNTIL=" + rulesUntilDate+";");
        }
        else if (endTimeMode == UNTIL_BY_COUNT_POSITION) {
            // count specified number of occurrences. Count is parsed as integer.
            int repeatCount = 0;
            try {
                repeatCount = Integer.parseInt(eventTotalTimes.getText().toString());
            } catch (NumberFormatException e) {
                repeatCount = 0;
            }
            // A count of 0 or one that cannot be parsed writes no COUNT, so the rule gets no end
            // limit from this branch.
            if (repeatCount > 0) {
                rules.append("COUNT="+ repeatCount+";");
            }
        }

        return rules.toString();
    }
}
