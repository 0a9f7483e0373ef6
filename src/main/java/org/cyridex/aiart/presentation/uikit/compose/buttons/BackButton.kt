/*
 * Draws a clickable icon with no content description. A null tint leaves the painter's own
 * colours, and the default tint is the theme text colour.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    iconPainter: Painter = painterResource(R.drawable.ic_back_default),
    iconTint: Color? = ArtaTheme.colors.text,
    onClick: () -> Unit,
) {
    // The clip comes before clickable, so the press indication stays round. The padding comes
    // after it, so the padded area is inside the touch target.
    Image(
        painter = iconPainter,
        contentDescription = null,
        modifier = modifier
            .clip(ArtaTheme.shapes.cornerFull)
            .clickable(onClick = onClick)
            .padding(ArtaTheme.dimens.mediumMargin),
        colorFilter = iconTint?.let { ColorFilter.tint(it) },
    )
}
