@file:JvmName("ArtaThemeKt")

package org.cyridex.aiart.presentation.uikit.theme

import M.b0_2
import M.c0_2
import O.h_2
import O.v_2
import O.y_2
import P.Y_2
import P.d_2
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

/**
 * Shared by the ripple alpha set and the text selection highlight.
 */
const val TextSelectionBackgroundOpacity = 0.4f

internal val DefaultRippleAlpha = h_2(
    0.16f,
    0.12f,
    0.08f,
    TextSelectionBackgroundOpacity
)

/**
 * Defaults read the current locals, so a nested ArtaTheme inherits whatever the enclosing one
 * provides.
 */
@Composable
fun ArtaTheme(
    colorScheme: ColorScheme = ArtaTheme.colors,
    gradientScheme: GradientScheme = ArtaTheme.gradients,
    shapes: Shapes = ArtaTheme.shapes,
    typography: Typography = ArtaTheme.typography,
    dimens: Dimens = ArtaTheme.dimens,
    content: @Composable () -> Unit,
) {
    // Keeps one scheme instance across recompositions and refreshes it from the current argument
    // on each pass.
    val rememberedColorScheme = remember { colorScheme.copy() }
    rememberedColorScheme.updateColorSchemeFrom(colorScheme)
    val rememberedGradientScheme = remember { gradientScheme.copy() }
    rememberedGradientScheme.updateGradientSchemeFrom(newGradientScheme = gradientScheme)

    val rippleIndication = v_2.a()
    val selectionColors = rememberTextSelectionColors(rememberedColorScheme)
    CompositionLocalProvider(
        LocalColorScheme provides rememberedColorScheme,
        LocalGradientScheme provides rememberedGradientScheme,
        LocalIndication provides rippleIndication,
        y_2.a provides MaterialRippleTheme,
        LocalShapes provides shapes,
        LocalTypography provides typography,
        LocalDimens provides dimens,
        LocalTextColor provides colorScheme.text,
        c0_2.a provides selectionColors,
        d_2.a provides colorScheme.background
    ) {
        Y_2.a(
            typography.roboto17Regular,
            content
        )
    }
}

@Composable
fun rememberTextSelectionColors(colorScheme: ColorScheme): b0_2 {
    val primaryColor = colorScheme.background
    // Recomputed only when the background colour changes. The highlight is that colour at 0.4
    // alpha.
    return remember(primaryColor) {
        b0_2(
            primaryColor,
            primaryColor.copy(alpha = TextSelectionBackgroundOpacity)
        )
    }
}
