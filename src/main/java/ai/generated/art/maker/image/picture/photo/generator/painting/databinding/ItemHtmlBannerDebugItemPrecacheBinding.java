/*
 * Binds item_html_banner_debug_item_precache, a ConstraintLayout row with a divider View and two
 * TextViews for status and url. inflate creates the view unattached, adds it to parent on request,
 * and hands it to bind. bind finds divider, status and url in that order, and constructs the
 * binding only when all three exist.
 */
package ai.generated.art.maker.image.picture.photo.generator.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ai.generated.art.maker.image.picture.photo.generator.painting.R;

import util.ViewBindingUtils;

public final class ItemHtmlBannerDebugItemPrecacheBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView url;

    @NonNull
    public static ItemHtmlBannerDebugItemPrecacheBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemHtmlBannerDebugItemPrecacheBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHtmlBannerDebugItemPrecacheBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params during inflation; it is attached only through addView,
        // which throws on a null parent.
        View root = inflater.inflate(R.layout.item_html_banner_debug_item_precache, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemHtmlBannerDebugItemPrecacheBinding.bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemHtmlBannerDebugItemPrecacheBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull TextView status, @NonNull TextView url) {
        this.rootView = rootView;
        this.divider = divider;
        this.status = status;
        this.url = url;
    }

    @NonNull
    public static ItemHtmlBannerDebugItemPrecacheBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            // divider needs no cast, so any view type with that id satisfies this step.
            View divider = ViewBindingUtils.findChildViewById(R.id.divider, rootView);
            if (divider != null) {
                id = R.id.status;
                TextView status = (TextView) ViewBindingUtils.findChildViewById(R.id.status, rootView);
                if (status != null) {
                    id = R.id.url;
                    TextView url = (TextView) ViewBindingUtils.findChildViewById(R.id.url, rootView);
                    if (url != null) {
                        // All three lookups succeeded here; the root cast requires a
                        // ConstraintLayout.
                        return new ItemHtmlBannerDebugItemPrecacheBinding((ConstraintLayout) rootView, divider,
                            status, url);
                    }
                }
            }
            break missingId;
        }
        // Example: if divider and status are present but url is absent, id is R.id.url, and the
        // exception message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
