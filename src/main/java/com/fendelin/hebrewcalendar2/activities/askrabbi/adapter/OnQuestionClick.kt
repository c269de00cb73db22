package com.fendelin.hebrewcalendar2.activities.askrabbi.adapter

import com.fendelin.hebrewcalendar2.activities.askrabbi.model.RabbiQuestionModel

/** Callback invoked when the user taps a row in [AskRabbiQuestionsAdapter]. */
interface OnQuestionClick {

    /** Called when the user selects the given [model] from the list. */
    fun onQuestionClick(model: RabbiQuestionModel)
}
