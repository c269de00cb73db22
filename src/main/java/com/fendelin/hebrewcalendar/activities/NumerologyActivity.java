/*
 * Computes a single digit numerology number for a name typed in Hebrew letters and shows a text
 * for that number. Tapping the header's right button runs calculate, which sums the letter values
 * from transateLetter through calculateSum, then reduces the sum by repeated digit sums in
 * calculateNumerlogyNumber. A result from 1 to 9 selects one of nine string resources and logs the
 * name as a custom analytics event; a result of zero or below shows an invalid name message
 * instead. The header's back button finishes the activity.
 */
package com.fendelin.hebrewcalendar.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fendelin.hebrewcalendar.AppUtil;
import com.fendelin.hebrewcalendar.HebrewCalendar;
import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar.ui.SimpleHeader;

import maof.programming.service.Util;

public class NumerologyActivity extends FragmentActivity {

    private SimpleHeader simpleHeader;
    private EditText nameToCalculate;
    private TextView results;

    private static String SCREEN_NAME = "Numerology";
    /**
     * Fraction of the screen height used to size the input text.
     */
    private static final float EDIT_TEXT_HEIGHT = 0.07f;

    @Override
    public void onCreate(Bundle savedInstance) {
        HebrewCalendar.sendScreen(SCREEN_NAME);
        super.onCreate(savedInstance);
        setContentView(R.layout.numerology_activity);

        this.simpleHeader = (SimpleHeader) findViewById(R.id.simple_header);
        this.nameToCalculate = (EditText) findViewById(R.id.name_to_calculate);
        this.results = (TextView) findViewById(R.id.results);
        nameToCalculate.setPadding(5, 0, 5, 0);
        results.setGravity(AppUtil.applicationGravity);

        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.numerology));
        simpleHeader.setRightText(getString(R.string.calculate));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
                calculate();
            }
        });

        // Text size is 45 percent of that fraction of the screen height, converted from pixels to
        // sp; on a 1000 pixel tall screen this gives 1000 × 0.07 × 0.45 = 31.5 pixels.
        nameToCalculate.setTextSize(Util.pixelsToSp(getBaseContext(), HebrewCalendar.height * EDIT_TEXT_HEIGHT * 0.45f));
        nameToCalculate.setTypeface(null, Typeface.BOLD);
        calculateSum("דני");
    }

    private void calculate() {
        // Gets -1 when no character of the input has a value, which falls to the invalid message
        // below.
        int number = calculateSum(nameToCalculate.getText());
        StringBuilder sb = new StringBuilder();
        if (number > 0) {
            sb.append(getString(R.string.numerology_number) + " " + number + "\n\n");
            switch (number) {
                case 1:
                    sb.append(getString(R.string.numerology_1));
                    break;
                case 2:
                    sb.append(getString(R.string.numerology_2));
                    break;
                case 3:
                    sb.append(getString(R.string.numerology_3));
                    break;
                case 4:
                    sb.append(getString(R.string.numerology_4));
                    break;
                case 5:
                    sb.append(getString(R.string.numerology_5));
                    break;
                case 6:
                    sb.append(getString(R.string.numerology_6));
                    break;
                case 7:
                    sb.append(getString(R.string.numerology_7));
                    break;
                case 8:
                    sb.append(getString(R.string.numerology_8));
                    break;
                case 9:
                    sb.append(getString(R.string.numerology_9));
                    break;
                default:
                    break;
            }

            results.setText(sb.toString());

            // An analytics failure is swallowed so it never changes the result already shown.
            try {
                CustomEvent customEvent = new CustomEvent("Numerology");
                customEvent.putCustomAttribute("name",nameToCalculate.getText().toString());
                Answers.getInstance().logCustom(customEvent);
            }catch (Exception e){
                // Fabric Error
            }
        } else {
            results.setText(getString(R.string.invalid_numerology_name));
        }
    }

    /**
     * Returns -1 for null input or when the letter values add up to zero, for example an empty
     * name or one with no Hebrew letters; otherwise a number from 1 to 9.
     */
    private int calculateSum(CharSequence name) {
        if (name == null) {
            return -1;
        }
        int sum = 0;
        int result = -1;
        boolean status = false;
        int nameLength = name.length();
        for (int i = 0; i < nameLength; i++) {
            sum += transateLetter(name.charAt(i));
        }
        // Sums of 22 or 11 are mapped straight to 1 and skip the reduction loop because status is
        // already true.
        if ((sum == 22) || (sum == 11)) {
            status = true;
            result = 1;
        }
        // Example: letter values 4, 50 and 10 sum to 64, whose digits give 10, and reducing again
        // gives 1.
        if (sum > 0) {
            while (!status) {
                result = calculateNumerlogyNumber(sum);
                // A single digit sum can still leave two digits, so the sum is reduced again
                // until one digit remains.
                while (result > 9) {
                    result = calculateNumerlogyNumber(result);
                }
                if (result == 10) {
                    result = 1;
                }
                if ((result < 10) && (result > 0)) {
                    // For any positive sum the inner loop already leaves a value from 1 to 9, so
                    // the outer loop runs once.
                    status = true;
                }
            }
        }
        return result;
    }

    /**
     * Adds the decimal digits of value, so 64 gives 10; zero gives 0.
     */
    private int calculateNumerlogyNumber(int value) {
        int sum = 0;
        while (value != 0) {
            sum += value % 10;
            value /= 10;
        }
        return sum;
    }

    /**
     * Maps each Hebrew letter, final forms included, to its value from 1 to 400; any other
     * character, such as a space, Latin letter or digit, adds 0.
     */
    private int transateLetter(char letter) {
        int i = 0;
        switch (letter) {
            case 'א':
                i = 1;
                break;
            case 'ב':
                i = 2;
                break;
            case 'ג':
                i = 3;
                break;
            case 'ד':
                i = 4;
                break;
            case 'ה':
                i = 5;
                break;
            case 'ו':
                i = 6;
                break;
            case 'ז':
                i = 7;
                break;
            case 'ח':
                i = 8;
                break;
            case 'ט':
                i = 9;
                break;
            case 'י':
                i = 10;
                break;
            case 'כ':
            case 'ך':
                i = 20;
                break;
            case 'ל':
                i = 30;
                break;
            case 'מ':
            case 'ם':
                i = 40;
                break;
            case 'נ':
            case 'ן':
                i = 50;
                break;
            case 'ס':
                i = 60;
                break;
            case 'ע':
                i = 70;
                break;
            case 'פ':
            case 'ף':
                i = 80;
                break;
            case 'צ':
            case 'ץ':
                i = 90;
                break;
            case 'ק':
                i = 100;
                break;
            case 'ר':
                i = 200;
                break;
            case 'ש':
                i = 300;
                break;
            case 'ת':
                i = 400;
        }
        return i;
    }
}
