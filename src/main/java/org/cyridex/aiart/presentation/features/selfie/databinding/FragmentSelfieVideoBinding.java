/*
 * Holds typed references to the selfie video screen's views. bind takes the already inflated root
 * and casts it to ConstraintLayout, and the private constructor then looks up each child by its id
 * once, so callers read the final fields instead of calling findViewById again.
 */
package org.cyridex.aiart.presentation.features.selfie.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.slider.Slider;
import org.cyridex.aiart.presentation.features.selfie.R;
import org.cyridex.aiart.presentation.uikit.widget.SaveCompleteAnimationView;
import org.cyridex.aiart.presentation.uikit.widget.TitleBarView;

public final class FragmentSelfieVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout bottomPanel;
    @NonNull
    public final ComposeView btnSave;
    @NonNull
    public final ComposeView btnShare;
    @NonNull
    public final SaveCompleteAnimationView customAnimationView;
    @NonNull
    public final ImageView ivControlVideo;
    @NonNull
    public final ImageView previewVideoImage;
    @NonNull
    public final TitleBarView titleBarView;
    @NonNull
    public final TextView tvTimeVideo;
    @NonNull
    public final PlayerView video;
    @NonNull
    public final Slider videoSlider;

    /**
     * Each field gets whatever findViewById returns for its id, so the layout must contain every
     * one of these ids for the non-null annotations to hold.
     */
    private FragmentSelfieVideoBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bottomPanel = rootView.findViewById(R.id.bottomPanel);
        this.btnSave = rootView.findViewById(R.id.btnSave);
        this.btnShare = rootView.findViewById(R.id.btnShare);
        this.customAnimationView = rootView.findViewById(R.id.customAnimationView);
        this.ivControlVideo = rootView.findViewById(R.id.ivControlVideo);
        this.previewVideoImage = rootView.findViewById(R.id.previewVideoImage);
        this.titleBarView = rootView.findViewById(R.id.titleBarView);
        this.tvTimeVideo = rootView.findViewById(R.id.tvTimeVideo);
        this.video = rootView.findViewById(R.id.video);
        this.videoSlider = rootView.findViewById(R.id.videoSlider);
    }

    /**
     * Returns the same root that was passed to bind.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelfieVideoBinding bind(@NonNull View rootView) {
        // The root passed in must be the layout's ConstraintLayout; any other view type makes the
        // cast throw ClassCastException.
        return new FragmentSelfieVideoBinding((ConstraintLayout) rootView);
    }
}
