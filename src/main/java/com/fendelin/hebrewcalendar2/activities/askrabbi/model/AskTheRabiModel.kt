/*
 * Gson maps a response into this class: a list of question records plus an item count.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AskTheRabiModel(
    @SerializedName("body")
    val body: ArrayList<RabbiQuestionModel>,
    @SerializedName("itemCount")
    val itemCount: Int
)
