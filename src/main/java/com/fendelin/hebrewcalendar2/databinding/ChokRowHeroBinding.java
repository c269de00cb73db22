/*
 * Binds chok_row_hero, a FrameLayout-rooted layout with four TextViews. inflate turns the layout
 * resource into views and delegates to bind. bind finds each TextView by ID, stops and throws at
 * the first one it cannot find, and otherwise returns a binding whose FrameLayout root is exposed
 * both through getRoot and as chokHero.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;

/**
 * View binding for @layout/chok_row_hero.
 */
public final class ChokRowHeroBinding implements ViewBinding {

    private final @NonNull FrameLayout rootView;

    /**
     * Aliases rootView: bind passes the same cast root for both constructor parameters.
     */
    public final @NonNull FrameLayout chokHero;

    public final @NonNull TextView chokHeroCta;

    public final @NonNull TextView chokHeroEyebrow;

    public final @NonNull TextView chokHeroMeta;

    public final @NonNull TextView chokHeroName;

    private ChokRowHeroBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout chokHero,
            @NonNull TextView chokHeroCta,
            @NonNull TextView chokHeroEyebrow,
            @NonNull TextView chokHeroMeta,
            @NonNull TextView chokHeroName) {
        this.rootView = rootView;
        this.chokHero = chokHero;
        this.chokHeroCta = chokHeroCta;
        this.chokHeroEyebrow = chokHeroEyebrow;
        this.chokHeroMeta = chokHeroMeta;
        this.chokHeroName = chokHeroName;
    }

    @Override
    public @NonNull FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChokRowHeroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChokRowHeroBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here means the inflater never attaches the root itself. When attachToParent is
        // true, the next step adds it, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.chok_row_hero, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChokRowHeroBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run cta, eyebrow, meta, then name. id holds the one just searched, so a
            // break reports exactly that view.
            id = R.id.chok_hero_cta;
            TextView chokHeroCta = ViewBindings.findChildViewById(rootView, id);
            if (chokHeroCta == null) break missingId;

            id = R.id.chok_hero_eyebrow;
            TextView chokHeroEyebrow = ViewBindings.findChildViewById(rootView, id);
            if (chokHeroEyebrow == null) break missingId;

            id = R.id.chok_hero_meta;
            TextView chokHeroMeta = ViewBindings.findChildViewById(rootView, id);
            if (chokHeroMeta == null) break missingId;

            id = R.id.chok_hero_name;
            TextView chokHeroName = ViewBindings.findChildViewById(rootView, id);
            if (chokHeroName == null) break missingId;

            // Both casts act on the same object. If the root is not a FrameLayout, this throws
            // ClassCastException only after all four children were found.
            return new ChokRowHeroBinding(
                    (FrameLayout) rootView,
                    (FrameLayout) rootView,
                    chokHeroCta,
                    chokHeroEyebrow,
                    chokHeroMeta,
                    chokHeroName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown NullPointerException carries the resource name; for a missing chok_hero_meta,
        // the message ends with that entry's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
