package org.cyridex.aiart.presentation.core

import coil.ImageLoader

/** The Coil image loaders of the screens' image lists. */
interface IImageLoaderProvider {
    val featuredImageLoader: ImageLoader

    fun getFeedImageLoader(): ImageLoader

    fun getAvatarStylesImageLoader(): ImageLoader

    fun getAvatarExamplesImageLoader(): ImageLoader

    fun getSelfieImageLoader(): ImageLoader
}
