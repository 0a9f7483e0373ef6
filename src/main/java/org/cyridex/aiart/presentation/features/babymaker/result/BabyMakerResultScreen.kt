/*
 * Draws the baby maker result screen and switches between its two views as the view model's screen
 * state changes. The loading view shows a looping Lottie animation, changing status text, a
 * progress bar and a native ad. The result view shows a top row with back button and watermark
 * panel, an image pager, a row of action buttons, and the completion and ads loading dialogs
 * layered above. Nearly every view model flow is collected into a lifecycle-aware State and handed
 * down unread, so each value is read only inside the child that uses it. User actions go back to
 * the view model as lambdas, and the view model's onScreenStarted is started once when the screen
 * enters composition.
 */
package org.cyridex.aiart.presentation.features.babymaker.result

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.common_ads.ui.NativeContainer
import org.cyridex.aiart.presentation.common_ads.ui.NativeModelUi
import org.cyridex.aiart.presentation.common_ads.ui.dialogs.DialogAdsLoading
import org.cyridex.aiart.presentation.common_generate_result.GeneratedImageUi
import org.cyridex.aiart.presentation.common_generate_result.compose.babymaker.ResultBabyMakerPager
import org.cyridex.aiart.presentation.features.babymaker.R
import org.cyridex.aiart.presentation.uikit.compose.WaterMarkStateUi
import org.cyridex.aiart.presentation.uikit.compose.WatermarkPanel
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonInPanel
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonShareWithAnimation
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.presentation.uikit.dialogs.complete.DialogComplete
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview

@Composable
fun BabyMakerResultScreen(
    viewModel: BabyMakerResultViewModel,
) {
    // Read through delegation, so every change recomposes this function and gives Crossfade a new
    // target.
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    // These stay as State holders and are passed down unread, so the children read their values,
    // not this function.
    val imagesState = viewModel.imagesUiState.collectAsStateWithLifecycle()
    val currentPosition = viewModel.currentPosition.collectAsStateWithLifecycle()
    val watermarkState = viewModel.watermarkState.collectAsStateWithLifecycle()
    val buttonControlState = viewModel.buttonControlState.collectAsStateWithLifecycle()
    val dialogCompleteState = viewModel.dialogCompleteState.collectAsStateWithLifecycle()
    // The ads states come from the view model's two nested ad view models, not from the result
    // flow itself.
    val adsLoadingState = viewModel.adsRewardedViewModel.adsLoadingState.collectAsStateWithLifecycle()
    val nativeAdState = viewModel.adsNativeViewModel.nativeAdState.collectAsStateWithLifecycle()
    val animationText = viewModel.animationText.collectAsStateWithLifecycle()
    val animationProgress = viewModel.animationProgress.collectAsStateWithLifecycle()

    // When screenState changes to a value not equal to the current one, the old view fades out
    // while the new one fades in.
    Crossfade(
        targetState = screenState,
        label = "crossfade_selfie_result",
    ) { targetScreenState ->
        when (targetScreenState) {
            // Default and Loading share one branch, so the progress view is shown from the first
            // frame until a Success arrives.
            ScreenStateUi.Default,
            ScreenStateUi.Loading,
            -> BabyMakerLoading(
                animationText = animationText,
                animationProgress = animationProgress,
                nativeAdState = nativeAdState,
                onBackButton = { viewModel.onBackButton() },
            )

            // Error draws no content, so the crossfade fades the loading view out to an empty
            // area.
            ScreenStateUi.Error -> Unit

            is ScreenStateUi.Success ->
                SelfieResult(
                    watermarkState = watermarkState,
                    imagesState = imagesState,
                    currentPosition = currentPosition,
                    buttonControlState = buttonControlState,
                    dialogCompleteState = dialogCompleteState,
                    adsLoadingState = adsLoadingState,
                    onBackButton = { viewModel.onBackButton() },
                    onAnimationComplete = { viewModel.onAnimationComplete() },
                    onSwitchWatermark = { viewModel.onSwitchWatermark() },
                    onUpdateCurrentPosition = { viewModel.onUpdateCurrentPosition(it) },
                    onBtnWatermarkLockedClicked = { viewModel.onBtnWatermarkLockedClicked() },
                    onBtnReuseClicked = { viewModel.onBtnReuseClicked() },
                    onBtnUpscaleClicked = { viewModel.onBtnUpscaleClicked() },
                    onBtnSaveClicked = { viewModel.onBtnSaveClicked() },
                    onBtnShareClicked = { viewModel.onBtnShareClicked() },
                )
        }
    }

    // Keyed on Unit, the effect runs once per entry into composition and is not restarted by
    // recomposition. The inner launch runs in the effect's scope, which is cancelled when
    // BabyMakerResultScreen leaves composition.
    LaunchedEffect(Unit) {
        launch {
            viewModel.onScreenStarted()
        }
    }
}

