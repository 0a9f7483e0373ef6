/*
 * Provides two shared composable lambdas: one draws Header on the normal-button horizontal
 * gradient with the premium button state set to true, and the other draws StartNowBlock.
 */
package org.cyridex.aiart.presentation.features.main.compose.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Suppress("ktlint")
object ComposableSingletonsHeaderFeedKt {
    /**
     * Background comes before padding in the chain, so the gradient also fills the 24dp top and
     * horizontal padding that surround the header content.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Header(
            modifier = Modifier
                .background(
                    brush = Brush.horizontalGradient(ArtaTheme.gradients.normalButton),
                    // Only the bottom corners stay rounded
                    shape = ArtaTheme.shapes.corner24.copy(
                        topStart = CornerSize(0.dp),
                        topEnd = CornerSize(0.dp),
                    ),
                )
                .padding(top = 24.dp)
                .padding(horizontal = 24.dp),
            btnPremVisibilityState = mutableStateOf(value = true),
        )
    }

    internal var lambda_2: @Composable () -> Unit = {
        StartNowBlock()
    }
}
