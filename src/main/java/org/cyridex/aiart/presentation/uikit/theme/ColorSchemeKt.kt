/*
 * Builds the default dark scheme from ColorDarkTokens, publishes it through composition locals,
 * and maps key tokens to a scheme's colors. updateColorSchemeFrom rewrites the states of an
 * existing scheme, so code holding that instance sees the new colors.
 */
@file:JvmName("ColorSchemeKt")

package org.cyridex.aiart.presentation.uikit.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import org.cyridex.aiart.presentation.uikit.theme.tokens.ColorDarkTokens
import org.cyridex.aiart.presentation.uikit.theme.tokens.ColorSchemeKeyTokens

internal const val DisabledAlpha = 0.38f

/**
 * Each argument defaults to its dark token, so darkColorScheme(error = x) changes only error.
 * Every call returns a new instance with its own states.
 */
internal fun darkColorScheme(
    accentText30: Color = ColorDarkTokens.AccentText30,
    text30: Color = ColorDarkTokens.Text30,
    tint: Color = ColorDarkTokens.Tint,
    accentText: Color = ColorDarkTokens.AccentText,
    error: Color = ColorDarkTokens.Error,
    text: Color = ColorDarkTokens.Text,
    tint30: Color = ColorDarkTokens.Tint30,
    labelTone: Color = ColorDarkTokens.LabelTone,
    background: Color = ColorDarkTokens.Background,
    backgroundPanel: Color = ColorDarkTokens.BackgroundPanel,
    backgroundTransparent: Color = ColorDarkTokens.BackgroundTransparent,
    outerShadow: Color = ColorDarkTokens.OuterShadow,
    downInnerShadow: Color = ColorDarkTokens.DownInnerShadow
): ColorScheme =
    ColorScheme(
        accentText30,
        text30,
        tint,
        accentText,
        error,
        text,
        tint30,
        labelTone,
        background,
        backgroundPanel,
        backgroundTransparent,
        outerShadow,
        downInnerShadow,
    )

/**
 * The default runs only when no provider is present. The local is static, so providing a different
 * instance recomposes the whole subtree, while color changes inside one instance go through its
 * states.
 */
val LocalColorScheme = staticCompositionLocalOf { darkColorScheme() }

/**
 * The fallback is a plain Color taken from a fresh dark scheme, so it does not follow later setter
 * calls.
 */
val LocalTextColor = staticCompositionLocalOf { darkColorScheme().text }

// Resolves the token against the colors of the current theme.
@Composable
@ReadOnlyComposable
fun ColorSchemeKeyTokens.toColor(): Color = ArtaTheme.colors.fromToken(this)

/**
 * backgroundPanel, outerShadow and downInnerShadow have no branch here and are read only from the
 * scheme directly.
 */
internal fun ColorScheme.fromToken(value: ColorSchemeKeyTokens): Color {
    return when (value) {
        ColorSchemeKeyTokens.AccentText -> accentText
        ColorSchemeKeyTokens.AccentText30 -> accentText30
        ColorSchemeKeyTokens.Background -> background
        ColorSchemeKeyTokens.BackgroundTransparent -> backgroundTransparent
        ColorSchemeKeyTokens.Error -> error
        ColorSchemeKeyTokens.LabelTone -> labelTone
        ColorSchemeKeyTokens.Text -> text
        ColorSchemeKeyTokens.Text30 -> text30
        ColorSchemeKeyTokens.Tint -> tint
        ColorSchemeKeyTokens.Tint30 -> tint30
    }
}

/**
 * The instance stays the same while each write invalidates only the readers of that one color.
 */
internal fun ColorScheme.updateColorSchemeFrom(other: ColorScheme) {
    setAccentText30(other.accentText30)
    setText30(other.text30)
    setTint(other.tint)
    setAccentText(other.accentText)
    setError(other.error)
    setText(other.text)
    setTint30(other.tint30)
    setLabelTone(other.labelTone)
    setBackground(other.background)
    setBackgroundPanel(other.backgroundPanel)
    setBackgroundTransparent(other.backgroundTransparent)
    setOuterShadow(other.outerShadow)
    setDownInnerShadow(other.downInnerShadow)
}
