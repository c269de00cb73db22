/*
 * Exercises shared family calendars across two app users. The owner creates a calendar from the
 * anniversaries list and shares its link, and a second user joins by opening that link. An event
 * the owner adds then shows for both, and the owner removes the member. A second test covers a
 * link to no calendar and a stored secret that matches none. Users are switched by rewriting the
 * stored app user id and configuring Purchases again, and each screen is built from the intent its
 * predecessor started.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.Screens.await
import com.fendelin.hebrewcalendar2.Screens.find
import com.fendelin.hebrewcalendar2.Screens.row
import com.fendelin.hebrewcalendar2.Screens.shared
import com.fendelin.hebrewcalendar2.Screens.started
import com.fendelin.hebrewcalendar2.Screens.text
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
import org.robolectric.shadows.ShadowDialog

/** Family calendars against the local stand-in of service.example. */
@RunWith(RobolectricTestRunner::class)
class FamilyCalendarsTest {

    private val ctx = RuntimeEnvironment.getApplication()

    /** Switches the app user (another device: a new one when [id] is null). */
    private fun asUser(id: String?): String {
        // The id is committed synchronously before configure, so configure picks up that id;
        // clearing the file leaves no id, as on another device.
        ctx.getSharedPreferences("revenuecat_stand_in", 0).edit().apply { if (id == null) clear() else putString("app_user_id", id) }.commit()
        return Purchases.configure(PurchasesConfiguration.Builder(ctx, "test").build()).appUserID
    }

    /**
     * Waits until the latest dialog is showing, so a dismissed dialog is never returned.
     */
    private fun dialog(): Dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    private fun typeAndConfirm(text: String) {
        val d = dialog()
        // Fills the first EditText under the dialog's decor view, and button1 is the dialog's
        // positive button.
        find(d.window!!.decorView, EditText::class.java) { true }!!.setText(text)
        d.findViewById<View>(android.R.id.button1).performClick()
    }

    /** Joins by the shared link the way the system opens it; gives the member's detail screen intent. */
    private fun joinByLink(url: String, name: String): Intent {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving a VIEW intent with the browsable category proves that such links are routed to
        // the join screen.
        assertEquals(FamilyJoinActivity::class.java.name, ctx.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val join = Robolectric.buildActivity(FamilyJoinActivity::class.java, view).setup()
        typeAndConfirm(name)
        // The name prompt can still be the latest dialog, so the wait also requires the
        // joined-message text before it presses OK.
        val joined = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && find(it.window!!.decorView, android.widget.TextView::class.java) { t -> t.text.toString() == ctx.getString(R.string.family_joined_message) } != null } }
        joined.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return started(FamilyGroupDetailActivity::class.java)
    }

    @Test
    fun aCalendarCreatedFromTheAnniversariesIsJoinedByItsLinkAndAnAddedEventShowsForBoth() {
        // A local yearly reminder that the member must later see in the calendar created from this
        // list.
        RemindersManager(ctx).addReminder(Reminder(0, "Moshe", Calendar.getInstance().apply { set(1980, 4, 2) }, 8, RemindersManager.Repeat.EVERY_YEAR))
        val list = Robolectric.buildActivity(EventAnniversariesActivity::class.java).setup().get()
        await { list.findViewById<View>(R.id.ev_family_button) }.performClick()
        typeAndConfirm("Cohen family")
        // Pulls the join link out of the shared text, where its path carries /f/ before the token.
        val url = Regex("https://\\S+/f/\\S+").find(shared().getStringExtra(Intent.EXTRA_TEXT)!!)!!.value

        // My calendars opens the owner's detail.
        val mine = Robolectric.buildActivity(FamilyCalendarsActivity::class.java).setup().get()
        row(await { text(mine, "Cohen family") }).performClick()
        val ownerIntent = started(FamilyGroupDetailActivity::class.java)
        // Opening the calendar from My calendars passes the owner role.
        assertEquals("owner", ownerIntent.getStringExtra(FamilyGroupDetailActivity.EXTRA_ROLE))

        // Kept so that the owner can be restored after the member's turn.
        val ownerId = Purchases.sharedInstance.appUserID
        asUser(null)
        val member = Robolectric.buildActivity(FamilyGroupDetailActivity::class.java, joinByLink(url, "Dan")).setup()
        // The member's detail lists Moshe, showing that the calendar took the anniversaries it was
        // created from.
        await { text(member.get(), "Moshe") }
        asUser(ownerId)

        val owner = Robolectric.buildActivity(FamilyGroupDetailActivity::class.java, ownerIntent).setup()
        owner.get().findViewById<View>(R.id.add_event_btn).performClick()
        val add = Robolectric.buildActivity(AddFamilyEventActivity::class.java, started(AddFamilyEventActivity::class.java)).setup().get()
        add.findViewById<EditText>(R.id.name_input).setText("Grandma Rivka")
        add.findViewById<View>(R.id.save_button).performClick()
        // takeIf turns false into null, so await keeps polling until the add screen finishes after
        // saving.
        await { add.isFinishing.takeIf { it } }

        // Both detail screens reload on resume, and each must list the owner's new event.
        owner.pause().resume()
        member.pause().resume()
        await { text(owner.get(), "Grandma Rivka") }
        await { text(member.get(), "Grandma Rivka") }

        // Members: the owner removes the one who joined.
        owner.get().findViewById<View>(R.id.members_row).performClick()
        val members = Robolectric.buildActivity(FamilyMembersActivity::class.java, started(FamilyMembersActivity::class.java)).setup().get()
        // A long press on Dan's row asks whether to remove him, and confirming clears him from the
        // list.
        row(await { text(members, "Dan") }).performLongClick()
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { if (text(members, "Dan") == null) true else null }
    }

    @Test
    fun aLinkToNoCalendarFailsToJoinAndAStrangersSecretListsNothing() {
        // The token in this link belongs to no calendar.
        val join = Robolectric.buildActivity(FamilyJoinActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://admin.family-calendar.example/f/nosuchtoken"))).setup()
        typeAndConfirm("Dan")
        // The failure text is accepted either on the join screen itself or inside a dialog.
        await { text(join.get(), ctx.getString(R.string.family_join_failed)) ?: ShadowDialog.getLatestDialog()?.let { d -> find(d.window!!.decorView, android.widget.TextView::class.java) { it.text.toString() == ctx.getString(R.string.family_join_failed) } } }

        // With a secret that no calendar holds, the calendar list must end up hidden.
        FamilyCalendarsActivity.storeAnySecret(ctx, "not-a-secret")
        val mine = Robolectric.buildActivity(FamilyCalendarsActivity::class.java).setup().get()
        await { if (mine.findViewById<View>(R.id.listGroups).visibility == View.GONE) true else null }
    }
}
