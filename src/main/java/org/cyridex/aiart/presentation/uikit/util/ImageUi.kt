/*
 * Models where an image to display comes from (a drawable id, a remote url, a content uri or an
 * ImageSource) or that there is none, and adds extensions that turn ids and nullable strings into
 * these cases.
 */
package org.cyridex.aiart.presentation.uikit.util

import android.net.Uri
import androidx.annotation.DrawableRes
import org.cyridex.aiart.models.ImageSource

/**
 * Image resolved for display; NoImage stands for showing the placeholder.
 */
sealed class ImageUi {
    data object NoImage : ImageUi()

    data class ImageId(@DrawableRes val image: Int) : ImageUi()

    /**
     * A drawable drawn directly, without going through the image loader.
     */
    data class ImageIdPreview(@DrawableRes val image: Int) : ImageUi()

    data class ImageRemote(val url: String) : ImageUi()

    data class ImageContent(val uri: Uri) : ImageUi()

    data class ImageComplex(val imageSource: ImageSource) : ImageUi()
}

fun Int.toImageUi(): ImageUi = ImageUi.ImageId(this)

fun Int.toImageUiPreview(): ImageUi = ImageUi.ImageIdPreview(this)

/**
 * A plain string is treated as a remote url, and a null string always maps to NoImage, never to an
 * url; toImageLocalUi wraps a path as a local ImageSource in the same way.
 */
fun String?.toImageUi(): ImageUi = toImageRemoteUi()

fun String?.toImageRemoteUi(): ImageUi = if (this == null) ImageUi.NoImage else ImageUi.ImageRemote(this)

fun String?.toImageLocalUi(): ImageUi =
    if (this == null) ImageUi.NoImage else ImageUi.ImageComplex(ImageSource.Local(this))
