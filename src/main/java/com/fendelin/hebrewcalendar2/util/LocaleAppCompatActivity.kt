package com.fendelin.hebrewcalendar2.util

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** One DataStore for the whole process. */
private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "hebrew_calendar")

/**
 * An activity shown in the language chosen in the settings (`pref_app_language`), with the app's
 * DataStore at hand.
 */
open class LocaleAppCompatActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(LocaleHelper.appLocale(newBase))
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    @JvmName("dataStoreOf")
    fun Context.getDataStore(): DataStore<Preferences> = applicationContext.appDataStore

    fun getDataStore(context: Context): DataStore<Preferences> = context.getDataStore()
}
