/*
 * Lets rows be swiped away to the left or right while painting the uncovered area red. Drag flags
 * of 0 and onMove returning false rule out reordering. onChildDraw fills the gap the row leaves
 * with one shared ColorDrawable whose bounds are reset on every call.
 */
package com.fendelin.hebrewcalendar2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.R;

/**
 * Swipe a row to either side to delete it; the swiped-open strip shows red. The subclass says
 * what deleting does in {@link #onSwiped(RecyclerView.ViewHolder, int)}.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private final ColorDrawable background;

    public SwipeToDeleteCallback(Context context) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        background = new ColorDrawable(ContextCompat.getColor(context, R.color.ev_red));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        if (dX > 0) {
            // A right swipe (positive dX) uncovers the left side, so the strip runs from the row's
            // left edge dX pixels inward.
            background.setBounds(item.getLeft(), item.getTop(), item.getLeft() + (int) dX, item.getBottom());
        } else {
            // A left swipe has a negative dX, so a row spanning 0 to 1080 with dX -300 gets a
            // strip from 780 to 1080; at dX 0 the strip is empty.
            background.setBounds(item.getRight() + (int) dX, item.getTop(), item.getRight(), item.getBottom());
        }
        background.draw(c);
        // The red strip is drawn first; super then draws the row moved by dX.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
