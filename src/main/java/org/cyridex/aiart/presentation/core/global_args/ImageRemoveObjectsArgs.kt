/*
 * Wraps the image for object removal under the key "args". Unlike ImageEditorArgs, it accepts any
 * ImageSource, not only a local one.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.ImageSource

@Parcelize
data class ImageRemoveObjectsArgs(
    val inputImage: ImageSource,
) : Parcelable {

    companion object {
        const val ARGS: String = "args"

        fun buildArgs(source: ImageSource): Bundle = bundleOf(ARGS to ImageRemoveObjectsArgs(source))
    }
}
