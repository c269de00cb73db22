/*
 * Runs a gematria calculator screen that recomputes a result on every edit of one text field,
 * showing a headline value, a list of per-method totals and a per-letter breakdown, and letting
 * the user share the totals as plain text. Each text change calls render, which asks GematriaCalc
 * for a Result, stores it in lastResult and rebuilds the method and breakdown rows from scratch.
 * The share button reads lastResult rather than recomputing, so it sends exactly what is on
 * screen. An empty result hides every result card and shows only the empty-state view.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.HebrewCalendarApp;
import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;
import com.fendelin.hebrewcalendar2.util.FontManager;
import com.fendelin.hebrewcalendar2.util.GematriaCalc;

import maof.programming.service.Util;

/**
 * מחשבון גימטריה: מחשב את ערך הטקסט בכמה שיטות,
 * מציג את ערך כל אות בפירוט, ומאפשר שיתוף של התוצאה.
 */
public class GematriaActivity extends FragmentActivity {
    /**
     * Screen name reported to HebrewCalendarApp.sendScreen at the start of onCreate.
     */
    private static final String SCREEN_NAME = "Gematria";

    /**
     * Last Result produced by render, read by share. It is null only until the render call at the
     * end of onCreate, so share's null check covers just that window.
     */
    private GematriaCalc.Result lastResult;

