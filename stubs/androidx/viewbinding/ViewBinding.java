// Stand-in for androidx.viewbinding's ViewBinding (not served on Maven Central): the interface the
// generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
