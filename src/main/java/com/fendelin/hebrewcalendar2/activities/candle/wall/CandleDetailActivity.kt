/*
 * Shows one candle wall entry, picked by a short id from the launching intent, and lets the user
 * light it, add a memory, make it eternal or share it. onCreate binds the views, wires the buttons
 * and calls fetch. fetch loads the candle through CandleWallApi inside lifecycleScope and passes
 * it to render, which rebuilds the status text, the buttons, the participant rows and the memory
 * tiles. Each successful join, memory post or eternal request calls fetch again, so the screen is
 * redrawn from the server's answer rather than patched locally. myParticipantId is set only by a
 * successful join, and it swaps the light button for the add-memory button.
 */
package com.fendelin.hebrewcalendar2.activities.candle.wall

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleWallApi.CandleMemory
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleWallApi.CandleParticipant
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleWallApi.CandleState
import com.fendelin.hebrewcalendar2.activities.candle.wall.CandleWallApi.Result
import com.fendelin.hebrewcalendar2.analytics.HCFunnels

import kotlinx.coroutines.launch

import maof.programming.service.Util

class CandleDetailActivity : FragmentActivity() {

    companion object {
        private const val EXTRA_SHORT_ID = "extra_short_id"
        private const val EXTRA_NAME = "extra_name"
        private const val SHARE_BASE = "https://candle-wall.example"

        /**
         * Builds the launch intent. knownName may be null; it is used only for the title before
         * the first fetch and as a share fallback.
         */
        @JvmStatic
        fun newIntent(context: Context, shortId: String, knownName: String?): Intent =
            Intent(context, CandleDetailActivity::class.java).apply {
                putExtra(EXTRA_SHORT_ID, shortId)
                putExtra(EXTRA_NAME, knownName)
            }
    }

    /**
     * Falls back to an empty string when the extra is missing, and that empty id is still sent to
     * every API call.
     */
    private lateinit var shortId: String
    /**
     * Name passed by the caller, which may differ from the server's deceasedName; only the title
     * and shareTapped read it.
     */
    private var knownName: String? = null

    private lateinit var scroll: ScrollView
    private lateinit var progress: ProgressBar
    private lateinit var error: TextView
    private lateinit var flame: CandleFlameView
    private lateinit var nameLabel: TextView
    private lateinit var dateLabel: TextView
    private lateinit var statusLabel: TextView
    private lateinit var lightButton: TextView
    private lateinit var eternalButton: TextView
    private lateinit var participants: LinearLayout
    private lateinit var memories: LinearLayout
    private lateinit var addMemoryButton: TextView
    private lateinit var titleLabel: TextView

    /**
     * Last successfully fetched candle. While null, a failed fetch shows the error view; once set,
     * later failures leave the old content on screen.
     */
    private var state: CandleState? = null
    /**
     * Set only after joinCandle succeeds in this instance and never persisted, so a new instance
     * of the screen starts with it null and treats the candle as not yet joined.
     */
    private var myParticipantId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Util.setHebrewLocale(baseContext)
        setContentView(R.layout.activity_candle_detail)

        shortId = intent.getStringExtra(EXTRA_SHORT_ID) ?: ""
        knownName = intent.getStringExtra(EXTRA_NAME)

        bindViews()
        flame.setStyle(CandleFlameView.Style.WITH_BODY)
        // Empty or null names use the fallback title. Otherwise the name is prefixed with the
        // in-memory-of string, e.g. "In memory of" plus a space and the name.
        titleLabel.text = knownName
            ?.takeIf { it.isNotEmpty() }
            ?.let { getString(R.string.candle_in_memory_of) + " " + it }
            ?: getString(R.string.candle_detail_fallback_title)

        findViewById<View>(R.id.cd_back).setOnClickListener { finish() }
        findViewById<View>(R.id.cd_share).setOnClickListener { shareTapped() }
        lightButton.setOnClickListener { lightTapped() }
        eternalButton.setOnClickListener { eternalTapped() }
        addMemoryButton.setOnClickListener { addMemoryTapped() }

