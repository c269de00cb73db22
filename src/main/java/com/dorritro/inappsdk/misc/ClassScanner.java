/*
 * Lists the names of classes compiled into the app's own code file. It walks every class name,
 * discards names that fail isTargetClassName before loading, then keeps the simple names of loaded
 * classes that pass isTargetClass. The list goes to onScanResult first and then to the listener.
 * Any Throwable raised along the way stops the scan and goes only to listener.onError, so the
 * listener sees either a result or an error, never both.
 */
package com.dorritro.inappsdk.misc;

import android.content.Context;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public abstract class ClassScanner {

    protected final Context context;

    public ClassScanner(Context context) {
        this.context = context;
    }


    public void scan(ScreenScanner listener) {
        List<String> result = new ArrayList<>();
        try {
            // If the app's class loader is not a PathClassLoader, this cast throws, and the catch
            // below reports that through onError.
            PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
            DexFile dexFile = new DexFile(context.getPackageCodePath());
            try {
                Enumeration<String> iterator = dexFile.entries();
                while (iterator.hasMoreElements()) {
                    String className = iterator.nextElement();
                    // The name filter runs first, so classes it rejects are never loaded.
                    if (!isTargetClassName(className))
                        continue;
                    Class cls = classLoader.loadClass(className);
                    if (isTargetClass(cls))
                        result.add(cls.getSimpleName());
                }
            } finally {
                // The dex file is closed even when loadClass throws, before the exception reaches
                // the outer catch.
                dexFile.close();
            }
            onScanResult(result);
            if (listener != null)
                listener.onScanFinished(result);
        } catch (Throwable e) {
            // With a null listener a failure is dropped silently, and onScanResult is not called.
            if (listener != null)
                listener.onError(e);
        }
    }

    protected abstract boolean isTargetClassName(String className);

    protected abstract boolean isTargetClass(Class cls);

    protected abstract void onScanResult(List<String> result);

    public interface ScreenScanner {

        void onScanFinished(List<String> result);

        void onError(Throwable e);

    }

}
