// Stand-in for SafeDK's CreativeInfoManager (SafeDK is not served on Maven Central): with no
// brand-safety service to report to, it hands back the stream it is given, so the bridge's file is
// written as the caller opened it.
package com.safedk.android.analytics.brandsafety.creatives;

import java.io.FileOutputStream;

public final class CreativeInfoManager {

    private CreativeInfoManager() {
    }

    public static FileOutputStream a(String sdkPackage, String path, FileOutputStream stream) {
        return stream;
    }
}
