/*
 * Binds item_details_gallery, a layout whose root is itself a ShapeableImageView, so one view
 * serves as both the root and the image field. inflate inflates it unattached, optionally adds it
 * to parent, and then calls bind, which does no child lookups.
 */
package ai.generated.art.maker.image.picture.photo.generator.painting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import ai.generated.art.maker.image.picture.photo.generator.painting.R;

public final class ItemDetailsGalleryBinding implements ViewBinding {
    @NonNull
    private final ShapeableImageView rootView;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public static ItemDetailsGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemDetailsGalleryBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailsGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_details_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemDetailsGalleryBinding.bind(root);
    }

    @NonNull
    @Override
    public ShapeableImageView getRoot() {
        return rootView;
    }

    private ItemDetailsGalleryBinding(@NonNull ShapeableImageView rootView, @NonNull ShapeableImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    public static ItemDetailsGalleryBinding bind(@NonNull View rootView) {
        // A null root throws here with the message rootView, before any cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // image is the root view cast to ShapeableImageView rather than a looked-up child; a root
        // of another type throws ClassCastException.
        ShapeableImageView image = (ShapeableImageView) rootView;

        // rootView and image refer to the same object, so changes made through either field affect
        // one view.
        return new ItemDetailsGalleryBinding((ShapeableImageView) rootView, image);
    }
}
