/*
 * An end-to-end Robolectric flow for a candle lit for a yahrzeit. A reminder added through
 * RemindersManager shows in EventAnniversariesActivity, and its candle pill starts
 * CandleWebViewActivity, whose WebView must load the URL passed in the intent. The same candle is
 * then found on CandleWallActivity by searching part of the name, and its row opens
 * CandleDetailActivity. After the purchases state is reset, lighting from the detail with the name
 * "Leah" adds a line ending in that name and hides the light button. Each screen is reached
 * through the intent the previous one started.
 */
package com.fendelin.hebrewcalendar2.activities.candle.wall

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.Screens.await
import com.fendelin.hebrewcalendar2.Screens.find
import com.fendelin.hebrewcalendar2.Screens.row
import com.fendelin.hebrewcalendar2.Screens.started
import com.fendelin.hebrewcalendar2.Screens.text
import com.fendelin.hebrewcalendar2.activities.candle.CandleWebViewActivity
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.EventAnniversariesActivity
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import java.util.Calendar
import maof.programming.service.tasks.RemindersManager
import maof.programming.service.tasks.`object`.Reminder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A candle lit for a yahrzeit opens its page, shows on the wall and in its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // every row of the lists on screen
class CandleWallTest {

    /**
     * The application context is used for reminders, preferences and Purchases.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun aCandleLitForAYahrzeitOpensItsPageAndIsOnTheWallWhereOthersLightIt() {
        // The nanoTime suffix keeps the name unique, so text lookups on the wall match only this
        // run's candle.
        val name = "Yosef ben Yaakov " + System.nanoTime()
        // Calendar months start at 0, so this date is 3 February 1970.
        RemindersManager(ctx).addReminder(Reminder(0, name, Calendar.getInstance().apply { set(1970, 1, 3) }, 8, RemindersManager.Repeat.EVERY_YEAR))
        val list = Robolectric.buildActivity(EventAnniversariesActivity::class.java).setup().get()
        // Waits until a view with the name appears in the list, then taps the candle pill in that
        // row.
        row(await { text(list, name) }).findViewById<View>(R.id.ev_candle_pill).performClick()

        val pageIntent = started(CandleWebViewActivity::class.java)
        val url = pageIntent.getStringExtra(CandleWebViewActivity.EXTRA_CANDLE_URL)!!
        val page = Robolectric.buildActivity(CandleWebViewActivity::class.java, pageIntent).setup().get()
        // The WebView's last loaded URL must equal the extra, for example the same candle page URL
        // the pill produced.
        assertEquals(url, shadowOf(find(page.window.decorView, WebView::class.java) { true }).lastLoadedUrl)

        val wall = Robolectric.buildActivity(CandleWallActivity::class.java).setup().get()
        await { text(wall, name) }
        // A 12-character prefix, "Yosef ben Ya", must still list the candle, and the lookup waits
        // again because the filter redraws the list.
        wall.findViewById<EditText>(R.id.cw_search).setText(name.substring(0, 12))
        row(await { text(wall, name) }).performClick()

        // The detail screen is built from the intent that the row click started.
        val detail = Robolectric.buildActivity(CandleDetailActivity::class.java, started(CandleDetailActivity::class.java)).setup().get()
        // The header is the in-memory-of string, then a space, then the name.
        await { text(detail, detail.getString(R.string.candle_in_memory_of) + " " + name) }
        // Another user lights it.
        ctx.getSharedPreferences("revenuecat_stand_in", 0).edit().clear().commit()
        // Clearing that preferences file and configuring Purchases again starts a fresh purchases
        // session before lighting.
        Purchases.configure(PurchasesConfiguration.Builder(ctx, "test").build())
        detail.findViewById<View>(R.id.cd_light).performClick()
        // Waits for a dialog that is showing, which is the prompt for the lighter's name.
        val ask = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        find(ask.window!!.decorView, EditText::class.java) { true }!!.setText("Leah")
        // button1 is the dialog's positive button.
        ask.findViewById<View>(android.R.id.button1).performClick()
        // Waits for a text view ending in " Leah", after which the light button must be gone.
        await { find(detail.window.decorView, TextView::class.java) { it.text.toString().endsWith(" Leah") } }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.cd_light).visibility)
    }
}
