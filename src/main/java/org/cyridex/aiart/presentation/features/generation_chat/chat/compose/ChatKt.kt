/*
 * Shows the generation chat as a bottom-anchored lazy list and reports where that list is
 * scrolled. Chat collects the view model's messages flow as Compose state. It passes that state
 * and the view model's handlers to ChatInner, which picks a row composable for each MessageUi
 * subtype. The LazyListState extensions check whether the first or last index is visible.
 * rememberScrollContext turns those two checks into a ScrollContext that updates as the list
 * scrolls.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.Messages
import org.cyridex.aiart.presentation.features.generation_chat.chat.ScrollContext
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.GenerationProgressRow
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.GenerationRequestRow
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.GenerationResultRow
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.buildResultByPreview
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.SomeErrorRow
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.SomeErrorRowWithAction
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.chat_row.SomeTextRow
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatMessagesViewModel
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
internal fun Chat(
    viewModel: ChatMessagesViewModel,
    listState: LazyListState,
) {
    // The State object itself is passed, not its value, so the read of the messages happens inside
    // ChatInner's list content.
    ChatInner(
        listState = listState,
        messagesState = viewModel.messages.collectAsState(),
        onMessageExpandedChange = viewModel::onMessageExpandedChange,
        onBtnReuseClicked = viewModel::onBtnReuseClicked,
        onBtnSfwRetryClicked = viewModel::onBtnSfwRetryClicked,
        onBtnSaveClicked = viewModel::onBtnSaveClicked,
        onItemClick = viewModel::onItemImageClicked,
    )
}

@Composable
private fun ChatInner(
    listState: LazyListState,
    messagesState: State<Messages>,
    onMessageExpandedChange: (Long) -> Unit,
    onBtnReuseClicked: (Long) -> Unit,
    onBtnSfwRetryClicked: (Long) -> Unit,
    onBtnSaveClicked: (Long) -> Unit,
    onItemClick: (Long, String, MessageUi.GenerationResult.Image.FakeStatus) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // weight(1f) gives the list whatever height the Column has left. reverseLayout puts index
        // 0 at the bottom and starts scrolled there, so items must arrive with the newest message
        // first.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(
                top = ArtaTheme.dimens.bigMargin,
                bottom = ArtaTheme.dimens.bigMargin
            ),
            reverseLayout = true,
            verticalArrangement = Arrangement.spacedBy(ArtaTheme.dimens.smallMargin),
        ) {
            // Each branch passes only the callbacks its row uses. Text, Error and
            // GenerationProgress rows receive none, so they cannot report clicks.
            items(messagesState.value.items) { ui ->
                when (ui) {
                    is MessageUi.Text -> SomeTextRow(ui)
                    is MessageUi.Error -> SomeErrorRow(ui)
                    is MessageUi.ErrorWithAction -> SomeErrorRowWithAction(ui, onBtnSfwRetryClicked)
                    is MessageUi.GenerationRequest -> GenerationRequestRow(
                        ui,
                        onBtnReuseClicked,
                        onMessageExpandedChange,
                    )

                    is MessageUi.GenerationProgress -> GenerationProgressRow(ui)
                    is MessageUi.GenerationResult -> GenerationResultRow(
                        model = ui,
                        onBtnSaveClicked = onBtnSaveClicked,
                        onItemClick = onItemClick,
                    )
                }
            }
        }
    }
}

@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun ChatPreview() {
    // The preview builds messages oldest first and then reverses them. Id 5 ends up at index 0,
    // the bottom of the reversed list, and id 0 appears at the top, which matches the live
    // ordering.
    val messages = Messages(
        buildList {
            add(MessageUi.Text(0L, "MessageUi.Text".toTextUi()))
            add(
                MessageUi.GenerationRequest(
                    1L,
                    "GenerationRequest Text GenerationRequest Text GenerationRequest Text",
                    R.drawable.img_placeholder.toImageUiPreview()
                )
            )
            add(MessageUi.GenerationProgress(2L, 0L, MessageUi.GenerationProgress.Params.SHORT, 3))
            add(
                buildResultByPreview(
                    3,
                    MessageUi.GenerationResult.Image.FakeStatus.LOCKED,
                )
            )
            add(MessageUi.Error(4, "MessageUi.Error".toTextUi()))
            add(
                MessageUi.ErrorWithAction(
                    5, "MessageUi.ErrorWithAction MessageUi.ErrorWithAction".toTextUi(),
                    R.drawable.ic_reuse_24, R.string.btn_sfw_retry.toTextUi()
                )
            )
        }.reversed()
    )

    // mutableStateOf is created without remember, which the lint suppression permits here. Nothing
    // ever writes to it, so recreating it on each recomposition changes nothing.
    ChatInner(
        rememberLazyListState(), mutableStateOf(messages),
        onMessageExpandedChange = {},
        onBtnReuseClicked = {},
        onBtnSfwRetryClicked = {},
        onBtnSaveClicked = {},
        onItemClick = { _, _, _ -> }
    )
}

/**
 * True whenever index 0 is the first visible item, even if it is only partly on screen. Because
 * Chat uses a reversed layout, index 0 is the bottom-most row.
 */
fun LazyListState.isFirstItemVisible(): Boolean {
    return firstVisibleItemIndex == 0
}

fun LazyListState.isLastItemVisible(): Boolean {
    // lastOrNull gives null when nothing is laid out. Null never equals an Int, so an empty list
    // (total 0, target -1) yields false.
    val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
    // Compares indices only, so a partly visible last row counts. With 10 items the check passes
    // once index 9 appears among the visible items.
    return lastVisibleItem?.index == layoutInfo.totalItemsCount - 1
}

@Composable
fun rememberScrollContext(listState: LazyListState): ScrollContext {
    // remember has no key, so the derived state keeps reading the listState from the first
    // composition. derivedStateOf re-evaluates both checks when the scroll position or layout info
    // it reads changes.
    val firstItemVisibleState = remember {
        derivedStateOf {
            ScrollContext(
                listState.isFirstItemVisible(),
                listState.isLastItemVisible(),
            )
        }
    }
    // Reading value here subscribes the calling composable, so it recomposes when the derived
    // ScrollContext changes.
    return firstItemVisibleState.value
}
