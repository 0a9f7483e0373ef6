/*
 * Shows a 156 dp animated dialog box with a centred Lottie progress indicator, but only while the
 * given Compose state flag is true.
 */
package org.cyridex.aiart.presentation.common_ads.ui.dialogs

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.compose.LottieProgress
import org.cyridex.aiart.presentation.uikit.dialogs.complete.AnimationDialogBox
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

@Composable
fun DialogAdsLoading(
    visibleDialogState: State<Boolean>,
) {
    // Reading the state's value here makes the composable recompose when the flag changes, so
    // setting it to false removes the dialog.
    if (visibleDialogState.value) {
        AnimationDialogBox(
            modifier = Modifier
                .size(156.dp),
        ) {
            LottieProgress(
                modifier = Modifier
                    .size(ArtaTheme.dimens.defaultProgressSize)
                    .align(Alignment.Center)
            )
        }
    }
}
