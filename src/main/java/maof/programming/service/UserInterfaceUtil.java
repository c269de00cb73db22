/*
 * Static helpers that build LinearLayout and CustomFontTextView instances and their layout params,
 * so callers can create views in code without XML. Orientation, size and margins are passed in;
 * the overloads that take sizes first build the bare view, then attach params made by getParams.
 * The last two helpers pick a platform call based on AppUtil.API_VERSION.
 */
package maof.programming.service;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendelin.hebrewcalendar2.AppUtil;
import com.fendelin.hebrewcalendar2.ui.views.CustomFontTextView;

public class UserInterfaceUtil {

    public static LinearLayout getLinearLayout(Context context, int orientation) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(orientation);
        return linearLayout;
    }

    /**
     * The margin array follows the same left, top, right, bottom order and null rule as getParams.
     */
    public static LinearLayout getLinearLayout(Context context, int orientation, int width, int height, int[] margin) {
        LinearLayout linearLayout = getLinearLayout(context, orientation);
        LinearLayout.LayoutParams layoutParams = getParams(width, height, margin);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    public static TextView getTextView(Context context, String text, float textSize) {
        CustomFontTextView textView = new CustomFontTextView(context);
        textView.setTextSize(textSize);
        textView.setText(text);
        return textView;
    }

    /**
     * The LinearLayout params set here only take effect when the view is added to a LinearLayout
     * parent.
     */
    public static TextView getTextView(Context context, String text, float textSize, int width, int height, int[] margin) {
        TextView textView = getTextView(context, text, textSize);

        LinearLayout.LayoutParams layoutParams = getParams(width, height, margin);

        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * A null margin leaves all margins at zero; otherwise at least four entries are read, in left,
     * top, right, bottom order.
     */
    public static LinearLayout.LayoutParams getParams(int width, int height, int... margin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

        if (margin != null) {
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        }

        return layoutParams;
    }

    public static FrameLayout.LayoutParams getFrameParams(int width, int height, int[] margin) {
        FrameLayout.LayoutParams layoutParams;
        // Above 11 the two-argument constructor is used; otherwise gravity is passed explicitly as
        // NO_GRAVITY.
        if (AppUtil.API_VERSION > 11) {
            layoutParams = new FrameLayout.LayoutParams(width, height);
        } else {
            layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.NO_GRAVITY);
        }

        if (margin != null) {
            layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        }

        return layoutParams;
    }

    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        try {
            // Below 16 the older removeGlobalOnLayoutListener name is called; from 16 on,
            // removeOnGlobalLayoutListener is called.
            if (AppUtil.API_VERSION < 16) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            } else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        } catch (Exception e) {
            // Any failure while removing is printed and not rethrown, so callers never see it.
            e.printStackTrace();
        }
    }
}
