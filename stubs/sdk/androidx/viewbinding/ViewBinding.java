// Stand-in for androidx.viewbinding (databinding's viewbinding library, not served here): the interface generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
