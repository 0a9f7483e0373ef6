/*
 * Draws the undo icon at the centre of its enclosing Box, tinted text30 unless selected, in which
 * case it takes the theme's text colour.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import org.cyridex.aiart.presentation.features.image_remove_objects.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
internal fun BoxScope.ImageRemoveObjectsUndoIcon(
    selected: Boolean,
) {
    // As a BoxScope extension it can call align, so it only compiles inside a Box; accessibility
    // services skip it because contentDescription is null.
    Image(
        painter = painterResource(R.drawable.ic_editor_undo),
        contentDescription = null,
        modifier = Modifier.align(Alignment.Center),
        colorFilter = ColorFilter.tint(
            if (!selected) {
                ArtaTheme.colors.text30
            } else {
                ArtaTheme.colors.text
            },
        ),
    )
}
