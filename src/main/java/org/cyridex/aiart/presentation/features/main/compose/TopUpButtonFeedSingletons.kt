/*
 * Supplies a RowScope lambda that draws the top-up icon, centered vertically in its row, in a
 * color picked from ArtaTheme by the enabled flag.
 */
package org.cyridex.aiart.presentation.features.main.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.uikit.R as AppResources
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/**
 * Shared button content: the top-up icon, tinted by whether the button is enabled.
 */
object TopUpButtonFeedSingletons {
  /**
   * The lambda can only run inside a Row's content, which provides the scope that Modifier.align
   * needs.
   */
  internal val `lambda-1`: @Composable RowScope.(Boolean) -> Unit = { enabled ->
    val tint = if (!enabled) {
      // Disabled uses tint30 and enabled uses tint; SrcIn keeps the icon's shape and paints it in
      // that color.
      ArtaTheme.colors.tint30
    } else {
      ArtaTheme.colors.tint
    }
    Image(
      painter = painterResource(AppResources.drawable.ic_top_up_button),
      contentDescription = null,
      modifier = Modifier.align(Alignment.CenterVertically),
      colorFilter = ColorFilter.tint(tint, BlendMode.SrcIn)
    )
  }
}
