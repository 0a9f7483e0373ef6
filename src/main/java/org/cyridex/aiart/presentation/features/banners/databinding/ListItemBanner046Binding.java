/*
 * View binding for one paywall page layout: inflate builds the view tree and bind wraps an
 * existing one. The constructor looks up every child by id once, so the fields stay fixed for the
 * life of the binding.
 */
package org.cyridex.aiart.presentation.features.banners.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import org.cyridex.aiart.presentation.features.banners.R;
import org.cyridex.aiart.presentation.features.banners.widget.SelectiveSubsBlockView;

public final class ListItemBanner046Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView btnCancel;
    @NonNull
    public final Guideline guidelineNavigationBar;
    @NonNull
    public final Guideline guidelineStatusBar;
    @NonNull
    public final SelectiveSubsBlockView subsWithSwitchBlockView;
    @NonNull
    public final TextView subsText0;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView btnCancelRight;
    @NonNull
    public final TextView subsText1;
    @NonNull
    public final TextView subsText2;
    @NonNull
    public final TextView subsText3;

    /**
     * Each child is looked up once by its id within rootView.
     */
    private ListItemBanner046Binding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.btnCancel = rootView.findViewById(R.id.btnCancel);
        this.guidelineNavigationBar = rootView.findViewById(R.id.guidelineNavigationBar);
        this.guidelineStatusBar = rootView.findViewById(R.id.guidelineStatusBar);
        this.subsWithSwitchBlockView = rootView.findViewById(R.id.subsWithSwitchBlockView);
        this.subsText0 = rootView.findViewById(R.id.subsText0);
        this.title = rootView.findViewById(R.id.title);
        this.btnCancelRight = rootView.findViewById(R.id.btnCancelRight);
        this.subsText1 = rootView.findViewById(R.id.subsText1);
        this.subsText2 = rootView.findViewById(R.id.subsText2);
        this.subsText3 = rootView.findViewById(R.id.subsText3);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBanner046Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent but without attaching, so the root gets the parent's layout
        // params while adding the view stays under this method's control.
        View root = inflater.inflate(R.layout.list_item_banner_046, parent, false);
        // parent must be non-null when attachToParent is true, because it is used directly here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBanner046Binding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws ClassCastException.
        return new ListItemBanner046Binding((ConstraintLayout) rootView);
    }
}
