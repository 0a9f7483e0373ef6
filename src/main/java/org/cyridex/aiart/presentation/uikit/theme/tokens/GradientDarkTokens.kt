/*
 * Dark-theme button gradients: plain lists are colors spread evenly along the gradient, and arrays
 * are offset-to-color stops.
 */
package org.cyridex.aiart.presentation.uikit.theme.tokens

import androidx.compose.ui.graphics.Color

internal object GradientDarkTokens {
    val NormalButton = listOf(
        Color(0xFF292C33),
        Color(0xFF1E2024),
    )

    /**
     * White at alpha 0x19, about 10%, fades to fully clear at offset 0.5; past the last stop the
     * gradient keeps that clear color.
     */
    val NormalButtonBorder = arrayOf(
        0f to Color(0x19FFFFFF),
        .5f to Color(0x00FFFFFF)
    )

    val AccentButton = listOf(
        Color(0xFFD46AFF),
        Color(0xFF8128A5),
    )

    val AccentButtonBorder = arrayOf(
        0f to Color(0x59FFFFFF),
        .5f to Color(0x00FFFFFF)
    )

    val PremiumButton = listOf(
        Color(0xFF00B4E0),
        Color(0xFF0547A8),
    )

    val InstagramButton = listOf(
        Color(0xFFFFCB00),
        Color(0xFFFF0000),
        Color(0xFFED00EE),
    )

    /**
     * Same color as ColorDarkTokens.Background, going from fully transparent to opaque.
     */
    val ButtonBoxBackground = listOf(
        Color(0x0016171B),
        Color(0xFF16171B),
    )
}
