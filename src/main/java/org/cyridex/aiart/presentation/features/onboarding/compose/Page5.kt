/*
 * Renders the onboarding's last page as a progress bar that fills while the page is current, then
 * ends the flow. Progress lives in a remembered Animatable, so it survives recompositions.
 */
package org.cyridex.aiart.presentation.features.onboarding.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingColorTokens
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import wrapper.ContentWrapper

private const val LOADING_DURATION_MS = 3000

/** The loading page: once it is the current page its progress fills, then [onLoadingComplete] ends the onboarding. */
@Composable
fun Page5(isCurrentPage: Boolean, onLoadingComplete: () -> Unit) {
    val progress = remember { Animatable(0f) }
    // Keyed on isCurrentPage. When the page stops being current, the coroutine is cancelled and
    // progress stays where it stopped. onLoadingComplete is skipped, since animateTo throws on
    // cancellation.
    LaunchedEffect(isCurrentPage) {
        if (isCurrentPage) {
            // The tween always lasts 3000 ms whatever the start, so resuming from 0.6 takes
            // another full 3000 ms.
            progress.animateTo(1f, tween(LOADING_DURATION_MS, easing = LinearEasing))
            onLoadingComplete()
        }
    }
    ContentWrapper {
        LinearProgressIndicator(
            progress = { progress.value },
            modifier = Modifier.fillMaxWidth().padding(horizontal = ArtaTheme.dimens.bigMargin),
            color = OnboardingColorTokens.textWhite,
            trackColor = OnboardingColorTokens.textWhite50,
        )
    }
}
