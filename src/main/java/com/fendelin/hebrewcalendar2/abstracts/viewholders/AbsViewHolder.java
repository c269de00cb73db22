/*
 * Base `RecyclerView` holder whose subclasses fill their item view from one value of type T via
 * populate.
 */
package com.fendelin.hebrewcalendar2.abstracts.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder{
    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void populate(T t);

}
