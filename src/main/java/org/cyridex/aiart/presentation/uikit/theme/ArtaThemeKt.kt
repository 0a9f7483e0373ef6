/*
 * Installs the app theme for a composable subtree. It keeps remembered copies of the color and
 * gradient schemes and refreshes them from the arguments on each recomposition. It then provides
 * them, together with shapes, typography, dimens, ripple indication, text selection colors and
 * content colors, through composition locals. The defaults come from ArtaTheme's getters, so a
 * nested call without arguments inherits the enclosing theme. Content gets roboto17Regular as its
 * default text style.
 */
@file:JvmName("ArtaThemeKt")

package org.cyridex.aiart.presentation.uikit.theme

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.ripple
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

const val TextSelectionBackgroundOpacity = 0.4f

internal val DefaultRippleAlpha = RippleAlpha(
    0.16f,
    0.12f,
    0.08f,
    TextSelectionBackgroundOpacity
)

@Composable
fun ArtaTheme(
    colorScheme: ColorScheme = ArtaTheme.colors,
    gradientScheme: GradientScheme = ArtaTheme.gradients,
    shapes: Shapes = ArtaTheme.shapes,
    typography: Typography = ArtaTheme.typography,
    dimens: Dimens = ArtaTheme.dimens,
    content: @Composable () -> Unit,
) {
    // The remembered copy keeps the same scheme instance across recompositions, and
    // updateColorSchemeFrom refreshes it from the latest argument, so providers below never
    // receive a new object.
    val rememberedColorScheme = remember { colorScheme.copy() }
    rememberedColorScheme.updateColorSchemeFrom(colorScheme)
    val rememberedGradientScheme = remember { gradientScheme.copy() }
    rememberedGradientScheme.updateGradientSchemeFrom(newGradientScheme = gradientScheme)

    val rippleIndication = ripple()
    val selectionColors = rememberTextSelectionColors(rememberedColorScheme)
    CompositionLocalProvider(
        LocalColorScheme provides rememberedColorScheme,
        LocalGradientScheme provides rememberedGradientScheme,
        LocalIndication provides rippleIndication,
        LocalShapes provides shapes,
        LocalTypography provides typography,
        LocalDimens provides dimens,
        LocalTextColor provides colorScheme.text,
        LocalTextSelectionColors provides selectionColors,
        LocalContentColor provides colorScheme.background
    ) {
        ProvideTextStyle(
            typography.roboto17Regular,
            content
        )
    }
}

@Composable
fun rememberTextSelectionColors(colorScheme: ColorScheme): TextSelectionColors {
    // The selection handles use the background color and the highlight uses that color at 0.4
    // alpha; keying remember on the color rebuilds them only when it changes.
    val primaryColor = colorScheme.background
    return remember(primaryColor) {
        TextSelectionColors(
            primaryColor,
            primaryColor.copy(alpha = TextSelectionBackgroundOpacity)
        )
    }
}
