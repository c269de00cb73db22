// Stand-in for the desugaring library's j$.util.DesugarCollections (a name left by desugaring; no
// served artifact holds the j$ package): hands on to java.util.Collections.
package j$.util;

import java.util.Collections;
import java.util.List;

public final class DesugarCollections {

    private DesugarCollections() {
    }

    public static <T> List<T> unmodifiableList(List<? extends T> list) {
        return Collections.unmodifiableList(list);
    }
}
