/*
 * Gives the FAQ dialog the style image loader obtained from an injected IImageLoaderProvider.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.faq

import androidx.lifecycle.ViewModel
import coil.ImageLoader
import org.cyridex.aiart.presentation.core.IImageLoaderProvider

class FaqDialogViewModel(
    private val imageLoaderProvider: IImageLoaderProvider,
) : ViewModel() {

    /**
     * This is a getter, not a stored value, so every read asks the provider again.
     */
    val imageLoader: ImageLoader get() = imageLoaderProvider.getStyleImageLoader()

}