/**
 * Lays out the finished result: header row, pager and buttons in a column, with the dialogs
 * stacked on top. The empty default lambdas let the preview call it without handlers.
 */
@Composable
private fun SelfieResult(
    watermarkState: State<WaterMarkStateUi>,
    imagesState: State<List<GeneratedImageUi>>,
    currentPosition: State<Int>,
    buttonControlState: State<ButtonControlViewStateUi>,
    dialogCompleteState: State<Dialog>,
    adsLoadingState: State<Boolean>,
    onBackButton: () -> Unit = {},
    onAnimationComplete: () -> Unit = {},
    onSwitchWatermark: () -> Unit = {},
    onUpdateCurrentPosition: (Int) -> Unit = {},
    onBtnWatermarkLockedClicked: () -> Unit = {},
    onBtnReuseClicked: () -> Unit = {},
    onBtnUpscaleClicked: () -> Unit = {},
    onBtnSaveClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
) {
    // Children of a Box draw in order, so the two dialogs placed after the Column appear above the
    // content.
    Box {
        // Insets padding keeps the header clear of the status bar and display cutout, and keeps
        // the buttons clear of the navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .displayCutoutPadding()
                .navigationBarsPadding(),
        ) {
            // SpaceEvenly spreads the back button and watermark panel across the full width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BackButton(
                    iconPainter = painterResource(R.drawable.ic_back_default),
                    onClick = onBackButton,
                )
                WatermarkPanel(
                    modifier = Modifier.padding(horizontal = ArtaTheme.dimens.bigMargin),
                    watermarkState = watermarkState,
                    onSwitchWatermark = onSwitchWatermark,
                    onBtnWatermarkLockedClicked = onBtnWatermarkLockedClicked,
                )
            }
            // Pager position flows both ways: it follows currentPosition and reports swipes back
            // through onUpdateCurrentPosition.
            ImagesLists(
                modifier = Modifier.fillMaxWidth(),
                imagesState = imagesState,
                currentPosition = currentPosition,
                onUpdateCurrentPosition = onUpdateCurrentPosition,
            )
            // Pushes the buttons to the bottom of the screen
            Spacer(modifier = Modifier.weight(1f))
            // The weighted Spacer above takes all leftover height, so this row sits at the bottom
            // whatever the pager's height.
            BottomButtons(
                buttonControlState = buttonControlState,
                onBtnReuseClicked = onBtnReuseClicked,
                onBtnUpscaleClicked = onBtnUpscaleClicked,
                onBtnSaveClicked = onBtnSaveClicked,
                onBtnShareClicked = onBtnShareClicked,
            )
        }
        // The view model's onAnimationComplete is reached only through this dialog.
        DialogComplete(dialogCompleteState = dialogCompleteState, onAnimationComplete = onAnimationComplete)
        // Shown while adsLoadingState is true, above everything else in the Box.
        DialogAdsLoading(adsLoadingState)
    }
}

/**
 * Draws the action row only while the button state is Show. Any other state draws nothing and
 * leaves the Spacer's space empty.
 */
@Composable
private fun BottomButtons(
    buttonControlState: State<ButtonControlViewStateUi>,
    onBtnReuseClicked: () -> Unit = {},
    onBtnUpscaleClicked: () -> Unit = {},
    onBtnSaveClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
) {
    // Binding the value to state lets the Show branch read its fields through a smart cast.
    when (val state = buttonControlState.value) {
        is ButtonControlViewStateUi.Show ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = ArtaTheme.dimens.bigMargin),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ArtaTheme.dimens.bigMargin),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // Text height shared by all buttons of the row
                    val commonTextHeightState = remember { mutableStateOf(0.dp) }
                    // Each button writes its text height through onHeightUpdate into one shared
                    // state that all three read back, so their labels can be given a common
                    // height. The state is remembered inside the Show branch, so it resets to 0.dp
                    // if the state leaves Show and returns.
                    ButtonShareWithAnimation(
                        modifier = Modifier.align(Alignment.Bottom),
                        commonTextHeightState = commonTextHeightState,
                        animationPath = state.animationFilePatch,
                        debounceInterval = 1000L,
                        onHeightUpdate = {
                            commonTextHeightState.value = it
                        },
                        onBtnClicked = onBtnShareClicked,
                    )
                    // isPrem comes from the Show state. No debounceInterval is passed here, so
                    // this button uses ButtonInPanel's default, unlike share and save, which pass
                    // 1000L.
                    ButtonInPanel(
                        modifier = Modifier.align(Alignment.Bottom),
                        commonTextHeightState = commonTextHeightState,
                        strBtnRes = R.string.baby_maker_result_btn_more,
                        icBtnRes = R.drawable.ic_reuse,
                        isPrem = state.btnGenerateMoreIsPrem,
                        onHeightUpdate = {
                            commonTextHeightState.value = it
                        },
                        onBtnClicked = onBtnReuseClicked,
                    )
                    // Save, like share, passes a 1000 ms debounce interval.
                    ButtonInPanel(
                        modifier = Modifier.align(Alignment.Bottom),
                        commonTextHeightState = commonTextHeightState,
                        strBtnRes = R.string.btn_save,
                        icBtnRes = R.drawable.ic_save,
                        debounceInterval = 1000L,
                        onHeightUpdate = {
                            commonTextHeightState.value = it
                        },
                        onBtnClicked = onBtnSaveClicked,
                    )
                }
            }

        else -> {}
    }
}

