/*
 * Gives composables read access to the values ArtaTheme() provides; each getter returns the
 * current value of its composition local, as set by the nearest enclosing provider.
 */
package org.cyridex.aiart.presentation.uikit.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object ArtaTheme {

    val colors: ColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalColorScheme.current

    val dimens: Dimens
        @Composable
        @ReadOnlyComposable
        get() = LocalDimens.current

    val gradients: GradientScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalGradientScheme.current

    val shapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current
}
