/*
 * Drives the anniversaries list end to end. One test goes from the main screen's More tab into the
 * list and adds a birthday through the recurring-reminder screen and its date picker. It then
 * checks the row's Hebrew date and age, and the detail screen's next occurrence. The other test
 * seeds two yearly reminders, exports them as CSV through the share path and deletes one by long
 * press. Each screen is built from the intent its predecessor started, and every test begins with
 * the screen map cleared, so the main screen loads as in a new process.
 */
package com.fendelin.hebrewcalendar2.activities.eventanniverseries

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.Screens.await
import com.fendelin.hebrewcalendar2.Screens.row
import com.fendelin.hebrewcalendar2.Screens.shared
import com.fendelin.hebrewcalendar2.Screens.started
import com.fendelin.hebrewcalendar2.Screens.text
import com.fendelin.hebrewcalendar2.StartExample
import com.fendelin.hebrewcalendar2.activities.eventanniverseries.detail.EventAnniversariesDetailActivity
import com.fendelin.hebrewcalendar2.activities.reminderRecurring.AddRecurringReminderActivity
import com.fendelin.hebrewcalendar2.fragments.MoreFragment
import java.io.File
import java.text.DateFormat
import java.time.Duration
import java.util.Calendar
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate
import maof.programming.service.tasks.RemindersManager
import maof.programming.service.tasks.`object`.Reminder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The anniversaries screen with adding a yearly event, its detail and the export. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp") // every row of the list on screen
class EventAnniversariesTest {

    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Follows the app's language setting so that the expected Hebrew dates are formatted the same
     * way the screens format them.
     */
    private val hdf = HebrewDateFormatter().apply { isHebrewFormat = AppUtil.isHebrew }

    @Before
    fun coldProcess() {
        // A null map makes the start path load the screens afresh, while the splash test treats a
        // non-null map as a process that already loaded them.
        AppUtil.fragmentMap = null
        com.fendelin.hebrewcalendar2.Screens.freshFileProvider()
    }

    /**
     * Reduces a day to its Hebrew month and day of month and drops the year, so two Gregorian days
     * compare equal when they fall on the same Hebrew date in any year.
     */
    private fun hebrewDay(c: Calendar) = JewishDate().also { it.setDate(c) }.let { it.jewishMonth to it.jewishDayOfMonth }

    @Test
    fun aBirthdayAddedFromTheMoreTabShowsItsHebrewDateAndAgeAndItsComingDates() {
        // Page 4 holds the More tab, and item 5 of its list starts the anniversaries screen;
        // started() fetches that intent so the list is built as the tab launched it.
        val main = StartExample.startToMainScreen().get()
        (main.findViewById<ViewPager>(R.id.pager)).currentItem = 4
        (AppUtil.fragmentMap[4] as MoreFragment).onItemClick(null, null, 5, 0)
        val list = Robolectric.buildActivity(EventAnniversariesActivity::class.java, started(EventAnniversariesActivity::class.java)).setup()

        list.get().findViewById<android.view.View>(R.id.ev_card_birthday).performClick()
        val addIntent = started(AddRecurringReminderActivity::class.java)
        // The birthday card passes type 10 to the add screen, and the default of 0 makes a missing
        // extra fail the check.
        assertEquals(10, addIntent.getIntExtra(EventAnniversariesActivity.EXTRA_PRESELECTED_TYPE, 0))
        val add = Robolectric.buildActivity(AddRecurringReminderActivity::class.java, addIntent).setup().get()
        add.findViewById<EditText>(R.id.title).setText("Dina")
        val born = Calendar.getInstance().apply { set(get(Calendar.YEAR) - 10, Calendar.JUNE, 15) }
        add.findViewById<android.view.View>(R.id.layoutChooseDate).performClick()
        // await polls until the lambda gives a non-null value, here the dialog of the date-picker
        // fragment under that tag.
        val picker = await { (add.supportFragmentManager.findFragmentByTag("rowEventDatePicker") as DialogFragment?)?.dialog as DatePickerDialog? }
        picker.updateDate(born.get(Calendar.YEAR), Calendar.JUNE, 15)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // Lets the picker's result reach the add screen before Save reads the chosen date.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        text(add, add.getString(R.string.save))!!.performClick()
        assertEquals(true, add.isFinishing)

        // Pausing and resuming makes the list reload, so the saved reminder appears.
        list.pause().resume()
        val today = Calendar.getInstance()
        // Age counts whole years: before this year's birthday it is 9, and from the birthday on it
        // is 10, so a today in March gives 9 and one in July gives 10.
        val age = if (today.get(Calendar.MONTH) < Calendar.JUNE ||
            today.get(Calendar.MONTH) == Calendar.JUNE && today.get(Calendar.DAY_OF_MONTH) < 15) 9 else 10
        val name = await { text(list.get(), "Dina") }
        assertEquals(hdf.formatNoYear(JewishDate().also { it.setDate(born) }), row(name).findViewById<TextView>(R.id.ev_hebrew).text.toString())
        assertEquals(ctx.getString(R.string.ev_age_years, age), row(name).findViewById<TextView>(R.id.ev_age).text.toString())

        // The detail lists the coming days of that Hebrew date, the first within a year from today.
        row(name).findViewById<android.view.View>(R.id.ev_card).performClick()
        val detail = Robolectric.buildActivity(EventAnniversariesDetailActivity::class.java,
            started(EventAnniversariesDetailActivity::class.java)).setup().get()
        // Walks forward one day at a time from today, today included, until the Hebrew month and
        // day equal the birth's; if today is already that Hebrew date the walk stops at once.
        val next = today.clone() as Calendar
        while (hebrewDay(next) != hebrewDay(born)) next.add(Calendar.DATE, 1)
        // The detail must show that day in the locale's full date style, which proves that its
        // first listed date is the next one from today.
        await { text(detail, DateFormat.getDateInstance(DateFormat.FULL).format(next.time)) }
    }

