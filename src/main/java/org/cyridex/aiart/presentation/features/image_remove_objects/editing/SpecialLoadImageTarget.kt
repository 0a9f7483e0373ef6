/*
 * A Coil Target that puts a loaded bitmap into the given ImageView and then clears the fragment's
 * locked flag 300 ms later. Start and error do nothing, so a failed load leaves the lock
 * unchanged.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import coil.target.Target
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SpecialLoadImageTarget(
    private val view: ImageView,
    private val fragment: ImageRemoveObjectsFragment
) : Target {
    override fun onStart(placeholder: Drawable?) {}

    override fun onError(error: Drawable?) {}

    override fun onSuccess(result: Drawable) {
        // The result must be a BitmapDrawable; any other Drawable type makes this cast throw.
        view.setImageBitmap((result as BitmapDrawable).bitmap)
        // The view lifecycle scope cancels the pending unlock if the view is destroyed before the
        // delay ends.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Unlock editing shortly after the new image is shown
                delay(300)
                fragment.locked.set(false)
            }
        }
    }
}
