/*
 * Base for RecyclerView adapters whose view holders bind items of type T; subclasses supply
 * setList to replace the shown items.
 */
package com.fendelin.hebrewcalendar2.abstracts.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.abstracts.viewholders.AbsViewHolder;

import java.util.List;

public abstract class BaseNewAdapter <T, VH extends AbsViewHolder<T>> extends RecyclerView.Adapter <VH> {

        public abstract void setList(List<T> list);
}
