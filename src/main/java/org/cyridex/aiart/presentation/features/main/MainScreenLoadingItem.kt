/*
 * Grid item content that shows a loading animation centred in the cell, sized to the theme's
 * default progress size.
 */
package org.cyridex.aiart.presentation.features.main

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

private object MainScreenLoadingItem {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        // The box fills the cell so that centring the animation is measured against the whole cell
        // rather than the animation's own bounds.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            LottieProgress(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(ArtaTheme.dimens.defaultProgressSize),
            )
        }
    }
}
