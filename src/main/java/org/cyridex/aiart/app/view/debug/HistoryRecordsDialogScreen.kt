/*
 * Shows a centered modal dialog with a title and a scrollable list of the text of each record in a
 * SubscriptionHistoryUi.Show value. A full-screen box hosts a DialogBox whose content lambda
 * supplies the width to use. Inside it, a header overlays a close button on a centered title, and
 * a height-capped lazy list sits below it. Closing is reported only through onCloseClicked, and
 * the only state kept is the list's scroll position.
 */
package org.cyridex.aiart.app.view.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.uikit.compose.DialogBox
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.CloseButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.theme.toBrush
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
internal fun HistoryRecordsDialogScreen(
    data: SubscriptionHistoryUi.Show,
    onCloseClicked: () -> Unit = {},
) {
    // Disabled clickable keeps touches from reaching the content behind the dialog
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable(enabled = false, onClick = {}),
    ) {
        // Padding comes before background and border in the chain, so the gradient and its 1dp
        // outline are drawn inset by bigMargin on every side of dialogWidth, not flush with it.
        DialogBox(Modifier.align(Alignment.Center)) { dialogWidth ->
            Column(
                modifier = Modifier
                    .width(dialogWidth)
                    .padding(ArtaTheme.dimens.bigMargin)
                    .align(Alignment.Center)
                    .background(
                        brush = ArtaTheme.gradients.normalButton.toBrush(),
                        shape = ArtaTheme.shapes.corner16,
                    )
                    .border(
                        width = 1.dp,
                        brush = ArtaTheme.gradients.normalButtonBorder.toBrush(),
                        shape = ArtaTheme.shapes.corner16,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is centered across the full header width rather than in the space
                // beside the button, so a long title can run under the close button.
                Box(modifier = Modifier.fillMaxWidth()) {
                    // With no align modifier, the button sits at the Box's default top-start
                    // corner.
                    CloseButton(
                        onClick = onCloseClicked,
                        modifier = Modifier.padding(ArtaTheme.dimens.smallMargin),
                    )
                    TextUiCompose(
                        text = data.title,
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        style = ArtaTheme.typography.roboto20Bold,
                    )
                }

                // This caps the list area at half the parent's maximum height, so a long history
                // scrolls instead of growing the dialog. With 800dp available, the area is 400dp,
                // and the padding then shrinks the list inside it. An empty history still reserves
                // this space.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.5f)
                        .padding(ArtaTheme.dimens.bigMargin),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The remembered state keeps the scroll offset across recompositions of the
                    // dialog.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = rememberLazyListState(),
                    ) {
                        // No key is given, so rows are identified by position and a reordered
                        // history rebinds rows by index.
                        items(data.history) { record ->
                            TextUiCompose(
                                text = record.value,
                                textAlign = TextAlign.Start,
                                style = ArtaTheme.typography.roboto15Regular,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview renders on a 360x800dp screen at 480dpi.
 */
@Preview(
    showBackground = true,
    device = "spec:width=360dp,height=800dp,dpi=480",
)
@Composable
private fun HistoryRecordsDialogScreenPreview() {
    // onCloseClicked falls back to its empty default here. The three records of growing length
    // show the left-aligned list rows.
    HistoryRecordsDialogScreen(
        data = SubscriptionHistoryUi.Show(
            title = "SUBSCRIPTIONS DIALOG".toTextUi(),
            history = listOf(
                SubscriptionHistoryUi.HistoryRecord("HEL!".toTextUi()),
                SubscriptionHistoryUi.HistoryRecord("HELL!".toTextUi()),
                SubscriptionHistoryUi.HistoryRecord("HELLO!".toTextUi()),
            ),
        ),
    )
}
