package com.fendelin.hebrewcalendar2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waiting for answers of the local stand-in servers and finding what a screen shows. */
object Screens {

    /** FileProvider keeps each authority's roots in a static map, and each test has its own data folder. */
    @JvmStatic
    fun freshFileProvider() {
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Runs the main looper in bounded steps until [probe] gives a value. */
    fun <T> await(probe: () -> T?): T {
        repeat(400) {
            probe()?.let { return it }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        throw AssertionError("nothing came")
    }

    /** The next started activity of [cls] (others started before it are passed over). */
    fun started(cls: Class<out Activity>): Intent = await {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == cls.name }
    }

    /** The intent offered by the next share sheet. */
    fun shared(): Intent = await {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.action == Intent.ACTION_CHOOSER }?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
    }

    fun <V : View> find(root: View, cls: Class<V>, test: (V) -> Boolean): V? {
        if (cls.isInstance(root) && test(cls.cast(root))) return cls.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), cls, test)?.let { return it }
        return null
    }

    /** The list row that holds [v]. */
    fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    fun text(activity: Activity, text: String): TextView? =
        find(activity.window.decorView, TextView::class.java) { it.text.toString() == text }
}
