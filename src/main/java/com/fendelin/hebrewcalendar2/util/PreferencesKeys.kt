package com.fendelin.hebrewcalendar2.util

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the app's DataStore (see [LocaleAppCompatActivity.getDataStore]). */
object PreferencesKeys {
    /** Whether the user has a question to the rabbi still waiting for an answer. */
    val IS_MY_QUESTION = booleanPreferencesKey("is_my_question")

    /** Id of that waiting question. */
    val MY_PENDING_QUESTION_ID = stringPreferencesKey("my_pending_question_id")
}
