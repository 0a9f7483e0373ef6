/*
 * Coil target that puts a loaded image into an ImageView as a bitmap and ignores the start and
 * error callbacks.
 */
package org.cyridex.aiart.presentation.features.image_editor

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.target.Target

class ImageViewTarget(
    private val view: ImageView,
) : Target {
    override fun onError(error: Drawable?) {}

    override fun onStart(placeholder: Drawable?) {}
    /**
     * Assumes a BitmapDrawable; any other drawable type throws.
     */
    override fun onSuccess(result: Drawable) =
        view.setImageBitmap((result as BitmapDrawable).bitmap)
}
