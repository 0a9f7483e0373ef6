/*
 * View binding for a layout whose root FrameLayout holds a loader container and a ViewPager2.
 */
package org.cyridex.aiart.presentation.features.banners.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import org.cyridex.aiart.presentation.features.banners.R;

public final class FragmentDynamicBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout containerLoader;
    @NonNull
    public final ViewPager2 viewPager;

    private FragmentDynamicBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout containerLoader,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.containerLoader = containerLoader;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDynamicBannerBinding bind(@NonNull View rootView) {
        // The root is cast to FrameLayout, so any other root type throws ClassCastException.
        // Children are found by id without any check, and nothing is inflated here.
        return new FragmentDynamicBannerBinding((FrameLayout) rootView,
                (FrameLayout) rootView.findViewById(R.id.containerLoader),
                (ViewPager2) rootView.findViewById(R.id.viewPager));
    }
}
