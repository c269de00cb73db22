/*
 * Shows a list of options taken from the intent and lets the user pick them, then returns the
 * choices as a boolean array when the header's done button is pressed. The caller must pass
 * "options" as a string array and "enabled" as a boolean array with at least as many entries, plus
 * the "multi_options" flag. In multi mode each tap toggles one option; otherwise a tap selects one
 * option and clears the rest. A tap that would leave no option selected is ignored.
 */
package com.fendelin.hebrewcalendar2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader;

import maof.programming.service.Util;

public class SelectAlertDaysActivity extends Activity {
    /**
     * One flag per option, indexed the same as the options array and the child views; it is
     * changed in place and sent back as the result.
     */
    private boolean[] enabled =null;
    private boolean multiOptions = false;
    private SimpleHeader simpleHeader;
    private ViewGroup layoutChoices;
    private String[] array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setHebrewLocale(getBaseContext());
        setContentView(R.layout.activity_select_alert_days);

        simpleHeader = (SimpleHeader) findViewById(R.id.simple_header);
        simpleHeader.setBackButtonContent(getString(R.string.done));

        multiOptions = getIntent().getExtras().getBoolean("multi_options");
        enabled = getIntent().getExtras().getBooleanArray("enabled");
        array = getIntent().getStringArrayExtra("options");

        simpleHeader.setBackButtonListener(new ISimpleHeader() {
            @Override
            public void onBackButtonClicked() {
                Intent intent = new Intent();

                // The result is sent only through this button; leaving in any other way sends no
                // "enabled" array.
                intent.putExtra("enabled", enabled);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onRightButtonClicked() {

            }

        });

        layoutChoices = (ViewGroup) findViewById(R.id.layoutChoices);

        for (int i = 0; i < array.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_item_option, null);
            TextView title = view.findViewById(R.id.text);
            title.setText(array[i]);
            layoutChoices.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The tag holds the option's index, which the click handler uses to find its flag.
            view.setTag(i);
            view.setOnClickListener(view1 -> {
                int count = 0;

                for (int u = 0; u < enabled.length; u++) {
                    count += enabled[u] ? 1:0;
                }

                // Keeps at least one option selected, e.g. with {false,true,false}, tapping the
                // second option does nothing.
                if (count == 1 && enabled[(int) view1.getTag()]) {
                    return;
                }

                if (multiOptions) {
                    enabled[(int) view1.getTag()] = !enabled[(int) view1.getTag()];
                } else {
                    // Tapping an option that is already selected changes nothing in single mode.
                    if ( enabled[(int) view1.getTag()] == false) {
                        for (int o = 0; o < array.length; o++)
                        {
                            enabled[o] = false;
                        }

                        enabled[(int) view1.getTag()] = true;
                    }
                }

                updateChoices();
            });
        }

        // Shows the checkmarks for the initial flags passed in by the caller.
        updateChoices();
    }

    /**
     * Child views were added in option order, so child u matches enabled[u].
     */
    private void updateChoices() {
        for (int u = 0; u < layoutChoices.getChildCount(); u++){
            View item = layoutChoices.getChildAt(u);

            if (enabled[u]) {
                item.findViewById(R.id.enabled).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.enabled).setVisibility(View.INVISIBLE);
            }
        }
    }
}
