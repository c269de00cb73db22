/*
 * Shows a row of seven equally sized day buttons for choosing which weekdays something repeats on,
 * and turns the selection into a comma-separated BYDAY list of two-letter day codes. The buttons
 * can't be sized until the container is measured. So onCreateView only loads the day names and
 * registers a one-shot layout listener, and init then sizes and adds the buttons and applies any
 * preselected days. Day indices run from 0 for Sunday to 6 for Saturday. In right-to-left mode,
 * button position x holds day 6 - x, and init, getBYDAY and updateSelectedButtons all apply this
 * same mirror.
 */
package com.fendelin.hebrewcalendar2.fragments.repeat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.abstracts.MaofFragment;
import maof.programming.service.ui.SelectButton;

public class WeeklyRepeatFragment extends MaofFragment {
    /**
     * Gap between buttons as a fraction of the container width; for a width of 1000 px this gives
     * 5 px.
     */
    private static final float CIRCLE_MARGIN = 0.005f;
    private static final int TOTAL_BUTTONS = 7;
    /**
     * Short day names in day-index order, Sunday at 0 through Saturday at 6.
     */
    private LinkedList<String> daysName;
    private LinearLayout buttonsContainer;
    /**
     * Buttons in on-screen order from left to right; empty until init runs.
     */
    private List<Button> buttonsList;
    /**
     * Day indices (0 = Sunday) to mark as selected; only init applies them.
     */
    private List<Integer> selectedDays;
    /**
     * Enabled state given to the buttons that init builds; setEnabled writes it only while no
     * buttons exist.
     */
    private boolean defaultButtonsEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_weekly_repeat, container, false);

        daysName = new LinkedList<String>();
        buttonsList = new ArrayList<Button>();

        daysName.add(getString(R.string.sunday_short_name));
        daysName.add(getString(R.string.monday_short_name));
        daysName.add(getString(R.string.tuesday_short_name));
        daysName.add(getString(R.string.wednesday_short_name));
        daysName.add(getString(R.string.thursday_short_name));
        daysName.add(getString(R.string.friday_short_name));
        daysName.add(getString(R.string.saturday_short_name));

        buttonsContainer = (LinearLayout) view.findViewById(R.id.container);

        // Width and height are zero until layout, so sizing waits for the first global layout
        // pass. The listener then removes itself, so later passes, including the one caused by
        // adding the buttons, don't build a second row.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                init(buttonsContainer.getWidth(), buttonsContainer.getHeight());
                UserInterfaceUtil.removeGlobalLayoutListener(container, this);
            }
        });


        return view;
    }

    /**
     * Builds the button row from the measured container size. Example with width 1000 and height
     * 200: circleMargin is 5, totalMargin 30, available width 970, and circleSize 138 because
     * integer division drops the remainder. leftMargin is then (1000 - 966 - 30) / 2 = 2, and
     * topMargin is (200 - 138) / 2 = 31.
     */
    private void init(int width, int height) {
        int circleMargin = (int) (width * CIRCLE_MARGIN);
        int totalMargin = (circleMargin * (TOTAL_BUTTONS - 1));
        int avalaibleWidth = (width - totalMargin);
        int circleSize = avalaibleWidth / TOTAL_BUTTONS;
        int leftMargin = (width - (circleSize * TOTAL_BUTTONS) - totalMargin) / 2;
        int topMargin = (height - circleSize) / 2;

        for (int x = 0; x < TOTAL_BUTTONS; x++) {
            Button button = new SelectButton(getActivity());
            // The text height is 40 percent of the button size, converted from pixels to sp.
            button.setTextSize(Util.pixelsToSp(getActivity(), circleSize * 0.4f));
            try {
                // In right-to-left mode the names are mirrored, so the first (leftmost) button
                // shows Saturday and Sunday ends up rightmost.
                button.setText(daysName.get(AppUtil.isRTL ? (TOTAL_BUTTONS - 1) - x : x));

            } catch (Exception e) {
            }

            // Only the first button gets leftMargin, which centres the row; each later one gets
            // circleMargin as its gap from the neighbour, and all share topMargin.
            int[] margins = new int[]{x == 0 ? leftMargin : circleMargin, topMargin, 0, 0};
            ViewGroup.LayoutParams params = UserInterfaceUtil.getParams(circleSize, circleSize, margins);
            button.setLayoutParams(params);
            // Honours a setEnabled call made before the buttons existed.
            button.setEnabled(defaultButtonsEnabled);

            buttonsContainer.addView(button);
            buttonsList.add(button);
        }

        // Set selected buttons
        try {
            // Selection is applied only here, so setSelectedButtons must run before the first
            // layout for the days to show as selected.
            updateSelectedButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getHeaderMenu() {
        // This fragment supplies no header menu.
        return null;
    }

    /**
     * The BYDAY parameter:
     * SU     Sunday
     * MO     Monday
     * TU     Tuesday
     * WE     Wednesday
     * TH     Thursday
     * FR     Friday
     * SA     Saturday
     *
     * @return String with BYDAY parameter
     */
    public String getBYDAY() {
        // Buttons are read in screen order and mapped back to day indices, so right-to-left output
        // lists later days first. For example, Monday and Wednesday give MO,WE left-to-right but
        // WE,MO right-to-left.
        StringBuilder byday = new StringBuilder();
        // Counts the codes appended so far; it decides where commas go and whether null is
        // returned.
        int n = 0;

        for (int x = 0; x < TOTAL_BUTTONS; x++) {
            try {
                if (buttonsList.get(x).isSelected()) {
                    int id = AppUtil.isRTL ? (TOTAL_BUTTONS - 1) - x : x;
                    if (n > 0) {
                        byday.append(",");
                    }

                    if (id == 0) {
                        byday.append("SU");
                    } else if (id == 1) {
                        byday.append("MO");
                    } else if (id == 2) {
                        byday.append("TU");
                    } else if (id == 3) {
                        byday.append("WE");
                    } else if (id == 4) {
                        byday.append("TH");
                    } else if (id == 5) {
                        byday.append("FR");
                    } else if (id == 6) {
                        byday.append("SA");
                    }
                    n++;
                }
            } catch (Exception e) {
                // A failing lookup, such as before init has built the buttons, is logged and
                // skipped, so an unbuilt fragment yields null.
                e.printStackTrace();
            }
        }

        // Null, not an empty string, signals that no day is selected.
        if (n > 0) {
            return byday.toString();
        }

        return null;
    }

    private void updateSelectedButtons() throws Exception {
        if (selectedDays != null && selectedDays.size() >= 1) {
            for (Integer d : selectedDays) {
                // Converts a day index to its button position with the same mirror used in init.
                // An index outside 0 to 6 makes the lookup throw, which is logged and skipped.
                int day = AppUtil.isRTL ? (TOTAL_BUTTONS - 1) - d : d;

                try {
                    buttonsList.get(day).setSelected(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the list without touching any button; it takes effect only when init runs.
     */
    public void setSelectedButtons(List<Integer> selected) {
        this.selectedDays = selected;
    }

    public void setEnabled(boolean isEnabled) {
        // Before init there are no buttons, so the state is kept for init to apply.
        if (buttonsList.size() <= 0) {
            defaultButtonsEnabled = isEnabled;
        } else {
            for (int i = 0; i < TOTAL_BUTTONS; i++) {
                try {
                    buttonsList.get(i).setEnabled(isEnabled);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }
}
