/*
 * Shows one answered question, passed in as a parcelable extra under QUESTION. It fills the
 * subject, author, answer date, question and answer HTML, and an avatar fetched by authorId.
 * Tapping the attribution, avatar or author name opens the author's profile externally. The ask
 * button goes through AskRabbiGate before opening the ask screen. Views are bound before the extra
 * is read, and updateUI sets up the header last.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.askrabbi.model.RabbiQuestionModel
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader
import com.fendelin.hebrewcalendar2.util.HcSystemBars
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity

class RabiQuestionAnswerActivity : LocaleAppCompatActivity() {
    private lateinit var simpleHeader: SimpleHeader
    private lateinit var attribution: View
    private lateinit var rabiName: TextView
    private lateinit var subject: TextView
    private lateinit var answer: TextView
    private lateinit var question: TextView
    private lateinit var date: TextView
    private lateinit var avatar: ShapeableImageView
    private lateinit var askCta: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slide-in enter animation; the old screen stays still.
        overridePendingTransition(R.anim.slide_left, R.anim.no_motion_anim)
        setContentView(R.layout.activity_rabi_question_answer)

        HcSystemBars.applyNavyStatusBar(
            this,
            findViewById(R.id.askrabbi_answer_root),
            findViewById(R.id.askrabbi_status_scrim)
        )

        simpleHeader = findViewById(R.id.header)
        attribution = findViewById(R.id.askrabbi_attribution)
        rabiName = findViewById(R.id.tv_rabi_name)
        subject = findViewById(R.id.tv_subject)
        answer = findViewById(R.id.tv_answer)
        question = findViewById(R.id.tv_question)
        date = findViewById(R.id.tv_answer_date)
        avatar = findViewById(R.id.imgv_avatar)
        askCta = findViewById(R.id.btn_ask_question)

        val q = intent.extras?.getParcelable<RabbiQuestionModel>(QUESTION)
        // Without a question model there is nothing to show, so the screen closes at once and
        // skips all binding below.
        if (q == null) {
            finish()
            return
        }

        subject.text = q.subject
        // A blank subject is hidden so that no empty row remains.
        subject.visibility = if (q.subject.isNotBlank()) View.VISIBLE else View.GONE

        rabiName.text = AskRabbiFormat.author(this, q.author)

        val answerDateText = AskRabbiFormat.dayMonthYear(this, q.dateAnswerd)
        date.text = answerDateText
        // An empty result, from a blank or "0000" value, hides the date. Unparseable text is shown
        // raw.
        date.visibility = if (answerDateText.isNotEmpty()) View.VISIBLE else View.GONE

        question.text = Html.fromHtml(q.question)
        answer.text = Html.fromHtml(q.answer)

        // The avatar is loaded by authorId, and the placeholder shows while it loads.
        Glide.with(this).load("https://askrabbi.app/images/" + q.authorId + ".jpg")
            .placeholder(R.drawable.ic_avatar_rabi_placeholder)
            .into(avatar)

        // One listener is shared by three views.
        val openAuthorProfile = View.OnClickListener {
            val i = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://askrabbi.app/profile/index.php?authorId=" + q.authorId)
            )
            try {
                startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        attribution.setOnClickListener(openAuthorProfile)
        avatar.setOnClickListener(openAuthorProfile)
        rabiName.setOnClickListener(openAuthorProfile)

        askCta.setOnClickListener {
            // askCta anchors the purchase alert. startAsk runs only after both the purchase check
            // and the terms pass.
            AskRabbiGate.requireProAndTerms(this, askCta) { startAsk() }
        }

        updateUI()
    }

    private fun startAsk() {
        startActivity(Intent(this, RabiAskQuestionActivity::class.java))
    }

    /**
     * Public, and safe to call again, since it only configures the header: navy background, back
     * label and title.
     */
    fun updateUI() {
        simpleHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.brand_navy))
        simpleHeader.setBackButtonContent(getString(R.string.questions))
        simpleHeader.setTitle(getString(R.string.askrabbi_answer_screen_title))

        simpleHeader.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() {
                finish()
            }

            // The right button has no action on this screen.
            override fun onRightButtonClicked() {
            }
        })
    }

    companion object {
        /**
         * Extra key under which callers put the RabbiQuestionModel.
         */
        const val QUESTION = "question"
    }
}
