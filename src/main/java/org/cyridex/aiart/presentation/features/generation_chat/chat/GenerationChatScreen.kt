/*
 * Builds the image-generation chat screen from four view models by collecting their flows as
 * Compose State and passing that state, with callbacks, down into a toolbar, a split layout of
 * chat over an options panel, a row of bottom buttons, two dialogs and an ad banner. Values flow
 * down as State objects, and user actions flow back up as lambdas that call view model methods.
 * The panel state lives in ChatPanelViewModel, and both the split layout and the Advanced button
 * change it through the same onPanelStateUpdate call. The style image loader reaches descendant
 * composables through a composition local rather than through parameters.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.common_ads.ui.BannerContainer
import org.cyridex.aiart.presentation.common_ads.ui.dialogs.DialogAdsLoading
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.Chat
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.ChatOptionsPanel
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.LocalStyleImageLoader
import org.cyridex.aiart.presentation.features.generation_chat.chat.compose.SplitPanels
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatGenerationViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatMessagesViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatPanelViewModel
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.ToolbarButton
import org.cyridex.aiart.presentation.uikit.dialogs.complete.DialogComplete
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable fun GenerationChatScreen(vmGenerate : ChatGenerationViewModel,
                                      vmMessages : ChatMessagesViewModel,
                                      vmPanel : ChatPanelViewModel,
                                      vmAdsBanner : AdsThemifyBannerViewModel) {
    // Each collectAsState subscribes while this composable is in composition. The State objects
    // are handed down, and children read .value where they use it.
    val adsLoadingState = vmGenerate.adsLoadingState.collectAsState()
    val savingState = vmMessages.savingState.collectAsState()
    // The list state is remembered here so that Chat and the scroll effect below act on the same
    // list position.
    val listState = rememberLazyListState()
    // Jump the chat list back to its first item whenever the view model asks for it
    LaunchedEffect(Unit) {
        // Because the key is Unit, the effect starts once on entering composition, and the collect
        // suspends until the screen leaves. scrollToItem jumps to the item without animating.
        vmMessages.scrollToDownFlow.collect { listState.scrollToItem(0) }
    }
    val panelState = vmPanel.panelState.collectAsState()
    // The current and previous panel states both go to SplitPanels, which reports changes to each
    // through its own callback.
    val oldPanelState = vmPanel.oldPanelState.collectAsState()
    val btnFavoritesState = vmMessages.btnFavoritesState.collectAsState()

    // Every composable below can read vmPanel.imageLoader through LocalStyleImageLoader, including
    // Chat and ChatOptionsPanel.
    CompositionLocalProvider(LocalStyleImageLoader provides vmPanel.imageLoader) {
        // The background is the outermost modifier, so it fills the area behind the system bars.
        // The inset padding then keeps the content clear of those bars.
        Column(modifier = Modifier
            .background(
                color = ArtaTheme.colors.background,
                shape = RectangleShape
            )
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()) {
            // In a Column, weighted children are measured after unweighted ones. So the banner
            // keeps its natural height, and this Box takes the rest. Because it is a Box, the
            // buttons and dialogs are drawn on top of the split layout.
            Box(modifier = Modifier
                .weight(1f)) {
                Column(modifier = Modifier.fillMaxSize()) {
                    ToolBar(btnFavoritesState, {vmMessages.onBackPressed()}, { vmMessages.onFavoritesClicked() })
                    // restoreStartHeightBottom is a plain property on the view model. It is read
                    // on each composition and written back through onStartHeightBottomUpdate, so
                    // the view model holds the value rather than this composable.
                    SplitPanels(
                        modifier = Modifier.fillMaxSize(),
                        panelState = panelState,
                        oldPanelState = oldPanelState,
                        8.dp,
                        onPanelStateUpdate = { vmPanel.onPanelStateUpdate(it) },
                        onOldPanelStateUpdate = { vmPanel.onOldPanelStateUpdate(it) },
                        onStartHeightBottomUpdate = { vmPanel.restoreStartHeightBottom = it },
                        restoreStartHeightBottom = vmPanel.restoreStartHeightBottom,
                        topView = { Chat(vmMessages, listState) },
                        bottomView = { ChatOptionsPanel(vmPanel, panelState) },
                    )
                }

                // These two states are collected inside the Box because only BottomButtons reads
                // them.
                val btnGenerateState = vmMessages.btnGenerateState.collectAsState()
                val btnGenerateIsEnabled = vmPanel.btnGenerateEnabledState.collectAsState()
                // The Advanced button sends its new PanelState to vmPanel.onPanelStateUpdate, the
                // same entry point the split layout uses.
                BottomButtons(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = ArtaTheme.dimens.bigMargin)
                        .padding(bottom = ArtaTheme.dimens.bigMargin),
                    panelState = panelState,
                    btnGenerateState = btnGenerateState,
                    btnGenerateIsEnabled = btnGenerateIsEnabled,
                    onBtnGenerateClick = { vmPanel.onBtnGenerateClicked() },
                    onBtnAdvancedClick = { vmPanel.onPanelStateUpdate(it) },
                )

                // The ads-loading dialog's visibility follows the generation view model's
                // adsLoadingState.
                DialogAdsLoading(visibleDialogState = adsLoadingState)

                // DialogComplete gets a new State wrapping the current savingState value each time
                // this scope recomposes. When the dialog's animation ends,
                // onAnimationSavingComplete reports it back to vmMessages.
                DialogComplete(
                    visibleDialogState = mutableStateOf(savingState.value),
                    text = R.string.common_ui_saved.toTextUi(),
                    onAnimationComplete = { vmMessages.onAnimationSavingComplete() }
                )
            }

            // The banner sits outside the weighted Box, so it is laid out below all other content
            // at full width. Its lifecycle start and stop events are forwarded to vmAdsBanner.
            val bannerState = vmAdsBanner.bannerState.collectAsState()
            BannerContainer(
                modifier = Modifier.fillMaxWidth(),
                bannerState = bannerState,
                onCallEventLifecycleStart = { vmAdsBanner.onCalledEventLifecycleStart() },
                onCallEventLifecycleStop = { vmAdsBanner.onCalledEventLifecycleStop() },
                onBtnGetClicked = { vmAdsBanner.onBtnGetClicked() },
            )

        }
    }
}

/**
 * Lays out two equally wide 44 dp buttons. One toggles the options panel. The other triggers
 * generation, with its labels and icon taken from btnGenerateState and its enabled flag taken from
 * a separate state.
 */
