package org.cyridex.aiart.presentation.core

import android.content.Context
import coil.ImageLoader

/** One Coil image loader per list, each with its own memory cache, made on first use. */
class ImageLoaderProvider(private val context: Context) : IImageLoaderProvider {

    override val featuredImageLoader: ImageLoader by lazy { ImageLoader.Builder(context).build() }

    private val feedLoader: ImageLoader by lazy { ImageLoader.Builder(context).build() }

    override fun getFeedImageLoader(): ImageLoader = feedLoader

    private val avatarStylesLoader: ImageLoader by lazy { ImageLoader.Builder(context).build() }

    override fun getAvatarStylesImageLoader(): ImageLoader = avatarStylesLoader

    private val avatarExamplesLoader: ImageLoader by lazy { ImageLoader.Builder(context).build() }

    override fun getAvatarExamplesImageLoader(): ImageLoader = avatarExamplesLoader

    private val selfieLoader: ImageLoader by lazy { ImageLoader.Builder(context).build() }

    override fun getSelfieImageLoader(): ImageLoader = selfieLoader
}
