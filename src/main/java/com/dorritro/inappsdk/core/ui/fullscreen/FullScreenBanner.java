package com.dorritro.inappsdk.core.ui.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.dorritro.inappsdk.data.InAppBanner;

/**
 * A full-screen ad of one unit: loadNext loads the ad the banner settings name and shows it over
 * the activity of the context as soon as it loads.
 */
public abstract class FullScreenBanner {

    protected final Context context;
    protected final String idBanner;

    public FullScreenBanner(Context context, String idBanner) {
        this.context = context;
        this.idBanner = idBanner;
    }

    public abstract void loadNext(InAppBanner inAppBanner);

    /**
     * The activity the context is or wraps, or null (an application context).
     */
    protected static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
