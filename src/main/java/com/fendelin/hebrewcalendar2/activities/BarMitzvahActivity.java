/*
 * Computes a bar or bat mitzvah date from a birth date picked in a date dialog, and shows it with
 * the nearest Shabbat and that Shabbat's Torah portion. onCreate binds the views and runs one
 * calculation for today's date. It then adds three switches and opens the picker after a short
 * delay. Each date pick runs updateAll, and each switch change runs calculateBarMizvahDate and
 * then updateDetails. Both paths share birthDate, jc, bjc, barMizvahDate and shabbat, which the
 * calculation must fill before any view is written.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.jewish.Shabbat;

/**
 * Bar/bat mitzvah date calculation screen.
 *
 */
public class BarMitzvahActivity extends Activity {

	private JewishCalendar jc, bjc;
	private HebrewDateFormatter hdf;
	private SimpleHeader simpleHeader;
	/**
	 * Prints a full weekday, a two-digit day, the month name and the year; in an English locale, 1
	 * January 2010 becomes "Friday, 01 January 2010".
	 */
	private final SimpleDateFormat birthdayFormat = new SimpleDateFormat("EEEE, dd MMMM y");
	private Calendar birthDate, barMizvahDate;
	/**
	 * Result of the nearest-Shabbat lookup: index 0 holds its Calendar, index 1 its
	 * JewishCalendar, and calculateBarMizvahDate sets index 2 to the formatted parasha name.
	 */
	private Object[] shabbat;
	private TextView birthDateTitle, gregorianBirthDate, hebrewBirthDate, barMizvahBirthdayTitle, barMizvahBigTitle, barMizvahSmallTitle, torahPortionTitle, torahPortionBig, torahPortionSmall, parashaTitle,
			parashaBig, pleaseNote;
	private LinearLayout birthdayBlock, birthDateContainer, barMitzvahBirthdayBlock, torahPortionBlock, parashaBlock;
	/**
	 * Inputs to calculateBarMizvahDate, each set by one of the switches built in addCheckbox; all
	 * are false until a switch is turned on.
	 */
	private boolean isGirl = false, afterSunset = false, diaspora = false;

