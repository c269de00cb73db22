/*
 * Shows dates derived from one start date passed in the intent: the Hebrew date of that day, the
 * Veset Hachodesh, the Ona Benonit and the Veset Haflaga, each with a button that stores it as a
 * calendar event through Util.insertEvent. Everything is computed once in onCreate from three
 * extras: date in milliseconds, nbDays and isDaySelected. A single JewishCalendar field is pointed
 * at each derived date in turn and formatted by a shared HebrewDateFormatter, so each value must
 * be read or formatted before the next setDate call. A header back button closes the screen, and a
 * link opens a web page when the device is online.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import java.util.Calendar;

import maof.programming.service.Util;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;

public class TaharaResultActivity extends FragmentActivity {

    /**
     * Values from the launching intent: date is epoch milliseconds, and nbDays is the day count
     * used for the interval-based date.
     */
    private long date ;
    private boolean isDaySelected ;
    private int nbDays ;

	private String[] months = { "Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar", "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul" };
	private String[] monthsLeap = { "Tishrei", "Cheshvan", "Kislev", "Teves", "Shevat", "Adar I", "Adar II", "Nissan",
			"Iyar", "Sivan", "Tammuz", "Av", "Elul" };
	private String[] hebMonths = { "תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר", "ניסן", "אייר", "סיון", "תמוז", "אב", "אלול" };
	private String[] hebMonthsLeap = { "תשרי", "חשון", "כסלו", "טבת", "שבט", "אדר א", "אדר ב", "ניסן", "אייר", "סיון", "תמוז",
			"אב", "אלול" };

	/**
	 * Reused for every date on this screen; each setDate replaces the previous date, so the order
	 * of reads in onCreate matters.
	 */
	private JewishCalendar jd = new JewishCalendar();
	private HebrewDateFormatter hdf = new HebrewDateFormatter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets content draw behind the system bars and asks for status-bar icons that are not the
		// dark variant.
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		WindowInsetsControllerCompat windowInsetsController =
				new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
		windowInsetsController.setAppearanceLightStatusBars(false);
		setContentView(R.layout.activity_tahara_result);

        SimpleHeader simpleHeader = findViewById(R.id.header);
        simpleHeader.setTitle(getResources().getString(R.string.Resluts));
        simpleHeader.setBackButtonContent(getResources().getString(R.string.back));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {

            }
        });

		// Set before any format call so every date on screen uses the same language choice.
		hdf.setHebrewFormat(AppUtil.isHebrew);

        // Missing keys give Bundle defaults of false, 0 and 0L, so a missing date becomes the
        // epoch.
        isDaySelected = getIntent().getExtras().getBoolean("isDaySelected");

        nbDays = getIntent().getExtras().getInt("nbDays");

		date = getIntent().getExtras().getLong("date");

		// add as veset

		Calendar veset = Calendar.getInstance() ;
		veset.setTimeInMillis(date);
		jd.setDate(veset);
        // Fixed copy of the start date that the click listener below captures.
        final long vesetInMillis = date ;
		((TextView)findViewById(R.id.date_veset)).setText(hdf.format(jd));

		((TextView)findViewById(R.id.zman_reiya)).setText(getString(R.string.Evidence_time_is) + nbDays);

		findViewById(R.id.add_veset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Util.insertEvent(TaharaResultActivity.this, R.string.last_menstruation, vesetInMillis);
			}
		});

        // add Vest Hachodesh
        final Calendar cal = Calendar.getInstance();
        // Read while jd still holds the start date; the Ona Benonit block below overwrites jd.
        final int daysInJewishMonth = jd.getDaysInJewishMonth();
        // Steps forward by the length of the start month to reach the same day number in the next
        // month. For example, 15 Tishrei in a 30-day Tishrei plus 30 days gives 15 Cheshvan.
        if(daysInJewishMonth == 30) {
            cal.setTimeInMillis(date + 30 * 24 * 3600000L);
        }
        else {
            cal.setTimeInMillis(date + 29 * 24 * 3600000L);
        }
        JewishCalendar tmpJd = new JewishCalendar();
        tmpJd.setDate(cal.getTime());
        // The day numbers differ when the next month is too short. For example, 30 Cheshvan plus
        // 30 days lands on 1 Teves if Kislev has 29 days, so the text says it cannot be
        // calculated.
        if(tmpJd.getJewishDayOfMonth() == jd.getJewishDayOfMonth()) {
            ((TextView) findViewById(R.id.date_veset_hahodesh)).setText(hdf.format(tmpJd));
        }
        else {
            ((TextView) findViewById(R.id.date_veset_hahodesh)).setText(R.string.Cannot_be_calculated);
        }

        ((TextView)findViewById(R.id.day_night_veset_hahodesh)).setText(isDaySelected ? R.string.Day_between_sunrise_and_sunset : R.string.Night_between_sunset_and_sunrise);

        findViewById(R.id.add_veset_hahodesh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Util.insertEvent(TaharaResultActivity.this, R.string.Veset_Hachodesh, cal.getTimeInMillis());
            }
        });

        // add Ona Benonit
        final Calendar onabenonit = Calendar.getInstance();
        // Fixed 30 days after the start date, kept in its own final Calendar so the listener sees
        // this value and not jd's later dates.
        onabenonit.setTimeInMillis(date + 30 * 24 * 3600000L);

        jd.setDate(onabenonit);
        ((TextView)findViewById(R.id.date_ona_benonit)).setText(hdf.format(jd));

        ((TextView)findViewById(R.id.day_night_ona_benonit)).setText(isDaySelected ? R.string.Day_between_sunrise_and_sunset : R.string.Night_between_sunset_and_sunrise);

        findViewById(R.id.add_ona_benonit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Util.insertEvent(TaharaResultActivity.this, R.string.Ona_Benonit, onabenonit.getTimeInMillis());
            }
        });

        final Calendar onabenonit2 = Calendar.getInstance();
        onabenonit2.setTimeInMillis(date + 29 * 24 * 3600000L);

        jd.setDate(onabenonit2);
        ((TextView)findViewById(R.id.date_ona_benonit)).setText(hdf.format(jd));

        ((TextView)findViewById(R.id.day_night_ona_benonit)).setText(isDaySelected ? R.string.Day_between_sunrise_and_sunset : R.string.Night_between_sunset_and_sunrise);

        findViewById(R.id.add_ona_benonit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Util.insertEvent(TaharaResultActivity.this, R.string.Ona_Benonit, onabenonit2.getTimeInMillis());
            }
        });

        // add Veset Haflaga

        final Calendar vesetHaflaga = Calendar.getInstance();
        // nbDays - 1 counts the start date as day one. With nbDays 28 the result is 27 days later,
        // which is the 28th day.
        vesetHaflaga.setTimeInMillis(date + (nbDays - 1) * 24 * 3600000L);
        jd.setDate(vesetHaflaga);
        ((TextView)findViewById(R.id.date_veset_haflaga)).setText(hdf.format(jd));

        ((TextView)findViewById(R.id.day_night_veset_haflaga)).setText(isDaySelected ? R.string.Day_between_sunrise_and_sunset : R.string.Night_between_sunset_and_sunrise);

        findViewById(R.id.add_veset_haflaga).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Util.insertEvent(TaharaResultActivity.this, R.string.Veset_haflaga, vesetHaflaga.getTimeInMillis());
            }
        });

		// Opens the page in the app's web screen and requires a connection first.
		findViewById(R.id.law_of_menstruation).setOnClickListener(
				v -> openWebPage(WebKtActivity.Companion.createIntent(getBaseContext(), "https://content.example/sidur/dinei_perisha/prisa.html", true), true)
		);

	}

	/**
	 * Does nothing for a null intent. Shows a toast and stops when internet is needed but
	 * Util.isOnline reports offline. A failure to start the activity is printed rather than
	 * propagated.
	 */
	private void openWebPage(Intent intent, boolean needsInternet) {
		if (intent == null)
			return;

		if (needsInternet) {
			if (!Util.isOnline(getBaseContext())) {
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

	private void Gregorian()
	{
		SelectedDay(jd.getGregorianCalendar());
	}

	private void SelectedDay(Calendar c)
	{
	}
}
