/*
 * Builds a screen header: a horizontal row holding a back button (arrow plus text), a centered
 * title and a right-side slot, above a thin break line. All sizes are fractions of the header's
 * own width and of its height minus the break line. init computes them once after the first layout
 * via post, and again on every size change. Taps on the back button and on the right text or icon
 * go to the ISimpleHeader listener when one is set, and setRightIcon and setRightText each show
 * one right-side view and hide the other.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader;
import com.fendelin.hebrewcalendar2.util.FontManager;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class SimpleHeader extends LinearLayout {
    private static final float TITLE_WIDTH = 0.44f;
    private static final float BACK_BUTTON_IMAGE_WIDTH = 0.2f;
    private static final float BACK_BUTTON_WIDTH = 0.29f;
    private static final float ELEMENTS_HEIGHT = 0.65f;
    private static final float PADDING_SIZE = 0.01f;
    /**
     * Height of the break line in pixels; it is taken off the header height before the row is
     * sized.
     */
    private static final int BREAK_LINE_HEIGHT = 2;
    private ISimpleHeader listener;
    private ImageView backButtonImage;
    private int width;
    private int height;
    private Context context;
    private View breakLine;
    private TextView backButtonText;
    private TextView title;
    private LinearLayout container;
    private LinearLayout backButtonContainer;
    private TextView rightText;
    private ImageView rightIcon;
    /**
     * Read once per instance; it decides whether the arrow is mirrored and whether the icon gets
     * an end margin.
     */
    private boolean isRTL = Util.isRTL();
    private Resources resources;
    private boolean firstShow = true;

    public SimpleHeader(Context context) {
        super(context);
        build(context);
    }

    public SimpleHeader(Context context, AttributeSet atts) {
        super(context, atts);
        build(context);
    }

    private void build(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        resources = context.getResources();
        container = new LinearLayout(context);
        backButtonContainer = new LinearLayout(context);
        backButtonImage = new ImageView(context);
        backButtonText = new CustomFontTextView(context);
        title = new CustomFontTextView(context);
        rightIcon = new ImageView(context);
        rightText = new CustomFontTextView(context);
        breakLine = new View(context);
        container.setOrientation(HORIZONTAL);
        backButtonImage.setImageResource(R.drawable.blue_left_arrow);
        backButtonImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backButtonImage.setColorFilter(Color.WHITE);
        // The arrow drawable points left, so it is flipped horizontally for right-to-left layouts.
        if (isRTL) {
            backButtonImage.setScaleX(-1);
        }
        rightIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        rightIcon.setVisibility(GONE);
        backButtonText.setSingleLine();
        backButtonText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        backButtonText.setTextColor(resources.getColor(R.color.header_text_color));
        rightText.setSingleLine();
        rightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightText.setTextColor(resources.getColor(R.color.header_text_color));
        rightText.setTypeface(rightText.getTypeface(), Typeface.BOLD);
        title.setSingleLine();
        title.setGravity(Gravity.CENTER);
        title.setTypeface(FontManager.get(context, R.string.Assistant_Regular));
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(resources.getColor(R.color.generic_title));
        breakLine.setBackgroundColor(resources.getColor(R.color.break_line));
        setBackgroundResource(R.drawable.bg_actionbar);
        // The listener field is read at click time, so it can be set after construction.
        backButtonContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onBackButtonClicked();
            }
        });
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onRightButtonClicked();
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onRightButtonClicked();
            }
        });
        addView(container);
        backButtonContainer.addView(backButtonImage);
        backButtonContainer.addView(backButtonText);
        container.addView(backButtonContainer);
        container.addView(title);
        container.addView(rightText);
        container.addView(rightIcon);
        addView(breakLine);
        // Deferred until after layout, when getWidth and getHeight return real sizes instead of
        // zero.
        post(() -> {
            width = getWidth();
            height = getHeight() - BREAK_LINE_HEIGHT;

            init();
        });
    }

    /**
     * For a 1000x102 px header: height 100, padding 10, elements 65 px high, top padding 17, back
     * button 290 px (58 px arrow, 232 px text), title 440 px, right text 1000-290-440-20 = 250 px.
     */
    private void init() {
        int padding = (int) (width * PADDING_SIZE);
        int elementHeight = (int) (height * ELEMENTS_HEIGHT);
        int topPadding = (height - elementHeight) / 2;
        // Text size is half the element height, converted from pixels to sp.
        float textSize = Util.pixelsToSp(context, elementHeight * 0.5f);
        Log.i("SimpleHeader", "Padding: " + padding + " elementsHeight: " + elementHeight + ", TopPadding: " + topPadding + ", TextSize: " + textSize);
        setPadding(padding, topPadding, padding, 0);
        container.setLayoutParams(UserInterfaceUtil.getParams(width, height, null));
        int backButtonWidth = (int) (width * BACK_BUTTON_WIDTH);
        backButtonContainer.setLayoutParams(UserInterfaceUtil.getParams(backButtonWidth, elementHeight, null));
        int backButtonImageWidth = (int) (backButtonWidth * BACK_BUTTON_IMAGE_WIDTH);
        backButtonImage.setLayoutParams(UserInterfaceUtil.getParams(backButtonImageWidth, elementHeight, null));
        backButtonText.setLayoutParams(UserInterfaceUtil.getParams(backButtonWidth - backButtonImageWidth, elementHeight, null));
        backButtonText.setTextSize(textSize);
        int titleWidth = (int) (width * TITLE_WIDTH);

        title.setLayoutParams(UserInterfaceUtil.getParams(titleWidth, elementHeight, null));
        title.setTextSize(textSize);
        // The right text takes the width the back button and title leave, minus the padding on
        // both sides.
        rightText.setLayoutParams(UserInterfaceUtil.getParams(width - backButtonWidth - titleWidth - (2 * padding), elementHeight, null));
        rightText.setTextSize(textSize);
        // This end margin of 13% of the screen width is applied only for right-to-left layouts.
        int marginRight = (int) (getResources().getDisplayMetrics().widthPixels * 0.13);
        // The left margin pushes the square icon to the far end of the leftover space; with the
        // example numbers it is 1000-290-20-440-65 = 185 px.
        rightIcon.setLayoutParams(UserInterfaceUtil.getParams(elementHeight, elementHeight,
                new int[]{width - backButtonWidth - (2 * padding) - titleWidth - elementHeight, 0, isRTL ? marginRight : 0, 0}));
        breakLine.setLayoutParams(UserInterfaceUtil.getParams(width, BREAK_LINE_HEIGHT, null));
    }

    public void setBackButtonListener(ISimpleHeader listener) {
        this.listener = listener;
    }

    /**
     * Null or empty titles are ignored and the previous text stays.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
    }

    public void setBackButtonContent(String content) {
        if (backButtonText != null && content != null) {
            backButtonText.setText(content);
        }
    }

    /**
     * colorId is a color resource id; zero applies no new tint and leaves any earlier one in
     * place.
     */
    public void setRightIcon(int resId, int colorId) {
        rightIcon.setImageResource(resId);
        if (colorId != 0) {
            rightIcon.setColorFilter(ContextCompat.getColor(context, colorId));
        }
        rightIcon.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    public void setRightIcon(int resId) {
        setRightIcon(resId, 0);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightIcon.setVisibility(GONE);
        rightText.setVisibility(VISIBLE);
    }

    public void hideTitle() {
        if (title != null) {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes every child size for the new dimensions, again reserving the break line's height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h - BREAK_LINE_HEIGHT;
        init();
    }

}