        fetch()
    }

    private fun bindViews() {
        scroll = findViewById(R.id.cd_scroll)
        progress = findViewById(R.id.cd_progress)
        error = findViewById(R.id.cd_error)
        flame = findViewById(R.id.cd_flame)
        nameLabel = findViewById(R.id.cd_name)
        dateLabel = findViewById(R.id.cd_date)
        statusLabel = findViewById(R.id.cd_status)
        lightButton = findViewById(R.id.cd_light)
        eternalButton = findViewById(R.id.cd_eternal)
        participants = findViewById(R.id.cd_participants)
        memories = findViewById(R.id.cd_memories)
        addMemoryButton = findViewById(R.id.cd_add_memory)
        titleLabel = findViewById(R.id.cd_title)
    }

    // ---------- Fetch / render ----------

    private fun fetch() {
        lifecycleScope.launch {
            // Any result other than Success, whatever its kind, goes to the else branch.
            when (val result = CandleWallApi.fetchCandle(shortId)) {
                is Result.Success -> {
                    progress.visibility = View.GONE
                    // state is assigned before render so that a later failed fetch sees non-null
                    // state and keeps this content.
                    state = result.data
                    render(result.data)
                    scroll.visibility = View.VISIBLE
                    error.visibility = View.GONE
                }
                else -> {
                    progress.visibility = View.GONE
                    if (state == null) {
                        error.visibility = View.VISIBLE
                        scroll.visibility = View.GONE
                    }
                    // else: keep showing the last content
                }
            }
        }
    }

    /**
     * Every section is rebuilt from s and myParticipantId, so render can be called repeatedly
     * after each action without leaving stale views.
     */
    private fun render(s: CandleState) {
        flame.setBurning(s.isBurning)
        flame.setEternal(s.eternal)

        nameLabel.text = getString(R.string.candle_in_memory_of) + " " + s.deceasedName

        // Nulls and empty strings are dropped before joining. For example, a Hebrew date with a
        // null Gregorian date gives just the Hebrew date with no separator, and two empty values
        // give an empty line, which hides the label.
        val datesLine = listOfNotNull(s.hebrewDate, s.gregorianDate)
            .filter { it.isNotEmpty() }
            .joinToString("  ·  ")
        dateLabel.text = datesLine
        dateLabel.visibility = if (datesLine.isEmpty()) View.GONE else View.VISIBLE

        // eternal is checked first, so an eternal candle shows the eternal status even if
        // isBurning is true. The eternal button is visible only for a candle that is burning and
        // not yet eternal.
        when {
            s.eternal -> {
                statusLabel.text = getString(R.string.candle_status_eternal)
                statusLabel.setTextColor(color(R.color.cw_gold_soft))
                eternalButton.visibility = View.GONE
            }
            s.isBurning -> {
                statusLabel.text = getString(R.string.candle_status_burning)
                statusLabel.setTextColor(color(R.color.cw_text_soft))
                eternalButton.visibility = View.VISIBLE
            }
            else -> {
                statusLabel.text = getString(R.string.candle_status_out)
                statusLabel.setTextColor(color(R.color.cw_text_faint))
                eternalButton.visibility = View.GONE
            }
        }

        val isMyCandle = myParticipantId != null
        // The light button appears only on a burning candle the user has not joined here. It is
        // re-enabled and its text reset on every render, which undoes the disabled "lighting"
        // state after a successful join.
        if (s.isBurning && !isMyCandle) {
            lightButton.visibility = View.VISIBLE
            lightButton.text = getString(R.string.candle_light_button)
            setEnabled(lightButton, true)
        } else {
            lightButton.visibility = View.GONE
        }

        renderParticipants(s.participants)
        renderMemories(s.memories)

        addMemoryButton.visibility =
            if (isMyCandle && s.isBurning) View.VISIBLE else View.GONE
    }

    /**
     * Views are cleared first because render runs after every fetch; otherwise the rows would pile
     * up.
     */
    private fun renderParticipants(list: List<CandleParticipant>) {
        participants.removeAllViews()
        if (list.isEmpty()) {
            participants.addView(mutedRow(getString(R.string.candle_be_first)))
            return
        }
        for (p in list) {
            val name = p.name?.takeIf { it.isNotEmpty() } ?: getString(R.string.candle_anonymous)
            // A relationship becomes a suffix with the same dot separator as the date line, while
            // a null or empty relationship adds nothing.
            val rel = p.relationship?.takeIf { it.isNotEmpty() }?.let { "  ·  $it" }.orEmpty()
            participants.addView(textRow("\uD83D\uDD6F\uFE0F  $name$rel", Color.WHITE, 15f, 8))
        }
    }

    private fun renderMemories(list: List<CandleMemory>) {
        memories.removeAllViews()
        if (list.isEmpty()) {
            memories.addView(mutedRow(getString(R.string.candle_no_memories)))
            return
        }
        for (m in list) {
            val tile = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.drawable.bg_wall_tile)
                setPadding(dp(14), dp(12), dp(14), dp(12))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(10) }
            }
            tile.addView(TextView(this).apply {
                text = m.text
                setTextColor(Color.WHITE)
                textSize = 15f
            })
            // An empty author name is treated like null, so no attribution line is added.
            val author = m.authorName?.takeIf { it.isNotEmpty() }
            if (author != null) {
                tile.addView(TextView(this).apply {
                    text = "— $author"
                    setTextColor(color(R.color.cw_text_faint))
                    textSize = 12f
                    setPadding(0, dp(6), 0, 0)
                })
            }
            memories.addView(tile)
        }
    }

    // ---------- Actions ----------

    private fun lightTapped() {
        // When no name is cached, the dialog is shown and joining happens only after the user
        // confirms it.
        val cached = CandleIdentity.cachedName(this)
        if (cached.isEmpty()) promptForName { name -> performJoin(name) }
        else performJoin(cached)
    }

    private fun performJoin(name: String) {
        // An empty name from the dialog ends the join silently without caching or calling the API.
        if (name.isEmpty()) return
        // The name is cached before the network call, so it is kept even if the join then fails.
        CandleIdentity.setCachedName(this, name)
        setEnabled(lightButton, false)
        lightButton.text = getString(R.string.candle_lighting)
        lifecycleScope.launch {
            val appUserId = CandleIdentity.getAppUserId()
            val onesignal = CandleIdentity.onesignalId(this@CandleDetailActivity)
            when (
                val result = CandleWallApi.joinCandle(
                    shortId, appUserId, name, null, onesignal
                )
            ) {
                is Result.Success -> {
                    HCFunnels.activation(
                        this@CandleDetailActivity, "candle_lit",
                        AppUtil.daysSinceInstall(this@CandleDetailActivity)
                    )
                    // Stored before fetch so the next render hides the light button and shows the
                    // add-memory button.
                    myParticipantId = result.data.id
                    fetch()
                }
                else -> {
                    // On failure the button gets back its enabled state and original text, so the
                    // user can try again.
                    setEnabled(lightButton, true)
                    lightButton.text = getString(R.string.candle_light_button)
                    toast(getString(R.string.candle_light_failed))
                }
            }
        }
    }

    private fun addMemoryTapped() {
        // Only a user who joined in this instance can post, because a memory is tied to their
        // participant id.
        val pid = myParticipantId ?: return
        val input = EditText(this).apply {
            hint = getString(R.string.candle_memory_placeholder)
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            // Caps input at 280 characters.
            filters = arrayOf(InputFilter.LengthFilter(280))
            setPadding(dp(16), dp(12), dp(16), dp(12))
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.candle_add_memory_title)
            .setMessage(R.string.candle_add_memory_msg)
            .setView(input)
            .setNegativeButton(R.string.candle_cancel, null)
            .setPositiveButton(R.string.candle_post) { _, _ ->
                val text = input.text?.toString()?.trim().orEmpty()
                // Returning here closes the dialog with nothing posted when the text is blank
                // after trimming.
                if (text.isEmpty()) return@setPositiveButton
                lifecycleScope.launch {
                    when (CandleWallApi.addMemory(shortId, pid, text)) {
                        is Result.Success -> fetch()
                        else -> toast(getString(R.string.candle_post_failed))
                    }
                }
            }
            .show()
    }

    /**
     * Passes the trimmed text to then when the user confirms. An empty result is passed on as
     * well, and performJoin ignores it. Cancel calls nothing.
     */
    private fun promptForName(then: (String) -> Unit) {
        val input = EditText(this).apply {
            hint = getString(R.string.candle_name_placeholder)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            // Prefills the cached name, which is empty when reached through lightTapped.
            setText(CandleIdentity.cachedName(this@CandleDetailActivity))
            setPadding(dp(16), dp(12), dp(16), dp(12))
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.candle_your_name)
            .setMessage(R.string.candle_your_name_msg)
            .setView(input)
            .setNegativeButton(R.string.candle_cancel, null)
            .setPositiveButton(R.string.candle_continue) { _, _ ->
                then(input.text?.toString()?.trim().orEmpty())
            }
            .show()
    }

    private fun eternalTapped() {
        AlertDialog.Builder(this)
            .setTitle(R.string.candle_make_eternal_title)
            .setMessage(R.string.candle_make_eternal_msg)
            .setNegativeButton(R.string.candle_cancel, null)
            .setPositiveButton(R.string.candle_make_eternal_confirm) { _, _ ->
                setEnabled(eternalButton, false)
                eternalButton.text = getString(R.string.candle_lighting)
                lifecycleScope.launch {
                    val actor = CandleIdentity.getAppUserId()
                    // The same app user id is passed for both of the last two arguments.
                    val result = CandleWallApi.makeEternal(shortId, actor, actor)
                    // The button is re-enabled and relabelled before the result is checked, so it
                    // recovers after success and after failure alike.
                    setEnabled(eternalButton, true)
                    eternalButton.text = getString(R.string.candle_make_eternal)
                    when {
                        result is Result.Success -> fetch()
                        // A 403 HTTP error gets its own message; every other failure reuses the
                        // generic light-failed message.
                        result is Result.HttpError && result.code == 403 ->
                            toast(getString(R.string.candle_eternal_not_allowed))
                        else -> toast(getString(R.string.candle_light_failed))
                    }
                }
            }
            .show()
    }

    private fun shareTapped() {
        // Prefers the server's name, then the intent's name, then an empty string when nothing has
        // been fetched and no name was passed.
        val name = state?.deceasedName ?: knownName.orEmpty()
        val url = "$SHARE_BASE/c/$shortId"
        val text = getString(R.string.candle_share_msg, name) + "\n" + url
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The chooser title is the same name, so it can be empty.
        startActivity(Intent.createChooser(send, name))
    }

    // ---------- Helpers ----------

    private fun mutedRow(text: String): TextView =
        textRow(text, color(R.color.cw_text_faint), 14f, 0)

    /**
     * topMarginDp is converted to pixels through dp, so passing 0 gives rows with no top margin.
     */
    private fun textRow(text: String, textColor: Int, textSp: Float, topMarginDp: Int): TextView =
        TextView(this).apply {
            this.text = text
            setTextColor(textColor)
            textSize = textSp
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(topMarginDp) }
        }

    /**
     * Sets clickability, the enabled flag and the alpha together; the disabled look is 60%
     * opacity.
     */
    private fun setEnabled(v: TextView, enabled: Boolean) {
        v.isClickable = enabled
        v.isEnabled = enabled
        v.alpha = if (enabled) 1f else 0.6f
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    private fun color(res: Int) = ContextCompat.getColor(this, res)
    /**
     * Truncates toward zero. For example, at density 2.625, dp(14) is 36.75, which becomes 36
     * pixels.
     */
    private fun dp(v: Int): Int = (v * resources.displayMetrics.density).toInt()
}
