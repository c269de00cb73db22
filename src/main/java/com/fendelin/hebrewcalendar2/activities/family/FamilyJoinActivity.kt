/*
 * Handles an opened invite link: it takes the token from the link path, asks for an optional
 * display name, and joins through FamilyService on the lifecycle scope. On success the returned
 * secret is stored, and a confirmation dialog offers to open the group detail screen as a member.
 * On failure an error dialog closes the activity. Each outcome, including a missing token, ends in
 * finish().
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.fendelin.hebrewcalendar2.R

import kotlinx.coroutines.launch

/**
 * Entry point for invite links of the form `.../f/<token>`.
 *
 * This activity:
 *   1. Extracts the invite token.
 *   2. Prompts the user (optionally) for their display name.
 *   3. Joins the group and stores the returned secret.
 */
class FamilyJoinActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or link data gives a null token, which is handled by the blank check
        // below.
        val token = extractToken(intent?.data)
        // With no usable token, the activity closes before showing any dialog or making any
        // network call.
        if (token.isNullOrBlank()) {
            finish(); return
        }
        promptNameThenJoin(token)
    }

    private fun extractToken(uri: Uri?): String? {
        if (uri == null) return null
        // The token is the path segment right after "f"
        val segs = uri.pathSegments ?: return null
        // indexOf finds the first "f". For "/x/f/abc" the segments are [x, f, abc], fIdx is 1, and
        // the result is "abc". For "/x/f" nothing follows the "f", so the result is null.
        val fIdx = segs.indexOf("f")
        if (fIdx >= 0 && fIdx + 1 < segs.size) return segs[fIdx + 1]
        return null
    }

    private fun promptNameThenJoin(token: String) {
        val edit = EditText(this).apply {
            hint = getString(R.string.family_join_name_hint)
            setSingleLine()
        }
        val density = resources.displayMetrics.density
        // Converts 16dp to pixels. At density 2.0, pad is 32px and the top padding is 16px.
        val pad = (16f * density).toInt()
        val wrapper = FrameLayout(this).apply {
            setPadding(pad, pad / 2, pad, 0)
            addView(edit)
        }

        // The dialog cannot be cancelled, so the user must choose. Join sends the trimmed typed
        // name, and skip joins with an empty name.
        AlertDialog.Builder(this)
            .setTitle(R.string.family_join_name_title)
            .setView(wrapper)
            .setCancelable(false)
            .setPositiveButton(R.string.family_join_action) { _, _ ->
                joinAndOpen(token, edit.text.toString().trim())
            }
            .setNegativeButton(R.string.family_join_skip) { _, _ ->
                joinAndOpen(token, "")
            }
            .show()
    }

    private fun joinAndOpen(token: String, displayName: String) {
        lifecycleScope.launch {
            // Any result other than Success shows the failure dialog. The coroutine is tied to
            // this activity's lifecycle.
            when (val r = FamilyService.join(this@FamilyJoinActivity, token, displayName)) {
                is FamilyService.Result.Success -> {
                    val secret = r.data
                    // The secret is stored before the dialog appears, so it is kept even if the
                    // user never opens the detail screen.
                    FamilyCalendarsActivity.storeAnySecret(this@FamilyJoinActivity, secret)
                    showJoinedDialog(token, secret)
                }
                else -> {
                    // Both the OK button and any other dismissal close the activity.
                    AlertDialog.Builder(this@FamilyJoinActivity)
                        .setMessage(R.string.family_join_failed)
                        .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                        .setOnDismissListener { finish() }
                        .show()
                }
            }
        }
    }

    /** Joined successfully — confirm and offer to open the group's detail screen. */
    private fun showJoinedDialog(token: String, secret: String) {
        // The dismiss listener finishes the activity whether or not OK opened the detail screen.
        AlertDialog.Builder(this)
            .setTitle(R.string.family_joined_title)
            .setMessage(R.string.family_joined_message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                openDetail(token, secret)
            }
            .setOnDismissListener { finish() }
            .show()
    }

    private fun openDetail(token: String, secret: String) {
        val intent = Intent(this, FamilyGroupDetailActivity::class.java).apply {
            putExtra("token", token)
            putExtra("role", "member")
            putExtra("secret", secret)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Finishing after the launch keeps this activity out of the back stack.
        startActivity(intent); finish()
    }
}
