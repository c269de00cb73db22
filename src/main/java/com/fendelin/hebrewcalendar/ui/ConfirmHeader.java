/*
 * Header bar view with a single-line title on the left and cancel and confirm buttons on the
 * right, each an icon plus a label, split by a thin vertical line and sitting above a bottom break
 * line. The constructor reads colors and texts from the ConfirmHeader styleable attributes, builds
 * every child view and routes button clicks to the IConfirmHeader listener. Layout happens only
 * when onSizeChanged fires. It reserves the bottom BREAK_LINE_HEIGHT pixels for the break line and
 * calls init, which sizes each child as a fraction of the width or height and attaches the
 * children on the first call.
 */
package com.fendelin.hebrewcalendar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar.R;
import com.fendelin.hebrewcalendar.interfaces.IConfirmHeader;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class ConfirmHeader extends FrameLayout {
    /**
     * Ratios: the line height, title text size and icon size are fractions of the content height;
     * the container width, margin, button text size, left margin and title width are fractions of
     * the view width.
     */
    private static final float BUTTONS_LINE_HEIGHT = 0.75f;
    private static final float TITLE_TEXT_SIZE = 0.45f;
    private static final float BUTTONS_CONTAINER_WIDTH = 0.37f;
    private static final float BUTTONS_CONTAINER_MARGIN = 0.12f;
    private static final float BUTTON_ICON_SIZE = 0.45f;
    private static final float BUTTONS_TEXT_SIZE = 0.03f;
    private static final float LEFT_MARGIN = 0.02f;
    private static final float TITLE_WIDTH = 0.5f;
    private static final int DEFAULT_TEXT_COLOR = 0xff000000;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xffDCDCDC;
/**
 * Thickness in pixels of the bottom break line, subtracted from the view height before the rest is
 * laid out.
 */
private static final int BREAK_LINE_HEIGHT = 2;
private static final int BREAK_LINE_BACKGROUND = 0xff7a7a7a;
    private ImageView confirmIcon;
    private ImageView cancelIcon;
    private FrameLayout confirm;
    private FrameLayout cancel;
    private LinearLayout buttonsContainer;
    private TextView confirmText;
    private TextView cancelText;
    private View breakLine;
    private View buttonsLine;
    private TextView title;
    private IConfirmHeader listener;
    private int width;
    private int height;
    /**
     * Stays true until init has attached the children, so later resizes only update layout params
     * instead of adding views twice.
     */
    private boolean firstShow = true;
    private String titleContent;
    private int backgroundColor;
    private int textColor;
    private String cancelContent;
    private String doneContent;

    public ConfirmHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the styleable array: 4 is the title, 0 the background,
        // 3 the text color, 1 the cancel text and 2 the done text.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ConfirmHeader, 0, 0);
        try {
            titleContent =ta.getString(4);
            backgroundColor=ta.getColor(0, DEFAULT_BACKGROUND_COLOR);
            textColor=ta.getColor(3, DEFAULT_TEXT_COLOR);
            cancelContent=ta.getString(1);
            doneContent=ta.getString(2);
            setBackgroundColor(backgroundColor);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            ta.recycle();
        }
        try {
            // A missing cancel or done attribute falls back to the platform's cancel and OK
            // strings.
            if (cancelContent==null)
                cancelContent = context.getString(android.R.string.cancel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (doneContent==null)
                doneContent = context.getString(android.R.string.ok);
        } catch (Exception e) {
            e.printStackTrace();
        }
        breakLine=new View(context);
        breakLine.setBackgroundColor(BREAK_LINE_BACKGROUND);
        title = new TextView(context);
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        title.setTextColor(textColor);
        title.setSingleLine();
        buttonsContainer = new LinearLayout(context);

        buttonsLine = new View(context);
        buttonsLine.setBackgroundColor(0xffC7C7C7);

        confirm = new FrameLayout(context);
        cancel = new FrameLayout(context);

        confirmIcon = new ImageView(context);
        confirmIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        confirmIcon.setImageResource(R.drawable.header_v_button);
        confirmText = new TextView(context);
        confirmText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        confirmText.setTextColor(textColor);
        confirmText.setSingleLine();
        confirmText.setText(doneContent);
        cancelIcon = new ImageView(context);
        cancelIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        cancelIcon.setImageResource(R.drawable.header_x_button);
        cancelText = new TextView(getContext());
        cancelText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        cancelText.setTextColor(textColor);
        cancelText.setSingleLine();
        cancelText.setText(cancelContent);
        // Clicks do nothing until setListener has supplied a listener.
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onConfirmed();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCanceled();
            }
        });
    }

    /**
     * Lays out the title and the button area from left to right. Example with width 1000 and
     * height 100: the title sits at x 20 and is 500 wide, and the container sits at x
     * 20+120+500=640 and is 370 wide. Each button is 162 wide with a 45-pixel icon. The label is
     * (162-45)*0.9=105 wide and starts at x 45+(117-105)/2=51.
     */
    private void init() {
        int xAxis = (int) (width * LEFT_MARGIN);
        int titleWidth = (int) (width * TITLE_WIDTH);
        title.setLayoutParams(UserInterfaceUtil.getFrameParams(titleWidth, height,new int[]{xAxis,0,0,0}));
        title.setTextSize(Util.pixelsToSp(getContext(), height * TITLE_TEXT_SIZE));
        xAxis += (int)(width * BUTTONS_CONTAINER_MARGIN) + titleWidth;
        int containerWidth = (int) (width * BUTTONS_CONTAINER_WIDTH);
        buttonsContainer.setLayoutParams(UserInterfaceUtil.getFrameParams(containerWidth, height, new int[]{xAxis, 0, 0, 0}));
        // Each button takes 44% of the container. With the example, lineAxis is (370-324)/2=23 and
        // serves as the left and right margin of the one-pixel divider.
        int buttonFullWidth=(int) (containerWidth * 0.44f);
        int iconSize= (int) (height * BUTTON_ICON_SIZE);
        int confirmTextWidth= (int) ((buttonFullWidth-iconSize)*0.9f);
        int confirmIconAxis=iconSize+(buttonFullWidth-iconSize-confirmTextWidth)/2;
        // Button text size scales with the view width, while the title text size scales with the
        // height.
        float fontSize=width*BUTTONS_TEXT_SIZE;
        confirm.setLayoutParams(UserInterfaceUtil.getParams(buttonFullWidth, height, null));
        cancel.setLayoutParams(UserInterfaceUtil.getParams(buttonFullWidth, height, null));
        // The icon sits at the left edge of its button, centred vertically; the label starts after
        // it.
        confirmIcon.setLayoutParams(UserInterfaceUtil.getFrameParams(iconSize,iconSize,new int[]{0,(height-iconSize)/2,0,0}));
        confirmText.setLayoutParams(UserInterfaceUtil.getFrameParams(confirmTextWidth, height, new int[]{confirmIconAxis,0,0,0}));
        confirmText.setTextSize(Util.pixelsToSp(getContext(), fontSize));
        int lineHeight = (int) (height * BUTTONS_LINE_HEIGHT);
        int lineAxis = (containerWidth-buttonFullWidth*2)/2;
        buttonsLine.setLayoutParams(UserInterfaceUtil.getParams(1, lineHeight, new int[]{lineAxis, (height - lineHeight) / 2, lineAxis, 0}));
        cancelIcon.setLayoutParams(UserInterfaceUtil.getFrameParams(iconSize, iconSize, new int[]{0, (height - iconSize) / 2, 0, 0}));
        cancelText.setLayoutParams(UserInterfaceUtil.getFrameParams(confirmTextWidth, height, new int[]{confirmIconAxis,0,0,0}));
        cancelText.setTextSize(Util.pixelsToSp(getContext(), fontSize));
        // Children are added only once. A LinearLayout is horizontal by default, so the order
        // cancel, divider, confirm puts cancel on the left.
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
            if (titleContent!=null)
                title.setText(titleContent);
            // breakLine is added last, so the FrameLayout draws it over the other children.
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
        // Content height excludes the break line, which is placed at top margin height. Example: h
        // 102 gives a height of 100 and a line from y 100 to 102. The line's params are set before
        // init, so they are in place when init adds it.
        height = h-BREAK_LINE_HEIGHT;
        breakLine.setLayoutParams(UserInterfaceUtil.getFrameParams(width,BREAK_LINE_HEIGHT,new int[]{0,height,0,0}));
            init();
    }
}
