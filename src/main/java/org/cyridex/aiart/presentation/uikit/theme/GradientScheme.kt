/*
 * Keeps the theme's gradient colours in snapshot state, so composables reading them recompose when
 * a value changes, and is supplied through LocalGradientScheme. The setters are internal, so
 * values change in place through updateGradientSchemeFrom. copy returns a separate scheme that
 * holds the same values.
 */
package org.cyridex.aiart.presentation.uikit.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import org.cyridex.aiart.presentation.uikit.theme.tokens.ColorDarkTokens
import org.cyridex.aiart.presentation.uikit.theme.tokens.GradientDarkTokens

/**
 * Gradient colours of the theme, held in snapshot state like [ColorScheme].
 */
class GradientScheme(
    normalButton: List<Color> = GradientDarkTokens.NormalButton,
    normalButtonBorder: Array<Pair<Float, Color>> = GradientDarkTokens.NormalButtonBorder,
    accentButton: List<Color> = GradientDarkTokens.AccentButton,
    accentButtonBorder: Array<Pair<Float, Color>> = GradientDarkTokens.AccentButtonBorder,
    premiumButton: List<Color> = GradientDarkTokens.PremiumButton,
    instagramButton: List<Color> = GradientDarkTokens.InstagramButton,
    buttonBoxBackground: List<Color> = GradientDarkTokens.ButtonBoxBackground,
    background: List<Color> = listOf(ColorDarkTokens.BackgroundPanel, ColorDarkTokens.Background),
) {
    /**
     * Each property is its own mutableStateOf, so changing one recomposes only the readers of that
     * property.
     */
    var normalButton by mutableStateOf(normalButton)
        internal set
    var normalButtonBorder by mutableStateOf(normalButtonBorder)
        internal set
    var accentButton by mutableStateOf(accentButton)
        internal set
    var accentButtonBorder by mutableStateOf(accentButtonBorder)
        internal set
    var premiumButton by mutableStateOf(premiumButton)
        internal set
    var instagramButton by mutableStateOf(instagramButton)
        internal set
    var buttonBoxBackground by mutableStateOf(buttonBoxBackground)
        internal set
    var background by mutableStateOf(background)
        internal set

    /**
     * Passes the same list and array references to the new scheme rather than duplicating them.
     */
    fun copy(): GradientScheme = GradientScheme(
        normalButton, normalButtonBorder, accentButton, accentButtonBorder,
        premiumButton, instagramButton, buttonBoxBackground, background,
    )

    /**
     * Writes all eight fields from another scheme, each as a separate state write, and keeps this
     * instance, so anything holding it sees the new values. The default policy compares lists by
     * content, but arrays only by reference, so an equal new array still counts as a change.
     */
    internal fun updateGradientSchemeFrom(newGradientScheme: GradientScheme) {
        normalButton = newGradientScheme.normalButton
        normalButtonBorder = newGradientScheme.normalButtonBorder
        accentButton = newGradientScheme.accentButton
        accentButtonBorder = newGradientScheme.accentButtonBorder
        premiumButton = newGradientScheme.premiumButton
        instagramButton = newGradientScheme.instagramButton
        buttonBoxBackground = newGradientScheme.buttonBoxBackground
        background = newGradientScheme.background
    }
}

/**
 * The default is a fresh GradientScheme built from the dark tokens. Since the state lives inside
 * the object, updating it in place recomposes readers without providing a new value.
 */
val LocalGradientScheme = staticCompositionLocalOf { GradientScheme() }
