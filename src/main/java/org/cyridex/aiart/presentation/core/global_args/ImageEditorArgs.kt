/*
 * Wraps the mask editor's input under the key "args". Its type accepts only a local image source,
 * and shapes may be empty.
 */
package org.cyridex.aiart.presentation.core.global_args

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.models.ImageSource

/** The mask editor's input: the image to paint on and the shapes painted before. */
@Parcelize
data class ImageEditorArgs(
    val inputImage: ImageSource.Local,
    val shapes: List<ImageEditorShape>,
) : Parcelable {

    companion object {
        const val ARGS: String = "args"

        fun buildArgs(imagePath: ImageSource.Local, shapes: List<ImageEditorShape>): Bundle =
            bundleOf(ARGS to ImageEditorArgs(imagePath, shapes))
    }
}
