package org.cyridex.aiart.presentation.uikit.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.size.Precision
import coil.transform.CircleCropTransformation
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.presentation.uikit.util.ImageRequest
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.extensions.withRoundCorners

/**
 * Composable function for displaying images with various customization options.
 *
 * @param modifier The modifier for adjusting the layout and appearance of the image.
 * @param contentScale The scaling mode for adjusting the content's size to fit the container.
 * @param placeholderRes An optional resource ID for the placeholder image shown while loading.
 * @param placeholder An optional painter for a custom placeholder image shown while loading.
 * @param colorFilter An optional color filter to apply to the image.
 * @param imageLoader An optional custom image loader, used for remote images.
 * @param request A lambda for configuring the image request.
 */
@Composable
fun ImageUiCompose(
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    @DrawableRes placeholderRes: Int? = null,
    placeholder: Painter? = null,
    colorFilter: ColorFilter? = null,
    image: ImageUi,
    imageLoader: ImageLoader? = null,
    request: ImageRequest.Builder.() -> Unit = {},
) {
    // The caller's lambda is applied to a fresh builder on every recomposition, so the resulting
    // request holds only what that lambda sets.
    ImageUiComposeInnerPreview(
        modifier = modifier,
        contentScale = contentScale,
        placeholderRes = placeholderRes,
        placeholder = placeholder,
        colorFilter = colorFilter,
        ui = image,
        imageLoader = imageLoader,
        request = org.cyridex.aiart.presentation.uikit.util.ImageRequest.Builder()
            .apply(request)
            .build(),
    )
}

/**
 * Internal composable function for displaying images using local or remote sources.
 *
 * @param modifier The modifier for controlling the layout and styling.
 * @param contentScale The content scaling strategy.
 * @param placeholderRes An optional placeholder resource ID.
 * @param placeholder An optional placeholder painter.
 * @param colorFilter An optional color filter for tinting.
 * @param ui The image UI state containing the source information.
 * @param imageLoader An optional Coil [ImageLoader], used for remote images.
 * @param request The image request configuration for transformations and behavior.
 */
@Composable
private fun ImageUiComposeInner(
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    @DrawableRes placeholderRes: Int? = null,
    placeholder: Painter? = null,
    colorFilter: ColorFilter? = null,
    ui: ImageUi,
    imageLoader: ImageLoader?,
    request: ImageRequest,
) {
    // The context is needed both to build the Coil request and to create a fallback loader for
    // remote images.
    val context = LocalContext.current

    // Every ImageUi variant maps to a model for Coil, so adding a variant breaks this exhaustive
    // when until it is handled. NoImage gets a URL that cannot load, which makes Coil fall through
    // to the error painter and so shows the placeholder.
    val urlToLoad: Any = when (ui) {
        is ImageUi.ImageId -> ui.image
        is ImageUi.ImageIdPreview -> ui.image
        is ImageUi.ImageRemote -> ui.url
        is ImageUi.NoImage -> ImageRequest.NON_EXISTENT_URL
        is ImageUi.ImageContent -> ui.uri

        is ImageUi.ImageComplex -> when (val image = ui.imageSource) {
            is ImageSource.Local -> image.localPath
            is ImageSource.Remote -> image.urlPath
        }
    }

    /**
     * Create Coil image request to apply request with size, transitions and transformations.
     */
    val imageRequest = coil.request.ImageRequest.Builder(context)
        .data(urlToLoad)
        .apply {
            // Only one transformation is applied per request, either rounded corners or a circle
            // crop.
            request.transformation?.let {

                when (it) {
                    is ImageRequest.Transformation.Corners -> withRoundCorners(radius = it.corners)
                    is ImageRequest.Transformation.CircleCrop -> transformations(CircleCropTransformation())
                }

            }

            request.transition?.let {

                when (it) {
                    // The cross-fade lasts 100 milliseconds.
                    ImageRequest.Transition.CROSS_FADE -> crossfade(100)
                }

            }

            // A null size and ORIGINAL behave the same; neither sets precision or size.
            request.size?.let {

                when (it) {
                    // These sizes force exact decoding to the requested pixel size, so Coil will
                    // not reuse a larger cached bitmap or decode bigger than asked.
                    ImageRequest.Size.SIZE_MAXIMUM_DECODED,
                    ImageRequest.Size.SIZE_128,
                    ImageRequest.Size.SIZE_256 -> {
                        precision(Precision.EXACT)
                        size(it.value)
                    }

                    // ORIGINAL leaves size unset, so Coil sizes from the layout constraints.
                    ImageRequest.Size.ORIGINAL -> Unit
                }

            }
        }
        .build()

    // If place holder exists, apply it
    val placeholderPainter = placeholderRes?.let { painterResource(it) } ?: placeholder

    /**
     * Remote images are drawn with [Image] and [rememberAsyncImagePainter] using the given loader;
     * all other images use [AsyncImage] with the default loader.
     */
    when (ui) {
        is ImageUi.ImageRemote -> {
            // Create Coil image loader if none is given
            val loader = imageLoader ?: ImageLoader(context)

            // Only remote images use the supplied loader; when none is given, a new ImageLoader is
            // built on every recomposition of this branch, which does not share memory cache with
            // other calls.
            Image(
                painter = rememberAsyncImagePainter(
                    model = imageRequest,
                    imageLoader = loader,
                    placeholder = placeholderPainter,
                    error = placeholderPainter,
                    contentScale = contentScale,
                ),
                contentDescription = null,
                modifier = modifier,
                contentScale = contentScale,
                colorFilter = colorFilter,
            )
        }

        else -> {
            // AsyncImage uses the app's default Coil loader, so any imageLoader passed in is
            // ignored for non-remote images.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = modifier,
                placeholder = placeholderPainter,
                error = placeholderPainter,
                contentScale = contentScale,
                colorFilter = colorFilter
            )
        }
    }
}

/**
 * Wrapper for [ImageUiComposeInner] that draws [ImageUi.ImageIdPreview] resources directly.
 *
 * @param modifier The modifier for the image container.
 * @param contentScale The content scaling strategy.
 * @param placeholderRes Optional resource ID for placeholder.
 * @param placeholder Optional painter for placeholder.
 * @param colorFilter Optional color filter.
 * @param ui The image UI state.
 * @param imageLoader Optional shared Coil [ImageLoader].
 * @param request Image request configuration.
 */
@Composable
private fun ImageUiComposeInnerPreview(
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    @DrawableRes placeholderRes: Int? = null,
    placeholder: Painter?,
    colorFilter: ColorFilter? = null,
    ui: ImageUi,
    imageLoader: ImageLoader?,
    request: ImageRequest,
) {
    // Preview resources skip Coil entirely and are drawn synchronously with painterResource, so
    // they show in tools with no image loader; contentScale, colorFilter, placeholders and the
    // request are ignored on this path.
    if (ui is ImageUi.ImageIdPreview) {
        Image(
            painter = painterResource(id = ui.image),
            contentDescription = null,
            modifier = modifier,
        )
    } else {
        ImageUiComposeInner(
            modifier = modifier,
            contentScale = contentScale,
            placeholderRes = placeholderRes,
            placeholder = placeholder,
            colorFilter = colorFilter,
            ui = ui,
            imageLoader = imageLoader,
            request = request,
        )
    }
}
