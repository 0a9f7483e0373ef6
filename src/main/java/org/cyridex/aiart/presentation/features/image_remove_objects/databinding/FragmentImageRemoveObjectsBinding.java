/*
 * Binding for the remove-objects layout, built once from the inflated root by bind. Every child is
 * looked up by id in the constructor and kept in a public final field. The undo, redo,
 * original-show, error and instrument panel slots are ComposeViews that receive Compose content,
 * next to a photo editor view and a zoom layout.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.otaliastudios.zoom.ZoomLayout;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import org.cyridex.aiart.presentation.features.image_remove_objects.R;

public final class FragmentImageRemoveObjectsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ComposeView btnOriginalShow;
    @NonNull
    public final ComposeView errorView;
    @NonNull
    public final PhotoEditorView imageEditorView;
    @NonNull
    public final ComposeView instrumentalPanel;
    @NonNull
    public final ComposeView ivRedo;
    @NonNull
    public final ComposeView ivUndo;
    @NonNull
    public final View viewBrushSize;
    @NonNull
    public final ZoomLayout zoomContainer;

    /**
     * Every id must be present in the layout, because findViewById yields null for a missing one
     * and the fields are declared non-null.
     */
    private FragmentImageRemoveObjectsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.btnOriginalShow = rootView.findViewById(R.id.btnOriginalShow);
        this.errorView = rootView.findViewById(R.id.errorView);
        this.imageEditorView = rootView.findViewById(R.id.imageEditorView);
        this.instrumentalPanel = rootView.findViewById(R.id.instrumentalPanel);
        this.ivRedo = rootView.findViewById(R.id.ivRedo);
        this.ivUndo = rootView.findViewById(R.id.ivUndo);
        this.viewBrushSize = rootView.findViewById(R.id.viewBrushSize);
        this.zoomContainer = rootView.findViewById(R.id.zoomContainer);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImageRemoveObjectsBinding bind(@NonNull View rootView) {
        // Unchecked cast: the root must be a ConstraintLayout or this throws ClassCastException.
        return new FragmentImageRemoveObjectsBinding((ConstraintLayout) rootView);
    }
}
