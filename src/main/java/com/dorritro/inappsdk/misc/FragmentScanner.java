/*
 * Lists the simple names of concrete Fragment subclasses declared under the app's package name.
 * Its onScanResult is empty, so results reach callers only through the scan listener.
 */
package com.dorritro.inappsdk.misc;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Modifier;
import java.util.List;

public class FragmentScanner extends ClassScanner {

    public FragmentScanner(Context context) {
        super(context);
    }

    @Override
    protected boolean isTargetClassName(String className) {
        // Rejecting names with "$" skips nested, inner and anonymous classes before they are
        // loaded.
        return className.startsWith(context.getPackageName()) && !className.contains("$");
    }

    @Override
    protected boolean isTargetClass(Class cls) {
        return Fragment.class.isAssignableFrom(cls) && !Modifier.isAbstract(cls.getModifiers());
    }

    @Override
    protected void onScanResult(List<String> result) {

    }
}
