/*
 * Draws the redo control as a 44 dp CycleButton with the redo icon, padded by smallMargin. A tap
 * first clears the fragment's locked flag and then asks the view model to redo, so the fragment
 * reads as unlocked when onBtnRedoClicked runs.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.image_remove_objects.R
import org.cyridex.aiart.presentation.uikit.compose.buttons.CycleButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

internal class RedoButtonContent(
    private val isEnabled: Boolean,
    private val fragment: ImageRemoveObjectsFragment,
) {
    @Composable
    operator fun invoke() {
        // The padding reads ArtaTheme.dimens from whatever theme surrounds this call, because the
        // nested ArtaTheme below wraps only the button.
        Box(
            modifier = Modifier
                .padding(ArtaTheme.dimens.smallMargin),
        ) {
            ArtaTheme {
                // isEnabled feeds both the isEnabled and enabled parameters, so one flag drives
                // both.
                CycleButton(
                    modifier = Modifier.size(44.dp),
                    isEnabled = isEnabled,
                    onClick = {
                        fragment.locked.set(false)
                        fragment.viewModel.onBtnRedoClicked()
                    },
                    enabled = isEnabled,
                    content = {
                        Image(
                            painter = painterResource(R.drawable.ic_redo),
                            contentDescription = null,
                        )
                    },
                )
            }
        }
    }
}