    @Test
    fun exportSharesTheCsvRowsAndALongPressDeletes() {
        // Both reminders share one Gregorian date, so their Date and HebrewDate cells come out the
        // same.
        val date = Calendar.getInstance().apply { set(1990, Calendar.MARCH, 4) }
        val manager = RemindersManager(ctx)
        // Type 8 is exported under the yahrtzeits label and type 12 under the anniversaries label,
        // and this title holds a comma to exercise CSV quoting.
        manager.addReminder(Reminder(0, "Levi, Sarah", date, 8, RemindersManager.Repeat.EVERY_YEAR))
        Thread.sleep(5) // a reminder's id is drawn from a Random seeded with the clock's milliseconds
        manager.addReminder(Reminder(0, "Ruth", date, 12, RemindersManager.Repeat.EVERY_YEAR))
        val list = Robolectric.buildActivity(EventAnniversariesActivity::class.java).setup()

        // The export button opens a popup menu, and calling its listener with item 1 takes the CSV
        // share path.
        list.get().findViewById<android.view.View>(R.id.ev_btn_export).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        val uri = shared().getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${ctx.packageName}.fileprovider", uri.authority)
        // The URI's last segment names the exported file under the cache's exports folder, which
        // the test reads back.
        val csv = File(ctx.cacheDir, "exports/" + uri.lastPathSegment).readText()
        val heb = hdf.formatNoYear(JewishDate().also { it.setDate(date) })
        // The file starts with a byte-order mark before the header, wraps the title that has a
        // comma in quotes, writes the date as day, month and four-digit year, and leaves the Age
        // cell empty for both types.
        assertEquals("\uFEFFName,Type,Date,HebrewDate,Age\n" +
            "\"Levi, Sarah\",${ctx.getString(R.string.yahrtzeits)},04/03/1990,$heb,\n" +
            "Ruth,${ctx.getString(R.string.anniversaries)},04/03/1990,$heb,\n", csv)

        // A long press on Ruth's card asks for confirmation, and the positive button deletes her.
        row(await { text(list.get(), "Ruth") }).findViewById<android.view.View>(R.id.ev_card).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Returning null keeps await polling until Ruth's row has left the list.
        await { if (text(list.get(), "Ruth") == null) true else null }
        // Querying the manager shows that the deletion reached storage, not only the list, and
        // that the other reminder stayed.
        assertEquals(listOf("Levi, Sarah"), manager.allYahrzeitEvents.values.flatten().map { it.title })
    }
}
