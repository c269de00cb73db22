/*
 * Shows a form for sending a question to a rabbi, or for editing one passed in as the "question"
 * extra, with live length counters under each field. When Send (or the header's right button) is
 * tapped, the form is checked. It then fetches an FCM token and then a Firebase installation
 * token, one after the other. Finally it posts a JSON body to a URL built from the local ads
 * policy. rabiModel decides between the create and update endpoints, and btnSend's enabled flag
 * marks whether a request is in flight. On success the returned id is saved to DataStore and the
 * screen closes; on failure the button is re-enabled and a toast explains why.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope

import com.android.volley.VolleyError
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.askrabbi.model.RabbiQuestionModel
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.messages.HCLanguage
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader
import com.fendelin.hebrewcalendar2.util.HcSystemBars
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import com.fendelin.hebrewcalendar2.util.PreferencesKeys
import com.revenuecat.purchases.Purchases

import kotlinx.coroutines.launch

import org.json.JSONObject

class RabiAskQuestionActivity : LocaleAppCompatActivity() {


    /**
     * Used only to build the counter text in bindCounter.
     */
    private companion object {
        const val SUBJECT_MAX = 50
        const val AUTHOR_MAX = 50
        const val QUESTION_MAX = 600
    }


    private lateinit var simpleHeader: SimpleHeader
    /**
     * Non-null only when the screen was opened with a "question" extra; then the fields are
     * prefilled and submitQuestion posts to update.php with the model's id.
     */
    private var rabiModel: RabbiQuestionModel? = null

    private lateinit var edtSubject: EditText
    private lateinit var edtAuthor: EditText
    private lateinit var edtQuestion: EditText
    private lateinit var tvSubjectCounter: TextView
    private lateinit var tvAuthorCounter: TextView
    private lateinit var tvQuestionCounter: TextView
    private lateinit var btnSend: TextView
    private lateinit var progressBar: ProgressBar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim)
        setContentView(R.layout.activity_rabi_ask_question)

        HcSystemBars.applyNavyStatusBar(
            this,
            findViewById(R.id.askrabbi_form_root),
            findViewById(R.id.askrabbi_status_scrim)
        )
        simpleHeader = findViewById(R.id.header)
        edtSubject = findViewById(R.id.edt_subject)
        edtAuthor = findViewById(R.id.edt_author)
        edtQuestion = findViewById(R.id.edt_question)
        tvSubjectCounter = findViewById(R.id.tv_subject_counter)
        tvAuthorCounter = findViewById(R.id.tv_author_counter)
        tvQuestionCounter = findViewById(R.id.tv_question_counter)
        btnSend = findViewById(R.id.btn_send_question)
        progressBar = findViewById(R.id.progress_bar_question)

        // Must run after simpleHeader is assigned above, since updateUI sets it up at once; its
        // right-button listener reads btnSend only when tapped.
        updateUI()

        rabiModel = intent.extras?.getParcelable("question")
        rabiModel?.let {
            edtSubject.setText(it.subject)
            edtAuthor.setText(it.name)
            edtQuestion.setText(it.question)
        }

        // render() runs inside bindCounter, so the counters start out showing the length of any
        // prefilled text, not zero.
        bindCounter(edtSubject, tvSubjectCounter, SUBJECT_MAX)
        bindCounter(edtAuthor, tvAuthorCounter, AUTHOR_MAX)
        bindCounter(edtQuestion, tvQuestionCounter, QUESTION_MAX)

        btnSend.setOnClickListener { trySubmit() }

        AppUtil.logEvent(this, "create_new_question")
    }

    /**
     * Rebuilds the counter after every edit from the current length and the fixed max. For
     * example, 12 typed characters with max 50 gives getString(askrabbi_counter, 12, 50).
     */
    private fun bindCounter(field: EditText, counter: TextView, max: Int) {
        fun render() {
            counter.text = getString(R.string.askrabbi_counter, field.text?.length ?: 0, max)
        }
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = render()
        })
        render()
    }

    /**
     * Fields are checked in screen order: the first blank one (empty or whitespace only) gets the
     * error and focus, and return stops the submit. Values are trimmed only when sent.
     */
    private fun trySubmit() {
        edtSubject.text?.takeIf { !it.isBlank() } ?: run {
            edtSubject.error = getString(R.string.askrabbi_field_required)
            edtSubject.requestFocus()
            return
        }
        edtAuthor.text?.takeIf { !it.isBlank() } ?: run {
            edtAuthor.error = getString(R.string.askrabbi_field_required)
            edtAuthor.requestFocus()
            return
        }
        edtQuestion.text?.takeIf { !it.isBlank() } ?: run {
            edtQuestion.error = getString(R.string.askrabbi_field_required)
            edtQuestion.requestFocus()
            return
        }
        postQuestion(
            edtSubject.text.toString().trim(),
            edtAuthor.text.toString().trim(),
            edtQuestion.text.toString().trim(),
        )
    }


    /**
     * Shows progress and disables Send before any async work, so repeated taps are ignored until a
     * failure path turns it back on. The installation token is requested only after the FCM
     * callback answers, and submitQuestion runs once both are known.
     */
    fun postQuestion(subject: String, author: String, question: String) {
        progressBar.visibility = View.VISIBLE
        btnSend.isEnabled = false
        fetchFcmToken { fcmToken ->
            fetchInstallationId { installationId ->
                submitQuestion(subject, author, question, fcmToken, installationId)
            }
        }
    }

    private fun fetchFcmToken(onResult: (String) -> Unit) {
        try {
            // If the token task fails, or getInstance throws, an empty token is passed on instead
            // of stopping the submit. The complete listener also hears a failure, so it alone
            // answers (one answer, one submit).
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    onResult(if (task.isSuccessful) task.result ?: "" else "")
                }
        } catch (e: Exception) {
            e.printStackTrace()
            onResult("")
        }
    }

    /**
     * getToken(true) asks Firebase for a fresh installation token. A failed task or a thrown
     * exception still answers, with an empty string, so the submit goes ahead without it.
     */
    private fun fetchInstallationId(onResult: (String) -> Unit) {
        try {
            FirebaseInstallations.getInstance().getToken(true)
                .addOnCompleteListener { task ->
                    onResult(
                        if (task.isSuccessful) task.result?.token ?: "" else "",
                    )
                }
        } catch (e: Exception) {
            e.printStackTrace()
            onResult("")
        }
    }

    /**
     * Falls back to an empty id if the Purchases shared instance throws, for example when it has
     * not been set up.
     */
    private fun resolveExternalId(): String =
        try {
            // RevenueCat app user id
            Purchases.sharedInstance.appUserID
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    private fun submitQuestion(
        subject: String,
        author: String,
        question: String,
        fcmToken: String,
        installationId: String,
    ) {
        // Any exception while reading the policy counts as no policy, which takes the same early
        // exit as a null one.
        val adsPolicy = try {
            AppUtil.getPolicyManager()?.localPolicy
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Without a policy there is no base URL, so the loading state is undone and the request is
        // dropped.
        if (adsPolicy == null) {
            progressBar.visibility = View.GONE
            btnSend.isEnabled = true
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_LONG).show()
            return
        }
        val baseUrl = adsPolicy.askTheRabbiUrl
        // The path is appended straight to the base, so askTheRabbiUrl must end with a slash to
        // form a valid address.
        var url = baseUrl + "api/create.php/"
        if (rabiModel != null) {
            url = baseUrl + "api/update.php/"
        }
        val body = JSONObject().apply {
            // The id is sent only in update mode, so the server can tell which question to change.
            if (rabiModel != null) put("id", rabiModel!!.id)
            put("name", author)
            put("subject", subject)
            put("question", question)
            // isGoldMember follows the ad-free state, and isClear is always false here.
            put("isGoldMember", AppUtil.isAdFree(this@RabiAskQuestionActivity))
            put("isClear", false)
            put("device_type", "android")
            put("device_token", fcmToken)
            put("FBInstallationID", installationId)
            put("external_id", resolveExternalId())
        }

        AppUtil.getApi().postAskRabbiQuestion(
            url,
            { response ->
                progressBar.visibility = View.GONE
                // Send stays disabled on success, because updateMyQuestionAsk closes the screen.
                updateMyQuestionAsk(response)
            },
            body.toString(),
            { volleyError ->
                volleyError?.printStackTrace()
                progressBar.visibility = View.GONE
                btnSend.isEnabled = true
                // The button is re-enabled before the message shows, so the user can retry at
                // once.
                showSubmitError(volleyError)
            },
        )
    }

    /**
     * The default message is replaced only for a 403 whose body is JSON with error
     * "ask_rabbi_disabled" and a non-empty "he" or "en" text, picked by the app language. Bad JSON
     * or a missing field falls back to the default.
     */
    private fun showSubmitError(error: VolleyError?) {
        var message = getString(R.string.something_wrong)
        try {
            val response = error?.networkResponse
            if (response != null && response.statusCode == 403 && response.data != null) {
                val json = JSONObject(String(response.data))
                if (json.optString("error") == "ask_rabbi_disabled") {
                    val m = json.optJSONObject("message")
                    if (m != null) {
                        val localized = if (HCLanguage.isHebrew(this)) m.optString("he") else m.optString("en")
                        if (localized.isNotEmpty()) message = localized
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Both keys are written in one DataStore edit. The toast and finish() run only after that edit
     * has finished inside lifecycleScope, so the saved id is in place before the screen closes.
     */
    private fun updateMyQuestionAsk(questionAskId: String) {
        lifecycleScope.launch {
            getDataStore(this@RabiAskQuestionActivity).edit { pref ->
                pref[PreferencesKeys.IS_MY_QUESTION] = true
                // The server reply is stored trimmed as the pending question id.
                pref[PreferencesKeys.MY_PENDING_QUESTION_ID] = questionAskId.trim()
            }
            Toast.makeText(this@RabiAskQuestionActivity, getString(R.string.askrabbi_submitted), Toast.LENGTH_LONG).show()
            finish()
        }
    }


    /**
     * Fills the header with the navy colour and the texts, and wires its buttons: back closes the
     * screen without saving.
     */
    fun updateUI() {
        simpleHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_navy))
        simpleHeader.setBackButtonContent(getString(R.string.questions))
        simpleHeader.setTitle(getString(R.string.ask_question))
        simpleHeader.setRightText(getString(R.string.save))
        simpleHeader.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() {
                finish()
            }

            override fun onRightButtonClicked() {
                // Checking isEnabled stops the header's save button from starting a second request
                // while one is in flight.
                if (btnSend.isEnabled) trySubmit()
            }
        })

    }
}
