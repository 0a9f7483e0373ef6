/*
 * Plays the share-complete animation from the app's assets exactly once, then tells the caller it
 * has finished. The composition loads from the asset, a single-iteration animation state drives
 * its progress, and LottieAnimation draws each frame from that progress.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieComplete(
    modifier: Modifier = Modifier,
    onAnimationComplete: () -> Unit,
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("lottie/share_complete.json")
    )
    // With iterations = 1 progress ends at 1f and stays there; looping would wrap it back toward
    // 0f.
    val progress by animateLottieCompositionAsState(composition, iterations = 1)
    LottieAnimation(
        modifier = modifier,
        composition = composition,
        progress = { progress },
    )
    // The callback runs once from an effect when progress first reaches 1f. Until the asset
    // loads, progress stays below 1f.
    if (progress == 1f) {
        // Keying on Unit stops later recompositions at 1f from restarting the effect.
        LaunchedEffect(Unit) {
            onAnimationComplete()
        }
    }
}