@Composable
private fun BottomButtons(
    modifier: Modifier,
    panelState: State<PanelState>,
    btnGenerateState: State<BtnStateUi>,
    btnGenerateIsEnabled: State<Boolean>,
    onBtnGenerateClick: () -> Unit,
    onBtnAdvancedClick: (PanelState) -> Unit,
) {
    Row(
        modifier = modifier,
    ) {
        NormalButton(
            modifier = Modifier
                .weight(1f)
                .height(44.dp),
            onClick = {
                val state = panelState.value.let {
                    // If the panel is in SHOW_SECOND_PART, the click requests SHOW_FIRST_PART. Any
                    // other value, such as SHOW_FIRST_PART, requests SHOW_SECOND_PART.
                    if (it == PanelState.SHOW_SECOND_PART) PanelState.SHOW_FIRST_PART else PanelState.SHOW_SECOND_PART
                }
                onBtnAdvancedClick(state)
            },
            content = {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TextUiCompose(
                        text = R.string.btn_advanced.toTextUi(),
                        modifier = Modifier.padding(start = ArtaTheme.dimens.smallMargin),
                        color = ArtaTheme.colors.tint,
                    )

                    // The chevron is rotated 90 degrees while the second part is shown and 270
                    // degrees otherwise, so it points the opposite way after each toggle.
                    Image(
                        modifier = Modifier
                            .padding(
                                horizontal = ArtaTheme.dimens.smallMargin,
                            )
                            .rotate(if (panelState.value == PanelState.SHOW_SECOND_PART) { 90f } else { 270f }),
                        painter = painterResource(id = R.drawable.ic_see_all_chevron),
                        contentDescription = null,
                    )
                }
            },
        )
        // Both buttons have weight 1f, so this spacer is the only gap between them, and they split
        // the remaining width evenly.
        Spacer(Modifier.width(ArtaTheme.dimens.mediumMargin))
        // The button's text and icon come from vmMessages, while its enabled flag comes from
        // vmPanel through btnGenerateIsEnabled.
        AccentButton(
            modifier = Modifier
                .weight(1f)
                .height(44.dp),
            mainText = btnGenerateState.value.mainText,
            icon = btnGenerateState.value.specialImageModel,
            secondText = btnGenerateState.value.secondText,
            mainTextStyle = ArtaTheme.typography.roboto15Bold,
            enabled = btnGenerateIsEnabled.value,
            onClick = onBtnGenerateClick,
        )
    }
}

/**
 * Both callbacks default to empty lambdas, so a caller can pass only the favorites state, as the
 * preview does.
 */
@Composable
private fun ToolBar(btnFavoritesState : State<Boolean>, onBackClicked: () -> Unit = {}, onFavoritesClicked: () -> Unit = {}) {
    Row(Modifier
        .fillMaxWidth()
        .height(ArtaTheme.dimens.toolbarHeight)
        .background(Brush.horizontalGradient(ArtaTheme.gradients.normalButton)),
        verticalAlignment = Alignment.CenterVertically
    ){
        // The inner row takes all width left over after ToolbarButton, which pushes the favorites
        // button to the right edge. The back button and title stay on the left.
        Row(modifier = Modifier
            .weight(1f),
            verticalAlignment = Alignment.CenterVertically) {
            BackButton(iconPainter = painterResource(id = R.drawable.ic_cross), onClick = onBackClicked)

            TextUiCompose(
                text = R.string.chat_title.toTextUi(),
                modifier = Modifier.padding(start = ArtaTheme.dimens.largeMargin),
                textAlign = TextAlign.Center,
                style = ArtaTheme.typography.roboto20Bold)
        }

        // The favorites button is enabled or disabled according to btnFavoritesState, which is
        // read on each recomposition.
        ToolbarButton(iconResId = R.drawable.ic_favorites, enabled = btnFavoritesState.value, onClick = onFavoritesClicked)
    }
}

/**
 * The lint warning is suppressed because the preview builds its state with mutableStateOf without
 * wrapping it in remember.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun ToolBarPreview() {
    // Only the enabled state is passed, so in the preview both buttons use the default no-op
    // callbacks.
    ToolBar(mutableStateOf(true))
}
