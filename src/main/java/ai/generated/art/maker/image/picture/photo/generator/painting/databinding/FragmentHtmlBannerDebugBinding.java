/*
 * Binds the fragment_html_banner_debug screen: a ConstraintLayout root with three buttons, a
 * circular progress indicator, a RecyclerView and a TitleBarView from the uikit package. inflate
 * inflates the layout unattached, optionally adds it to parent, and passes it to bind. bind looks
 * up the six children one after another in a fixed order. It builds the binding only when all six
 * are found, and otherwise throws naming the first one missing.
 */
package ai.generated.art.maker.image.picture.photo.generator.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ai.generated.art.maker.image.picture.photo.generator.painting.R;

import util.ViewBindingUtils;

import org.cyridex.aiart.presentation.uikit.widget.TitleBarView;

public final class FragmentHtmlBannerDebugBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnClearCache;

    @NonNull
    public final Button btnResetCache;

    @NonNull
    public final Button btnStartPrecache;

    @NonNull
    public final CircularProgressIndicator progress;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * titleBar is found under R.id.title_bar, the only id in this binding whose name differs from
     * its field.
     */
    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public static FragmentHtmlBannerDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentHtmlBannerDebugBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHtmlBannerDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_html_banner_debug, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentHtmlBannerDebugBinding.bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private FragmentHtmlBannerDebugBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnClearCache, @NonNull Button btnResetCache,
            @NonNull Button btnStartPrecache, @NonNull CircularProgressIndicator progress,
            @NonNull RecyclerView recyclerView, @NonNull TitleBarView titleBar) {
        this.rootView = rootView;
        this.btnClearCache = btnClearCache;
        this.btnResetCache = btnResetCache;
        this.btnStartPrecache = btnStartPrecache;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static FragmentHtmlBannerDebugBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so that after a null result it still holds the
        // resource id of the view that was not found.
        missingId: {
            id = R.id.btnClearCache;
            // The result is cast to Button; a view of another type under that id throws
            // ClassCastException, while a missing view gives null and stops the chain.
            Button btnClearCache = (Button) ViewBindingUtils.findChildViewById(R.id.btnClearCache, rootView);
            if (btnClearCache != null) {
                id = R.id.btnResetCache;
                Button btnResetCache = (Button) ViewBindingUtils.findChildViewById(R.id.btnResetCache, rootView);
                if (btnResetCache != null) {
                    id = R.id.btnStartPrecache;
                    Button btnStartPrecache = (Button) ViewBindingUtils.findChildViewById(R.id.btnStartPrecache, rootView);
                    if (btnStartPrecache != null) {
                        id = R.id.progress;
                        CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindingUtils.findChildViewById(R.id.progress, rootView);
                        if (progress != null) {
                            id = R.id.recyclerView;
                            RecyclerView recyclerView = (RecyclerView) ViewBindingUtils.findChildViewById(R.id.recyclerView, rootView);
                            if (recyclerView != null) {
                                id = R.id.title_bar;
                                TitleBarView titleBar = (TitleBarView) ViewBindingUtils.findChildViewById(R.id.title_bar, rootView);
                                if (titleBar != null) {
                                    // Reached only when all six lookups returned non-null; the
                                    // root must be a ConstraintLayout for this cast to succeed.
                                    return new FragmentHtmlBannerDebugBinding((ConstraintLayout) rootView,
                                        btnClearCache, btnResetCache, btnStartPrecache, progress, recyclerView, titleBar);
                                }
                            }
                        }
                    }
                }
            }
            // Every failed null check falls through to this break, which skips construction and
            // goes to the error path.
            break missingId;
        }
        // Example: if btnClearCache and btnResetCache are found but btnStartPrecache is not, id is
        // R.id.btnStartPrecache, and the message ends with its resource name; progress and the
        // later views are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
