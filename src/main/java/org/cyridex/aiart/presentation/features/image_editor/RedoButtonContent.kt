/*
 * Wraps a fully rounded 44 dp NormalButton holding the redo icon in a small margin and forwards
 * taps to the fragment's image editor.
 */
package org.cyridex.aiart.presentation.features.image_editor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/**
 * Round redo button, disabled while there is nothing to redo.
 */
@Composable
internal fun RedoButtonContent(
    isEnabled: Boolean,
    fragment: ImageEditorFragment,
) {
    // Padding on every side makes the footprint 44 dp plus twice smallMargin on each axis.
    Box(
        modifier = Modifier.padding(ArtaTheme.dimens.smallMargin),
        contentAlignment = Alignment.Center
    ) {
        ArtaTheme {
            // onClick uses a safe call, so when imageEditor is null a tap does nothing, even while
            // the button is enabled.
            NormalButton(
                modifier = Modifier.size(size = 44.dp),
                shape = ArtaTheme.shapes.cornerFull,
                onClick = {
                    fragment.imageEditor?.redo()
                },
                enabled = isEnabled,
            ) { Image(painterResource(R.drawable.ic_redo), contentDescription = null) }
        }
    }
}
