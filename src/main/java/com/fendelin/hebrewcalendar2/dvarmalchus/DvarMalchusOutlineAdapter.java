/*
 * Shows PDF bookmark entries as rows of title and one-based page number and reports the tapped
 * bookmark to a listener. The adapter keeps the list it was given, and binding, item count and
 * click handling all index into that same list.
 */
package com.fendelin.hebrewcalendar2.dvarmalchus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendelin.hebrewcalendar2.R;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;
import java.util.Locale;

/**
 * "Jump to page" adapter backed by the PDF's own bookmark outline.
 */
class DvarMalchusOutlineAdapter extends RecyclerView.Adapter<DvarMalchusOutlineAdapter.Holder> {

    interface Listener {
        void onEntryClicked(PdfDocument.Bookmark bookmark);
    }

    class Holder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView page;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.dm_outline_title);
            page = itemView.findViewById(R.id.dm_outline_page);
            itemView.setOnClickListener(view -> {
                // The position is looked up at click time, so a row removed or rebinding meanwhile
                // yields NO_POSITION and the tap is ignored.
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION || listener == null) return;
                listener.onEntryClicked(entries.get(position));
            });
        }

        void bind(PdfDocument.Bookmark item) {
            title.setText(item.getTitle());
            // Page indices are zero-based, so index 0 shows as 1, formatted with the device
            // locale.
            page.setText(String.format(Locale.getDefault(), "%d", item.getPageIdx() + 1L));
        }
    }

    private final List<PdfDocument.Bookmark> entries;
    private final Listener listener;

    DvarMalchusOutlineAdapter(List<PdfDocument.Bookmark> entries, Listener listener) {
        this.entries = entries;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dm_row_outline, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
