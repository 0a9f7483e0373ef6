/*
 * Draws a press-and-hold control as a 44 dp CycleButton with the show-original icon. Its onPress
 * and onRelease go straight to the view model's onBtnOriginalPressed and onBtnOriginalReleased, so
 * one call is made when the finger goes down and one when it lifts. Unlike the redo button, it
 * does not touch the fragment's locked flag and sets no theme of its own.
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

internal class ShowOriginalButtonContent(
    private val isEnabled: Boolean,
    private val fragment: ImageRemoveObjectsFragment
) {

    @Composable
    operator fun invoke() {
        // The two padding calls add the end margin and the bottom margin separately, which leaves
        // the other sides at zero.
        Box(
            Modifier
                .padding(
                    end = ArtaTheme.dimens.bigMargin,
                )
                .padding(
                    bottom = ArtaTheme.dimens.smallMargin,
                )
        ) {
            CycleButton(
                modifier = Modifier
                    .size(44.dp),
                isEnabled = isEnabled,
                onPress = fragment.viewModel::onBtnOriginalPressed,
                onRelease = fragment.viewModel::onBtnOriginalReleased,
                content = {
                    Image(
                        painter = painterResource(R.drawable.ic_show_original),
                        contentDescription = null,
                    )
                },
            )
        }
    }
}
