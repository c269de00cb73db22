/*
 * Converts a Gregorian date picked by the user into Jewish calendar details: weekday, Jewish day,
 * month and year, leap-year status, the text from Shabbat.parshasHashavua, and the zodiac sign.
 * Picker changes wait half a second before updateSelectedDay recomputes the texts from the shared
 * JewishCalendar and formatter. Text sizes are derived from the root view's height after its first
 * layout. The header menu's two buttons hand the selected date to the reminder and bar mitzvah
 * screens. Tapping the zodiac box opens that sign's web page, or a no-connection dialog when
 * offline.
 */
package com.fendelin.hebrewcalendar.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.activities.AddReminderActivity;
import com.fendelin.hebrewcalendar.activities.BarMitzvahActivity;
import com.fendelin.hebrewcalendar.activities.WebActivity;
import com.fendelin.hebrewcalendar.libraries.Zodiac;
import com.fendelin.hebrewcalendar.ui.DynamicMenu;
import com.fendelin.hebrewcalendar.ui.element.MenuObject;

import java.util.Calendar;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.dialog.NoConnectionDialog;
import maof.programming.service.jewish.Shabbat;

public class DateConvertFragment extends MaofFragment implements  DatePicker.OnDateChangedListener {
	private static final String SCREEN_NAME   = "Convert Date";
	
	private Context context;
	
	private static final float ROW_HEIGHT 					= 0.07f;
	private static final float ZODIAC_HEIGHT  				= 0.75f;
	private static final float CLICK_TO_READ_HEIGHT  		= 0.25f;
	private static final float BOX_TEXT_SIZE  				= 0.45f;
	
	private DatePicker datePicker;
	
	private TextView leapYear;
	
	private TextView zodiac;
	private TextView clickToread;
	private TextView dayOfWeek;
	private TextView jewishYear;
	private TextView jewishDate;
	private TextView parashaHashvua;
	private LinearLayout zodiacContainer;
	
	private int width;
	private int height;
	private int rowHeight;
	private int zodiacHeight;
	private int clickToReadHeight;
	
	private float boxTextSize;

	/**
	 * Shared by every update; setDate overwrites its date each time, so its results are read right
	 * after that call.
	 */
	private JewishCalendar jd = new JewishCalendar();
	private HebrewDateFormatter hdf = new HebrewDateFormatter();
	private String[] daysName;
	private String[] zodiacSign;
	/**
	 * Index into zodiacSign for the current date, or -1 when Zodiac finds no sign; read by the
	 * zodiac box click.
	 */
	private int signIndex;
	
	private DynamicMenu dynamicMenu;
	

	/**
	 * Static, so it is shared by every instance of this class; both menu buttons send it as an
	 * extra.
	 */
	private static Calendar selectedDay;
    /**
     * Latest date from the picker; each pending delayed update compares itself against it.
     */
    private Calendar newSelectedDay;  

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HebrewCalendar.sendScreen(SCREEN_NAME);
		
		// On later calls the view built earlier is detached from its old parent and reused; if it
		// has no parent, the failing call is ignored.
		if(rootView!=null){
			try{((ViewGroup) rootView.getParent()).removeView(rootView);}catch(Exception e){}
			return rootView;
		}
		
		context = getActivity().getBaseContext();
		// The formatter's language follows the app language flag and is set before any date is
		// formatted.
		hdf.setHebrewFormat(AppUtil.isHebrew);
		daysName 	= getResources().getStringArray(R.array.days_name);
		zodiacSign 	= getResources().getStringArray(R.array.zodiac);
		
