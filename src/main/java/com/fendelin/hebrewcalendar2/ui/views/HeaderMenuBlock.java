/*
 * Builds a vertical tab-like block with an icon above a centered label, and turns a completed tap
 * inside its bounds into a selection. onTouch tints the background while a finger is down inside
 * the block. On release inside the block it calls onSelected, which swaps the icon, recolors both
 * children and, on the first selection only, reports the stored id to the OnItemSelected listener.
 * onUnSelected reverts the colors and icon, so an owning container can keep one block selected at
 * a time, and the icon is resized on every layout pass from the block's current size.
 */
package com.fendelin.hebrewcalendar2.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.interfaces.OnItemSelected;
import com.fendelin.hebrewcalendar2.util.FontManager;

import maof.programming.service.UserInterfaceUtil;
import maof.programming.service.Util;

public class HeaderMenuBlock extends LinearLayout implements View.OnTouchListener {


    /**
     * Fractions of the block's width and height that the icon takes; for a 200x100 px block the
     * icon becomes 80x60 px.
     */
    private static final float ICON_WIDTH = 0.4f;
    private static final float ICON_HEIGHT = 0.6f;
    private ImageView icon;
    private CustomFontTextView text;
    private int width;
    private int height;
    /**
     * Set on a press inside the block and cleared when the finger leaves or the gesture is
     * cancelled; the shown code only writes it.
     */
    private boolean waitForClickEvent = false;
    private static final int SELECTED_BACKGROUND_COLOR = 0xfff0f1f2;
    private int unselectedIcon;
    private int selectedIcon;
    /**
     * Backs setId and getId here, so values set through setId never reach the framework's own View
     * id.
     */
    private int id;
    private Context context;

    private boolean isSelected;
    private static final int UNSELECTED_BACKGROUND_COLOR = 0;
    private OnItemSelected onItemSelectedListener;

    /**
     * Both icon arguments are drawable resource ids and textId is a string resource id; the block
     * starts with the unselected icon and grey tint.
     */
    public HeaderMenuBlock(int unselectedIcon, int selectedIcon, int textId, Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        icon = new ImageView(context);

        text = new CustomFontTextView(context);
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setAdjustViewBounds(true);
        icon.setImageResource(unselectedIcon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Small gap between icon and label, converted from dp so it scales with screen density.
        params.topMargin = (int) Util.convertDpToPixel(2, context);
        text.setLayoutParams(params);
        text.setText(textId);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(context.getResources().getColor(R.color.black));
        Typeface typeface = FontManager.get(context, R.string.Assistant_Regular);
        text.setTypeface(typeface);
        // Falls back to 12sp when the tab_text_size dimension cannot be resolved.
        try {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.tab_text_size));
        } catch (Resources.NotFoundException e) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        addView(icon);
        addView(text);
        // The grey tint marks the unselected look; onSelected and onUnSelected replace it.
        icon.setColorFilter(context.getResources().getColor(R.color.grey_text));
        setOnTouchListener(this);
    }

    // Sizes are taken in onLayout instead
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * Not passed to super, so lookups by id through the framework will not find this block by this
     * value.
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setOnItemSelectedListener(OnItemSelected listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Width and height are captured here because onSizeChanged stores nothing, and onTouch needs
     * them for its bounds checks; before the first layout they are zero, so every touch counts as
     * outside.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
        init();
    }

    /**
     * Runs on each layout and sets fresh LayoutParams on the icon, sized from the stored width and
     * height.
     */
    private void init() {
        LinearLayout.LayoutParams params = UserInterfaceUtil.getParams((int) (width * ICON_WIDTH), (int) (height * ICON_HEIGHT), null);
        params.topMargin = (int) Util.convertDpToPixel(4, context);
        params.gravity = Gravity.CENTER;
        icon.setLayoutParams(params);
    }

    /**
     * The colors and icon are applied on every call, but the listener fires only on the change
     * from unselected, so repeated calls never report the same id twice.
     */
    public void onSelected() {
        icon.setImageResource(selectedIcon);
        icon.setColorFilter(context.getResources().getColor(R.color.background_color));
        text.setTextColor(context.getResources().getColor(R.color.background_color));
        if (!isSelected) {
            isSelected = true;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(id);
            }
        }
    }

    /**
     * The colors reset even when the block is already unselected; the icon swap and the flag
     * change happen only if it was selected.
     */
    public void onUnSelected() {
        icon.setColorFilter(context.getResources().getColor(R.color.grey_text));
        text.setTextColor(context.getResources().getColor(R.color.grey_text));
        if (!isSelected) {
            return;
        }
        icon.setImageResource(unselectedIcon);
        isSelected = false;
    }

    /**
     * Returns true to consume the gesture, except when the finger is outside the stored bounds or
     * a release lands on an already selected block, which return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (x < 0 || x > width || y < 0 || y > height) {
                    setBackgroundColor(UNSELECTED_BACKGROUND_COLOR);
                    waitForClickEvent = false;
                    return false;
                }
                setBackgroundColor(SELECTED_BACKGROUND_COLOR);
                waitForClickEvent = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (x < 0 || x > width || y < 0 || y > height) {
                    setBackgroundColor(UNSELECTED_BACKGROUND_COLOR);
                    waitForClickEvent = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundColor(UNSELECTED_BACKGROUND_COLOR);
                // A tap on the selected block only clears the highlight and does not fire the
                // selection again.
                if (isSelected) {
                    return false;
                }
                // A release outside the block cancels the tap, so dragging off the block before
                // lifting selects nothing.
                if (x < 0 || x > width || y < 0 || y > height) {
                    waitForClickEvent = false;
                    return false;
                }
                onSelected();
                break;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(UNSELECTED_BACKGROUND_COLOR);
                waitForClickEvent = false;
                break;
        }
        return true;
    }

    @Override
    public int getId() {
        return id;
    }
}
