/*
 * View binding for a layout whose root FrameLayout holds a banner container and a progress bar.
 */
package org.cyridex.aiart.presentation.features.banners.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import org.cyridex.aiart.presentation.features.banners.R;

public final class FragmentHtmlDynamicBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final ProgressBar progressView;

    private FragmentHtmlDynamicBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerContainer,
            @NonNull ProgressBar progressView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.progressView = progressView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHtmlDynamicBannerBinding bind(@NonNull View rootView) {
        // The root is cast to FrameLayout, so another root type throws. banner_container and
        // progressView are looked up by id only, with no null check.
        return new FragmentHtmlDynamicBannerBinding((FrameLayout) rootView,
                (FrameLayout) rootView.findViewById(R.id.banner_container),
                (ProgressBar) rootView.findViewById(R.id.progressView));
    }
}
