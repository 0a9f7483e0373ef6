/*
 * Binds the fragment_empty layout, whose FrameLayout root has no bound children, so bind only
 * checks for null and casts. The inflate overloads inflate unattached, add the view to parent when
 * asked, and then call bind.
 */
package ai.generated.art.maker.image.picture.photo.generator.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ai.generated.art.maker.image.picture.photo.generator.painting.R;

public final class FragmentEmptyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentEmptyBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is still passed so that layout params from the XML are resolved against it, even
        // though attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentEmptyBinding.bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    private FragmentEmptyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static FragmentEmptyBinding bind(@NonNull View rootView) {
        // The explicit check throws NullPointerException with the message rootView when a null
        // view is passed despite the annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view given is not a FrameLayout.
        return new FragmentEmptyBinding((FrameLayout) rootView);
    }
}
