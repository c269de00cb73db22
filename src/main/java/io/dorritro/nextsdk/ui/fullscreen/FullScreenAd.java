/*
 * Base for full-screen ads. show() walks the stored context's wrapper chain to find an Activity
 * and hands it to show(Activity), which fires the optional showCallback before subclasses display
 * the ad.
 */
package io.dorritro.nextsdk.ui.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public abstract class FullScreenAd {

    @FunctionalInterface
    public interface ShowCallback {
        void onShowStarted();
    }

    protected Context context;
    public ShowCallback showCallback;

    /**
     * Returns null when the chain ends before reaching an Activity, and then show() does nothing.
     */
    protected Activity findActivity() {
        Context context = this.context;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    public void show(Activity activity) {
        if (showCallback != null) showCallback.onShowStarted();
    }

    public void show() {
        Activity activity = findActivity();
        if (activity != null) show(activity);
    }
}
