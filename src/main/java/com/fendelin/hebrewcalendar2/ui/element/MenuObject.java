/*
 * Pairs a view with a weight and a margin value for a caller to lay out. Its factories build a
 * centered, bold, single-line label and an image scaled to fill its bounds.
 */
package com.fendelin.hebrewcalendar2.ui.element;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuObject {
    /**
     * Only stored here; how the weight and margin are applied is up to the caller.
     */
    public float weight;
    public float margin;
    public View element;

    public MenuObject(float weight, float margin, View element) {
        this.weight = weight;
        this.margin = margin;
        this.element = element;
    }

    public static TextView getTextView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setText(text);
        return tv;
    }

    public static ImageView getImageView(Context context, int id) {
        ImageView iv = new ImageView(context);
        iv.setImageResource(id);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // Lets the view adjust its bounds to keep the drawable's aspect ratio.
        iv.setAdjustViewBounds(true);
        return iv;
    }


}