/**
 * Wraps the result pager and keeps its page in step with the view model's currentPosition.
 */
@Composable
private fun ImagesLists(
    modifier: Modifier,
    imagesState: State<List<GeneratedImageUi>>,
    currentPosition: State<Int>,
    onUpdateCurrentPosition: (Int) -> Unit,
) {
    // Centres the pager horizontally within the width given by the caller.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // initialPage is used only when the state is first created, so later position changes come
        // through the effect below. pageCount is a lambda reading imagesState, so the page count
        // follows updates to the image list.
        val pagerState = rememberPagerState(
            initialPage = currentPosition.value,
            pageCount = { imagesState.value.size },
        )
        // Follows position changes unless the user is scrolling
        LaunchedEffect(currentPosition.value) {
            // While the user is dragging, an incoming position is ignored so the pager does not
            // jump under their finger. For example, if the position goes from 0 to 1 while the
            // pager is idle, the effect restarts with key 1 and jumps to page 1 without animating.
            // If the 1 arrives mid-drag, nothing happens until the key changes again.
            if (!pagerState.isScrollInProgress) { pagerState.scrollToPage(currentPosition.value) }
        }

        // The pager receives the State itself rather than the list, so it reads the images as they
        // change.
        ResultBabyMakerPager(
            modifier = Modifier.fillMaxWidth(),
            images = imagesState,
            state = pagerState,
            onUpdateCurrentPosition = onUpdateCurrentPosition,
        )
    }
}

/**
 * Draws the waiting view. It applies ArtaTheme itself, so it renders the same inside or outside
 * the screen's theme.
 */
@Composable
private fun BabyMakerLoading(
    animationText: State<String>,
    animationProgress: State<Int>,
    nativeAdState: State<NativeModelUi>,
    onBackButton: () -> Unit = {},
) {
    // ArtaTheme wraps this view so the theme values read below come from it.
    ArtaTheme {
        // Only status and navigation bar insets are applied here. Unlike the result view, no
        // cutout padding is used.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            // The composition loads from the app's assets and is null until loading finishes, so
            // the animation area stays empty until then.
            val composition by rememberLottieComposition(spec = LottieCompositionSpec.Asset("lottie/magic_animation.json"))
            // IterateForever restarts the progress at the end of each run, so the animation loops
            // for as long as this view stays composed.
            val progress by animateLottieCompositionAsState(
                composition,
                iterations = LottieConstants.IterateForever,
            )
            // Uses the cross icon instead of the result view's back arrow but calls the same
            // onBackButton.
            BackButton(
                modifier = Modifier.align(Alignment.TopStart),
                iconPainter = painterResource(R.drawable.ic_cross),
                onClick = onBackButton,
            )
            // sizeIn caps the animation at 150 dp on each side without forcing that size.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .sizeIn(maxWidth = 150.dp, maxHeight = 150.dp)
                    .align(Alignment.Center),
            )
            // Pinned to the bottom, so the status text, progress bar and ad stack up from the
            // lower edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
            ) {
                // Horizontal and bottom margins are applied here, so the ad below spans the full
                // width with no side inset.
                SelfieLoadingProgress(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ArtaTheme.dimens.bigMargin)
                        .padding(bottom = ArtaTheme.dimens.bigMargin),
                    animationText = animationText,
                    animationProgress = animationProgress,
                )
                // NativeContainer gets the whole nativeAdState and decides for itself what to draw
                // for each ad state.
                NativeContainer(
                    modifier = Modifier.fillMaxWidth(),
                    nativeAdState = nativeAdState,
                )
            }
        }
    }
}

