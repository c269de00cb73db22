/*
 * Works out a bar or bat mitzvah date from a Gregorian birth date passed in the launching intent.
 * It shows that date with the Shabbat closest to it and that Shabbat's Torah portion. onCreate
 * checks the date, then runs calculateBarMizvahDate, updateView, updateDetails and addCheckbox in
 * that order: the details need the computed dates and the Shabbat array, and the checkbox sizes
 * need the block height set by updateView. Three checkboxes set the isGirl, afterSunset and
 * diaspora flags, and each change reruns the calculation and refreshes the text, so these fields
 * are state shared between the listeners and the two methods.
 */
package com.fendelin.hebrewcalendar.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import maof.programming.service.Util;
import maof.programming.service.ads.types.AdType;
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter;
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishCalendar;
import maof.programming.service.form.FormCheckBox;
import maof.programming.service.interfaces.OnChecked;
import maof.programming.service.jewish.Shabbat;

public class BarMitzvahActivity extends Activity {

    /**
     * Intent extra key; its value must be a serializable Calendar, otherwise onCreate shows an
     * error toast and finishes.
     */
    public static final String BIRTH_DATE_KEY = "birth_date";

    /**
     * Layout sizes as fractions: TITLE_HEIGHT, the top and bottom margins and BLOCK_HEIGHT
     * multiply the screen height, TITLE_SIDES_MARGINS multiplies the width, and the remaining
     * values multiply a title or block height to give text sizes.
     */
    private static final float TITLE_HEIGHT = 0.045f,
            TITLE_TOP_MARGIN = 0.03f,
            TITLE_BOTTOM_MARGIN = 0.01f,
            TITLE_SIDES_MARGINS = 0.023f,
            TITLE_TEXT_SIZE = 0.6f,
            PARASHA_BLOCK_TITLE = 0.75f,
            BLOCK_HEIGHT = 0.1f,
            BLOCK_BIG_TITLE_HEIGHT = 0.65f,
            BLOCK_SMALL_TITLE_HEIGHT = 0.35f;
    /**
     * barMizvahDate starts as a clone of birthDate and is then replaced by the Gregorian form of
     * the target Hebrew date.
     */
    private Calendar birthDate, barMizvahDate;
    /**
     * jc holds the Hebrew birth date, shifted a day when the child was born after sunset; bjc
     * holds the same Hebrew day and month 12 or 13 years later.
     */
    private JewishCalendar jc, bjc;
    private Resources resources;
    private SimpleHeader simpleHeader;
    private HebrewDateFormatter hdf;
    private int blockTitleColor, titleHeight, blockHeight, titleTopMargin,
            titleBottomMargin, titleSidesMargins;
    private float titleTextSize;
    private TextView birthDateTitle, barMizvahBirthdayTitle, torahPortionTitle, parashaTitle;
    private LinearLayout birthDateContainer, birthdayBlock, barMitzvahBirthdayBlock, torahPortionBlock;
    private TextView gregorianBirthDate;
    private TextView hebrewBirthDate;
    private LinearLayout parashaBlock;
    private TextView barMizvahBigTitle;
    private TextView barMizvahSmallTitle;
    private TextView torahPortionBig;
    private TextView torahPortionSmall;
    private TextView parashaBig;
    /**
     * Produces the weekday name, a two-digit day, the full month name and the year, in the default
     * locale since none is given.
     */
    private SimpleDateFormat birthdayFormat = new SimpleDateFormat("EEEE, dd MMMM y");
    /**
     * Result of Shabbat.closetShabbat: index 0 is the Gregorian Calendar of the Shabbat, 1 its
     * JewishCalendar, and 2 the parasha name, which calculateBarMizvahDate overwrites with its own
     * formatted string.
     */
    private Object[] shabbat;
    private TextView pleaseNote;
    /**
     * Set only by the checkbox listeners; all start false, so the first calculation is for a boy
     * born before sunset in Israel.
     */
    private boolean isGirl = false, afterSunset = false, diaspora = false;
    private float blockBigTitleSize;
    private float blockSmallTitleSize;

    @Override
    public void onCreate(final Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_bar_mitzvah);
        // The analytics event and the interstitial ad load run before the birth date is checked,
        // so they happen even when the screen closes at once.
        Answers.getInstance().logCustom(new CustomEvent("Bar/Bat Mitzvah"));

        AppUtil.adsManager.load(AdType.INNER_INTERSTITIAL, true);

