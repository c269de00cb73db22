/*
 * Draws a header bar with a single-line title on the left and, on the right, a cancel button, a
 * thin divider and a confirm button, each button being an icon with text, above a 2 px dark line
 * along the bottom edge. The constructor reads the styled attributes and builds the child views
 * without attaching them. onSizeChanged stores the size and calls init, which sizes and places
 * everything as fractions of the width and height and attaches the children only on its first run.
 * Taps on the two buttons go to the IConfirmHeader set through setListener.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.IConfirmHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class ConfirmHeader extends FrameLayout {

    private static final int DEFAULT_BACKGROUND_COLOR = 0xffdcdcdc;
    private static final int BREAK_LINE_BACKGROUND = 0xff7a7a7a;
    private static final int BUTTONS_LINE_COLOR = 0xffc7c7c7;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

    /**
     * The fractions below scale either the width or the height left above the break line in init;
     * the two text-size fractions give pixel sizes, the title's from the height and the buttons'
     * from the width.
     */
    private static final float LEFT_MARGIN = 0.02F;

    private static final float TITLE_WIDTH = 0.5F;
    private static final float TITLE_TEXT_SIZE = 0.45F;

    private static final float BUTTONS_CONTAINER_MARGIN = 0.12F;
    private static final float BUTTONS_CONTAINER_WIDTH = 0.37F;
    private static final float BUTTONS_LINE_HEIGHT = 0.75F;

    private static final float BUTTON_ICON_SIZE = 0.45F;
    private static final float BUTTONS_TEXT_SIZE = 0.03F;

    /**
     * Height in pixels of the bottom line; onSizeChanged subtracts it from the view height so the
     * rest of the layout sits above it.
     */
    private static final int BREAK_LINE_HEIGHT = 2;

    private FrameLayout confirm;
    private FrameLayout cancel;

    private TextView title;

    private View buttonsLine;
    private View breakLine;

    private TextView cancelText;
    private TextView confirmText;

    private LinearLayout buttonsContainer;

    private IConfirmHeader listener;

    private int textColor;
    private int backgroundColor;

    private String titleContent;
    private String cancelContent;
    private String doneContent;

    private ImageView confirmIcon, cancelIcon;
    private int width, height;

    /**
     * Stays true until init has attached the child views once, so later size changes only update
     * layout parameters and never re-add a view that already has a parent.
     */
    private boolean firstShow = true;

    public ConfirmHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ConfirmHeader, 0, 0);

        // Title, cancel and done text are null when not set in XML, and the two colors fall back
        // to the defaults above.
        try {
            titleContent = typedArray.getString(R.styleable.ConfirmHeader_header_title);
            backgroundColor = typedArray.getColor(R.styleable.ConfirmHeader_header_background, DEFAULT_BACKGROUND_COLOR);
            textColor = typedArray.getColor(R.styleable.ConfirmHeader_header_text_color, DEFAULT_TEXT_COLOR);
            cancelContent = typedArray.getString(R.styleable.ConfirmHeader_header_cancel_text);
            doneContent = typedArray.getString(R.styleable.ConfirmHeader_header_done_text);

            setBackgroundColor(backgroundColor);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }

        try {
            // A button label missing from XML falls back to the platform's own cancel and OK
            // strings.
            if (cancelContent == null) {
                cancelContent = context.getString(android.R.string.cancel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (doneContent == null) {
                doneContent = context.getString(android.R.string.ok);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the Ui and set.
        breakLine = new View(context);
        breakLine.setBackgroundColor(BREAK_LINE_BACKGROUND);

        // Views are only created and styled here; none is attached until init runs after the first
        // size change.
        title = new CustomFontTextView(context);
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        title.setTextColor(textColor);
        title.setSingleLine();

        buttonsContainer = new LinearLayout(context);

        buttonsLine = new View(context);
        buttonsLine.setBackgroundColor(BUTTONS_LINE_COLOR);

        confirm = new FrameLayout(context);
        cancel = new FrameLayout(context);

        confirmIcon = new ImageView(context);
        confirmIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        confirmIcon.setImageResource(R.drawable.header_v_button);

        confirmText = new CustomFontTextView(context);
        confirmText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        confirmText.setTextColor(textColor);
        confirmText.setSingleLine();
        confirmText.setText(doneContent);

        cancelIcon = new ImageView(context);
        cancelIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        cancelIcon.setImageResource(R.drawable.header_x_button);

        cancelText = new CustomFontTextView(getContext());
        cancelText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cancelText.setTextColor(textColor);
        cancelText.setSingleLine();
        cancelText.setText(cancelContent);

        // Taps made before setListener is called, or after it is given null, do nothing.
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirmed();
                }
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCanceled();
                }
            }
        });
    }

    /**
     * Positions every child from width and height, which onSizeChanged must set first. With width
     * 1000 and height 100: left margin 20, title 500 wide, buttons container at x 640 and 370
     * wide, each button 162 wide, icons 45 square, button text 105 wide starting at x 51 and sized
     * 30 px, divider 75 tall with 23 px side margins and a 12 px top margin.
     */
    private void init() {
        // Title Config
        int leftMargin = (int) (LEFT_MARGIN * width);
        int titleWidth = (int) (TITLE_WIDTH * width);
        title.setLayoutParams(UserInterfaceUtil.getFrameParams(titleWidth, height,
                new int[]{leftMargin, 0, 0, 0}));
        title.setTextSize(Util.pixelsToSp(getContext(), TITLE_TEXT_SIZE * height));

        // Container buttons Config
        int titleRight = leftMargin + titleWidth;
        int buttonsContainerLeft = titleRight + (int) (BUTTONS_CONTAINER_MARGIN * width);
        int buttonsContainerWidth = (int) (BUTTONS_CONTAINER_WIDTH * width);
        buttonsContainer.setLayoutParams(UserInterfaceUtil.getFrameParams(buttonsContainerWidth,
                height, new int[]{buttonsContainerLeft, 0, 0, 0}));

        // Text from ui config
        int confirmWidth = (int) (((buttonsContainerWidth) * 0.44F));
        int iconSize = (int) (BUTTON_ICON_SIZE * height);
        int textWidth = (int) ((confirmWidth - iconSize) * 0.9F);
        // The text starts after the icon and is centered in the space beside it, with the 10
        // percent of that space it does not take split evenly on both sides.
        int textLeft = ((confirmWidth - iconSize) - textWidth) / 2 + iconSize;
        float textSize = BUTTONS_TEXT_SIZE * width;

        // confirm buttons config.
        confirm.setLayoutParams(UserInterfaceUtil.getParams(confirmWidth, height, null));
        confirmIcon.setLayoutParams(
                UserInterfaceUtil.getFrameParams(iconSize, iconSize, new int[]{0, (height - iconSize) / 2, 0, 0}));
        confirmText.setLayoutParams(
                UserInterfaceUtil.getFrameParams(textWidth, height, new int[]{textLeft, 0, 0, 0}));
        confirmText.setTextSize(Util.pixelsToSp(getContext(), textSize));

        // buttons line config
        int lineHeight = (int) (height * BUTTONS_LINE_HEIGHT);
        int lineWidth = 1;
        // Whatever the two buttons leave of the container is split into equal margins on each side
        // of the 1 px divider.
        int lineMargin = (buttonsContainerWidth - (confirmWidth * 2)) / 2;
        buttonsLine.setLayoutParams(
                UserInterfaceUtil.getParams(lineWidth, lineHeight, new int[]{lineMargin, (height - lineHeight) / 2, lineMargin, 0}));

        // cancel buttons config
        cancel.setLayoutParams(UserInterfaceUtil.getParams(confirmWidth, height, null));
        cancelIcon.setLayoutParams(
                UserInterfaceUtil.getFrameParams(iconSize, iconSize, new int[]{0, (height - iconSize) / 2, 0, 0}));
        cancelText.setLayoutParams(
                UserInterfaceUtil.getFrameParams(textWidth, height, new int[]{textLeft, 0, 0, 0}));
        cancelText.setTextSize(Util.pixelsToSp(getContext(), textSize));

        // Children are attached as title, buttons container, break line, and inside the container
        // as cancel, divider, confirm, so cancel appears to the left of confirm.
        if (firstShow) {
            addView(title);
            addView(buttonsContainer);
            confirm.addView(confirmIcon);
            confirm.addView(confirmText);
            cancel.addView(cancelIcon);
            cancel.addView(cancelText);
            buttonsContainer.addView(cancel);
            buttonsContainer.addView(buttonsLine);
            buttonsContainer.addView(confirm);

            // The title text is set only here, from the header_title attribute; with no attribute
            // the title stays empty.
            if (titleContent != null) {
                title.setText(titleContent);
            }

            addView(breakLine);

            firstShow = false;
        }

    }

    public void setListener(IConfirmHeader listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        // For a 102 px tall view the layout uses 100 px, and the break line's top margin of 100
        // places it just below.
        height = h - BREAK_LINE_HEIGHT;
        breakLine.setLayoutParams(UserInterfaceUtil.getFrameParams(w, BREAK_LINE_HEIGHT,
                new int[]{0, height, 0, 0}));
        init();
    }
}
