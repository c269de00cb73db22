/*
 * Gives typed access to the widget_layout_big layout. inflate builds the tree and hands its
 * LinearLayout root to bind, which looks up fifteen required child views in a fixed order. bind
 * returns a binding holding them, or throws naming the first id it could not find. Callers reach
 * the text, icon and row views through the public fields and the whole tree through getRoot.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

public final class WidgetLayoutBigBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Set from the root itself in bind rather than from a lookup. It cannot fail a lookup, and any
     * change made through it is made to the root.
     */
    @NonNull
    public final LinearLayout SmallBase;

    @NonNull
    public final TextView wCandle;

    @NonNull
    public final TextView wCountdown;

    @NonNull
    public final TextView wDay;

    @NonNull
    public final TextView wExtra;

    @NonNull
    public final ImageView wIc1;

    @NonNull
    public final ImageView wIc2;

    @NonNull
    public final ImageView wIc3;

    @NonNull
    public final ImageView wIc4;

    @NonNull
    public final TextView wMonthyear;

    @NonNull
    public final TextView wOmer;

    @NonNull
    public final TextView wParasha;

    @NonNull
    public final LinearLayout wRowCandle;

    @NonNull
    public final LinearLayout wRowExtra;

    @NonNull
    public final LinearLayout wRowOmer;

    @NonNull
    public final LinearLayout wRowParasha;

    /**
     * Private, so every instance comes from bind and every field is non-null when a binding is
     * returned.
     */
    private WidgetLayoutBigBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout SmallBase, @NonNull TextView wCandle, @NonNull TextView wCountdown,
            @NonNull TextView wDay, @NonNull TextView wExtra, @NonNull ImageView wIc1,
            @NonNull ImageView wIc2, @NonNull ImageView wIc3, @NonNull ImageView wIc4,
            @NonNull TextView wMonthyear, @NonNull TextView wOmer, @NonNull TextView wParasha,
            @NonNull LinearLayout wRowCandle, @NonNull LinearLayout wRowExtra,
            @NonNull LinearLayout wRowOmer, @NonNull LinearLayout wRowParasha) {
        this.rootView = rootView;
        this.SmallBase = SmallBase;
        this.wCandle = wCandle;
        this.wCountdown = wCountdown;
        this.wDay = wDay;
        this.wExtra = wExtra;
        this.wIc1 = wIc1;
        this.wIc2 = wIc2;
        this.wIc3 = wIc3;
        this.wIc4 = wIc4;
        this.wMonthyear = wMonthyear;
        this.wOmer = wOmer;
        this.wParasha = wParasha;
        this.wRowCandle = wRowCandle;
        this.wRowExtra = wRowExtra;
        this.wRowOmer = wRowOmer;
        this.wRowParasha = wRowParasha;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WidgetLayoutBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree, so the root element's layout_ attributes are not turned into
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetLayoutBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only shapes the root's layout parameters here. attachToParent true requires a
        // non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.widget_layout_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetLayoutBigBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup leaves the block with id holding that view's id. The order is fixed,
        // so if w_candle and w_countdown exist but w_day does not, the message names R.id.w_day
        // whatever else is missing.
        missingId: {
            // The root is cast once up front for SmallBase, so a root of another type fails with
            // ClassCastException before any lookup. The same object is cast again for rootView at
            // the end.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.w_candle;
            TextView wCandle = ViewBindings.findChildViewById(rootView, id);
            if (wCandle == null) {
                break missingId;
            }

            id = R.id.w_countdown;
            TextView wCountdown = ViewBindings.findChildViewById(rootView, id);
            if (wCountdown == null) {
                break missingId;
            }

            id = R.id.w_day;
            TextView wDay = ViewBindings.findChildViewById(rootView, id);
            if (wDay == null) {
                break missingId;
            }

            id = R.id.w_extra;
            TextView wExtra = ViewBindings.findChildViewById(rootView, id);
            if (wExtra == null) {
                break missingId;
            }

            // The four icon views are required one by one, so a layout with w_ic1 to w_ic3 but no
            // w_ic4 fails at the w_ic4 check.
            id = R.id.w_ic1;
            ImageView wIc1 = ViewBindings.findChildViewById(rootView, id);
            if (wIc1 == null) {
                break missingId;
            }

            id = R.id.w_ic2;
            ImageView wIc2 = ViewBindings.findChildViewById(rootView, id);
            if (wIc2 == null) {
                break missingId;
            }

            id = R.id.w_ic3;
            ImageView wIc3 = ViewBindings.findChildViewById(rootView, id);
            if (wIc3 == null) {
                break missingId;
            }

            id = R.id.w_ic4;
            ImageView wIc4 = ViewBindings.findChildViewById(rootView, id);
            if (wIc4 == null) {
                break missingId;
            }

            id = R.id.w_monthyear;
            TextView wMonthyear = ViewBindings.findChildViewById(rootView, id);
            if (wMonthyear == null) {
                break missingId;
            }

            id = R.id.w_omer;
            TextView wOmer = ViewBindings.findChildViewById(rootView, id);
            if (wOmer == null) {
                break missingId;
            }

            id = R.id.w_parasha;
            TextView wParasha = ViewBindings.findChildViewById(rootView, id);
            if (wParasha == null) {
                break missingId;
            }

            id = R.id.w_row_candle;
            // findChildViewById returns whatever type the variable asks for. A view with this id
            // that is not a LinearLayout therefore throws ClassCastException at this assignment
            // rather than reaching the null check.
            LinearLayout wRowCandle = ViewBindings.findChildViewById(rootView, id);
            if (wRowCandle == null) {
                break missingId;
            }

            id = R.id.w_row_extra;
            LinearLayout wRowExtra = ViewBindings.findChildViewById(rootView, id);
            if (wRowExtra == null) {
                break missingId;
            }

            id = R.id.w_row_omer;
            LinearLayout wRowOmer = ViewBindings.findChildViewById(rootView, id);
            if (wRowOmer == null) {
                break missingId;
            }

            id = R.id.w_row_parasha;
            LinearLayout wRowParasha = ViewBindings.findChildViewById(rootView, id);
            if (wRowParasha == null) {
                break missingId;
            }

            return new WidgetLayoutBigBinding((LinearLayout) rootView, linearLayout, wCandle, wCountdown, wDay, wExtra,
                    wIc1, wIc2, wIc3, wIc4, wMonthyear, wOmer, wParasha, wRowCandle, wRowExtra, wRowOmer, wRowParasha);
        }
        // getResourceName yields the full package:type/entry name, so the thrown message carries
        // the readable name of the missing id rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
