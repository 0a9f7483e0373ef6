/*
 * Reads the width the parent offers and passes its content a dialog width. That width is the
 * theme's fixed tablet dialog width once the parent reaches the tablet limit, and the parent's
 * full width otherwise.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
fun DialogBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxWithConstraintsScope.(dialogWidth: Dp) -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier,
    ) {
        val parentWidth = maxWidth
        // The check is inclusive, so a parent exactly at the tablet limit already gets the fixed
        // tablet width.
        val dialogWidth = if (parentWidth >= ArtaTheme.dimens.defaultTabletLimitWidth) {
            ArtaTheme.dimens.defaultTabletDialogWidth
        } else {
            parentWidth
        }
        // Only the width is passed on, and the children are not sized to it here; each content
        // block must apply it itself.
        content(dialogWidth)
    }
}
