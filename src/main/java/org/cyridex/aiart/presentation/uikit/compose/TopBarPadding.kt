package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/** A top bar row: the theme's top bar height. */
fun Modifier.applyTopBarPadding(): Modifier = composed { height(ArtaTheme.dimens.defaultTopBarHeight) }
