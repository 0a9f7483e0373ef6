/*
 * Shows a loader animation from the app's assets that loops for as long as it is in composition. A
 * caller can pass a color to tint the whole animation. Otherwise, Color.Unspecified keeps the
 * asset's own colors.
 */
package org.cyridex.aiart.presentation.uikit.compose

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

@Composable
fun LottieProgress(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("lottie/loader_indicator.json")
    )
    // Looping forever means progress keeps cycling and never settles, so this loader, unlike the
    // completion animation, has no end to report.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

    // No dynamic properties are passed for the default Unspecified color, so the asset's original
    // colors are drawn.
    val dynamicProperties = if (color != Color.Unspecified) {
        rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                keyPath = *arrayOf("**")
            ) {
                // SRC_ATOP paints the color only where a layer already has pixels, so shapes keep
                // their outline and alpha but take one color. Because the "**" key path matches
                // every layer, passing Color.Red makes every fill and stroke red.
                PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_ATOP)
            }
        )
    } else {
        null
    }

    LottieAnimation(
        modifier = modifier,
        composition = composition,
        progress = { progress },
        dynamicProperties = dynamicProperties,
    )
}
