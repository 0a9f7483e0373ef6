/*
 * Binds a layout whose content is a single ComposeView. bind looks the view up by id under the
 * given root and keeps both; getRoot returns that root unchanged.
 */
package org.cyridex.aiart.presentation.core.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import org.cyridex.aiart.presentation.core.R;

public final class FragmentComposeViewBinding implements ViewBinding {
    @NonNull
    public final ComposeView composeView;
    @NonNull
    private final View rootView;

    private FragmentComposeViewBinding(@NonNull View rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentComposeViewBinding bind(@NonNull View rootView) {
        // The lookup runs once here, so later reads of composeView do no search.
        return new FragmentComposeViewBinding(rootView, (ComposeView) rootView.findViewById(R.id.composeView));
    }
}
