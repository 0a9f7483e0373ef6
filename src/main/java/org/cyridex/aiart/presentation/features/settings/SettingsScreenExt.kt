package org.cyridex.aiart.presentation.features.settings

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.theme.ColorScheme

/** The top bar keeps the theme's top bar height. */
@Composable
internal fun Modifier.topBarPadding(): Modifier = height(ArtaTheme.dimens.defaultTopBarHeight)

/** The settings blocks' outline. */
internal val ColorScheme.divider: Color
    get() = tint30
