/*
 * Shows the Ask the Rabbi screen. It has a searchable list of answered questions and a separate
 * section for the user's own unanswered question, which can be edited or swiped away to delete it.
 * Each resume or pull-to-refresh runs reload. That reads the stored pending-question flag and id
 * from the DataStore, then fetches the whole question feed from the URL in the cached ads policy
 * and splits it into the two lists. The swipe, undo, delete and restore paths all update
 * pendingList and the pending adapter together. updateUI must run first in onCreate, because it
 * assigns every lateinit view the other methods use.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.Response
import com.google.android.material.snackbar.Snackbar
import com.google.gson.GsonBuilder
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.askrabbi.adapter.AskRabbiPendingAdapter
import com.fendelin.hebrewcalendar2.activities.askrabbi.adapter.AskRabbiQuestionsAdapter
import com.fendelin.hebrewcalendar2.activities.askrabbi.adapter.OnQuestionClick
import com.fendelin.hebrewcalendar2.activities.askrabbi.model.AskTheRabiModel
import com.fendelin.hebrewcalendar2.activities.askrabbi.model.RabbiQuestionModel
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.ui.SwipeToDeleteCallback
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader
import com.fendelin.hebrewcalendar2.util.BooleanTypeAdapter
import com.fendelin.hebrewcalendar2.util.HcSystemBars
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import com.fendelin.hebrewcalendar2.util.PreferencesKeys

import java.io.IOException

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

import maof.programming.service.ads.AdsPolicy
import maof.programming.service.cache.Preference

import org.json.JSONObject

class AskTheRabbiActivity : LocaleAppCompatActivity(), OnQuestionClick {

    private lateinit var root: View
    private lateinit var simpleHeader: SimpleHeader

    private lateinit var rvQuestions: RecyclerView
    private lateinit var rvQuestionsPending: RecyclerView
    /**
     * Stays null until the first successful load. The error listener checks it to decide whether
     * an empty state is needed or an earlier list is still on screen.
     */
    private var adapterRabbi: AskRabbiQuestionsAdapter? = null
    private var adapterRabbiPending: AskRabbiPendingAdapter? = null

    private lateinit var pendingSection: View
    private lateinit var tvCount: TextView
    private lateinit var emptyState: View
    private lateinit var emptyTitle: TextView
    private lateinit var emptyBody: TextView
    private lateinit var skeleton: View
    private lateinit var searchRabbiQuestions: SearchView

    private lateinit var pbQuestion: ProgressBar
    private lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Null when the DataStore has no value for the key or the read hit an IOException. Only an
     * explicit true lets the feed's unanswered questions into pendingList.
     */
    private var isTheQuestionAsk: Boolean? = null
    private var myPendingQuestionId: String? = null
    /**
     * Reassigned wholesale by the load, swipe, undo and restore paths. The header's right button
     * reads its first element to decide between editing and asking anew.
     */
    private var pendingList: List<RabbiQuestionModel> = emptyList()
    private var hasLoadedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim)
        setContentView(R.layout.activity_ask_the_rabbi)
        // commit() writes this preference synchronously before the screen is built.
        Preference(baseContext).getEditor().putBoolean("is_push",false).commit()
        // Must come before the refresh listener below, since updateUI is what assigns the lateinit
        // swipeRefresh.
        updateUI()
        swipeRefresh.setOnRefreshListener { reload(showSpinner = false) }
        AppUtil.logEvent(this, "Ask_the_Rabbi")
    }

    override fun onPostResume() {
        super.onPostResume()
        // The progress spinner is only shown once a first load has succeeded.
        reload(showSpinner = hasLoadedOnce)
    }

    /**
     * (Re)loads the pending-question state from the data store, then the question feed.
     */
    private fun reload(showSpinner: Boolean) {
        // While a pull-to-refresh is running, the SwipeRefreshLayout already shows its own
        // indicator, so the progress bar is not added on top.
        if (showSpinner && !swipeRefresh.isRefreshing) {
            pbQuestion.visibility = View.VISIBLE
        }
        lifecycleScope.launch {
            // first() takes a single snapshot of the preferences rather than observing changes, so
            // later edits only take effect on the next reload.
            val dataStore = this@AskTheRabbiActivity.getDataStore()
            val prefs = dataStore.data
                .catch { ex ->
                    if (ex is IOException) {
                        // An I/O failure is treated as empty preferences, so both keys read as
                        // null and no pending question is shown. Any other exception propagates
                        // out of the coroutine.
                        emit(emptyPreferences())
                    } else {
                        throw ex
                    }
                }
                .first()
            isTheQuestionAsk = prefs[PreferencesKeys.IS_MY_QUESTION]
            myPendingQuestionId = prefs[PreferencesKeys.MY_PENDING_QUESTION_ID]
            // Runs only after the keys are read, because the response handler filters the pending
            // list by isTheQuestionAsk and myPendingQuestionId.
            getQuestionsList()
        }
    }

    /** The locally cached ads policy (which carries the Ask-the-Rabbi URL), or null
     *  when it is unavailable. */
    private fun localPolicyOrNull(): AdsPolicy? = try {
        AppUtil.getPolicyManager()?.getLocalPolicy()
    } catch (e: Exception) { e.printStackTrace(); null }

    private fun getQuestionsList() {
        val policy = localPolicyOrNull()
        if (policy == null) {
            // No policy: stop the loading indicators and show the empty state.
            swipeRefresh.isRefreshing = false
            // The skeleton placeholder is hidden on every exit path (no policy, success, error),
            // so it never outlives a load attempt.
            pbQuestion.visibility = View.GONE
            skeleton.visibility = View.GONE
            showEmptyState(searching = false)
            return
        }
        AppUtil.getApi().getAskRabbiQuestionsList(policy.askTheRabbiUrl, Response.Listener {
            swipeRefresh.isRefreshing = false
            pbQuestion.visibility = View.GONE
            skeleton.visibility = View.GONE
            hasLoadedOnce = true

            val gsonBuilder = GsonBuilder()
            // The custom adapter is registered for Kotlin's Boolean class, which governs how
            // boolean fields such as isClear are parsed from the response.
            gsonBuilder.registerTypeAdapter(Boolean::class.java, BooleanTypeAdapter())
            val gson = gsonBuilder.create()
            val rabbi: AskTheRabiModel =
                gson.fromJson<AskTheRabiModel>(it, AskTheRabiModel::class.java)

            // Answered questions, newest first.
            val questionsList = rabbi.body
                .filter { question -> question.isClear }
                .sortedByDescending { it.dateAnswerd }

            // The feed is split three ways. For example, with body [A answered, B unanswered id
            // "7", C unanswered id "9"] and a stored id of "7", the list shows [A], pending holds
            // [B], and C, someone else's open question, appears in neither.
            pendingList = if (isTheQuestionAsk == true) {
                rabbi.body.filter { !it.isClear && it.id == myPendingQuestionId }
            } else emptyList()

            bindQuestions(questionsList)
            bindPending()
        }, Response.ErrorListener {
            swipeRefresh.isRefreshing = false
            pbQuestion.visibility = View.GONE
            skeleton.visibility = View.GONE
            // A failed refresh leaves an already bound list on screen. The empty state appears
            // only when nothing has loaded yet.
            if (adapterRabbi == null) showEmptyState(searching = false)
            Toast.makeText(this, getString(R.string.unavailable_service), Toast.LENGTH_LONG).show()
        })
    }

    private fun bindQuestions(questionList: List<RabbiQuestionModel>) {
        // A fresh adapter is built on every load. The lambda receives the number of rows left
        // visible after a filter runs, which drives the empty state.
        adapterRabbi = AskRabbiQuestionsAdapter(questionList, this) { visibleCount ->
            onFilterResult(visibleCount)
        }
        rvQuestions.adapter = adapterRabbi
        // The count text shows the full answered total, not the filtered number.
        tvCount.text = getString(R.string.askrabbi_question_count, questionList.size)
        tvCount.isVisible = questionList.isNotEmpty()

        // Honour any active search when the list is rebound (e.g. after resume).
        val query = searchRabbiQuestions.query?.toString().orEmpty()
        if (query.isNotEmpty()) {
            adapterRabbi?.getFilter()?.filter(query)
        } else {
            // With no query there is no filter pass to report back, so the full size is passed on
            // directly.
            onFilterResult(questionList.size)
        }
    }

    private fun onFilterResult(visibleCount: Int) {
        // A whitespace-only query counts as not searching, so an empty result then shows the
        // general empty text instead of the no-matches text.
        val searching = searchRabbiQuestions.query?.toString()?.trim()?.isNotEmpty() == true
        if (visibleCount == 0) showEmptyState(searching) else hideEmptyState()
    }

    private fun showEmptyState(searching: Boolean) {
        emptyTitle.setText(if (searching) R.string.askrabbi_empty_search_title else R.string.askrabbi_empty_title)
        emptyBody.setText(if (searching) R.string.askrabbi_empty_search_body else R.string.askrabbi_empty_body)
        emptyState.visibility = View.VISIBLE
        rvQuestions.visibility = View.GONE
        tvCount.visibility = View.GONE
    }

    private fun hideEmptyState() {
        emptyState.visibility = View.GONE
        rvQuestions.visibility = View.VISIBLE
        // The count is shown whenever any row is visible. bindQuestions has already set its text.
        tvCount.visibility = View.VISIBLE
    }

    private fun bindPending() {
        if (pendingList.isEmpty()) {
            showPendingSection(false)
            // Clearing the adapter matters to restorePending, which rebinds from scratch when no
            // pending adapter exists.
            adapterRabbiPending = null
        } else {
            adapterRabbiPending = AskRabbiPendingAdapter(
                pendingList,
                { openEdit(it) },
                { position -> removePendingWithUndo(position) }
            )
            rvQuestionsPending.adapter = adapterRabbiPending
            showPendingSection(true)
        }
    }

    private fun showPendingSection(visible: Boolean) {
        pendingSection.visibility = if (visible) View.VISIBLE else View.GONE
        rvQuestionsPending.visibility = if (visible) View.VISIBLE else View.GONE
    }


    /**
     * Looks up and styles every view and wires the header, search and swipe listeners. It is
     * called once from onCreate, before anything that touches the lateinit fields.
     */
    fun updateUI() {
        root = findViewById(R.id.askrabbi_root)
        HcSystemBars.applyNavyStatusBar(this, root, findViewById(R.id.askrabbi_status_scrim))
        simpleHeader = findViewById(R.id.header)
        simpleHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_navy))
        simpleHeader.setBackButtonContent(getString(R.string.more))
        simpleHeader.setTitle(getString(R.string.questions))
        simpleHeader.setRightIcon(R.drawable.ic_add_question_rabbi, R.color.brand_gold_light)
        simpleHeader.setBackButtonListener(object: ISimpleHeader {
            override fun onBackButtonClicked() {
                finish()
            }
            override fun onRightButtonClicked() {
                // Editing the pending question needs Pro; asking a new one needs Pro and accepted terms.
                if (pendingList.isNotEmpty()) {
                    // Uses the first pending entry. The ordering of this branch means a user with
                    // an open question is sent to edit it rather than to ask another.
                    AskRabbiGate.requirePro(this@AskTheRabbiActivity, root) { openEdit(pendingList[0]) }
                } else {
                    AskRabbiGate.requireProAndTerms(this@AskTheRabbiActivity, root) {
                        startActivity(Intent(this@AskTheRabbiActivity, RabiAskQuestionActivity::class.java))
                    }
                }
            }
        })

        rvQuestions = findViewById(R.id.rv_rabi_questions)
        rvQuestionsPending = findViewById(R.id.rv_rabi_questions_pending)

        pendingSection = findViewById(R.id.askrabbi_pending_section)
        tvCount = findViewById(R.id.tv_ask_rabi_count)
        emptyState = findViewById(R.id.askrabbi_empty)
        emptyTitle = findViewById(R.id.askrabbi_empty_title)
        emptyBody = findViewById(R.id.askrabbi_empty_body)
        skeleton = findViewById(R.id.askrabbi_skeleton)

        pbQuestion = findViewById(R.id.progress_bar_question)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.brand_gold_deep))

        searchRabbiQuestions = findViewById(R.id.search_rabbi_questions)
        styleSearchView()
        // Filtering happens on each keystroke. Before the first load adapterRabbi is null and
        // typing does nothing, but bindQuestions reapplies whatever query is in the box once the
        // list arrives.
        searchRabbiQuestions.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to SearchView, since filtering already
                // ran on each change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                adapterRabbi?.getFilter()?.filter(newText)
                return false
            }
        })

        enableSwipeToDeleteAndUndo()
    }

    /**
     * Flattens the SearchView chrome, hides the search icon and applies the navy
     * text colour and Assistant typeface.
     */
    private fun styleSearchView() {
        // These are AppCompat's internal SearchView child ids. Each lookup is null-safe, so a
        // missing child is simply skipped.
        searchRabbiQuestions.findViewById<View>(androidx.appcompat.R.id.search_plate)
            ?.setBackgroundColor(Color.TRANSPARENT)
        searchRabbiQuestions.findViewById<View>(androidx.appcompat.R.id.submit_area)
            ?.setBackgroundColor(Color.TRANSPARENT)
        searchRabbiQuestions.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
            ?.isVisible = false
        searchRabbiQuestions.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            ?.apply {
                setTextColor(ContextCompat.getColor(this@AskTheRabbiActivity, R.color.brand_navy))
                setHintTextColor(Color.parseColor("#8B97B3"))
                textSize = 14f
                typeface = ResourcesCompat.getFont(this@AskTheRabbiActivity, R.font.assistant_regular)
            }
    }

    /** Opens the question editor for the given question. */
    private fun openEdit(model: RabbiQuestionModel) {
        val intent = Intent(this, RabiAskQuestionActivity::class.java)
        // The cast makes putExtra take its Parcelable overload. The model travels under the key
        // "question".
        intent.putExtra("question", model as Parcelable)
        startActivity(intent)
    }

    /**
     * Tap an answered question → read the answer; tap an unanswered question → edit it.
     */
    override fun onQuestionClick(model: RabbiQuestionModel) {
        // isClear marks an answered question in both the feed split and this click handling.
        if (model.isClear) {
            val intent = Intent(this, RabiQuestionAnswerActivity::class.java)
            intent.putExtra("question", model as Parcelable)
            startActivity(intent)
        } else {
            openEdit(model)
        }
    }

    /**
     * Sends the delete request for the pending question. On success the stored
     * pending state is cleared; on failure the pending card is restored.
     */
    private fun deleteQuestion(model: RabbiQuestionModel, position: Int) {
        val policy = localPolicyOrNull()
        if (policy == null) {
            restorePending(position, model, R.string.askrabbi_delete_failed)
            return
        }
        // The request body is a JSON object carrying only the question id, e.g. {"id":"7"}.
        val jsonObject = JSONObject()
        jsonObject.put("id", model.id)
        val jsonString = jsonObject.toString()

        // The path is appended straight to askTheRabbiUrl, so that URL needs a trailing slash. The
        // call's arguments are URL, success listener, body, then error listener.
        AppUtil.getApi().postAskRabbiQuestion("${policy.askTheRabbiUrl}api/delete.php/", {
                pendingList = emptyList()
                lifecycleScope.launch {
                    // Clearing both keys means the next reload sets isTheQuestionAsk to false and
                    // finds no pending question even if the feed still lists it.
                    this@AskTheRabbiActivity.getDataStore().edit { settings ->
                        settings[PreferencesKeys.IS_MY_QUESTION] = false
                        settings[PreferencesKeys.MY_PENDING_QUESTION_ID] = ""
                    }
                }
            }, jsonString, { restorePending(position, model, R.string.askrabbi_delete_failed) })
    }

    /** Puts the pending card back (UI + state) when a delete fails. */
    private fun restorePending(position: Int, model: RabbiQuestionModel, messageRes: Int) {
        // When the pending adapter was cleared in the meantime, for example by a reload that bound
        // no pending list, the section is rebuilt through bindPending. Otherwise the card is
        // reinserted at its old position.
        pendingList = listOf(model)
        val adapter = adapterRabbiPending
        if (adapter == null) bindPending() else {
            adapter.restoreItem(position, model)
            showPendingSection(true)
        }
        Snackbar.make(root, messageRes, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Removes the card and hides the section at once but delays the server delete. Any Snackbar
     * dismissal other than tapping undo (timeout, swipe-away, replacement by another Snackbar)
     * sends the request. Undo only restores local state and sends nothing.
     */
    fun removePendingWithUndo(position: Int) {
        val adapter = adapterRabbiPending ?: return
        // A null result from the adapter ends the call with no Snackbar and no delete.
        val model = adapter.removeItem(position) ?: return
        pendingList = emptyList()
        showPendingSection(false)
        Snackbar.make(root, R.string.askrabbi_deleted, Snackbar.LENGTH_LONG)
            .setAction(R.string.askrabbi_undo) {
                pendingList = listOf(model)
                // The adapter captured when the card was removed is used here, not the current
                // field.
                adapter.restoreItem(position, model)
                showPendingSection(true)
            }
            .setActionTextColor(ContextCompat.getColor(this, R.color.brand_gold_light))
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                        deleteQuestion(model, position)
                    }
                }
            })
            .show()
    }

    private fun enableSwipeToDeleteAndUndo() {
        // Attached only to the pending list below, so answered questions cannot be swiped away.
        val swipeToDeleteCallback = object : SwipeToDeleteCallback(this@AskTheRabbiActivity) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The swiped row's position is passed on to the adapter's removeItem, and its
                // model is what the delayed delete or undo later works with.
                val position = viewHolder.bindingAdapterPosition
                removePendingWithUndo(position)
            }
        }
        val itemTouchhelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchhelper.attachToRecyclerView(rvQuestionsPending)
    }

}
