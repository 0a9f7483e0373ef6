/*
 * Binds item_html_banner_debug_header, a LinearLayout row with two TextViews, open and title.
 * inflate creates the view unattached, adds it to parent when attachToParent is set, and delegates
 * to bind. bind finds open first and then title, and builds the binding only if both exist.
 */
package ai.generated.art.maker.image.picture.photo.generator.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ai.generated.art.maker.image.picture.photo.generator.painting.R;

import util.ViewBindingUtils;

public final class ItemHtmlBannerDebugHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView open;

    @NonNull
    public final TextView title;

    @NonNull
    public static ItemHtmlBannerDebugHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemHtmlBannerDebugHeaderBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHtmlBannerDebugHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so layout params are resolved; attaching is done by addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_html_banner_debug_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemHtmlBannerDebugHeaderBinding.bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemHtmlBannerDebugHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView open,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.open = open;
        this.title = title;
    }

    @NonNull
    public static ItemHtmlBannerDebugHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view currently being looked up, so the error after the block can name it.
        missingId: {
            id = R.id.open;
            TextView open = (TextView) ViewBindingUtils.findChildViewById(R.id.open, rootView);
            if (open != null) {
                id = R.id.title;
                TextView title = (TextView) ViewBindingUtils.findChildViewById(R.id.title, rootView);
                if (title != null) {
                    // The root cast assumes the layout's root is a LinearLayout, or it throws
                    // ClassCastException.
                    return new ItemHtmlBannerDebugHeaderBinding((LinearLayout) rootView, open, title);
                }
            }
            break missingId;
        }
        // Example: if open is found but title is not, id equals R.id.title, and the thrown message
        // names the title resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
