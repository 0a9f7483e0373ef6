/*
 * Fills all available space and centers a ProgressLottieWithText over the theme's normal button
 * gradient, with the fixed text "123". The gradient uses the corner16 shape, and large-margin
 * padding sits around the content.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.uikit.theme.getNormalButtonGradient
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * The backtick name breaks the property naming rule, so that lint check is suppressed for this
 * value only.
 */
@Suppress("ktlint:standard:property-naming")
internal val `lambda-1`: @Composable () -> Unit = { Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.Center,
) {
    // Background comes before padding in the chain, so the gradient fills the padded area and the
    // padding lies inside it, not outside.
    ProgressLottieWithText(
        modifier = Modifier
            .background(
                brush = ArtaTheme.getNormalButtonGradient(),
                shape = ArtaTheme.shapes.corner16,
            )
            .padding(ArtaTheme.dimens.largeMargin),
        text = "123".toTextUi(),
    )
} }