	public static final String BIRTH_DATE_KEY = "birth_date";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.setHebrewLocale(getBaseContext());
		setContentView(R.layout.activity_bar_mitzvah);
		AppUtil.logEvent(this, "Bar_Bat_Mitzvah");
		try {
			AppUtil.getAdsManager().load(AdType.INNER_INTERSTITIAL, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every later step reads birthDate, so if the Calendar cannot be built the screen shows an
		// error and closes.
		try {
			birthDate = Calendar.getInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (birthDate == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		hdf = new HebrewDateFormatter();
		hdf.setHebrewFormat(AppUtil.isHebrew);
		simpleHeader = findViewById(R.id.simple_header);
		birthDateTitle = findViewById(R.id.birth_date_text);
		birthDateContainer = findViewById(R.id.birth_date_container);
		birthdayBlock = findViewById(R.id.birthday_block);
		gregorianBirthDate = findViewById(R.id.gregorian_birth_date);
		hebrewBirthDate = findViewById(R.id.hebrew_date);
		barMizvahBirthdayTitle = findViewById(R.id.bar_mitzvah_birthday_title);
		barMitzvahBirthdayBlock = findViewById(R.id.bar_mitzvah_birthday_block);
		barMizvahBigTitle = findViewById(R.id.bar_mitzvah_birthday_big);
		barMizvahSmallTitle = findViewById(R.id.bar_mitzvah_birthday_small);
		torahPortionTitle = findViewById(R.id.torah_portion);
		torahPortionBlock = findViewById(R.id.torah_portion_block);
		torahPortionSmall = findViewById(R.id.torah_portion_small);
		torahPortionBig = findViewById(R.id.torah_portion_big);
		parashaTitle = findViewById(R.id.parasha_title);
		parashaBlock = findViewById(R.id.parasha_hashavua_block);
		parashaBig = findViewById(R.id.parasha_hashavua_big);
		pleaseNote = findViewById(R.id.please_note);
		birthDateTitle.requestFocus();
		simpleHeader.setBackButtonContent(getString(R.string.back));
		simpleHeader.setTitle(getString(R.string.bar_mitzvah));
		simpleHeader.setBackButtonListener(new ISimpleHeader() {

			@Override
			public void onBackButtonClicked() {
				finish();
			}

			@Override
			public void onRightButtonClicked() {
			}

		});
		// Opens the bundled parasha page for the computed Shabbat. Page files are numbered from 1,
		// so parasha index 0 loads 1.html. No connectivity check is made because the page is
		// local.
		parashaBlock.setOnClickListener(v -> {
			Object[] objects = shabbat;
			openWebPage(WebKtActivity.Companion.createIntent(getBaseContext(), "file:///android_asset/parsha/" + (((JewishCalendar) objects[1]).getParshaIndex() + 1) + ".html", false), false);

		});
		updateAll();
		addCheckbox();
		findViewById(R.id.set_date).setOnClickListener(v -> showDatePicker());
		// The first calculation for today's date has already filled the screen by the time the
		// picker opens, 300 ms after creation.
		new Handler(Looper.getMainLooper()).postDelayed(this::showDatePicker, 300);
	}

	private void showDatePicker() {
		new DatePickerDialog(this, this::onDateSet, birthDate.get(Calendar.YEAR), birthDate.get(Calendar.MONTH), birthDate.get(Calendar.DATE)).show();
	}

	private void onDateSet(DatePicker view, int year, int month, int day) {
		// Starts from the current moment, so only the year, month and day come from the picker and
		// the time of day stays the current one. DatePicker and Calendar both count months from 0,
		// so the month passes through unchanged.
		birthDate = Calendar.getInstance();
		birthDate.set(Calendar.YEAR, year);
		birthDate.set(Calendar.MONTH, month);
		birthDate.set(Calendar.DATE, day);
		updateAll();
	}

	private void updateAll() {
		try {
			// jc is built here from the raw birth date, but calculateBarMizvahDate replaces it
			// with the possibly shifted date, so the summary line below shows the Hebrew date
			// actually used. Any failure in this chain shows an error and closes the screen.
			jc = new JewishCalendar(birthDate);
			calculateBarMizvahDate();
			updateDetails();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			((TextView) findViewById(R.id.valueChooseDate)).setText(sdf.format(birthDate.getTime()) + " | " + hdf.format(jc));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Reads barMizvahDate and shabbat indices 0 to 2, so calculateBarMizvahDate must have run
	 * first.
	 */
	private void updateDetails() {
		gregorianBirthDate.setText(birthdayFormat.format(birthDate.getTime()));
		hebrewBirthDate.setText(hdf.format(jc));
		barMizvahBigTitle.setText(birthdayFormat.format(barMizvahDate.getTime()));
		barMizvahSmallTitle.setText(hdf.format(bjc));
		torahPortionBig.setText(birthdayFormat.format(((Calendar) shabbat[0]).getTime()));
		torahPortionSmall.setText(hdf.format((JewishCalendar) shabbat[1]));
		parashaBig.setText((String) shabbat[2]);
	}

	private void calculateBarMizvahDate() {
		// Works on a copy, so birthDate keeps the day the user picked.
		barMizvahDate = (Calendar) birthDate.clone();
		// A birth after sunset belongs to the next Hebrew day, so one Gregorian day is added
		// before converting; a birth on the evening of 1 January is dated by 2 January.
		if (afterSunset) {
			barMizvahDate.add(Calendar.DATE, 1);
		}
		jc = new JewishCalendar(barMizvahDate);
		// Boys add 13 Hebrew years and girls add 12, keeping the same Hebrew month and day; a
		// birth in Hebrew year 5770 gives 5783 or 5782.
		int increaseHebrewDate = 13;
		if (isGirl) {
			increaseHebrewDate = 12;
		}
		bjc = new JewishCalendar(barMizvahDate);
		try {
			bjc.setJewishDate(bjc.getJewishYear() + increaseHebrewDate, bjc.getJewishMonth(), bjc.getJewishDayOfMonth());
		} catch (Exception e) {
			// Month 13 does not exist in a non-leap target year; fall back to the previous month
			if (bjc.getJewishMonth() == 13) {
				bjc.setJewishDate(bjc.getJewishYear() + increaseHebrewDate, bjc.getJewishMonth() - 1, bjc.getJewishDayOfMonth());
			}
		}
		// The target Hebrew date is converted back to Gregorian, and the nearest Shabbat is looked
		// up on a copy of that date.
		barMizvahDate = bjc.getGregorianCalendar();
		shabbat = Shabbat.closetShabbat((Calendar) barMizvahDate.clone());
		// jc is rebuilt on every updateAll, so the Israel/diaspora flag is applied again on each
		// calculation, to the Shabbat and its parasha too.
		jc.setInIsrael(!(diaspora));
		bjc.setInIsrael(!(diaspora));
		((JewishCalendar) shabbat[1]).setInIsrael(!(diaspora));
		// The flag is set before formatting, so the diaspora switch can change the parasha name
		// shown.
		shabbat[2] = hdf.formatParsha((JewishCalendar) shabbat[1]);
	}

	/**
	 * Builds three switch rows from the same layout under the birth date area: bat mitzvah at 12,
	 * born after sunset, and born outside Israel. Each change stores its flag and reruns the
	 * calculation and the detail views. The summary line written in updateAll is not refreshed by
	 * these changes.
	 */
	private void addCheckbox() {
		View bigView = LayoutInflater.from(this).inflate(R.layout.layout_checkbox, null);
		((TextView) bigView.findViewById(R.id.title)).setText(getString(R.string.bat_mizvah_12));
		final SwitchCompat swAlarmOnOff = bigView.findViewById(R.id.turn_on_off);
		swAlarmOnOff.setText(getString(swAlarmOnOff.isChecked() ? R.string.switch_on : R.string.switch_off));
		swAlarmOnOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
			swAlarmOnOff.setText(getString(isChecked ? R.string.switch_on : R.string.switch_off));
			isGirl = isChecked;
			calculateBarMizvahDate();
			updateDetails();
		});
		birthDateContainer.addView(bigView);
		View bigView2 = LayoutInflater.from(this).inflate(R.layout.layout_checkbox, null);
		((TextView) bigView2.findViewById(R.id.title)).setText(getString(R.string.born_after_sunset));
		birthDateContainer.addView(bigView2);
		final SwitchCompat sw2 = bigView2.findViewById(R.id.turn_on_off);
		sw2.setText(getString(sw2.isChecked() ? R.string.switch_on : R.string.switch_off));
		sw2.setOnCheckedChangeListener((buttonView, isChecked) -> {
			sw2.setText(getString(sw2.isChecked() ? R.string.switch_on : R.string.switch_off));
			afterSunset = isChecked;
			calculateBarMizvahDate();
			updateDetails();
		});
		View bigView3 = LayoutInflater.from(this).inflate(R.layout.layout_checkbox, null);
		((TextView) bigView3.findViewById(R.id.title)).setText(getString(R.string.born_outside_israel));
		birthDateContainer.addView(bigView3);
		final SwitchCompat sw3 = bigView3.findViewById(R.id.turn_on_off);
		sw3.setText(getString(sw3.isChecked() ? R.string.switch_on : R.string.switch_off));
		sw3.setOnCheckedChangeListener((buttonView, isChecked) -> {
			sw3.setText(getString(sw3.isChecked() ? R.string.switch_on : R.string.switch_off));
			diaspora = isChecked;
			calculateBarMizvahDate();
			updateDetails();
		});
	}
	
	/**
	 * When isOnline is true, checks connectivity first and shows a message instead of opening the
	 * screen if offline. A null intent, or a start that throws, leads to nothing visible.
	 */
	private void openWebPage(Intent intent, boolean isOnline) {
		if (intent == null) {
			return;
		}
		if (isOnline) {
			boolean online = Util.isOnline(getBaseContext());
			if (!online) {
				Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
				return;
			}
		}
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
