/*
 * Embeds the view-based SelfieView in Compose through AndroidView. The factory builds the view
 * once, giving it the item's original and transformed preview paths, the ImageLoader from
 * LocalSelfieImageLoader and a LoadEffectDrawable background. The update block then pushes the
 * current time value into the view.
 */
package org.cyridex.aiart.presentation.features.selfie.compose

import androidx.compose.runtime.State
import coil.ImageLoader
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.features.selfie.SelfieView
import org.cyridex.aiart.presentation.uikit.widget.LoadEffectDrawable

/**
 * Defaults to null, so SelfieView gets a null loader unless an ancestor provides one; being
 * static, a new value recomposes the whole provided subtree.
 */
val LocalSelfieImageLoader = staticCompositionLocalOf<ImageLoader?> { null }

@Composable
fun SelfieComposeView(
    modifier: Modifier,
    item: SelfieUi,
    time: State<Long>,
) {
    val imageLoader = LocalSelfieImageLoader.current

    // update reads time.value, so each change of that state re-runs update and calls
    // setTimeAnimation without rebuilding the view.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            SelfieView(context)
                .apply {
                    // Runs only in factory, so a later item or loader change is not applied to a
                    // view that already exists.
                    setBitmapPaths(item.originalPreview, item.transformedPreview, imageLoader)
                    background = LoadEffectDrawable(context)
                }
        },
        update = { selfieView ->
            selfieView.setTimeAnimation(time.value)
        }
    )
}
