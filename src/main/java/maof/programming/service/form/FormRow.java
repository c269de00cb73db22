/*
 * Lays out one horizontal form row made of a single-line title text and a caller-supplied input
 * view, with widths taken as fractions of a given pixel width. The constructor stores sizes and
 * flags, then init sets the text size, title text and layout params and adds both children. The
 * title comes first, or the input comes first in RTL. FormCheckBox and FormDateRow pass in their
 * own container as the input view and adjust it after this constructor returns.
 */
package maof.programming.service.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class FormRow extends LinearLayout {

    /**
     * Default title and input shares, which together cover the full width.
     */
    protected static final float TITLE_WIDTH = 0.45f;
    protected static final float UI_ELEMENT_WIDTH = 0.55f;
    protected Context context;
    protected int width;
    protected int height;
    /**
     * When true, the title gets no width and the input takes the whole row.
     */
    protected boolean fullEditTextWidth;
    protected boolean bigHeight;
    protected String titleContent;
    protected TextView title;
    /**
     * Keeps init from adding the two children more than once.
     */
    protected boolean firstRunning = true;
    protected View uiElement;

    public FormRow(Context context, int width, int height, String string, View uiElement, boolean fullEditTextWidth, boolean bigHeight) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
        this.width = width;
        this.height = height;
        this.fullEditTextWidth = fullEditTextWidth;
        this.bigHeight = bigHeight;
        titleContent = string;
        this.uiElement = uiElement;
        title = new CustomFontTextView(context);
        title.setGravity(Gravity.CENTER | AppUtil.applicationGravity);
        title.setSingleLine();
        // Runs inside the constructor, so subclass field initializers have not run yet at this
        // point.
        init();
    }

    private void init() {
        float titleWidth = TITLE_WIDTH;
        float uiElementWidth = UI_ELEMENT_WIDTH;
        if (fullEditTextWidth) {
            titleWidth = 0.f;
            uiElementWidth = 1.f;
        }

        // bigHeight sizes text from a quarter of the height instead of 0.55 of it, so a 100 px row
        // gives 25 px or 55 px before conversion to sp.
        float textSize = bigHeight ? Util.pixelsToSp(context, (height / 2) * 0.5f)
                : Util.pixelsToSp(context, height * 0.55f);
        title.setTextSize(textSize);
        title.setText(titleContent);
        title.setTextColor(Color.BLACK);

        int titleMargin = (int)(titleWidth * width);
        title.setLayoutParams(UserInterfaceUtil.getParams(titleMargin, LayoutParams.MATCH_PARENT, null));

        // The left margin is whatever width both shares leave, which truncates to 0 for both the
        // default and the full-width split.
        uiElement.setLayoutParams(UserInterfaceUtil.getParams((int) (uiElementWidth * width), LayoutParams.MATCH_PARENT, new int[]{(int) ((1.f - titleWidth - uiElementWidth) * width), 0, 0, 0}));

        if (firstRunning) {
            // In RTL the child order is reversed, adding the input before the title.
            if (AppUtil.isRTL) {
                addView(uiElement);
                addView(title);
            }
            else {
                addView(title);
                addView(uiElement);
            }
            firstRunning = false;
        }
    }

    public View getUiElement() {
        return uiElement;
    }
}
