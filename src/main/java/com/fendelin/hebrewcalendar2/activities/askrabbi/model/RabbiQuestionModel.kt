/*
 * Holds one question record, with its answer, author and dates, and Gson fills it from the JSON
 * names given in each annotation. The record can also be written to a Parcel and rebuilt from one.
 * writeToParcel puts the fields out in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RabbiQuestionModel(
    @SerializedName("answer")
    val answer: String,
    @SerializedName("author")
    val author: String,
    @SerializedName("author_id")
    val authorId: String,
    @SerializedName("date_answerd")
    val dateAnswerd: String,
    @SerializedName("date_create")
    val dateCreate: String,
    @SerializedName("device_token")
    val deviceToken: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("isClear")
    val isClear: Boolean,
    @SerializedName("isGoldMember")
    val isGoldMember: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("question")
    val question: String,
    @SerializedName("subject")
    val subject: String
) : Parcelable {
    /**
     * Each readString result is forced non-null with !!, so a Parcel holding a null string throws
     * here rather than building a record.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() == 1,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * The order of these writes must match the reads in the Parcel constructor; reordering only
     * one side would shift every later field into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(answer)
        parcel.writeString(author)
        parcel.writeString(authorId)
        parcel.writeString(dateAnswerd)
        parcel.writeString(dateCreate)
        parcel.writeString(deviceToken)
        parcel.writeString(id)
        parcel.writeByte(if (isClear) 1 else 0)
        parcel.writeString(isGoldMember)
        parcel.writeString(name)
        parcel.writeString(question)
        parcel.writeString(subject)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects, so the
     * companion object must carry that name.
     */
    companion object CREATOR : Parcelable.Creator<RabbiQuestionModel> {
        override fun createFromParcel(parcel: Parcel): RabbiQuestionModel {
            return RabbiQuestionModel(parcel)
        }

        override fun newArray(size: Int): Array<RabbiQuestionModel?> {
            return arrayOfNulls(size)
        }
    }
}
