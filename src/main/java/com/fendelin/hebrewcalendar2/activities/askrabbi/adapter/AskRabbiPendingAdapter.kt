package com.fendelin.hebrewcalendar2.activities.askrabbi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.askrabbi.AskRabbiFormat
import com.fendelin.hebrewcalendar2.activities.askrabbi.model.RabbiQuestionModel
import com.fendelin.hebrewcalendar2.databinding.AskrabbiRowPendingBinding

/**
 * Shows pending questions in an editable card list. Mutates in place: [removeItem] /
 * [restoreItem] change the backing list directly, and [onDelete] hands the caller the
 * *adapter position* of the tapped row.
 */
class AskRabbiPendingAdapter(
    pending: List<RabbiQuestionModel>,
    private val onEdit: (RabbiQuestionModel) -> Unit,
    private val onDelete: (position: Int) -> Unit,
) : RecyclerView.Adapter<AskRabbiPendingAdapter.PendingViewHolder>() {

    /**
     * Copies the caller's list, so removing or restoring rows here never changes the list that was
     * passed in.
     */
    private val items: MutableList<RabbiQuestionModel> = pending.toMutableList()

    override fun getItemCount(): Int = items.size

    /** Backing item at [position], or null if out of range. */
    fun itemAt(position: Int): RabbiQuestionModel? = items.getOrNull(position)

    /** Removes the item at [position] and notifies; returns null if out of range. */
    fun removeItem(position: Int): RabbiQuestionModel? {
        // Checked before removeAt, so a stale or -1 position returns null instead of throwing.
        val removed = items.getOrNull(position) ?: return null
        items.removeAt(position)
        notifyItemRemoved(position)
        return removed
    }

    /** Re-inserts [model] at [position], clamped to the list bounds. */
    fun restoreItem(position: Int, model: RabbiQuestionModel) {
        // Size itself is allowed, meaning append. With 3 items, position 7 inserts at 3 and -1
        // inserts at 0.
        val safe = position.coerceIn(0, items.size)
        items.add(safe, model)
        notifyItemInserted(safe)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingViewHolder {
        val b = AskrabbiRowPendingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PendingViewHolder(b)
    }

    override fun onBindViewHolder(holder: PendingViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class PendingViewHolder(private val card: AskrabbiRowPendingBinding) :
        RecyclerView.ViewHolder(card.root) {
        fun bind(model: RabbiQuestionModel) {
            val ctx = card.root.context
            card.askrabbiPendingSubject.text = model.subject
            val sent = AskRabbiFormat.dayMonth(ctx, model.dateCreate)
            // Both branches set visibility because holders are recycled, and an earlier row's
            // visible date must not leak through.
            if (sent.isEmpty()) {
                card.askrabbiPendingDate.visibility = View.GONE
            } else {
                card.askrabbiPendingDate.visibility = View.VISIBLE
                card.askrabbiPendingDate.text = ctx.getString(R.string.askrabbi_sent_on, sent)
            }
            card.askrabbiPendingEdit.setOnClickListener { onEdit(model) }
            // Reads the position at tap time, not bind time, so it follows moves since binding.
            // During a removal it can be NO_POSITION (-1), which removeItem turns into null.
            card.askrabbiPendingDelete.setOnClickListener { onDelete(bindingAdapterPosition) }
            card.root.setOnClickListener { onEdit(model) }
        }
    }
}
