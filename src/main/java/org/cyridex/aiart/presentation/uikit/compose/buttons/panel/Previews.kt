/*
 * Previews a full-width row of three panel buttons that share one text-height state. Each button
 * gets the same MutableState and writes its reported height back into it through onSizeChanged.
 * The last height written is the value every button is handed on the next recomposition.
 */
package org.cyridex.aiart.presentation.uikit.compose.buttons.panel

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import C.j_2
import app.functional.a_2

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun ButtonInPanelPreviewWithMutableHeight() {
    // The two padding calls stack: bigMargin on both sides, then mediumMargin on top and bigMargin
    // at the bottom.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ArtaTheme.dimens.bigMargin)
            .padding(
                top = ArtaTheme.dimens.mediumMargin,
                bottom = ArtaTheme.dimens.bigMargin
            ),
        horizontalArrangement = j_2.g,
        verticalAlignment = a_2.l
    ) {

        // Shared text height that all buttons in the row adjust to
        val commonTextHeightState = remember { mutableStateOf(0.dp) }

        // Holds the shared state it also updates, so its own reported height reaches the other two
        // buttons through the same object, not through a return value.
        ButtonShareWithAnimation(
            modifier = Modifier.align(a_2.n),
            commonTextHeight = commonTextHeightState,
            imageRes = R.drawable.ic_share,
            textRes = R.string.btn_share,
            filePatch = "animationFilePatch",
            durationMillis = 1000,
            onSizeChanged = { height: Dp ->
                commonTextHeightState.value = height
            },
        )

        // Leaves out durationMillis while the next call passes it, so ButtonInPanel's default for
        // that parameter applies here.
        ButtonInPanel(
            modifier = Modifier.align(a_2.n),
            commonTextHeightDp = commonTextHeightState,
            imageRes = R.drawable.ic_reuse,
            textRes = R.string.btn_reuse_prompt,
            onSizeChanged = { height: Dp ->
                commonTextHeightState.value = height
            },
        )

        // Same composable and the same shared state as above, with the save icon and label and a
        // 1000 ms duration.
        ButtonInPanel(
            modifier = Modifier.align(a_2.n),
            commonTextHeightDp = commonTextHeightState,
            imageRes = R.drawable.ic_save,
            textRes = R.string.btn_save,
            durationMillis = 1000,
            onSizeChanged = { height: Dp ->
                commonTextHeightState.value = height
            },
        )
    }
}
