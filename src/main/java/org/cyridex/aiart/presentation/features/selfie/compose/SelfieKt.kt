/*
 * Lays out one selfie tile as a column. A Box stacks the animated SelfieComposeView under an
 * optional premium badge, and a single-line title sits below it. Selfie only passes the time State
 * down and never reads its value itself. The animation value is therefore consumed in
 * AndroidView's update block and not in this function's body.
 */
package org.cyridex.aiart.presentation.features.selfie.compose

import androidx.compose.runtime.State
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.Modifier
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

const val SELFIE_CLICK_DEBOUNCE_INTERVAL = 300L

@Composable
fun Selfie(
    modifier: Modifier,
    modifierSelfieImage: Modifier,
    item: SelfieUi,
    time: State<Long>,
) {
    Column(modifier) {
        Box {
            SelfieComposeView(
                modifier = modifierSelfieImage,
                item = item,
                time = time,
            )

            // The badge is drawn only for the Prem state, pinned to the Box's top-end corner over
            // the image, using that state's resId; with a null contentDescription, accessibility
            // services treat it as decorative.
            if (item.premState is SelfieUi.PremState.Prem) {
                Image(
                    modifier = Modifier.align(Alignment.TopEnd),
                    painter = painterResource(id = (item.premState as SelfieUi.PremState.Prem).resId),
                    contentDescription = null,
                )
            }
        }

        // Spaced below the image by the theme's small margin; maxLines 1 with Ellipsis cuts a long
        // title to one line ending in an ellipsis.
        TextUiCompose(
            modifier = Modifier.padding(top = ArtaTheme.dimens.smallMargin),
            text = item.title.toTextUi(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = ArtaTheme.typography.roboto13Regular,
        )
    }
}