        final Intent intent = getIntent();
        // An extra of the wrong type makes the cast throw; the exception is only logged and
        // birthDate stays null, which leads into the error branch below.
        try {
            this.birthDate = (Calendar) intent.getSerializableExtra(BIRTH_DATE_KEY);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        if (this.birthDate == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            // finish does not return from onCreate, but the else branch keeps the rest of setup
            // from running without a date.
            finish();
        } else {

            this.resources = getResources();

            this.blockTitleColor = resources.getColor(R.color.bar_mitzvah_block_title);

            this.jc = new JewishCalendar(this.birthDate);

            this.hdf = new HebrewDateFormatter();
            // Hebrew or English output follows the app-wide language flag, and this applies to
            // every Hebrew date and parasha name shown.
            this.hdf.setHebrewFormat(AppUtil.isHebrew);

            this.simpleHeader = findViewById(R.id.simple_header);
            this.birthDateTitle = findViewById(R.id.birth_date_text);
            this.birthDateContainer = findViewById(R.id.birth_date_container);
            this.birthdayBlock = findViewById(R.id.birthday_block);
            this.gregorianBirthDate = findViewById(R.id.gregorian_birth_date);
            this.hebrewBirthDate = findViewById(R.id.hebrew_date);
            this.barMizvahBirthdayTitle = findViewById(R.id.bar_mitzvah_birthday_title);
            this.barMitzvahBirthdayBlock = findViewById(R.id.bar_mitzvah_birthday_block);
            this.barMizvahBigTitle = findViewById(R.id.bar_mitzvah_birthday_big);
            this.barMizvahSmallTitle = findViewById(R.id.bar_mitzvah_birthday_small);
            this.torahPortionTitle = findViewById(R.id.torah_portion);
            this.torahPortionBlock = findViewById(R.id.torah_portion_block);
            this.torahPortionSmall = findViewById(R.id.torah_portion_small);
            this.torahPortionBig = findViewById(R.id.torah_portion_big);
            this.parashaTitle = findViewById(R.id.parasha_title);
            this.parashaBlock = findViewById(R.id.parasha_hashavua_block);
            this.parashaBig = findViewById(R.id.parasha_hashavua_big);
            this.pleaseNote = findViewById(R.id.please_note);

            this.birthDateTitle.requestFocus();

            this.simpleHeader.setBackButtonContent(getString(R.string.back));
            this.simpleHeader.setTitle(getString(R.string.bar_mitzvah));
            this.simpleHeader.setBackButtonListener(new ISimpleHeader() {

                @Override
                public void onRightButtonClicked() {
                }

                @Override
                public void onBackButtonClicked() {
                    finish();
                }
            });

            // Any failure during calculation or layout closes the screen with the same error toast
            // instead of leaving a half-built view.
            try {
                calculateBarMizvahDate();
                updateView();
                updateDetails();
                addCheckbox();
            } catch (final Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Must run after calculateBarMizvahDate, because it reads barMizvahDate, bjc and all three
     * entries of shabbat, casting entries 0 and 1 to Calendar and JewishCalendar.
     */
    private void updateDetails() {
        this.gregorianBirthDate.setText(this.birthdayFormat.format(this.birthDate.getTime()));
        this.hebrewBirthDate.setText(this.hdf.format(this.jc));
        this.barMizvahBigTitle.setText(this.birthdayFormat.format(this.barMizvahDate.getTime()));
        this.barMizvahSmallTitle.setText(this.hdf.format(this.bjc));
        this.torahPortionBig.setText(this.birthdayFormat.format(((Calendar) this.shabbat[0]).getTime()));
        this.torahPortionSmall.setText(this.hdf.format((JewishCalendar) this.shabbat[1]));
        this.parashaBig.setText((String) this.shabbat[2]);
    }

    /**
     * Recomputes everything from birthDate and the three flags, so each checkbox change can call
     * it again without carrying over earlier results.
     */
    private void calculateBarMizvahDate() {

        // Cloned so the one-day shift below never changes birthDate, which still feeds the
        // Gregorian birth date line.
        this.barMizvahDate = (Calendar) this.birthDate.clone();

        // A birth after sunset counts as the next Hebrew day, so the date moves forward one day
        // before it is converted.
        if (this.afterSunset) {
            this.barMizvahDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        // jc is rebuilt from the shifted date, so the Hebrew birth date shown follows the sunset
        // checkbox while the Gregorian one does not.
        this.jc = new JewishCalendar(this.barMizvahDate);

        // Example: a boy born in Hebrew year 5770 gets 5783 with the same month and day, and a
        // girl gets 5782.
        final int barBatMizvahYears = this.isGirl ? 12 : 13;

        this.bjc = new JewishCalendar(this.barMizvahDate);
        try {
            this.bjc.setJewishDate(this.bjc.getJewishYear() + barBatMizvahYears,
                    this.bjc.getJewishMonth(), this.bjc.getJewishDayOfMonth());
        } catch (final Exception e) {
            // Adar II does not exist in a non-leap target year, fall back to the previous month
            if (this.bjc.getJewishMonth() == 13)
                this.bjc.setJewishDate(this.bjc.getJewishYear() + barBatMizvahYears,
                        this.bjc.getJewishMonth() - 1, this.bjc.getJewishDayOfMonth());
        }
        // The target Hebrew date, converted back to Gregorian, replaces the bar or bat mitzvah
        // date.
        this.barMizvahDate = this.bjc.getGregorianCalendar();
        // A clone is passed so that barMizvahDate stays as shown, whatever the helper does to the
        // calendar it receives.
        this.shabbat = Shabbat.closetShabbat((Calendar) this.barMizvahDate.clone());
        // Applied on every recalculation, to the Shabbat and its parasha too, so unchecking the
        // diaspora box also resets it.
        this.jc.setInIsrael(!this.diaspora);
        this.bjc.setInIsrael(!this.diaspora);
        ((JewishCalendar) this.shabbat[1]).setInIsrael(!this.diaspora);
        // The in-Israel flag is set on shabbat[1] first, so the parasha name is formatted with the
        // current diaspora choice.
        this.shabbat[2] = this.hdf.formatParsha((JewishCalendar) this.shabbat[1]);

    }

    /**
     * Derives all sizes from the screen dimensions held in HebrewCalendar. For a height of 2000
     * px, titles are 90 px tall with 54 px text, and blocks are 200 px tall with 52 px big text
     * and 49 px small text; each text size is converted to sp before use.
     */
    private void updateView() throws Exception {
        this.titleHeight = (int) (HebrewCalendar.height * TITLE_HEIGHT);
        this.titleTextSize = Util.pixelsToSp(getBaseContext(), this.titleHeight * TITLE_TEXT_SIZE);
        this.titleTopMargin = (int) (HebrewCalendar.height * TITLE_TOP_MARGIN);
        this.titleBottomMargin = (int) (HebrewCalendar.height * TITLE_BOTTOM_MARGIN);
        this.titleSidesMargins = (int) (HebrewCalendar.width * TITLE_SIDES_MARGINS);
        this.blockHeight = (int) (HebrewCalendar.height * BLOCK_HEIGHT);
        this.blockBigTitleSize = Util.pixelsToSp(getBaseContext(), this.blockHeight * BLOCK_BIG_TITLE_HEIGHT * 0.4f);
        this.blockSmallTitleSize = Util.pixelsToSp(getBaseContext(), this.blockHeight * BLOCK_SMALL_TITLE_HEIGHT * 0.7f);

        updateTitleDimensions(this.birthDateTitle);
        updateTitleDimensions(this.barMizvahBirthdayTitle);
        updateTitleDimensions(this.torahPortionTitle);
        updateTitleDimensions(this.parashaTitle);

        // The three two-line blocks share one styling routine; the parasha block has a single
        // line, so it is sized inline below.
        updateBlockDimensions(this.birthdayBlock, this.gregorianBirthDate, this.hebrewBirthDate);
        updateBlockDimensions(this.barMitzvahBirthdayBlock, this.barMizvahBigTitle, this.barMizvahSmallTitle);
        updateBlockDimensions(this.torahPortionBlock, this.torahPortionBig, this.torahPortionSmall);

        final LinearLayout.LayoutParams blockParams = (LinearLayout.LayoutParams) this.parashaBlock.getLayoutParams();
        blockParams.height = this.blockHeight;
        // The top margin is a tenth of the block height, 20 px for a 200 px block, the same as in
        // updateBlockDimensions.
        blockParams.setMargins(0, (int) (this.blockHeight * 0.1f), 0, 0);
        this.parashaBig.setGravity(Gravity.BOTTOM | AppUtil.applicationGravity);
        // Example: a 200 px block gives 200 × 0.75 × 0.33 = 49.5 px of text.
        final float parashaBigTitleSize = Util.pixelsToSp(getBaseContext(), this.blockHeight * PARASHA_BLOCK_TITLE * 0.33f);
        this.parashaBig.setTextSize(parashaBigTitleSize);

        this.parashaBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens a bundled HTML page named after the Shabbat's parasha index plus one, so
                // index 0 loads 1.html. shabbat is read at click time, so the page follows later
                // recalculations. It is passed as an offline page, so no connectivity check is
                // made.
                openWebPage(WebActivity.createIntent(getBaseContext(),
                        "file:///android_asset/parsha/" + (((JewishCalendar) BarMitzvahActivity.this.shabbat[1])
                                .getParshaIndex() + 1) + ".html",
                        false), false);
            }

        });

        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.pleaseNote.getLayoutParams();
        // The note gets twice the top and bottom margins that section titles use.
        params.setMargins(this.titleSidesMargins, this.titleTopMargin * 2, this.titleSidesMargins, this.titleBottomMargin * 2);
        this.pleaseNote.setGravity(AppUtil.applicationGravity);
        this.pleaseNote.setTextSize(this.titleTextSize);
    }

    /**
     * Adds the three option checkboxes under the birth date. It must run after updateView because
     * each checkbox is half of blockHeight tall.
     */
    private void addCheckbox() {

        final int checkBoxHeight = this.blockHeight / 2;
        // Right-to-left layouts get a larger side margin: on a 1080 px wide screen, 66 px instead
        // of 54 px.
        final int margins = AppUtil.isRTL ? (int) (HebrewCalendar.width * 0.062f) : (int) (HebrewCalendar.width * 0.05f);

        FormCheckBox formCheckBox = new FormCheckBox(getBaseContext(), HebrewCalendar.width, checkBoxHeight, getString(R.string.bat_mizvah_12));
        this.birthDateContainer.addView(formCheckBox);
        LinearLayout.LayoutParams checkboxParams = (LinearLayout.LayoutParams) formCheckBox.getLayoutParams();
        checkboxParams.setMargins(margins, 0, margins, margins);

        formCheckBox.setOnCheckedListener(new OnChecked() {
            public void onChecked(View button, boolean b) {
                // Each listener stores its flag, then reruns the calculation and the text update;
                // the layout is not rebuilt.
                isGirl = b;
                calculateBarMizvahDate();
                updateDetails();
            }
        });

        formCheckBox = new FormCheckBox(getBaseContext(), HebrewCalendar.width, checkBoxHeight, getString(R.string.born_after_sunset));
        this.birthDateContainer.addView(formCheckBox);
        checkboxParams = (LinearLayout.LayoutParams) formCheckBox.getLayoutParams();
        checkboxParams.setMargins(margins, 0, margins, margins);

        formCheckBox.setOnCheckedListener(new OnChecked() {
            public void onChecked(View button, boolean b) {
                afterSunset = b;
                calculateBarMizvahDate();
                updateDetails();
            }
        });

        // The diaspora flag only changes the in-Israel setting on the calendars, which changes the
        // parasha shown but not the computed dates.
        formCheckBox = new FormCheckBox(getBaseContext(), HebrewCalendar.width, checkBoxHeight, getString(R.string.born_outside_israel));
        this.birthDateContainer.addView(formCheckBox);
        checkboxParams = (LinearLayout.LayoutParams) formCheckBox.getLayoutParams();
        checkboxParams.setMargins(margins, 0, margins, margins);

        formCheckBox.setOnCheckedListener(new OnChecked() {
            public void onChecked(View button, boolean b) {
                diaspora = b;
                calculateBarMizvahDate();
                updateDetails();
            }
        });

    }

    /**
     * Gives one section title the shared height, side, top and bottom margins, centered gravity
     * and text size.
     */
    private void updateTitleDimensions(final TextView title) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
        params.height = this.titleHeight;
        params.setMargins(this.titleSidesMargins, this.titleTopMargin, this.titleSidesMargins, this.titleBottomMargin);
        title.setGravity(AppUtil.applicationGravity | Gravity.CENTER);
        title.setTextSize(this.titleTextSize);
    }

