/*
 * Binds an agenda row layout rooted at a LinearLayout and exposes its accent, arrow, icon,
 * subtitle, time and title views as final fields. inflate inflates R.layout.agenda_row_v2,
 * optionally adds it to a parent and delegates to bind. bind can also be called on a row that is
 * already inflated. Lookups run in a fixed order and stop at the first missing child, which is
 * reported by resource name in a NullPointerException.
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

/**
 * Row v2: agenda row with accent bar, icon, title, subtitle, time,
 * and trailing arrow.
 */
public final class AgendaRowV2Binding implements ViewBinding {

    @NonNull private final LinearLayout rootView;

    /**
     * cal2Accent is typed as a plain View, so without a cast only View methods such as
     * setBackgroundColor or setVisibility are available on it.
     */
    @NonNull public final View      cal2Accent;
    @NonNull public final ImageView cal2Arrow;
    @NonNull public final ImageView cal2Icon;
    @NonNull public final TextView  cal2Subtitle;
    @NonNull public final TextView  cal2Time;
    @NonNull public final TextView  cal2Title;

    private AgendaRowV2Binding(@NonNull LinearLayout rootView,
                               @NonNull View cal2Accent,
                               @NonNull ImageView cal2Arrow,
                               @NonNull ImageView cal2Icon,
                               @NonNull TextView cal2Subtitle,
                               @NonNull TextView cal2Time,
                               @NonNull TextView cal2Title) {
        this.rootView     = rootView;
        this.cal2Accent   = cal2Accent;
        this.cal2Arrow    = cal2Arrow;
        this.cal2Icon     = cal2Icon;
        this.cal2Subtitle = cal2Subtitle;
        this.cal2Time     = cal2Time;
        this.cal2Title    = cal2Title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static AgendaRowV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgendaRowV2Binding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The inflater itself never attaches the root. When attachToParent is true, the root is
        // added as the parent's last child, and parent must not be null in that case.
        View root = inflater.inflate(R.layout.agenda_row_v2, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AgendaRowV2Binding bind(@NonNull View rootView) {
        // Declared outside the nested checks so that its last value survives to the throw after
        // them.
        int id;

        id = R.id.cal2_accent;
        View accent = ViewBindings.findChildViewById(rootView, id);
        if (accent != null) {
            id = R.id.cal2_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow != null) {
                id = R.id.cal2_icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.cal2_subtitle;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        id = R.id.cal2_time;
                        TextView time = ViewBindings.findChildViewById(rootView, id);
                        if (time != null) {
                            id = R.id.cal2_title;
                            TextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // The cast assumes the layout's root is a LinearLayout, which
                                // matches getRoot's return type.
                                return new AgendaRowV2Binding((LinearLayout) rootView,
                                        accent, arrow, icon, subtitle, time, title);
                            }
                        }
                    }
                }
            }
        }
        // If cal2_time is missing, the four earlier lookups have succeeded and the title lookup is
        // never reached, so id still holds R.id.cal2_time and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
