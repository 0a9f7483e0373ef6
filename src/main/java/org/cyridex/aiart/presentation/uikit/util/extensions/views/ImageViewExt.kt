/*
 * Shows an ImageUi in a classic ImageView. Most cases go to Coil's load extension, while preview
 * drawables are set at once and NoImage clears the drawable.
 */
package org.cyridex.aiart.presentation.uikit.util.extensions.views

import android.widget.ImageView
import coil.load
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.uikit.util.ImageUi

/** Loads the image through Coil, as ImageUiCompose does for Compose; NoImage clears the view. */
fun ImageView.loadImageUi(image: ImageUi) {
    // The when covers every case of the sealed class, so adding an ImageUi case does not compile
    // until it is handled here.
    when (image) {
        is ImageUi.NoImage -> setImageDrawable(null)
        is ImageUi.ImageId -> load(image.image)
        is ImageUi.ImageIdPreview -> setImageResource(image.image)
        is ImageUi.ImageRemote -> load(image.url)
        is ImageUi.ImageContent -> load(image.uri)
        is ImageUi.ImageComplex -> when (val source = image.imageSource) {
            is ImageSource.Local -> load(source.localPath)
            is ImageSource.Remote -> load(source.urlPath)
        }
    }
}
