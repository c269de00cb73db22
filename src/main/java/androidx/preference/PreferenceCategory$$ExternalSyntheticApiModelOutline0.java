/*
 * Gathers one-statement static wrappers around Android framework constructors and calls; every
 * method holds no state and forwards its arguments to a single platform constructor, getter or
 * setter.
 */
package androidx.preference;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionFromOutcomesConfig;
import android.app.Notification;
import android.media.session.MediaSessionManager;
import android.util.FloatProperty;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

public final class PreferenceCategory$$ExternalSyntheticApiModelOutline0 {
    public static AdSelectionConfig.Builder m() {
        return new AdSelectionConfig.Builder();
    }

    public static AdSelectionFromOutcomesConfig.Builder m_2() {
        return new AdSelectionFromOutcomesConfig.Builder();
    }

    public static Notification.DecoratedMediaCustomViewStyle m_3() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * Passes the package name and both integer ids unchanged, in the same order, to the
     * RemoteUserInfo constructor.
     */
    public static MediaSessionManager.RemoteUserInfo m(String str, int i, int i2) {
        return new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    public static AccessibilityNodeInfo.CollectionItemInfo.Builder m_4() {
        return new AccessibilityNodeInfo.CollectionItemInfo.Builder();
    }

    /**
     * The map reaches TouchDelegateInfo as given, with no check or copy here.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * These overloads differ only by parameter types: this one reads obj's value, the next returns
     * the property name, and the third writes f.
     */
    public static Object m(FloatProperty floatProperty, Object obj) {
        return floatProperty.get(obj);
    }

    public static String m(FloatProperty floatProperty) {
        return floatProperty.getName();
    }

    public static void m(FloatProperty floatProperty, Object obj, float f) {
        floatProperty.setValue(obj, f);
    }

    /**
     * Stores the given array reference itself as the editor's content MIME types.
     */
    public static void m(EditorInfo editorInfo, String[] strArr) {
        editorInfo.contentMimeTypes = strArr;
    }
}
