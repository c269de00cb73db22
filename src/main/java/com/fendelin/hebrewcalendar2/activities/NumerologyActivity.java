/*
 * Computes a numeric value from the Hebrew letters typed into a text field and reduces it to one
 * digit from 1 to 9. It shows a reading text for that digit, the reduction chain of the raw total,
 * and a badge when the raw total is 11 or 22. Every edit to the field re-runs showResult without
 * logging, while the header's right button runs it with analytics logging. showResult stores the
 * last valid total and number, and share reads them later, so sharing does nothing until one valid
 * calculation has happened.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.FontManager;
import com.fendelin.hebrewcalendar2.util.GematriaCalc;

import java.util.List;

import maof.programming.service.Util;

public class NumerologyActivity extends FragmentActivity {

    private SimpleHeader simpleHeader;
    private EditText nameToCalculate;
    private TextView results;
    private TextView numerologyNumber;

    private View heroCard;
    private View readingCard;
    private View chainCard;
    private TextView chainView;
    private TextView masterBadge;
    private View emptyState;
    private ImageView clearButton;
    private View shareButton;

    /**
     * Both values are set only by a valid calculation in showResult. They keep their previous
     * values when the input is cleared or has no Hebrew letters.
     */
    private int lastTotal = 0;
    private int lastNumber = 0;

    private static String SCREEN_NAME = "Numerology";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is reported before super.onCreate, so the screen view is logged even if layout
        // setup later throws.
        HebrewCalendarApp.sendScreen(SCREEN_NAME);
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        // Lets content draw behind the system bars, and requests light status bar icons for a dark
        // header.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);

        setContentView(R.layout.numerology_activity);
        simpleHeader = findViewById(R.id.simple_header);
        nameToCalculate = findViewById(R.id.name_to_calculate);
        results = findViewById(R.id.results);
        numerologyNumber = findViewById(R.id.numerology_number);

        heroCard = findViewById(R.id.numerology_hero);
        readingCard = findViewById(R.id.numerology_reading);
        chainCard = findViewById(R.id.numerology_chain_card);
        chainView = findViewById(R.id.numerology_chain);
        masterBadge = findViewById(R.id.numerology_master);
        emptyState = findViewById(R.id.numerology_empty);

        clearButton = findViewById(R.id.num_clear);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the TextWatcher below, which hides the result cards and
                // the clear button itself.
                nameToCalculate.setText("");
            }
        });

        shareButton = findViewById(R.id.numerology_share);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        results.setGravity(AppUtil.applicationGravity);

        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.numerology));
        simpleHeader.setBackButtonListener(new ISimpleHeader() {

            @Override
            public void onBackButtonClicked() {
                finish();
            }

            @Override
            public void onRightButtonClicked() {
                // This is the only path that passes logEvent=true. Typing recalculates silently,
                // so only an explicit request sends the analytics event.
                calculate();
            }
        });

        nameToCalculate.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        nameToCalculate.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showResult(false);
            }
        });
    }

    private void calculate() {
        showResult(true);
    }

    /**
     * The clear button's visibility follows the text on every call. Input with no letter value,
     * such as Latin letters or digits, gives total 0 and number -1 from calculateSum. That shows
     * the invalid-name message in the reading card with every other card hidden.
     */
    private void showResult(boolean logEvent) {

        CharSequence str = nameToCalculate.getText();
        clearButton.setVisibility(str != null && str.length() > 0 ? View.VISIBLE : View.GONE);
        if (str == null || str.length() == 0) {
            hideResult();
            return;
        }
        int total = letterTotal(str);
        int number = calculateSum(str);

        if (total <= 0 || number <= 0) {
            heroCard.setVisibility(View.GONE);
            chainCard.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            emptyState.setVisibility(View.GONE);
            results.setText(getString(R.string.invalid_numerology_name));
            readingCard.setVisibility(View.VISIBLE);
            return;
        }

        lastTotal = total;
        lastNumber = number;
        numerologyNumber.setText(String.valueOf(number));
        renderChain(total);
        // The badge tests the raw letter total, not the reduced number. For example, "יא" totals
        // 10+1=11 and shows the badge, while calculateSum turns it into 1.
        masterBadge.setVisibility((total == 11 || total == 22) ? View.VISIBLE : View.GONE);

        // The default covers any number outside 1..9, but calculateSum only returns 1..9 once
        // total is positive.
        int number_text = R.string.numerology_9;
        switch (number) {
            case 1:
                number_text = R.string.numerology_1;
                break;
            case 2:
                number_text = R.string.numerology_2;
                break;
            case 3:
                number_text = R.string.numerology_3;
                break;
            case 4:
                number_text = R.string.numerology_4;
                break;
            case 5:
                number_text = R.string.numerology_5;
                break;
            case 6:
                number_text = R.string.numerology_6;
                break;
            case 7:
                number_text = R.string.numerology_7;
                break;
            case 8:
                number_text = R.string.numerology_8;
                break;
            case 9:
                number_text = R.string.numerology_9;
                break;
        }

        results.setText(getString(number_text));
        emptyState.setVisibility(View.GONE);
        heroCard.setVisibility(View.VISIBLE);
        readingCard.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        if (logEvent) {
            // The typed name goes into the analytics bundle. Any failure while logging is
            // swallowed so it cannot break the displayed result.
            try {
                Bundle params = new Bundle();
                params.putString("name", str.toString());
                AppUtil.logEventBundle(this, "Numerology", params);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Restores the empty-input state: it hides every result view and shows the placeholder.
     */
    private void hideResult() {
        heroCard.setVisibility(View.GONE);
        readingCard.setVisibility(View.GONE);
        chainCard.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        emptyState.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the reduction chain of the total, joined by arrows. Hidden when the
     * chain has fewer than two steps.
     */
    private void renderChain(int total) {
        List<Integer> chain = GematriaCalc.reductionChain(total);
        // A single-digit total needs no reduction, so there is nothing to chain and the card stays
        // hidden.
        if (chain.size() < 2) {
            chainCard.setVisibility(View.GONE);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The separator goes before every element except the first, so n values produce n-1
        // arrows.
        for (int i = 0; i < chain.size(); i++) {
            if (i > 0)
                sb.append("  \u2190  ");
            sb.append(chain.get(i));
        }
        chainView.setText(sb.toString());
        chainView.setGravity(AppUtil.applicationGravity);
        chainCard.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the letter value of every character, and characters without a value add 0. For example,
     * "אב ג" gives 1+2+0+3=6.
     */
    private int letterTotal(CharSequence str) {
        if (str == null)
            return 0;
        int total = 0;
        for (int i = 0; i < str.length(); i++)
            total += transateLetter(str.charAt(i));
        return total;
    }

    private void share() {
        // Nothing has been calculated yet, or no valid calculation has happened since the activity
        // started.
        if (lastNumber <= 0)
            return;
        String name = nameToCalculate.getText().toString().trim();
        StringBuilder text = new StringBuilder();
        text.append(name).append("\n");
        text.append(getString(R.string.numerology_number)).append(": ").append(lastNumber).append("\n");
        // Uses the chain text exactly as last rendered into chainView.
        text.append(getString(R.string.num_chain_title)).append(": ").append(chainView.getText());
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
            // A chooser is shown, and failures to start it, such as no app handling text/plain,
            // are caught and printed.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.gem_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 for null input or a letter sum of 0. A raw sum of exactly 11 or 22 returns 1
     * without any digit summing.
     */
    private int calculateSum(CharSequence letters) {
        int result = -1;
        if (letters == null)
            return result;

        boolean done = false;
        int letter = 0;
        int sum = 0;
        final int length = letters.length();
        for (int chIndex = 0; chIndex < length; chIndex++) {
            sum += transateLetter(letters.charAt(chIndex));
        }

        // Setting done here skips the reduction loop entirely. The sum <= 0 check below cannot
        // fire for these two values.
        if (sum == 22 || sum == 11) {
            result = 1;
            done = true;
        }

        if (sum <= 0)
            return result;

        // Reduces by digit sums until one digit remains. For example, 199 gives 19, then 10, then
        // 1. 499 gives 22, then 4.
        while (!done) {
            letter = sum;
            result = calculateNumerlogyNumber(letter);
            // Digit sums are repeated until one digit remains. The value never rises above 9 after
            // this loop, and for positive sums it never falls to 0.
            while (result > 9) {
                letter = result;
                result = calculateNumerlogyNumber(letter);
            }
            if (result == 10) {
                result = 1;
            }
            if (result < 10 && result > 0)
                done = true;
        }
        return result;
    }

    /**
     * Sums the decimal digits of the number once, for example 199 gives 1+9+9=19. Zero returns 0.
     */
    private int calculateNumerlogyNumber(int number) {
        int result = 0;
        while (number != 0) {
            result += (number % 10);
            number = number / 10;
        }
        return result;
    }

    /**
     * Final letter forms map to the same value as their regular forms. Any other character,
     * including spaces, punctuation and vowel marks, counts as 0.
     */
    private int transateLetter(char letter) {
        switch (letter) {
            case 'א':
                return 1;
            case 'ב':
                return 2;
            case 'ג':
                return 3;
            case 'ד':
                return 4;
            case 'ה':
                return 5;
            case 'ו':
                return 6;
            case 'ז':
                return 7;
            case 'ח':
                return 8;
            case 'ט':
                return 9;
            case 'י':
                return 10;
            case 'כ':
            case 'ך':
                return 20;
            case 'ל':
                return 30;
            case 'מ':
            case 'ם':
                return 40;
            case 'נ':
            case 'ן':
                return 50;
            case 'ס':
                return 60;
            case 'ע':
                return 70;
            case 'פ':
            case 'ף':
                return 80;
            case 'צ':
            case 'ץ':
                return 90;
            case 'ק':
                return 100;
            case 'ר':
                return 200;
            case 'ש':
                return 300;
            case 'ת':
                return 400;
            default:
                return 0;
        }
    }
}
