package org.cyridex.aiart.presentation.uikit.util

import org.cyridex.aiart.models.ImageSource

/** The url or file path the image is loaded from; null for drawables and no image. */
fun ImageUi.toPath(): String? = when (this) {
    is ImageUi.ImageRemote -> url
    is ImageUi.ImageContent -> uri.toString()
    is ImageUi.ImageComplex -> when (imageSource) {
        is ImageSource.Local -> imageSource.localPath
        is ImageSource.Remote -> imageSource.urlPath
    }
    else -> null
}
