/*
 * Gates the ask-a-question flow. The user must be ad-free or pass the purchase prompt, and must
 * then accept a terms dialog before the approval callback runs. requireProAndTerms chains
 * requirePro into showTermsDialog, so the terms appear only after the purchase check succeeds.
 */
package com.fendelin.hebrewcalendar2.activities.askrabbi

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.util.PurchaseManager

object AskRabbiGate {
    /** Runs [onAllowed] at once for ad-free users, otherwise through the purchase prompt. */
    fun requirePro(activity: Activity, anchor: View, onAllowed: () -> Unit) {
        if (AppUtil.isAdFree(activity)) {
            onAllowed()
            return
        }
        // Users who are not ad-free see the purchase alert anchored to the given view, with
        // onAllowed as its completion callback.
        PurchaseManager.getInstance(activity).makePurchaseAlert(
            activity, anchor, "ask_rabbi"
        ) { onAllowed() }
    }

    fun requireProAndTerms(activity: Activity, anchor: View, onApproved: () -> Unit) {
        requirePro(activity, anchor) {
            showTermsDialog(activity, onApproved)
        }
    }

    fun showTermsDialog(activity: Activity, onApproved: () -> Unit) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_ask_the_rabi)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.findViewById<View>(R.id.btn_approve).setOnClickListener {
            // The dialog is dismissed before onApproved runs, so it is gone before the next screen
            // opens.
            dialog.dismiss()
            onApproved()
        }
        // Cancel closes the dialog without ever calling onApproved.
        dialog.findViewById<View>(R.id.btn_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
