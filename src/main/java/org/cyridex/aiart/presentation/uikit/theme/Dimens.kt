/*
 * Holds the kit's spacing and size values as an immutable data class supplied through LocalDimens;
 * a theme can provide a copy with changed values.
 */
package org.cyridex.aiart.presentation.uikit.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
data class Dimens(
    val extraSmallMargin: Dp = 4.dp,
    val margin6: Dp = 6.dp,
    val smallMargin: Dp = 8.dp,
    val margin12: Dp = 12.dp,
    val mediumMargin: Dp = 16.dp,
    val largeMargin: Dp = 20.dp,
    val bigMargin: Dp = 24.dp,
    val hugeMargin: Dp = 32.dp,
    val iconSize24: Dp = 24.dp,
    val defaultAccentButtonHeight: Dp = 56.dp,
    val defaultAccentDialogButtonHeight: Dp = 48.dp,
    val defaultAccentSmallButtonHeight: Dp = 40.dp,
    val defaultCycleAccentButtonHeight: Dp = 56.dp,
    val defaultButtonBottomPadding: Dp = 16.dp,
    val defaultButtonBottomSecondPadding: Dp = 8.dp,
    val defaultProgressSize: Dp = 48.dp,
    val defaultTopBarHeight: Dp = 56.dp,
    val toolbarHeight: Dp = 56.dp,
    val defaultTabletDialogWidth: Dp = 400.dp,
    val defaultTabletLimitWidth: Dp = 600.dp,
    val messageItemBubbleButtonSize: Dp = 36.dp,
    val messageItemBubbleWidth: Dp = 260.dp,
)

/**
 * Without a provider the default Dimens() applies. Because the local is static, providing a new
 * value recomposes the whole provided subtree, not just the readers.
 */
val LocalDimens = staticCompositionLocalOf { Dimens() }
