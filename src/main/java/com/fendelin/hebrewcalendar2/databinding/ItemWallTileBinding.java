/*
 * Binds item_wall_tile, a ConstraintLayout tile carrying a CandleFlameView and several TextViews,
 * so callers can fill one tile through typed fields. inflate creates the view tree and passes it
 * to bind, which resolves seven children by id and takes the root itself as tileRoot. The result
 * exposes the root twice, once through getRoot and once as the public tileRoot field, and both
 * refer to the same object.
 */
package com.fendelin.hebrewcalendar2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendelin.hebrewcalendar2.R;
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleFlameView;

/**
 * ViewBinding for R.layout.item_wall_tile.
 */
public final class ItemWallTileBinding implements ViewBinding {

    /**
     * Same object as tileRoot; getRoot returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tileCount;

    @NonNull
    public final TextView tileEternalChip;

    @NonNull
    public final TextView tileEyebrow;

    /**
     * A custom view type, so the layout must declare tile_flame as that class, or the assignment
     * of the generic lookup result fails with ClassCastException.
     */
    @NonNull
    public final CandleFlameView tileFlame;

    @NonNull
    public final TextView tileMemory;

    @NonNull
    public final TextView tileName;

    /** The root view itself. */
    @NonNull
    public final ConstraintLayout tileRoot;

    @NonNull
    public final TextView tileTime;

    private ItemWallTileBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView tileCount,
            @NonNull TextView tileEternalChip,
            @NonNull TextView tileEyebrow,
            @NonNull CandleFlameView tileFlame,
            @NonNull TextView tileMemory,
            @NonNull TextView tileName,
            @NonNull ConstraintLayout tileRoot,
            @NonNull TextView tileTime) {
        this.rootView = rootView;
        this.tileCount = tileCount;
        this.tileEternalChip = tileEternalChip;
        this.tileEyebrow = tileEyebrow;
        this.tileFlame = tileFlame;
        this.tileMemory = tileMemory;
        this.tileName = tileName;
        this.tileRoot = tileRoot;
        this.tileTime = tileTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWallTileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and only added through addView when attachToParent is true, so
     * passing true with a null parent fails at that call.
     */
    @NonNull
    public static ItemWallTileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_wall_tile,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the root's descendants in a fixed order, and the first id not found
     * throws a NullPointerException with its full resource name, leaving no binding built.
     */
    @NonNull
    public static ItemWallTileBinding bind(@NonNull View rootView) {
        // Snake-case ids map to camel-case fields throughout, so tile_count becomes tileCount.
        int id = R.id.tile_count;
        TextView tileCount = ViewBindings.findChildViewById(rootView, id);
        if (tileCount == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tile_eternal_chip;
        TextView tileEternalChip = ViewBindings.findChildViewById(rootView, id);
        if (tileEternalChip == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tile_eyebrow;
        TextView tileEyebrow = ViewBindings.findChildViewById(rootView, id);
        if (tileEyebrow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tile_flame;
        CandleFlameView tileFlame = ViewBindings.findChildViewById(rootView, id);
        if (tileFlame == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tile_memory;
        TextView tileMemory = ViewBindings.findChildViewById(rootView, id);
        if (tileMemory == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.tile_name;
        TextView tileName = ViewBindings.findChildViewById(rootView, id);
        if (tileName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is taken by cast rather than by lookup because findChildViewById searches only
        // the children of the given view, so the root's own id would not be found there.
        ConstraintLayout tileRoot = (ConstraintLayout) rootView;

        id = R.id.tile_time;
        TextView tileTime = ViewBindings.findChildViewById(rootView, id);
        if (tileTime == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The first and the eighth arguments are the same root, so rootView and tileRoot always
        // refer to one object.
        return new ItemWallTileBinding((ConstraintLayout) rootView, tileCount, tileEternalChip,
                tileEyebrow, tileFlame, tileMemory, tileName, tileRoot, tileTime);
    }
}
