/*
 * Builds a form row whose input side is an on/off control: a Switch on API levels from Ice Cream
 * Sandwich up and a ToggleButton below that. The control sits inside the FrameLayout that FormRow
 * lays out next to the title. Both kinds of control pass each checked change to the OnChecked
 * listener. A tap anywhere on the frame flips the state through setChecked, which reaches the
 * listener the same way. init sizes the title, frame and control from width and height, and it
 * runs again from onSizeChanged, so the layout follows the size the view actually gets.
 */
package maof.programming.service.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.R;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;
import maof.programming.service.interfaces.OnChecked;

public class FormCheckBox extends FormRow {

    private static final float TOGGLE_WIDTH = 0.25f;
    private FrameLayout container;
    /**
     * Declared as View because it holds either a Switch or a ToggleButton; every cast on it
     * repeats the constructor's API test, so the cast matches the class that was created.
     */
    private View toggleButton;
    /**
     * Null until setOnCheckedListener is called, and checked changes before then are not reported.
     */
    private OnChecked listener;
    /**
     * Guards addView in init, because init runs again on every size change.
     */
    private boolean firstShow = true;


    /**
     * Used only as the ToggleButton's text color on older API levels.
     */
    private static final int TOGGLE_BUTTON_BACKGROUND = 0xffdcdcdc;

    public FormCheckBox(@NonNull Context context, int width, int height, String string) {
        super(context, width, height, string, new FrameLayout(context), false, false);
        // uiElement is the FrameLayout just passed to super, so this cast always holds.
        container = (FrameLayout)uiElement;
        if (AppUtil.API_VERSION >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            toggleButton = new Switch(context);
            ((Switch)toggleButton).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listener != null) {
                // The first argument is always null here; only the new state is passed.
                listener.onChecked(null, isChecked);
            }
        }
    });
        }
        else {
            toggleButton = new ToggleButton(context);
            ((ToggleButton)toggleButton).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onChecked(null, isChecked);
                }
            }
        });
            ((ToggleButton)toggleButton).setTextColor(TOGGLE_BUTTON_BACKGROUND);
        }
        // CompoundButton reports a change only when the state really changes, so flipping through
        // setChecked fires the listener above just as a direct tap on the control does.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setChecked(!isChecked());
            }
        });
        // Runs after the super constructor's own layout pass and replaces the title and frame
        // params that pass set.
        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        // Uses the same 0.45/0.55 split as FormRow, recomputed from the current width.
        int titleWidth = (int) (TITLE_WIDTH * width);
        int containerWidth = (int) (UI_ELEMENT_WIDTH * width);

        title.setLayoutParams(UserInterfaceUtil.getParams(titleWidth, height, null));
        // Text is half the row height, so an 80 px row gives 40 px, converted to sp.
        title.setTextSize(Util.pixelsToSp(context, height * 0.5f));
        title.setText(titleContent);
        title.setTextColor(context.getResources().getColor(R.color.text_color));
        title.setBackgroundColor(context.getColor(android.R.color.holo_red_dark));
        container.setLayoutParams(UserInterfaceUtil.getParams(containerWidth, height, new int[]{0, 0, (int) (0 * width), 0}));
        container.setBackgroundColor(context.getColor(android.R.color.holo_blue_bright));
        // The control is 25% of the frame wide and is offset on the start side (left in LTR, right
        // in RTL) by 0.9 of the remaining 75%. A 400 px frame gives a 100 px control starting at
        // 270 px, leaving 30 px after it.
        toggleButton.setLayoutParams(UserInterfaceUtil.getFrameParams((int) (TOGGLE_WIDTH * containerWidth), height, new int[]{AppUtil.isRTL ? 0 : (int) (containerWidth * (1 - TOGGLE_WIDTH) * 0.9), 0, AppUtil.isRTL ? (int) (containerWidth * (1 - TOGGLE_WIDTH) * 0.9) : 0, 0}));
        // If the Switch lacks setSwitchMinWidth, the catch lets init go on, keeping the layout
        // params already set and still adding the view.
        try {
            if (AppUtil.API_VERSION >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ((Switch) toggleButton).setSwitchMinWidth((int) (TOGGLE_WIDTH * containerWidth));
            }
        }
        catch (NoSuchMethodError e) {}
        // Only the first call adds the control; later calls from onSizeChanged just update its
        // params.
        if (firstShow) {
            container.addView(toggleButton);
            firstShow = false;
        }
    }

    public boolean isChecked() {
        return AppUtil.API_VERSION >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ?
                ((Switch) toggleButton).isChecked() : ((ToggleButton) toggleButton).isChecked();
    }

    public void setChecked(boolean isChecked) {
        if (AppUtil.API_VERSION >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ((Switch) toggleButton).setChecked(isChecked);
        }
        else {
            ((ToggleButton) toggleButton).setChecked(isChecked);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stores the measured size so that init recomputes widths from it rather than from the
        // constructor arguments.
        width = w;
        height = h;
        init();
    }

    @Override
    public View getUiElement() {
        // Returns the frame holding the control, not the control itself.
        return uiElement;
    }

    public void setOnCheckedListener(OnChecked listener) {
        this.listener = listener;
    }
}