/**
 * Shows the current status text above the progress bar.
 */
@Composable
private fun SelfieLoadingProgress(
    modifier: Modifier,
    animationText: State<String>,
    animationProgress: State<Int>,
) {
    Column(
        modifier = modifier,
    ) {
        // When the text changes, the old string fades out while the new one fades in, both centred
        // in the same slot.
        AnimatedContent(
            targetState = animationText.value,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = ArtaTheme.dimens.mediumMargin),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            contentAlignment = Alignment.Center,
            label = "",
        ) { text ->
            Text(
                text = text,
                color = ArtaTheme.colors.text,
            )
        }
        // The progress State is passed unread, so only the indicator reads it.
        AnimatedLinearProgressIndicator(animationProgress)
    }
}

/**
 * Maps the integer step to a fraction by dividing by 15, then animates toward it. A step of 10
 * gives 0.667 and a step of 15 gives a full bar. tween with no duration runs for 300 ms, and
 * LinearEasing moves the bar at a steady speed to each new step.
 */
@Composable
private fun AnimatedLinearProgressIndicator(animationProgress: State<Int>) {
    val animatedProgress by animateFloatAsState(
        targetValue = animationProgress.value.toFloat() / 15,
        animationSpec = tween(easing = LinearEasing),
        label = "AnimateLinearProgressIndicator",
    )

    // Height is set before clip, so the 4 dp bar gets its rounded corners from the theme's corner4
    // shape.
    LinearProgressIndicator(
        progress = animatedProgress,
        modifier = Modifier
            .height(4.dp)
            .clip(ArtaTheme.shapes.corner4)
            .fillMaxWidth(),
        color = ArtaTheme.colors.tint,
        trackColor = ArtaTheme.colors.text30,
    )
}

/**
 * The States are created without remember, which this suppression silences. Each recomposition of
 * the preview makes fresh holders.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun BabyMakerResultLoadingPreview() {
    // Progress 10 draws the bar at 10/15 of its width.
    ArtaTheme {
        BabyMakerLoading(
            animationText = mutableStateOf("animationText"),
            animationProgress = mutableStateOf(10),
            nativeAdState = mutableStateOf(NativeModelUi.Nothing),
        )
    }
}

/**
 * Previews the result view with two sample images, a Show button state and a toggling ads dialog.
 * No handlers are passed, so the buttons do nothing.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun BabyMakerResultPreview() {
    // The effect below toggles this State to show and hide the ads loading dialog.
    val adsLoadingState = mutableStateOf(false)
    // Shows and hides the ads loading dialog five times
    LaunchedEffect(Unit) {
        // Over ten seconds the dialog appears at 1 s, hides at 2 s, and so on, hiding for the last
        // time at 10 s.
        repeat(5) {
            delay(1000L)
            adsLoadingState.value = true
            delay(1000L)
            adsLoadingState.value = false
        }
    }
    // Both sample images use the same drawable but have different ids.
    val images = listOf(
        GeneratedImageUi(
            "0",
            "123",
            R.drawable.img_avatars.toImageUiPreview(),
            false,
            true,
            locked = GeneratedImageUi.Locked.No,
        ),
        GeneratedImageUi(
            "1",
            "1234",
            R.drawable.img_avatars.toImageUiPreview(),
            false,
            true,
            locked = GeneratedImageUi.Locked.No,
        ),
    )
    // Wrapped in a State because SelfieResult and the pager expect a State, not a list.
    val imagesState = mutableStateOf(images)

    // btnGenerateMoreIsPrem is true here, so the reuse button is drawn in its premium form.
    val buttonControlState = mutableStateOf<ButtonControlViewStateUi>(
        ButtonControlViewStateUi.Show(
            btnGenerateMoreIsPrem = true,
            btnScaleUi = BtnScaleUi.UpScaleByAds,
            animationFilePatch = "this simple : lottie/en/share_animation_filters.json"
        )
    )
    Box(modifier = Modifier.fillMaxSize()) {
        // currentPosition 0 opens the pager on the first image, and Dialog.Nothing keeps the
        // completion dialog hidden.
        SelfieResult(
            watermarkState = mutableStateOf(WaterMarkStateUi(false, true)),
            imagesState = imagesState,
            currentPosition = mutableIntStateOf(0),
            buttonControlState = buttonControlState,
            dialogCompleteState = mutableStateOf(Dialog.Nothing),
            adsLoadingState = adsLoadingState,
        )
    }
}
