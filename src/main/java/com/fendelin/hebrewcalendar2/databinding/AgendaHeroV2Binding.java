/*
 * Wraps an inflated hero strip layout rooted at a LinearLayout and keeps direct references to its
 * nine required child views, so callers can set text, icons and visibility without repeated
 * lookups. Both inflate overloads inflate R.layout.agenda_hero_v2 and pass the result to bind,
 * which is also the entry point when the view already exists. bind resolves each child in a fixed
 * order and either builds the binding or throws NullPointerException naming the first id it could
 * not find. Every field is final and non-null, so an instance does not change once built.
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
 * HeroStrip v2: date pill + daily/parsha + tahanun pill + zmanim pill.
 */
public final class AgendaHeroV2Binding implements ViewBinding {

    /**
     * This is the inflated layout's top view. bind casts it to LinearLayout, so a layout whose
     * root is another type fails at that cast with ClassCastException rather than with the
     * missing-view message.
     */
    @NonNull private final LinearLayout rootView;

    /**
     * Each of these is non-null because the constructor is private and is reached only after bind
     * has found all nine views.
     */
    @NonNull public final TextView     heroDaily;
    @NonNull public final TextView     heroGreg;
    @NonNull public final TextView     heroHeb;
    @NonNull public final TextView     heroParsha;
    @NonNull public final LinearLayout heroTahanun;
    @NonNull public final ImageView    heroTahanunIcon;
    @NonNull public final TextView     heroTahanunLabel;
    @NonNull public final LinearLayout heroZmanim;
    @NonNull public final ImageView    heroZmanimIcon;

    private AgendaHeroV2Binding(
            @NonNull LinearLayout rootView,
            @NonNull TextView heroDaily,
            @NonNull TextView heroGreg,
            @NonNull TextView heroHeb,
            @NonNull TextView heroParsha,
            @NonNull LinearLayout heroTahanun,
            @NonNull ImageView heroTahanunIcon,
            @NonNull TextView heroTahanunLabel,
            @NonNull LinearLayout heroZmanim,
            @NonNull ImageView heroZmanimIcon) {
        this.rootView         = rootView;
        this.heroDaily        = heroDaily;
        this.heroGreg         = heroGreg;
        this.heroHeb          = heroHeb;
        this.heroParsha       = heroParsha;
        this.heroTahanun      = heroTahanun;
        this.heroTahanunIcon  = heroTahanunIcon;
        this.heroTahanunLabel = heroTahanunLabel;
        this.heroZmanim       = heroZmanim;
        this.heroZmanimIcon   = heroZmanimIcon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static AgendaHeroV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent: the root gets no parent-derived layout params and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgendaHeroV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given a literal false, and attaching is done by hand on the next line.
        // Passing parent still lets the inflater build layout params for the root. When
        // attachToParent is true, parent is dereferenced, so it must be non-null in that case.
        View root = inflater.inflate(R.layout.agenda_hero_v2, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static AgendaHeroV2Binding bind(@NonNull View rootView) {
        // id always holds the id most recently searched for, so when a lookup fails and control
        // falls out of the nested ifs, it names exactly that view. findChildViewById searches the
        // root's descendants but not the root itself.
        int id = R.id.hero_daily;
        TextView dailyTv = ViewBindings.findChildViewById(rootView, id);
        if (dailyTv != null) {
            id = R.id.hero_greg;
            TextView gregTv = ViewBindings.findChildViewById(rootView, id);
            if (gregTv != null) {
                id = R.id.hero_heb;
                TextView hebTv = ViewBindings.findChildViewById(rootView, id);
                if (hebTv != null) {
                    id = R.id.hero_parsha;
                    TextView parshaTv = ViewBindings.findChildViewById(rootView, id);
                    if (parshaTv != null) {
                        id = R.id.hero_tahanun;
                        LinearLayout tahanunLl = ViewBindings.findChildViewById(rootView, id);
                        if (tahanunLl != null) {
                            id = R.id.hero_tahanun_icon;
                            ImageView tahanunIcon = ViewBindings.findChildViewById(rootView, id);
                            if (tahanunIcon != null) {
                                id = R.id.hero_tahanun_label;
                                TextView tahanunLabel = ViewBindings.findChildViewById(rootView, id);
                                if (tahanunLabel != null) {
                                    id = R.id.hero_zmanim;
                                    LinearLayout zmanimLl = ViewBindings.findChildViewById(rootView, id);
                                    if (zmanimLl != null) {
                                        id = R.id.hero_zmanim_icon;
                                        ImageView zmanimIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (zmanimIcon != null) {
                                            // Reached only when all nine lookups succeeded.
                                            return new AgendaHeroV2Binding(
                                                    (LinearLayout) rootView,
                                                    dailyTv, gregTv, hebTv, parshaTv,
                                                    tahanunLl, tahanunIcon, tahanunLabel,
                                                    zmanimLl, zmanimIcon);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if hero_heb is absent, the first two lookups succeed and id is left at
        // R.id.hero_heb. The message then ends with that id's full resource name, in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
