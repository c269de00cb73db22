/*
 * Sizes the web view to the screen area below the banner once the banner has a height. It uses the
 * activity's shared bannerContainer, bannerMargins and binding.
 */
package com.fendelin.hebrewcalendar2.activities.web

import android.view.ViewTreeObserver

import com.fendelin.hebrewcalendar2.HebrewCalendarApp

import maof.programming.service.UserInterfaceUtil

class WebViewLayoutListener(private val activity: WebKtActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    // Places the web view below the banner once the banner's height is known
    override fun onGlobalLayout() {
        // Unregisters itself first so the sizing runs only once.
        activity.bannerContainer!!.viewTreeObserver.removeGlobalOnLayoutListener(this)
        val height = activity.bannerContainer!!.height
        val params =
            UserInterfaceUtil.getFrameParams(HebrewCalendarApp.width, HebrewCalendarApp.height - height, intArrayOf(0, height + activity.bannerMargins * 2, 0, 0))
        activity.binding.webview.layoutParams = params
    }
}
