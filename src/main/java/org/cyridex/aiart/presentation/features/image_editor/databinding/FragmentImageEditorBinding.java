/*
 * View binding for the image editor layout. bind takes the already inflated root, looks up each
 * child by id once, and exposes it as a public final field, so the fragment reaches its views
 * without repeated lookups. Several controls are ComposeViews, which host Compose content inside
 * this XML layout.
 */
package org.cyridex.aiart.presentation.features.image_editor.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.slider.Slider;
import com.otaliastudios.zoom.ZoomLayout;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import org.cyridex.aiart.presentation.features.image_editor.R;

public final class FragmentImageEditorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View btnBack;
    @NonNull
    public final ComposeView btnContinue;
    @NonNull
    public final PhotoEditorView imageEditorView;
    @NonNull
    public final ComposeView ivRedo;
    @NonNull
    public final ComposeView ivUndo;
    @NonNull
    public final ComposeView segmentButtonGroup;
    @NonNull
    public final Slider sliderWidthBrush;
    @NonNull
    public final View viewBrushSize;
    @NonNull
    public final ZoomLayout zoomContainer;

    /**
     * findViewById searches the root and its descendants. The fields are marked non-null, so the
     * layout must contain every one of these ids.
     */
    private FragmentImageEditorBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.btnBack = rootView.findViewById(R.id.btnBack);
        this.btnContinue = rootView.findViewById(R.id.btnContinue);
        this.imageEditorView = rootView.findViewById(R.id.imageEditorView);
        this.ivRedo = rootView.findViewById(R.id.ivRedo);
        this.ivUndo = rootView.findViewById(R.id.ivUndo);
        this.segmentButtonGroup = rootView.findViewById(R.id.segmentButtonGroup);
        this.sliderWidthBrush = rootView.findViewById(R.id.sliderWidthBrush);
        this.viewBrushSize = rootView.findViewById(R.id.viewBrushSize);
        this.zoomContainer = rootView.findViewById(R.id.zoomContainer);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImageEditorBinding bind(@NonNull View rootView) {
        // The root is cast without a check, so passing a view that is not a ConstraintLayout
        // throws ClassCastException.
        return new FragmentImageEditorBinding((ConstraintLayout) rootView);
    }
}
