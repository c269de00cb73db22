/*
 * Displays the daily Torah study calendar as a list and opens the chosen entry in a web screen.
 * buildList passes the cached JSON first, then the network reply, through parser. parser stores
 * each string under the "Daily Calendar" key before calling onComplete, and onComplete reads that
 * key back, parses it with Gson and binds a new adapter. AppUtil.appCache and AppUtil.appApi are
 * shared app-wide and created on first use in buildList, which always runs before any onComplete
 * reads the cache.
 */
package com.fendelin.hebrewcalendar2.activities.dailytorah

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.HebrewCalendarApp
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity
import com.fendelin.hebrewcalendar2.api.API
import com.fendelin.hebrewcalendar2.api.objects.dailytorah.CalendarItem
import com.fendelin.hebrewcalendar2.api.objects.dailytorah.DailyTorah
import com.fendelin.hebrewcalendar2.databinding.ActivityDailyTorahBinding
import com.fendelin.hebrewcalendar2.interfaces.IMission
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.ui.DividerItemDecoration
import com.fendelin.hebrewcalendar2.util.HcSystemBars
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import java.util.Calendar
import maof.programming.service.cache.Preference

/**
 * The adapter receives this activity as its click listener, so each row tap arrives in
 * onDailyTorahClick.
 */
class DailyTorahStudyActivity : LocaleAppCompatActivity(), DailyTorahAdapter.OnDailyTorahItemClick {
    private lateinit var binding: ActivityDailyTorahBinding

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        binding = ActivityDailyTorahBinding.inflate(layoutInflater)
        setContentView(binding.root)
        HcSystemBars.applyNavyStatusBar(
            this,
            binding.dailyTorahRoot,
            binding.hcStatusScrim,
        )
        // Header setup and the loading toast run before loading begins, so they show even while
        // the progress bar is still up.
        updateUI()
        buildAdapter()
    }

    private fun showToast() {
        AppUtil.logEvent(this, "DailyTorahStudyActivity")
        Toast.makeText(applicationContext, getString(R.string.loading), Toast.LENGTH_SHORT).show()
    }

    /**
     * The back button closes the screen, and the right header button does nothing here.
     */
    fun updateUI() {
        binding.header.setBackButtonContent(getString(R.string.sidur))
        binding.header.setTitle(getString(R.string.Daily_Torah_Study))
        binding.header.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() {
                finish()
            }

            override fun onRightButtonClicked() {}
        })
        showToast()
    }

    fun buildAdapter() {
        val calendar = Calendar.getInstance()
        // onComplete can run twice, once for the cached copy and once for the network reply, and
        // each run builds a fresh adapter, while the divider decoration is added only once.
        buildList(calendar, object : IMission {
            override fun onComplete() {
                try {
                    binding.pb.visibility = View.GONE
                    // The list is read back from the cache rather than from the string that was
                    // just parsed, so it always reflects the last value parser stored. A read or
                    // parse failure is caught below, which leaves the previous adapter in place
                    // with the progress bar already hidden.
                    var list = Gson().fromJson(
                        AppUtil.appCache!!.shared.getString("Daily Calendar", null),
                        DailyTorah::class.java
                    ).calendarItems

                    val adapter = DailyTorahAdapter(
                        list,
                        this@DailyTorahStudyActivity
                    )

                    binding.list.setAdapter(adapter)
                    val decoration: RecyclerView.ItemDecoration = DividerItemDecoration(
                        ContextCompat.getDrawable(
                            this@DailyTorahStudyActivity,
                            R.drawable.divider_questions
                        )
                    )
                    if (binding.list.itemDecorationCount == 0) binding.list.addItemDecoration(decoration)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailed() {}
        })
    }

    // Shows the cached calendar first, then refreshes it from the network.
    private fun buildList(date: Calendar?, listener: IMission?) {
        AppUtil.logEvent(this, "Daily_Calendar")
        HebrewCalendarApp.sendScreen("Daily_Calendar")
        if (AppUtil.appApi == null) AppUtil.appApi = API(applicationContext)

        if (AppUtil.appCache == null) AppUtil.appCache = Preference(baseContext, "appCache", 4)

        // The error callback below captures this value, so it still reports whether a cached copy
        // existed when loading began, even after later writes to the cache.
        var data: String? = null
        try {
            data = AppUtil.appCache!!.shared.getString("Daily Calendar", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (data != null) {
            parser(data, listener)
        }
        // The boolean argument is true outside Israel. A null success reply is ignored, so the
        // cached list stays on screen.
        AppUtil.appApi!!.sefaria(date, !HebrewCalendarApp.isInIsrael(),
            { response ->
                if (response != null) {
                    parser(response, listener)
                }
            },
            { error ->
                Toast.makeText(
                    baseContext,
                    getString(R.string.something_wrong),
                    Toast.LENGTH_SHORT
                ).show()
                // A network error closes the screen only when no cached copy is on display.
                if (data == null) finish()
            })
    }

    private fun parser(response: String?, listener: IMission?) {
        try {
            // The write must come before onComplete, because onComplete takes its data from this
            // key, not from the response argument.
            AppUtil.appCache!!.editor.putString("Daily Calendar", response)
            AppUtil.appCache!!.editor.commit()
            listener?.onComplete()
        } catch (e: Exception) {
            e.printStackTrace()
            // buildAdapter's onFailed is empty, so a storage failure only prints a stack trace.
            listener?.onFailed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ads-paused flag is cleared whenever this screen is destroyed, whichever path closed
        // it.
        AppUtil.setAdsPaused(false)
    }

    override fun onDailyTorahClick(item: CalendarItem) {
        // The web screen is opened first. The analytics event is logged afterwards under the
        // "Draft" key, with the title in the app's current language.
        fillSefariaItem(item)
        val bundle = Bundle()
        if (AppUtil.isHebrew) bundle.putString(
            "Draft",
            item.title.he
        )
        else bundle.putString(
            "Draft",
            item.title.en
        )
        AppUtil.logEventBundle(this, "Sidur", bundle)
    }

    private fun fillSefariaItem(item: CalendarItem) {
        // The page title comes from displayValue in Hebrew or English, while the logged name above
        // comes from title.
        var title: String = if (AppUtil.isHebrew) item.displayValue.he
        else item.displayValue.en
        // Only an exact match on this English title gets the fixed collection page. The return
        // skips the generic URL built from item.url.
        if (item.title.en == "Chok LeYisrael") {
            try {
                startActivity(
                    WebKtActivity.createIntent(
                        this,
                        title,
                        resources.getString(R.string.sidur),
                        "https://www.sefaria.org/collections/%D7%97%D7%A7-%D7%9C%D7%99%D7%A9%D7%A8%D7%90%D7%9C?tab=sheets",
                        true,
                        false
                    ))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        try {
            // For example, an item url of Genesis.1 in English mode gives the path Genesis.1 with
            // lang=bi and aliyot=0, while Hebrew mode gives lang=he.
            val url = String.format(
                "https://www.sefaria.org/%s?lang=%s&aliyot=0",
                item.url,
                if (AppUtil.isHebrew) "he" else "bi"
            )
            // If the activity cannot be started, the exception is printed and the user stays on
            // the list.
            startActivity(
                WebKtActivity.createIntent(
                    this,
                    title,
                    resources.getString(R.string.sidur),
                    url,
                    true,
                    false
                ))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