    private SimpleHeader simpleHeader;
    private EditText nameToCalculate;
    private ImageView clearButton;
    private View heroCard;
    private View breakdownCard;
    private View shareButton;
    private View emptyState;
    private LinearLayout methodsContainer;
    private LinearLayout breakdownContainer;
    private CustomFontTextView resultView;
    private CustomFontTextView lettersCountView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        HebrewCalendarApp.sendScreen(SCREEN_NAME);
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        // Lets the layout draw behind the system bars, and with light-status-bars set to false the
        // status bar icons are drawn in their light style over the screen's own background.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(
                getWindow(),
                getWindow().getDecorView());
        insetsController.setAppearanceLightStatusBars(false);
        setContentView(R.layout.gematria_activity);

        // These lookups must come after setContentView, since before it findViewById has no layout
        // to search and every field would be null.
        simpleHeader = (SimpleHeader) findViewById(R.id.simple_header);
        nameToCalculate = (EditText) findViewById(R.id.name_to_calculate);
        clearButton = (ImageView) findViewById(R.id.gem_clear);
        heroCard = findViewById(R.id.gem_hero);
        breakdownCard = findViewById(R.id.gem_breakdown_card);
        shareButton = findViewById(R.id.gem_share);
        emptyState = findViewById(R.id.gem_empty);
        methodsContainer = (LinearLayout) findViewById(R.id.gem_methods);
        breakdownContainer = (LinearLayout) findViewById(R.id.gem_breakdown);
        resultView = (CustomFontTextView) findViewById(R.id.result);
        lettersCountView = (CustomFontTextView) findViewById(R.id.gem_letters_count);

        simpleHeader.setBackButtonContent(getString(R.string.more));
        simpleHeader.setTitle(getString(R.string.gematria_calculator));
        // Only the back button acts, closing the screen. The right-button callback is required by
        // ISimpleHeader but left empty.
        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                GematriaActivity.this.finish();
            }

            @Override
            public void onRightButtonClicked() {
            }
        });

        nameToCalculate.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        nameToCalculate.setGravity(AppUtil.applicationGravity);
        // Only afterTextChanged is used, so every insertion, deletion or paste triggers one full
        // render of the new text.
        nameToCalculate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                render();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the TextWatcher, so render runs and switches the screen
                // to the empty state without any extra call here.
                nameToCalculate.setText("");
            }
        });

        ((CustomFontTextView) shareButton).setTypeface(FontManager.get(this, R.string.Assistant_Bold));
        ((CustomFontTextView) emptyState).setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        resultView.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
        lettersCountView.setTypeface(FontManager.get(this, R.string.Assistant_Regular));

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        // Initial render with whatever text the field holds, so the empty state or a result is
        // visible before any typing and lastResult is set.
        render();
    }

    /**
     * Recomputes the result from the current text and updates every part of the screen. It is safe
     * to call repeatedly because each container is cleared before it is refilled.
     */
    private void render() {
        GematriaCalc.Result result = GematriaCalc.calculate(nameToCalculate.getText());
        lastResult = result;

        // Clear button visibility follows the raw text length, not the computed result, so it is
        // shown whenever the field holds any character at all.
        clearButton.setVisibility(nameToCalculate.getText().length() > 0 ? View.VISIBLE : View.GONE);

        // The early return skips renderMethods and renderBreakdown, so their old child views are
        // not cleared here. They are only hidden until the next non-empty render rebuilds them.
        if (result.isEmpty()) {
            heroCard.setVisibility(View.GONE);
            methodsContainer.setVisibility(View.GONE);
            breakdownCard.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
            return;
        }

        emptyState.setVisibility(View.GONE);
        heroCard.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        // The absolute value goes in the hero card and is not added as a method row. The
        // large-method check below compares against it.
        resultView.setText(String.valueOf(result.absolute));
        lettersCountView.setText(result.letterCount + " " + getString(R.string.gem_letters_count));

        renderMethods(result);
        renderBreakdown(result);
    }

    private void renderMethods(GematriaCalc.Result result) {
        // Removing old rows first is required because render runs on every keystroke. Without it,
        // rows from earlier text would pile up.
        methodsContainer.removeAllViews();
        methodsContainer.setVisibility(View.VISIBLE);

        addMethod(getString(R.string.gem_method_ordinal), result.ordinal);
        addMethod(getString(R.string.gem_method_small), result.small);
        addMethod(getString(R.string.gem_method_kollel), result.withKollel);

        // הצג את השיטה הגדולה רק אם היא שונה מהערך הרגיל
        if (result.large != result.absolute) {
            addMethod(getString(R.string.gem_method_large), result.large);
        }
    }

    /**
     * Inflates one name/value row against methodsContainer with attachToRoot false, so the row
     * gets the container's layout params type, and then adds it by hand. Every row except the
     * first gets an 8dp top margin: the first call sees a child count of 0 and adds none, the
     * second sees 1 and adds dp(8).
     */
    private void addMethod(String name, int value) {
        View row = LayoutInflater.from(this).inflate(R.layout.row_gematria_method,
                methodsContainer, false);
        CustomFontTextView nameView = (CustomFontTextView) row.findViewById(R.id.method_name);
        CustomFontTextView valueView = (CustomFontTextView) row.findViewById(R.id.method_value);
        nameView.setTypeface(FontManager.get(this, R.string.Assistant_Regular));
        valueView.setTypeface(FontManager.get(this, R.string.Assistant_Bold));

        nameView.setText(name);
        valueView.setText(String.valueOf(value));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (methodsContainer.getChildCount() > 0) {
            lp.topMargin = dp(8);
        }
        row.setLayoutParams(lp);
        methodsContainer.addView(row);
    }

    /**
     * Adds one chip per entry of result.letters, in list order, after clearing the previous chips.
     * Every chip except the first gets an 8dp start margin. Because it is a start margin rather
     * than a left margin, the gap falls on the correct side in both right-to-left and
     * left-to-right layouts.
     */
    private void renderBreakdown(GematriaCalc.Result result) {
        breakdownContainer.removeAllViews();
        breakdownCard.setVisibility(View.VISIBLE);

        for (GematriaCalc.LetterValue lv : result.letters) {
            View chip = LayoutInflater.from(this).inflate(R.layout.row_gematria_letter,
                    breakdownContainer, false);
            CustomFontTextView letterView = (CustomFontTextView) chip.findViewById(R.id.letter_char);
            CustomFontTextView valueView = (CustomFontTextView) chip.findViewById(R.id.letter_value);
            letterView.setTypeface(FontManager.get(this, R.string.Assistant_Bold));
            valueView.setTypeface(FontManager.get(this, R.string.Assistant_Regular));

            letterView.setText(String.valueOf(lv.letter));
            valueView.setText(String.valueOf(lv.value));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (breakdownContainer.getChildCount() > 0) {
                lp.setMarginStart(dp(8));
            }
            chip.setLayoutParams(lp);
            breakdownContainer.addView(chip);
        }
    }

    /**
     * Does nothing when there is no result or the result is empty. Otherwise it builds one line
     * for the trimmed input followed by four "name: value" lines: absolute, ordinal, small and
     * withKollel. The large value is not included in the shared text.
     */
    private void share() {
        if (lastResult == null || lastResult.isEmpty()) {
            return;
        }
        String word = nameToCalculate.getText().toString().trim();
        StringBuilder sb = new StringBuilder();
        sb.append(word).append("\n");
        sb.append(getString(R.string.gem_method_absolute)).append(": ").append(lastResult.absolute).append("\n");
        sb.append(getString(R.string.gem_method_ordinal)).append(": ").append(lastResult.ordinal).append("\n");
        sb.append(getString(R.string.gem_method_small)).append(": ").append(lastResult.small).append("\n");
        sb.append(getString(R.string.gem_method_kollel)).append(": ").append(lastResult.withKollel);

        // Any failure while logging the event is swallowed, so it can never stop the share chooser
        // from opening.
        try {
            Bundle params = new Bundle();
            params.putString("word", word);
            AppUtil.logEventBundle(this, "Gematria", params);
        } catch (Exception ignored) {
        }

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            // The chooser is titled with the gem_share string. Any exception from starting it is
            // only printed, and the screen stays as it is.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.gem_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts density-independent pixels to pixels using the screen density and rounding to the
     * nearest int. For example, dp(8) at density 2.75 gives 22.0, which rounds to 22, and at
     * density 1.5 gives exactly 12.
     */
    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
