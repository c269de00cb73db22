/*
 * Binds answered questions into rows and narrows them with a text search. The constructor copies
 * the input into two lists: allQuestions stays fixed, while visible is what getItemCount and
 * onBindViewHolder read. The filter builds a new list from allQuestions, and publishResults swaps
 * it into visible, redraws every row and reports the count to the optional callback. Row taps go
 * to the OnQuestionClick passed in.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.activities.askrabbi.AskRabbiFormat
import com.fendelin.hebrewcalendar2.activities.askrabbi.model.RabbiQuestionModel
import com.fendelin.hebrewcalendar2.databinding.AskrabbiRowQuestionBinding
import java.util.Locale

class AskRabbiQuestionsAdapter(
    questions: List<RabbiQuestionModel>,
    private val onQuestionClick: OnQuestionClick,
    private val onFilterResult: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<AskRabbiQuestionsAdapter.QuestionViewHolder>(), Filterable {

    /** Full list as loaded — the search filter always reads from this, never from [visible]. */
    private val allQuestions = ArrayList(questions)

    /** What is currently on screen (a filtered view of [allQuestions]). */
    private var visible = ArrayList(questions)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val b = AskrabbiRowQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionViewHolder(b)
    }

    override fun getItemCount(): Int = visible.size

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        // isFirst depends on the position in the filtered list, so whichever row comes first after
        // a search is the one that loses its divider.
        holder.bind(visible[position], isFirst = position == 0)
    }

    inner class QuestionViewHolder(private val row: AskrabbiRowQuestionBinding) :
        RecyclerView.ViewHolder(row.root) {
        fun bind(model: RabbiQuestionModel, isFirst: Boolean) {
            val ctx = row.root.context
            row.askrabbiRowSubject.text = model.subject
            row.askrabbiRowRabbi.text = AskRabbiFormat.author(ctx, model.author)
            val answered = AskRabbiFormat.dayMonth(ctx, model.dateAnswerd)
            row.askrabbiRowDate.text = answered
            // An empty formatted date hides the date and its dot separator together, so no dot is
            // left standing alone.
            val hasDate = answered.isNotEmpty()
            row.askrabbiRowDate.visibility = if (hasDate) View.VISIBLE else View.GONE
            row.askrabbiRowDot.visibility = if (hasDate) View.VISIBLE else View.GONE
            // No divider above the first row.
            row.askrabbiRowDivider.visibility = if (isFirst) View.GONE else View.VISIBLE
            // The listener captures the model at bind time and is replaced on each rebind, so a
            // recycled row never reports its old question.
            row.root.setOnClickListener { onQuestionClick.onQuestionClick(model) }
        }
    }

    /**
     * Filters by subject or question text (case-insensitive). Always filters against the full
     * [allQuestions] list and reports the result size through [onFilterResult].
     */
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes an empty query, which restores the full list; "  Shabbat "
            // becomes "shabbat" before matching.
            val query = constraint?.toString()?.trim().orEmpty().lowercase(Locale.getDefault())
            val result = if (query.isEmpty()) {
                ArrayList(allQuestions)
            } else {
                ArrayList(allQuestions.filter {
                    it.subject.lowercase(Locale.getDefault()).contains(query) ||
                            it.question.lowercase(Locale.getDefault()).contains(query)
                })
            }
            return FilterResults().apply { values = result }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A missing or unexpected result type yields an empty list, so no rows show and the
            // callback receives 0.
            visible = results?.values as? ArrayList<RabbiQuestionModel> ?: ArrayList()
            notifyDataSetChanged()
            onFilterResult?.invoke(visible.size)
        }
    }
}
