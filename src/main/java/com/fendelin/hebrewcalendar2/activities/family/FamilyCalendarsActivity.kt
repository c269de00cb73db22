/*
 * Shows the family calendars that can be reached with a member secret saved in preferences, and
 * opens a detail screen when one is tapped. onCreate sets up the header, the list and its adapter,
 * taking the layout direction from AppUtil.isHebrew. onResume calls load every time the screen
 * comes back to the foreground. load fetches the groups inside a coroutine and passes them to the
 * adapter, and the adapter reports taps back through onGroupClicked. The companion reads and
 * writes the saved secret, and FamilyCreateHelper writes it after it creates a calendar.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader
import kotlinx.coroutines.launch
import maof.programming.service.cache.Preference

/** Lists the family calendars that the stored member secret gives
 *  access to. */
class FamilyCalendarsActivity : FragmentActivity(), FamilyCalendarsAdapter.Listener {

    /**
     * All three are assigned in onCreate, which runs before onResume, so load and showEmpty always
     * find them set.
     */
    private lateinit var emptyView: View
    private lateinit var listView: RecyclerView
    private lateinit var adapter: FamilyCalendarsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_calendars)

        // Read once and used for the window, the header and the list, so all three share the same
        // right-to-left or left-to-right direction.
        val isHebrew = AppUtil.isHebrew
        window.decorView.layoutDirection =
            if (isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        val header = findViewById<SimpleHeader>(R.id.header)
        header.layoutDirection = if (isHebrew) View.LAYOUT_DIRECTION_RTL
                                 else View.LAYOUT_DIRECTION_LTR
        header.setTextDirection(if (isHebrew) View.TEXT_DIRECTION_RTL
                                else View.TEXT_DIRECTION_LTR)
        header.setTitle(getString(R.string.family_my_calendars))
        header.setBackButtonContent(getString(R.string.more))
        // Back closes the screen. The right button is given an empty handler, so tapping it does
        // nothing.
        header.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() = finish()
            override fun onRightButtonClicked() {}
        })

        emptyView = findViewById(R.id.empty_view)
        listView = findViewById(R.id.listGroups)
        listView.layoutDirection =
            if (isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        listView.layoutManager = LinearLayoutManager(this)
        adapter = FamilyCalendarsAdapter(this)
        listView.adapter = adapter
    }

    /**
     * Reloading on each resume refreshes the list whenever the user returns from another screen.
     */
    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        val secret = anySecret(this)
        // With no saved secret there is nothing to ask for, so the empty state is shown and no
        // request is made.
        if (secret.isBlank()) {
            showEmpty(true)
            return
        }
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a late reply
        // cannot touch views that no longer exist.
        lifecycleScope.launch {
            when (val r = FamilyService.myGroups(this@FamilyCalendarsActivity, secret)) {
                is FamilyService.Result.Success -> {
                    // Replaces the whole list. A successful reply with zero groups still clears
                    // any rows shown before.
                    adapter.setItems(r.data)
                    showEmpty(r.data.isEmpty())
                }
                // Keep the current list; show the empty state only if
                // the list has no items.
                else -> showEmpty(adapter.itemCount == 0)
            }
        }
    }

    /**
     * Exactly one of the two views is visible at any time.
     */
    private fun showEmpty(empty: Boolean) {
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        listView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onGroupClicked(group: FamilyGroup) {
        // The group's own member secret is preferred. If it is blank, the saved secret from
        // preferences is passed on instead.
        val secret = if (group.memberSecret.isNotBlank()) group.memberSecret else anySecret(this)
        startActivity(
            Intent(this, FamilyGroupDetailActivity::class.java).apply {
                putExtra("token", group.inviteToken)
                putExtra("group_id", group.id)
                putExtra("name", group.name)
                putExtra("role", group.role)
                putExtra("secret", secret)
            },
        )
    }

    companion object {
        private const val PREFS = "hc_family"
        private const val PREF_ANY_SECRET = "family_any_secret"

        /**
         * Returns an empty string when nothing is stored, so callers only need a blank check.
         */
        fun anySecret(ctx: Context): String =
            Preference(ctx).getShared().getString(PREF_ANY_SECRET, "") ?: ""

        fun storeAnySecret(ctx: Context, secret: String) {
            // A blank secret is ignored, so an empty value can never overwrite a secret that was
            // saved earlier.
            if (secret.isBlank()) return
            Preference(ctx).getEditor()
                .putString(PREF_ANY_SECRET, secret).commit()
        }
    }
}
