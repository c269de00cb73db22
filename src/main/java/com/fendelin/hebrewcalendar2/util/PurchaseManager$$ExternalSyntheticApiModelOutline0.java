/*
 * Static helpers that each call one platform constructor and return the result: a LocaleList from
 * a Locale array, a NotificationChannel from an id, name and importance, a Notification.Builder
 * bound to a channel id, and a RemoteViews from a map. The four no-argument overloads of m have
 * empty bodies.
 */
package com.fendelin.hebrewcalendar2.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.LocaleList;
import android.widget.RemoteViews;

import java.util.Locale;
import java.util.Map;

public final /* synthetic */ class PurchaseManager$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }

    public static /* synthetic */ void m$3() {
    }

    public static /* synthetic */ LocaleList m(Locale[] localeArr) {
        return new LocaleList(localeArr);
    }

    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    public static /* synthetic */ RemoteViews m(Map map) {
        return new RemoteViews(map);
    }
}
