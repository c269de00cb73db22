package com.fendelin.hebrewcalendar2.base

import android.Manifest
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.fendelin.hebrewcalendar2.R

import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch

import maof.programming.service.cache.Preference
import maof.programming.service.calendar.zmanim.ComplexZmanimCalendar
import maof.programming.service.calendar.zmanim.util.GeoLocation
import maof.programming.service.jewish.Shabbat
import maof.programming.service.location.LocationManagement

abstract class BaseActivity: FragmentActivity(), LocationListener {
    var snackbar: Snackbar? = null
    var currentLocation: GeoLocation? = null
    var currentLocationFromPicker: GeoLocation? = null
    var czc: ComplexZmanimCalendar? = null
    var isSelectFromPicker = false
    var locationManagement: LocationManagement? = null
    private lateinit var progressDialog: Dialog
    private var hasInternet = true
    val defaultLocation = GeoLocation(
            Shabbat.JERUSALEM.name, Shabbat.JERUSALEM.latitude,
            Shabbat.JERUSALEM.longitude, 0.0, TimeZone.getDefault())
    var resultTimeZone = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        initProgressDialog()
    }

    fun hideKeyboard() {
        var view = currentFocus
        if (view == null) {
            view = window?.decorView
        }
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        view?.clearFocus()
    }

    private fun initProgressDialog() {
        progressDialog = Dialog(this, R.style.AppTheme)
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.window?.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        progressDialog.setOnCancelListener { onBackPressed() }
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    protected fun appString(resId: Int): String {
        try { // if set locale for application, we take the default string by locale

            var lang = Preference(this).getShared()
                    .getString(getString(R.string.pref_app_language), "system") ?: "system"
            if (lang.isEmpty() || lang == "system") {
                lang = Locale.getDefault().language
            }
            val locale = if (lang == "he") {
                Locale("iw") // Hebrew resources are looked up under the legacy "iw" code
            } else if (lang == "pt-rBR") {
                Locale("pt", "BR")
            } else {
                Locale(lang)
            }

            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            val localizedContext = createConfigurationContext(config)
            return localizedContext.getString(resId)
        } catch (e: Exception) {
            return getString(resId)
        }
    }

    protected open fun calculateCzc() {
        locationManagement = LocationManagement(this)
        locationManagement!!.setLocationLister(this)
        val message = findViewById<View>(R.id.message_location) as TextView
        message.text = appString(R.string.location_resolving)
        if (isSelectFromPicker) {
            currentLocation = currentLocationFromPicker
        } else {
            if (locationManagement?.checkSelfPermission()!!) {
                val location = if (locationManagement == null) null else locationManagement!!.lastKnownLocation
                if (location == null) {
                    currentLocation = defaultLocation
                } else {
                    currentLocation = convertLocation(location)
                    val message2 = findViewById<View>(R.id.message_location) as TextView
                    message2.text = appString(R.string.today_zmanim)
                }
            } else {
                currentLocation = defaultLocation
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSION_LOCATION)
            }
        }
        czc = ComplexZmanimCalendar()
    }

    protected open fun updateLocation(loc: GeoLocation?) {
        if (loc == null) {
            return
        }
        currentLocation = loc
        if (currentLocation!!.locationName == null || (currentLocation
                ?: null)!!.locationName != defaultLocation.locationName) {
            val message2 = findViewById<View>(R.id.message_location) as TextView
            message2.text = appString(R.string.today_zmanim)
        }
        if (czc != null) {
            czc!!.setGeoLocation(currentLocation)
        }

        refreshDate()
    }

    protected open fun convertLocation(loc: Location?): GeoLocation? {
        if (loc == null) {
            return null
        }
        return GeoLocation("", loc.latitude, loc
                .longitude, 0.0, TimeZone.getDefault())
    }

    open fun refreshDate() {
        try {
            calculateZmaneyHayom()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            runOnUiThread { refreshRows() }
        } catch (e: Exception) {    //continue
            e.printStackTrace()
        }
    }

    /**
     * Launches a coroutine in the activity's lifecycle scope; the coroutine does no work with [m].
     *
     * @param m
     */
    fun calculateAsync(m: (Any) -> Unit) {
        lifecycleScope.launch { }
    }

    protected open fun calculateZmaneyHayom(): Boolean {
        return true
    }

    protected open fun refreshRows() {}
    companion object {
        const val REQUEST_PERMISSION_LOCATION = 2434
    }
}
