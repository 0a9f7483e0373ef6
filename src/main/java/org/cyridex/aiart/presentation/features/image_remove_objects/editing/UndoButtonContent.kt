/*
 * Draws the undo control: a 44 dp CycleButton with an undo icon, padded by the theme's small
 * margin. A click runs UndoClick, which clears the fragment's locked flag and then asks the view
 * model to undo.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.image_remove_objects.R
import org.cyridex.aiart.presentation.uikit.compose.buttons.CycleButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

internal class UndoButtonContent(
    private val isEnabled: Boolean,
    private val fragment: ImageRemoveObjectsFragment,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.padding(ArtaTheme.dimens.smallMargin),
            contentAlignment = Alignment.TopStart,
        ) {
            // The same flag feeds both isEnabled and backgroundComposeColor, so the button's
            // enabled state and its background setting always change together.
            CycleButton(
                modifier = Modifier.size(44.dp),
                isEnabled = isEnabled,
                onButtonClicked = UndoClick(fragment),
                backgroundComposeColor = isEnabled,
                content = {
                    Image(
                        painter = painterResource(R.drawable.ic_undo),
                        contentDescription = null,
                    )
                },
            )
        }
    }
}
