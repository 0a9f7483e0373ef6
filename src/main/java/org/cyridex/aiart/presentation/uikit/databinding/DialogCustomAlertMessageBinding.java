/*
 * Gives typed access to a custom alert's views: bind looks up the title, description and continue
 * button by id and keeps them alongside the root.
 */
package org.cyridex.aiart.presentation.uikit.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import org.cyridex.aiart.presentation.uikit.R;
import org.cyridex.aiart.presentation.uikit.widget.AccentButtonView;

public final class DialogCustomAlertMessageBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final AccentButtonView btnContinue;

    /**
     * Private, so instances come only from bind.
     */
    private DialogCustomAlertMessageBinding(@NonNull View rootView, @NonNull TextView tvTitle,
            @NonNull TextView tvDesc, @NonNull AccentButtonView btnContinue) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.btnContinue = btnContinue;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the view passed to bind itself, not one of its children.
        return rootView;
    }

    @NonNull
    public static DialogCustomAlertMessageBinding bind(@NonNull View rootView) {
        // The passed view must contain all three ids. Each view is looked up once here and kept in
        // a final field.
        return new DialogCustomAlertMessageBinding(rootView, rootView.findViewById(R.id.tvTitle),
                rootView.findViewById(R.id.tvDesc), rootView.findViewById(R.id.btnContinue));
    }
}
