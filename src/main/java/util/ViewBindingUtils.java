/*
 * Gives the binding classes a static child lookup that takes the id first, forwarding to the
 * AndroidX helper.
 */
package util;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/** Child lookup used by the view binding classes. */
public final class ViewBindingUtils {
    /**
     * Private, so the class is never instantiated.
     */
    private ViewBindingUtils() {
    }

    @Nullable
    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
