/*
 * Binds item_html_banner_debug_item, a ConstraintLayout row with a divider View, a RadioButton and
 * two TextViews for ratio and url. The inflate overloads inflate unattached, optionally add the
 * view to parent, and call bind. bind finds divider, radioButton, ratio and url in that order, and
 * builds the binding only when all four are present.
 */
package ai.generated.art.maker.image.picture.photo.generator.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ai.generated.art.maker.image.picture.photo.generator.painting.R;

import util.ViewBindingUtils;

public final class ItemHtmlBannerDebugItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView ratio;

    @NonNull
    public final TextView url;

    @NonNull
    public static ItemHtmlBannerDebugItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemHtmlBannerDebugItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHtmlBannerDebugItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_html_banner_debug_item, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemHtmlBannerDebugItemBinding.bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemHtmlBannerDebugItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull RadioButton radioButton, @NonNull TextView ratio, @NonNull TextView url) {
        this.rootView = rootView;
        this.divider = divider;
        this.radioButton = radioButton;
        this.ratio = ratio;
        this.url = url;
    }

    @NonNull
    public static ItemHtmlBannerDebugItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            // divider is kept as a plain View, so no cast is made here and any view type under
            // that id is accepted.
            View divider = ViewBindingUtils.findChildViewById(R.id.divider, rootView);
            if (divider != null) {
                id = R.id.radioButton;
                // The cast throws ClassCastException if the view under R.id.radioButton is not a
                // RadioButton; a missing view gives null and ends the chain.
                RadioButton radioButton = (RadioButton) ViewBindingUtils.findChildViewById(R.id.radioButton, rootView);
                if (radioButton != null) {
                    id = R.id.ratio;
                    TextView ratio = (TextView) ViewBindingUtils.findChildViewById(R.id.ratio, rootView);
                    if (ratio != null) {
                        id = R.id.url;
                        TextView url = (TextView) ViewBindingUtils.findChildViewById(R.id.url, rootView);
                        if (url != null) {
                            // Reached only after all four lookups succeed; the root must be a
                            // ConstraintLayout.
                            return new ItemHtmlBannerDebugItemBinding((ConstraintLayout) rootView, divider, radioButton, ratio, url);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if ratio is missing, id is R.id.ratio when the block exits, so the message
        // names ratio, and url is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
