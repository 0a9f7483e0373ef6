/*
 * Shows the result of object removal. It collects the view model's flows and, only once the screen
 * state is Success, draws a pager of result images with a close button, a save and share bar
 * pinned to the bottom, and a completion dialog driven by the saving flag. Most flows are passed
 * down as State objects, not values, so each child reads them and recomposes by itself. The view
 * model's current position sets the pager's first page and later scrolls it, while updatePosition
 * is handed down to the pager.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.result

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import org.cyridex.aiart.presentation.features.image_remove_objects.R
import org.cyridex.aiart.presentation.features.image_remove_objects.result.compose.ResultImagesPager
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonInPanel
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonShareWithAnimation
import org.cyridex.aiart.presentation.uikit.dialogs.complete.DialogComplete
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

@Composable
fun RemoveObjectsResultScreen(viewModel: RemoveObjectsResultViewModel) {

    // Delegated with by, so only screenState is read here; the other flows stay as State holders
    // and are read by the children that use them.
    val screenState by viewModel.screenState.collectAsState()

    val buttonsVisibilityState = viewModel.buttonsVisibilityState.collectAsState()

    val currentPosition = viewModel.currentPosition.collectAsState()
    val images = viewModel.images.collectAsState()
    val savingState = viewModel.savingState.collectAsState()

    // Error, Default and Loading draw nothing at all, so the screen stays empty until a Success
    // state arrives.
    when (screenState) {
        ScreenStateUi.Error,
        ScreenStateUi.Default,
        ScreenStateUi.Loading,
        -> {}

        is ScreenStateUi.Success -> {
            // Callbacks are method references on the view model, so every click and animation end
            // goes straight back to it.
            GenerationResult(
                images = images,
                buttonOptionsState = buttonsVisibilityState,
                currentPosition = currentPosition,
                savingState = savingState,
                onBackButton = viewModel::onBackPressed,
                onAnimationSavingComplete = viewModel::onAnimationSavingComplete,
                updatePosition = viewModel::updateCurrentPosition,
                onBtnSaveClicked = viewModel::onBtnSaveClicked,
                onBtnShareClicked = viewModel::onBtnShareClicked,
            )
        }
    }
}

/**
 * Default no-op callbacks let the preview call this with states only.
 */
@Composable
private fun GenerationResult(
    images: State<List<RemoveObjectImageUi>>,
    buttonOptionsState: State<ButtonOptions>,
    currentPosition: State<Int>,
    savingState: State<Boolean>,
    onBackButton: () -> Unit = {},
    onAnimationSavingComplete: () -> Unit = {},
    updatePosition: (Int) -> Unit = {},
    onBtnSaveClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
) {

    Box(modifier = Modifier) {

        // The column is padded for the status bar, the navigation bar and the display cutout, so
        // its content stays clear of system UI.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .displayCutoutPadding(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically) {

                BackButton(
                    iconPainter = painterResource(R.drawable.ic_cross),
                    onClick = onBackButton,
                )
            }

            // A Box is used so BottomButtons, through its BoxScope receiver, can overlay the
            // bottom edge of the image list.
            Box(modifier = Modifier) {

                // Padding is applied after verticalScroll, so it pads the scrolled content itself
                // and leaves room at its end next to the overlaid button bar.
                ImagesLists(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = ArtaTheme.dimens.defaultButtonBottomPadding),
                    images = images,
                    currentPosition = currentPosition,
                    updatePosition = updatePosition,
                )

                BottomButtons(
                    buttonOptionsState = buttonOptionsState,
                    onBtnSaveClicked = onBtnSaveClicked,
                    onBtnShareClicked = onBtnShareClicked,
                )
            }
        }

        // A new MutableState is built from savingState.value on each recomposition. Reading that
        // value here makes this composable recompose when saving changes, so the dialog always
        // gets the latest flag.
        DialogComplete(
            visibleDialogState = mutableStateOf(savingState.value),
            text = R.string.result_screen_saved.toTextUi(),
            onAnimationComplete = onAnimationSavingComplete
        )
    }
}

