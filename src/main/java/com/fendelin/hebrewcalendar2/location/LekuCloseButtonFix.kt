package com.fendelin.hebrewcalendar2.location

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.JvmStatic

/**
 * Runtime fix-up for Leku's location picker.
 *
 * When the Leku picker activity resumes, this:
 *   • locates the top bar (via Leku's id `map_search_toolbar`) and lifts its container below the
 *     status-bar inset,
 *   • makes the close button cancel and finish the picker.
 *
 * Failure is non-fatal: at worst Leku looks as it did before.
 */
object LekuCloseButtonFix {

    private const val PICKER = "com.adevinta.leku.LocationPickerActivity"
    private const val TOOLBAR = "map_search_toolbar"
    // Arbitrary key, used with ViewGroup tag() to apply the status-bar inset at most once per screen.
    private const val TAG_INSET = -1389749443

    @JvmStatic
    fun install(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Matches on the exact runtime class name, so no compile-time reference to the
                // picker is needed and subclasses of it are ignored.
                if (activity.javaClass.name != PICKER) return
                try {
                    // Looks up Leku's id by name in the app's package resources; a result of 0
                    // means there is no such id, and the picker is left unchanged.
                    val id = activity.resources.getIdentifier(TOOLBAR, "id", activity.packageName)
                    if (id == 0) return
                    // Defer a tick so the picker's layout is attached before we look for the toolbar.
                    activity.window.decorView.post {
                        try {
                            // The picker may have changed or closed by the time this runs; with no
                            // toolbar, nothing is changed.
                            val toolbar = activity.findViewById<Toolbar>(id) ?: return@post
                            liftClearOfStatusBar(activity, toolbar)
                            wireClose(activity, toolbar)
                        } catch (e: Throwable) {
                            // This block runs later, outside the outer try, so it needs its own
                            // catch.
                            Log.w("LekuCloseButtonFix", "close button not wired", e)
                        }
                    }
                } catch (e: Throwable) {
                    // Leave the flow untouched.
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Pushes the toolbar's container below the status bar so it doesn't sit under the clock. */
    private fun liftClearOfStatusBar(activity: Activity, toolbar: Toolbar) {
        // toolbar -> its column -> the column's parent, which receives the padding
        val column = toolbar.parent as? ViewGroup ?: return
        // Padding goes two levels above the toolbar; if either parent isn't a ViewGroup, the lift
        // is skipped.
        val root = column.parent as? ViewGroup ?: return
        // Apply the inset once per screen instance, not on every resume (it would stack).
        if (root.getTag(TAG_INSET) != null) return

        // Insets are null while the view is detached. The tag stays unset then, so a later resume
        // tries again.
        val insets = ViewCompat.getRootWindowInsets(toolbar) ?: return
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // A zero inset also leaves the tag unset, so a later resume can still apply it.
        if (top <= 0) return

        // For example, with paddingTop 8 and a status bar of 63 px, the padding becomes 71.
        root.setPadding(root.paddingLeft,
                root.paddingTop + top,
                root.paddingRight,
                root.paddingBottom)
        // The tag lives on the view, so a recreated picker gets fresh views and applies the inset
        // once more.
        root.setTag(TAG_INSET, true)
    }

    /** Makes the toolbar's first ImageButton cancel and finish the picker. */
    private fun wireClose(activity: Activity, toolbar: Toolbar) {
        // Only direct children of the toolbar are searched. With no ImageButton, the close button
        // keeps its own behavior.
        val close: ImageButton = (0 until toolbar.childCount)
                .map { toolbar.getChildAt(it) }
                .filterIsInstance<ImageButton>()
                .firstOrNull() ?: return
        // Replaces any existing listener, so the caller always gets RESULT_CANCELED rather than a
        // location.
        close.setOnClickListener {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
