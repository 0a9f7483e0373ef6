/*
 * Holds a theme's thirteen colors, each in its own Compose MutableState, and exposes them through
 * read-only getters. When a composable reads a getter, the snapshot system ties it to that color.
 * An internal setter can then change one color in place and recompose only those readers. copy
 * builds a separate instance with fresh states, and updateColorSchemeFrom pushes another scheme's
 * values into an existing one through the setters.
 */
package org.cyridex.aiart.presentation.uikit.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The constructor parameters only seed the states below and are not stored as properties, so the
 * getters are the only way to read a color.
 */
class ColorScheme(
    accentText30: Color,
    text30: Color,
    tint: Color,
    accentText: Color,
    error: Color,
    text: Color,
    tint30: Color,
    labelTone: Color,
    background: Color,
    backgroundPanel: Color,
    backgroundTransparent: Color,
    outerShadow: Color,
    downInnerShadow: Color
) {
    /**
     * The states are private, so writes happen only through the internal setters, which limits
     * mutation to this module.
     */
    private val accentText30State: MutableState<Color> = mutableStateOf(accentText30)
    private val text30State: MutableState<Color> = mutableStateOf(text30)
    private val tintState: MutableState<Color> = mutableStateOf(tint)
    private val accentTextState: MutableState<Color> = mutableStateOf(accentText)
    private val errorState: MutableState<Color> = mutableStateOf(error)
    private val textState: MutableState<Color> = mutableStateOf(text)
    private val tint30State: MutableState<Color> = mutableStateOf(tint30)
    private val labelToneState: MutableState<Color> = mutableStateOf(labelTone)
    private val backgroundState: MutableState<Color> = mutableStateOf(background)
    private val backgroundPanelState: MutableState<Color> = mutableStateOf(backgroundPanel)

    private val backgroundTransparentState: MutableState<Color> =
        mutableStateOf(backgroundTransparent)
    private val outerShadowState: MutableState<Color> = mutableStateOf(outerShadow)
    private val downInnerShadowState: MutableState<Color> = mutableStateOf(downInnerShadow)

    /**
     * Each getter returns the current state value instead of a stored copy, so a composable that
     * reads it recomposes after the matching setter runs.
     */
    val accentText30: Color
        get() = accentText30State.value

    val text30: Color
        get() = text30State.value

    val tint: Color
        get() = tintState.value

    val accentText: Color
        get() = accentTextState.value

    val error: Color
        get() = errorState.value

    val text: Color
        get() = textState.value

    val tint30: Color
        get() = tint30State.value

    val labelTone: Color
        get() = labelToneState.value

    val background: Color
        get() = backgroundState.value

    val backgroundPanel: Color
        get() = backgroundPanelState.value

    val backgroundTransparent: Color
        get() = backgroundTransparentState.value

    val outerShadow: Color
        get() = outerShadowState.value

    val downInnerShadow: Color
        get() = downInnerShadowState.value

    /**
     * Each default is the current color, so copy(error = someRed) gives a scheme equal to this one
     * except for error. The result gets new MutableState objects, so later writes to it never
     * reach this instance or its readers.
     */
    fun copy(
        accentText30: Color = this.accentText30,
        text30: Color = this.text30,
        tint: Color = this.tint,
        accentText: Color = this.accentText,
        error: Color = this.error,
        text: Color = this.text,
        tint30: Color = this.tint30,
        labelTone: Color = this.labelTone,
        background: Color = this.background,
        backgroundPanel: Color = this.backgroundPanel,
        backgroundTransparent: Color = this.backgroundTransparent,
        outerShadow: Color = this.outerShadow,
        downInnerShadow: Color = this.downInnerShadow
    ): ColorScheme = ColorScheme(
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
     * This write is a snapshot change that invalidates every composition that read accentText30.
     * Each setter below works the same way for its own color.
     */
    internal fun setAccentText30(color: Color) {
        accentText30State.value = color
    }

    internal fun setText30(color: Color) {
        text30State.value = color
    }

    internal fun setTint(color: Color) {
        tintState.value = color
    }

    internal fun setAccentText(color: Color) {
        accentTextState.value = color
    }

    internal fun setError(color: Color) {
        errorState.value = color
    }

    internal fun setText(color: Color) {
        textState.value = color
    }

    internal fun setTint30(color: Color) {
        tint30State.value = color
    }

    internal fun setLabelTone(color: Color) {
        labelToneState.value = color
    }

    internal fun setBackground(color: Color) {
        backgroundState.value = color
    }

    internal fun setBackgroundPanel(color: Color) {
        backgroundPanelState.value = color
    }

    internal fun setBackgroundTransparent(color: Color) {
        backgroundTransparentState.value = color
    }

    internal fun setOuterShadow(color: Color) {
        outerShadowState.value = color
    }

    internal fun setDownInnerShadow(color: Color) {
        downInnerShadowState.value = color
    }
}
