/*
 * Lists the members of one family group and lets the user remove members who are not the owner.
 * onCreate reads the group id and secret from intent extras and wires up the header, the layout
 * direction and a FamilyMembersAdapter. Each onResume runs load, which fetches members through
 * FamilyService in lifecycleScope. A long press reported by the adapter opens a confirmation
 * dialog, and a successful removal calls load again.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader
import kotlinx.coroutines.launch

class FamilyMembersActivity : FragmentActivity(), FamilyMembersAdapter.Listener {

    private lateinit var emptyView: View
    private lateinit var adapter: FamilyMembersAdapter

    private var groupId: Long = -1L
    private lateinit var memberSecret: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_members)

        // If the extra is missing, groupId keeps the -1 default and is passed to FamilyService
        // unchanged.
        groupId = intent.getLongExtra(EXTRA_GROUP_ID, -1L)
        memberSecret = intent.getStringExtra(EXTRA_SECRET).orEmpty()

        val isHebrew = AppUtil.isHebrew
        window.decorView.layoutDirection =
            if (isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        findViewById<SimpleHeader>(R.id.header).apply {
            setTitle(getString(R.string.family_section_members))
            setBackButtonContent(getString(R.string.back))
            setBackButtonListener(object : ISimpleHeader {
                override fun onBackButtonClicked() = finish()
                override fun onRightButtonClicked() = Unit
            })
        }

        emptyView = findViewById(R.id.empty_view)
        findViewById<RecyclerView>(R.id.listMembers).apply {
            layoutDirection = if (isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            layoutManager = LinearLayoutManager(this@FamilyMembersActivity)
            // The field has to be assigned first. Inside apply, the unqualified adapter resolves
            // to RecyclerView.adapter, so the next line gives the list this same instance.
            this@FamilyMembersActivity.adapter = FamilyMembersAdapter(this@FamilyMembersActivity)
            adapter = this@FamilyMembersActivity.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once in onCreate refreshes the list every time the screen comes
        // back to the foreground.
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            // On failure the current rows stay on screen. The empty view appears only if nothing
            // has loaded yet, for example when a first fetch fails while itemCount is 0.
            when (val result = FamilyService.getMembers(this@FamilyMembersActivity, groupId, memberSecret)) {
                is FamilyService.Result.Success -> {
                    adapter.setItems(result.data)
                    emptyView.visibility = if (result.data.isEmpty()) View.VISIBLE else View.GONE
                }
                else -> emptyView.visibility =
                    if (adapter.itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onMemberLongClicked(member: FamilyMember) {
        // Owners can't be removed from this screen, so a long press on an owner does nothing.
        if (member.isOwner) return
        AlertDialog.Builder(this)
            .setTitle(R.string.family_remove_member)
            .setMessage(R.string.family_remove_member_confirm)
            .setPositiveButton(R.string.yes) { _, _ ->
                lifecycleScope.launch {
                    // A successful removal reloads the whole list from FamilyService instead of
                    // deleting the row locally.
                    when (FamilyService.removeMember(this@FamilyMembersActivity, groupId, member.id, memberSecret)) {
                        is FamilyService.Result.Success -> load()
                        else -> Toast.makeText(
                            this@FamilyMembersActivity,
                            R.string.something_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    companion object {
        /**
         * Callers use these keys to pass the group id and member secret that onCreate reads.
         */
        const val EXTRA_GROUP_ID = "group_id"
        const val EXTRA_SECRET = "secret"
    }
}