@Composable
private fun ImagesLists(
    modifier: Modifier,
    images: State<List<RemoveObjectImageUi>>,
    currentPosition: State<Int>,
    updatePosition: (Int) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {

        // initialPage is taken from currentPosition only when the state is first created; the page
        // count lambda reads images, so the count follows the list as it changes.
        val pagerState = rememberPagerState(
            initialPage = currentPosition.value,
        ) {
            images.value.size
        }

        // to reset global position
        LaunchedEffect(
            key1 = currentPosition.value,
        ) {
            // The effect restarts on every position change. If the user is still dragging, it does
            // nothing, so a position change does not interrupt the gesture. Otherwise it jumps
            // without animation. Example: the view model sets 0 while page 2 is shown and idle, so
            // scrollToPage(0) runs; if it sets 2 while page 2 is shown, nothing moves.
            if (!pagerState.isScrollInProgress) {
                pagerState.scrollToPage(currentPosition.value)
            }
        }

        // The same pagerState is shared here, so the effect above and the pager act on one scroll
        // position.
        ResultImagesPager(
            modifier = Modifier.fillMaxWidth(1f),
            images = images,
            state = pagerState,
            updatePosition = updatePosition,
        )
    }
}

/**
 * The BoxScope receiver is needed for align(Alignment.BottomCenter) below.
 */
@Composable
private fun BoxScope.BottomButtons(
    buttonOptionsState: State<ButtonOptions>,
    onBtnSaveClicked: () -> Unit,
    onBtnShareClicked: () -> Unit,
) {

    // Reading value here ties recomposition of only these buttons to changes in the button
    // options.
    val buttonOptions = buttonOptionsState.value

    // A solid background lets the bar hide any images scrolled beneath it.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(
                color = ArtaTheme.colors.background,
                shape = RectangleShape,
            )
            .align(Alignment.BottomCenter),
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = ArtaTheme.dimens.bigMargin)
                .padding(
                    top = ArtaTheme.dimens.mediumMargin,
                    bottom = ArtaTheme.dimens.bigMargin,
                ),
        ) {

            // The share button's animation file comes from the current ButtonOptions; both buttons
            // use the same debounce interval of 1000.
            ButtonShareWithAnimation(
                modifier = Modifier.align(Alignment.Bottom),
                animationPath = buttonOptions.animationFilePatch,
                debounceInterval = 1000L,
                onBtnClicked = onBtnShareClicked,
            )

            ButtonInPanel(
                modifier = Modifier.align(Alignment.Bottom),
                icBtnRes = R.drawable.ic_save,
                strBtnRes = R.string.btn_save,
                debounceInterval = 1000L,
                onBtnClicked = onBtnSaveClicked,
            )
        }
    }
}

/**
 * The suppression covers the states built with mutableStateOf without remember, which a static
 * preview can do.
 */
@Preview(showSystemUi = true)
@SuppressLint("UnrememberedMutableState")
@Composable
private fun RemoveObjectsResultScreenPreview() {

    // Two items from one drawable give the pager two pages to show.
    val state = mutableStateOf(
        listOf(
            RemoveObjectImageUi(
                image = R.drawable.img_avatars.toImageUiPreview(),
            ),
            RemoveObjectImageUi(
                image = R.drawable.img_avatars.toImageUiPreview(),
            ),
        ),
    )

    ArtaTheme {

        Box(modifier = Modifier.fillMaxSize()) {
            // Only states are passed, so every callback falls back to its no-op default; position
            // 0 opens on the first page and false is passed as the dialog's visibility.
            GenerationResult(
                images = state,
                buttonOptionsState = mutableStateOf(ButtonOptions()),
                currentPosition = mutableIntStateOf(0),
                savingState = mutableStateOf(false),
            )
        }
    }
}
