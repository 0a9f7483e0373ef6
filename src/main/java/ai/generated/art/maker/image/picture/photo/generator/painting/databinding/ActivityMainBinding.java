/*
 * Binds the activity_main layout, a FrameLayout root that holds a fragment container and a Lottie
 * splash animation. Both inflate overloads end in bind, which looks each child up by id and throws
 * if one is missing. Callers then read the public view fields and getRoot.
 */
package ai.generated.art.maker.image.picture.photo.generator.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import ai.generated.art.maker.image.picture.photo.generator.painting.R;

import util.ViewBindingUtils;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final LottieAnimationView lottieAnimationSplash;

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards keeps root as the inflated view itself, so
        // bind gets the layout root rather than the parent; attachToParent true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityMainBinding.bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView fragmentContainer,
            @NonNull LottieAnimationView lottieAnimationSplash) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.lottieAnimationSplash = lottieAnimationSplash;
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to that view's resource id, so a null result leaves id
        // naming the view that failed when the break exits the block.
        missingId: {
            id = R.id.fragmentContainerView;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindingUtils.findChildViewById(R.id.fragmentContainerView, rootView);
            if (fragmentContainer != null) {
                // The field lottieAnimationSplash is filled from R.id.animationView, and
                // fragmentContainer from R.id.fragmentContainerView, so the field names differ
                // from the ids.
                id = R.id.animationView;
                LottieAnimationView lottieAnimationSplash = (LottieAnimationView) ViewBindingUtils.findChildViewById(R.id.animationView, rootView);
                if (lottieAnimationSplash != null) {
                    // The cast assumes the layout root is a FrameLayout; any other root type
                    // throws ClassCastException.
                    return new ActivityMainBinding((FrameLayout) rootView, fragmentContainer, lottieAnimationSplash);
                }
            }
            break missingId;
        }
        // Example: if animationView is absent, id is still R.id.animationView, and the message
        // ends with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
