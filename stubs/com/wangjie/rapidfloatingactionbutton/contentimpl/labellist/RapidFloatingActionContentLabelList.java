// Stand-in for RapidFloatingActionButton's RapidFloatingActionContentLabelList
// (com.wangjie.rapidfloatingactionbutton is not served on Maven Central): the floating menu's
// content, a vertical list of rows, each a label on a white card beside a round icon. A tap on a
// label or an icon tells the listener the row's position and item.
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one horizontal row per item, a label card and then a round icon, and rebuilds every row
 * from scratch whenever the items or any icon-shadow setting changes, so the setters can be called
 * in any order. The position the listener gets is the item's list index, captured when its row was
 * built. The icon view grows by twice the shadow reach on each axis so the drawn shadow fits
 * inside it: with a radius of 4 px and a dy of 2 px, a 40 dp icon gains 12 px each way.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RapidFloatingActionContentLabelList extends LinearLayout {

    public interface OnRapidFloatingActionContentLabelListListener<T> {
        void onRFACItemLabelClick(int position, RFACLabelItem<T> item);

        void onRFACItemIconClick(int position, RFACLabelItem<T> item);
    }

    private static final int ICON_SIZE_DP = 40;

    private final List<RFACLabelItem> items = new ArrayList<>();
    private OnRapidFloatingActionContentLabelListListener listener;
    private int iconShadowRadius;
    private int iconShadowColor = 0x44000000;
    private int iconShadowDy;

    public RapidFloatingActionContentLabelList(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    public void setOnRapidFloatingActionContentLabelListListener(OnRapidFloatingActionContentLabelListListener listener) {
        this.listener = listener;
    }

    public RapidFloatingActionContentLabelList setItems(List<RFACLabelItem> items) {
        this.items.clear();
        this.items.addAll(items);
        buildRows();
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowRadius(int radius) {
        this.iconShadowRadius = radius;
        buildRows();
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowColor(int color) {
        this.iconShadowColor = color;
        buildRows();
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowDy(int dy) {
        this.iconShadowDy = dy;
        buildRows();
        return this;
    }

    private void buildRows() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            addView(buildRow(i, items.get(i)));
        }
    }

    private View buildRow(int position, RFACLabelItem item) {
        int gap = dp(8);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        TextView label = new TextView(getContext());
        label.setText(item.label);
        label.setTextColor(item.labelColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.labelSizeSp);
        label.setPadding(gap, gap / 2, gap, gap / 2);
        label.setBackground(labelBackground());
        label.setOnClickListener(v -> {
            if (listener != null) listener.onRFACItemLabelClick(position, item);
        });
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.setMarginEnd(gap);
        row.addView(label, labelParams);

        // The shadow is drawn around the circle, so the icon view is padded by the shadow's reach.
        int shadowReach = iconShadowRadius + Math.abs(iconShadowDy);
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(item.drawable);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setLayerType(LAYER_TYPE_SOFTWARE, null);
        icon.setBackground(iconBackground(item, shadowReach));
        icon.setPadding(shadowReach + gap, shadowReach + gap, shadowReach + gap, shadowReach + gap);
        icon.setOnClickListener(v -> {
            if (listener != null) listener.onRFACItemIconClick(position, item);
        });
        int iconSize = dp(ICON_SIZE_DP) + 2 * shadowReach;
        row.addView(icon, new LayoutParams(iconSize, iconSize));

        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = gap;
        row.setLayoutParams(rowParams);
        return row;
    }

    private StateListDrawable labelBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, roundedRect(0xFFE0E0E0));
        states.addState(new int[0], roundedRect(0xFFFFFFFF));
        return states;
    }

    private GradientDrawable roundedRect(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(4));
        return shape;
    }

    private StateListDrawable iconBackground(RFACLabelItem item, int shadowReach) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, circle(item.iconPressedColor, shadowReach));
        states.addState(new int[0], circle(item.iconNormalColor, shadowReach));
        return states;
    }

    private InsetDrawable circle(int color, int inset) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        if (iconShadowRadius > 0) {
            circle.getPaint().setShadowLayer(iconShadowRadius, 0, iconShadowDy, iconShadowColor);
        }
        return new InsetDrawable(circle, inset);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