		jd.setInIsrael(HebrewCalendar.isInIsrael());

		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_date_convert, container, false);
		
		leapYear = (TextView) rootView.findViewById(R.id.leap_year);
		
		zodiacContainer = (LinearLayout) rootView.findViewById(R.id.zodiac_container);
		
		zodiac = (TextView) rootView.findViewById(R.id.zodiac);
		clickToread = (TextView) rootView.findViewById(R.id.click_to_read);
		
		dayOfWeek = (TextView) rootView.findViewById(R.id.day_of_week);
		jewishYear = (TextView) rootView.findViewById(R.id.jewish_year);
		jewishDate = (TextView) rootView.findViewById(R.id.jewish_date);
		parashaHashvua = (TextView) rootView.findViewById(R.id.parasha_hashavua);
		
		datePicker = (DatePicker) rootView.findViewById(R.id.date_picker);
		
	    dynamicMenu = new DynamicMenu(context);
	    dynamicMenu.setTitle(getString(R.string.gregorian_hebrew));
        
        try {
	    	// If the banner cannot be added, the rest of the screen still builds.
	    	FrameLayout bannerContainer = (FrameLayout) rootView.findViewById(R.id.banner_container);
	    	bannerContainer.addView(AppUtil.getAdsManager().getBanner());
		} catch (Exception e) {
			e.printStackTrace();
		}
        
		MenuObject plusButton = new MenuObject(0.30f,0f,MenuObject.getImageView(context,R.drawable.plus_icon));
		plusButton.element.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(context, AddReminderActivity.class);
					intent.putExtra("current_date",selectedDay);
					startActivity(intent);
					
					Answers.getInstance().logCustom(new CustomEvent("Add Reminder"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		MenuObject barMitzvah = new MenuObject(0.30f,0f,MenuObject.getImageView(context,R.drawable.bar_mitzvah_icon_blue));
		barMitzvah.element.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(context, BarMitzvahActivity.class);
					intent.putExtra("birth_date",selectedDay);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

        
        dynamicMenu.addElementToRight(plusButton);
        dynamicMenu.addElementToLeft(barMitzvah);

        dynamicMenu.refreshElements();

        
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
		      new ViewTreeObserver.OnGlobalLayoutListener() {

		        @Override
		        public void onGlobalLayout() {
		        	// Removed first so the sizes come from the first layout only.
		        	UserInterfaceUtil.removeGlobalLayoutListener(rootView, this);
		        	 
		        	 width = rootView.getWidth();
		        	 height = rootView.getHeight();
		        	 		 
		        	 rowHeight = (int) (height*ROW_HEIGHT);
		        	 
		        	 zodiacHeight = (int) (rowHeight*ZODIAC_HEIGHT);
		        	 clickToReadHeight = (int) (rowHeight*CLICK_TO_READ_HEIGHT);
		        	 
		        	 boxTextSize = Util.pixelsToSp(context,rowHeight*BOX_TEXT_SIZE);
		        	 
		        	 // init needs these sizes, so it runs only here, after layout.
		        	 init();
		        }
		});
		
		// Must run before datePicker.init, which reads the static selectedDay set here; the texts
		// are filled now, while the sizes wait for layout.
		updateSelectedDay(Calendar.getInstance());
		// Passing this registers onDateChanged for later picker changes.
		datePicker.init(selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH), selectedDay.get(Calendar.DAY_OF_MONTH), this);
		
		zodiacContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openSignWeb(signIndex);
			}
		});
		
		return rootView;
	}
	
	private void init(){
		leapYear.setTextSize(boxTextSize);
		
    	dayOfWeek.setTextSize(boxTextSize);
		parashaHashvua.setTextSize(boxTextSize);
    	jewishYear.setTextSize(boxTextSize);
    	jewishDate.setTextSize(boxTextSize);
    	
    	zodiac.setTextSize(Util.pixelsToSp(context, (zodiacHeight*0.70f)));

   	 	clickToread.setTextSize(Util.pixelsToSp(context, (clickToReadHeight*0.9f)));

	}
	
	private void updateSelectedDay(Calendar day){
    	// Cloned so later changes to the caller's Calendar do not alter the stored date.
    	selectedDay = (Calendar) day.clone();
    	
		jd.setDate(selectedDay);
		
		try {
			// DAY_OF_WEEK runs from 1 for Sunday to 7, so Sunday maps to index 0 of days_name; if
			// the lookup fails, the old text stays.
			dayOfWeek.setText(daysName[day.get(Calendar.DAY_OF_WEEK)-1]);
		} catch (Exception e) {}
		
		try {
			// Day number and month name both come from jd, which setDate above moved to this date.
			jewishDate.setText(hdf.formatHebrewNumber(jd.getJewishDayOfMonth())+" "+hdf.formatMonth(jd));
			
			// Hebrew mode writes the year in Hebrew numerals, otherwise in plain digits.
			if(AppUtil.isHebrew)
				jewishYear.setText(hdf.formatHebrewNumber(jd.getJewishYear()));
			else
				jewishYear.setText(jd.getJewishYear()+"");
			
			leapYear.setText((jd.isJewishLeapYear())?getString(R.string.jewish_leap_year):getString(R.string.not_jewish_leap_year));
			
			parashaHashvua.setText(Shabbat.parshasHashavua((Calendar) selectedDay.clone()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Looked up from the 0-based Gregorian month and the day, outside the try so it updates
		// even when the Jewish texts fail.
		signIndex = Zodiac.getSignIndex(selectedDay.get(Calendar.MONTH), selectedDay.get(Calendar.DAY_OF_MONTH));
		
		// A result of -1 shows an empty sign label.
		zodiac.setText((signIndex>-1)?zodiacSign[signIndex]:"");
	}
	
	private void openSignWeb(int zodiacIndex){
		// Stays null when the lookup throws, in which case nothing opens; zodiacIndex also picks
		// the page title from zodiacSign.
		String url = null;
		
		try {
			url = Zodiac.getSignUrl(zodiacIndex, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (url!=null){
			// When offline, a dialog is shown instead of the page.
			if (!Util.isOnline(context)) {
				NoConnectionDialog noConnectionDialog = new NoConnectionDialog();
				noConnectionDialog.show(getFragmentManager(), "DateConvertNoConnection");
				
			} else {
				try {
					startActivity(WebActivity.createIntent(context, zodiacSign[zodiacIndex], getString(R.string.gregorian_hebrew) , url, true, true));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
    	// Starts from now, so the time of day is current; only year, month and day come from the
    	// picker.
    	final Calendar temporarySelected = Calendar.getInstance();
    	temporarySelected.set(Calendar.YEAR, year);
    	temporarySelected.set(Calendar.MONTH, monthOfYear);
    	temporarySelected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    	
    	newSelectedDay = (Calendar) temporarySelected.clone();
    	
    	// Only apply the date if no newer change arrived within the delay
    	Handler handler = new Handler();
    	handler.postDelayed(new Runnable() {
			@Override
			public void run() {
		    	// Example: changes at 0 ms and 200 ms each post a check; at 500 ms newSelectedDay
		    	// holds the second date, so the first check skips and the second applies it at 700
		    	// ms.
		    	if(newSelectedDay.getTimeInMillis()==temporarySelected.getTimeInMillis()){
					updateSelectedDay(newSelectedDay);
		    	}
			}
		}, 500);

	}
	
	@Override
	public View getHeaderMenu() {
		return dynamicMenu;
	}

	@Override
	public void onFragmentPause() {}

	@Override
	public void onFragmentResume() {}
}