    /**
     * Styles a two-line block: the big line sits at the bottom and the small line at the top, both
     * bold in the block title color.
     */
    private void updateBlockDimensions(final LinearLayout block, final TextView bigTitle, final TextView smallTitle) {
        LinearLayout.LayoutParams blockParams = (LinearLayout.LayoutParams) block.getLayoutParams();
        blockParams.height = this.blockHeight;
        blockParams.setMargins(0, (int) (this.blockHeight * 0.1f), 0, 0);
        bigTitle.setGravity(Gravity.BOTTOM | AppUtil.applicationGravity);
        smallTitle.setGravity(Gravity.TOP | AppUtil.applicationGravity);
        bigTitle.setTextSize(this.blockBigTitleSize);
        bigTitle.setTypeface(null, Typeface.BOLD);
        bigTitle.setTextColor(this.blockTitleColor);
        smallTitle.setTextSize(this.blockSmallTitleSize);
        smallTitle.setTypeface(null, Typeface.BOLD);
        smallTitle.setTextColor(this.blockTitleColor);
    }

    /**
     * A null intent is ignored, and an online page with no connection shows a toast instead of
     * opening; failures to start the activity are only logged.
     */
    private void openWebPage(final Intent webIntent, final boolean isOnlinePage) {
        if (webIntent != null) {
            if (isOnlinePage && !Util.isOnline(getBaseContext())) {
                Toast.makeText(getBaseContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else
                try {
                    startActivity(webIntent);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
