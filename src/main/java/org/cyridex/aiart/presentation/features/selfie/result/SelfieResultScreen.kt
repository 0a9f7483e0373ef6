/*
 * Shows the selfie result feature, switching between a loading view and a result view.
 * SelfieResultScreen collects every view-model flow into a State, crossfades on screenState, and
 * starts the view model's screen and animation work once. Each State is passed down unread, so
 * each child composable reads its own value. The result view stacks a close button and optional
 * video button, an image pager, an action panel and a list of more selfies. It sizes these by a
 * screen-height class measured with BoxWithConstraints. Dialogs and a video-processing overlay are
 * emitted after that layout.
 */
package org.cyridex.aiart.presentation.features.selfie.result

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.ImageLoader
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
import org.cyridex.aiart.presentation.common_generate_result.compose.selfie.ResultSelfiesPager
import org.cyridex.aiart.presentation.features.selfie.LocalSelfieItemColumnModifier
import org.cyridex.aiart.presentation.features.selfie.LocalSelfieItemImageModifier
import org.cyridex.aiart.presentation.features.selfie.R
import org.cyridex.aiart.presentation.features.selfie.SelfieUi
import org.cyridex.aiart.presentation.features.selfie.SelfiesStateUi
import org.cyridex.aiart.presentation.features.selfie.VideoGenerate
import org.cyridex.aiart.presentation.features.selfie.compose.LocalSelfieImageLoader
import org.cyridex.aiart.presentation.uikit.compose.ProgressLottieWithText
import org.cyridex.aiart.presentation.uikit.compose.outerShadow
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.defaultNormalButtonOuterShadowInfo
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.BtnScaleUi
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonInPanel
import org.cyridex.aiart.presentation.uikit.compose.buttons.panel.ButtonShareWithAnimation
import org.cyridex.aiart.presentation.uikit.dialogs.complete.Dialog
import org.cyridex.aiart.presentation.uikit.dialogs.complete.DialogComplete
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Turns an integer step count into bar progress by dividing it by 15, so step 10 gives 10 / 15 ≈
 * 0.667 and step 15 fills the bar.
 */
@Composable
private fun AnimatedLinearProgressIndicator(
    animationProgress: State<Int>,
) {
    // A linear tween with its default duration makes each step change glide to the new fraction
    // instead of jumping to it.
    val progress by animateFloatAsState(
        targetValue = animationProgress.value.toFloat() / 15,
        animationSpec = tween(easing = LinearEasing),
        label = "AnimateLinearProgressIndicator",
    )
    LinearProgressIndicator(
        progress = progress,
        modifier = Modifier
            .height(4.dp)
            .clip(ArtaTheme.shapes.corner4)
            .fillMaxWidth(),
        color = ArtaTheme.colors.tint,
        trackColor = ArtaTheme.colors.text30,
    )
}

/**
 * Draws the upscale, save and share panel only while the button state is Show. The three buttons
 * report their label heights into one shared state, so their labels line up.
 */
@Composable
private fun BottomButtons(
    buttonControlState: State<ButtonControlViewStateUi>,
    onBtnUpscaleClicked: () -> Unit,
    onBtnSaveClicked: () -> Unit,
    onBtnShareClicked: () -> Unit,
) {
    val viewState = buttonControlState.value
    // Any state other than Show, including Hide, leaves the panel out entirely rather than drawing
    // it empty.
    if (viewState !is ButtonControlViewStateUi.Show) {
        return
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ArtaTheme.dimens.bigMargin),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Bottom,
        ) {
            // Shared text height so all three buttons line up their labels
            val commonTextHeightState = remember { mutableStateOf(0.dp) }
            // The share button plays the Lottie file whose path comes from the Show state's
            // animationFilePatch field.
            ButtonShareWithAnimation(
                modifier = Modifier.align(Alignment.CenterVertically),
                commonTextHeightState = commonTextHeightState,
                animationPath = viewState.animationFilePatch,
                onHeightUpdate = { commonTextHeightState.value = it },
                onBtnClicked = onBtnShareClicked,
            )
            // The upscale button's icon and text come from the current BtnScaleUi. isPrem is true
            // only for the UpScaleByAds variant.
            val btnScaleUi = viewState.btnScaleUi
            ButtonInPanel(
                modifier = Modifier.align(Alignment.CenterVertically),
                commonTextHeightState = commonTextHeightState,
                icBtnRes = btnScaleUi.icRes,
                strBtnRes = btnScaleUi.strRes,
                isPrem = btnScaleUi is BtnScaleUi.UpScaleByAds,
                onHeightUpdate = { commonTextHeightState.value = it },
                onBtnClicked = onBtnUpscaleClicked,
            )
            ButtonInPanel(
                modifier = Modifier.align(Alignment.CenterVertically),
                commonTextHeightState = commonTextHeightState,
                icBtnRes = R.drawable.ic_save,
                strBtnRes = R.string.btn_save,
                onHeightUpdate = { commonTextHeightState.value = it },
                onBtnClicked = onBtnSaveClicked,
            )
        }
    }
}

/**
 * Hosts the result pager and keeps its page in step with the view model's position in both
 * directions. The pager reports page changes through onUpdateCurrentPosition, and outside position
 * changes scroll the pager.
 */
@Composable
private fun ImagesLists(
    modifier: Modifier,
    imagesState: State<List<GeneratedImageUi>>,
    currentPosition: State<Int>,
    inputImage: ImageUi,
    screenType: ScreenType,
    onUpdateCurrentPosition: (Int) -> Unit,
    onLikeItemClicked: (Int) -> Unit,
    onBtnTryFreeClicked: () -> Unit,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // initialPage is read only when the pager state is first created. The page count is a
        // lambda over imagesState, so it follows the list as it changes.
        val pagerState = rememberPagerState(
            initialPage = currentPosition.value,
            pageCount = { imagesState.value.size },
        )

        // Restarts whenever the view model's position changes and jumps the pager there. While the
        // user is dragging, this run leaves the pager alone, so an outside position change does
        // not cut into the gesture.
        LaunchedEffect(currentPosition.value) {
            if (pagerState.isScrollInProgress.not())
                pagerState.scrollToPage(currentPosition.value)
        }

        // Side padding grows as the screen class gets tighter: 0, then 2×, 4× and 6× bigMargin.
        // With a bigMargin of 16dp, for example, LikeFoldable pads 96dp on each side, which
        // narrows the visible page.
        val padding = when (screenType) {
            ScreenType.Default -> PaddingValues(horizontal = 0.dp)
            ScreenType.SmallHeight -> PaddingValues(horizontal = ArtaTheme.dimens.bigMargin * 2)
            ScreenType.ExtraSmallHeight -> PaddingValues(horizontal = ArtaTheme.dimens.bigMargin * 4)
            ScreenType.LikeFoldable -> PaddingValues(horizontal = ArtaTheme.dimens.bigMargin * 6)
        }

        ResultSelfiesPager(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = padding,
            inputImage = inputImage,
            images = imagesState,
            state = pagerState,
            onUpdateCurrentPosition = onUpdateCurrentPosition,
            onLikeItemClicked = onLikeItemClicked,
            onBtnTryFreeClicked = onBtnTryFreeClicked,
        )
    }
}

/**
 * A pill button with a play icon and a label. The same string resource serves as both the visible
 * text and the icon's content description.
 */
@Composable
private fun MakeVideoButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    NormalButton(
        modifier = modifier.padding(ArtaTheme.dimens.smallMargin),
        onClick = onClick,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_play),
            contentDescription = stringResource(id = R.string.selfie_make_a_video),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.size(ArtaTheme.dimens.smallMargin))
        Text(
            text = stringResource(id = R.string.selfie_make_a_video),
            color = ArtaTheme.colors.accentText,
        )
    }
}

/**
 * A list of more selfie categories on a gradient panel with rounded top corners. It owns a
 * countdown value that the list content receives as time.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MoreSelfie(
    modifier: Modifier,
    selfiesState: State<SelfiesStateUi>,
    selfieImageLoader: ImageLoader,
    screenType: ScreenType,
    onSelfieItemClicked: (SelfieUi) -> Unit,
    onSelfieRetryClicked: () -> Unit = {},
) {
    val listState = rememberLazyListState()

    // Remembered so it survives recomposition. It starts at 2 500 ms and counts down toward zero
    // as the timer below ticks.
    val time = remember { mutableLongStateOf(2_500L) }

    // Keyed on Unit, so the timer starts once each time this composable enters composition.
    // onDispose cancels it, so it stops writing to time after the list leaves the screen.
    DisposableEffect(Unit) {
        // The animator frame delay is used as the tick interval, so time is updated about once per
        // frame.
        val frameRate = ValueAnimator.getFrameDelay()
        // The timer's length is read from time when the effect starts. On a fresh entry to
        // composition, the remembered value is new again, so the countdown restarts from 2 500 ms.
        val timer = object : CountDownTimer(time.longValue, frameRate) {
            override fun onTick(millisUntilFinished: Long) {
                time.longValue = millisUntilFinished
            }

            // Nothing happens on finish. time keeps the last ticked value, and nothing here sets
            // it to zero when the countdown ends.
            override fun onFinish() = Unit
        }
        timer.start()
        onDispose { timer.cancel() }
    }

    // The gradient is clipped to rounded top corners with square bottom corners. The caller's
    // modifier is appended after the background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(ArtaTheme.gradients.background),
                shape = RoundedCornerShape(
                    topStart = ArtaTheme.shapes.corner24.topStart,
                    topEnd = ArtaTheme.shapes.corner24.topEnd,
                    bottomEnd = CornerSize(0.dp),
                    bottomStart = CornerSize(0.dp),
                ),
            )
            .then(modifier),
    ) {
        // This is null unless the state is SelfieCategories. The content builder receives both
        // this cast and the full state, so it can handle the other states itself.
        val selfieCategories = (selfiesState.value as? SelfiesStateUi.SelfieCategories)

        // Turns off the overscroll effect for the list. It also hands the image loader and the
        // screen-sized item modifiers to the list items through composition locals rather than
        // through parameters.
        CompositionLocalProvider(
            LocalOverscrollConfiguration provides null,
            LocalSelfieImageLoader provides selfieImageLoader,
            LocalSelfieItemColumnModifier provides Modifier.customSelfieColumnModifier(screenType),
            LocalSelfieItemImageModifier provides Modifier.customSelfieItemModifier(screenType),
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = ArtaTheme.dimens.smallMargin),
                state = listState,
            ) {
                selfieCategoriesContent(
                    selfieCategories = selfieCategories,
                    time = time,
                    selfiesState = selfiesState,
                    onSelfieItemClicked = onSelfieItemClicked,
                    onSelfieRetryClicked = onSelfieRetryClicked,
                )
            }
        }
    }
}

/**
 * A full-screen loading view with insets applied. It has a close button at the top start, a
 * looping Lottie animation capped at 150 dp in the centre, and a bottom column with status text, a
 * progress bar and a native ad slot.
 */
@Composable
private fun SelfieLoading(
    animationText: State<String>,
    animationProgress: State<Int>,
    nativeAdState: State<NativeModelUi>,
    onBackButton: () -> Unit = {},
) {
    ArtaTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            // The composition is loaded asynchronously from the app assets. Until it is parsed,
            // the animation below has nothing to draw.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("lottie/magic_animation.json"))
            // IterateForever keeps the progress looping for as long as the loading view stays on
            // screen.
            val progress by animateLottieCompositionAsState(
                composition,
                iterations = LottieConstants.IterateForever,
            )
            BackButton(
                modifier = Modifier.align(Alignment.TopStart),
                iconPainter = painterResource(R.drawable.ic_cross),
                onClick = onBackButton,
            )
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .sizeIn(maxWidth = 150.dp, maxHeight = 150.dp)
                    .align(Alignment.Center),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
            ) {
                // The status text and progress bar sit above the ad, padded by bigMargin on the
                // sides and at the bottom.
                SelfieLoadingProgress(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ArtaTheme.dimens.bigMargin)
                        .padding(bottom = ArtaTheme.dimens.bigMargin),
                    animationText,
                    animationProgress,
                )
                // Shows whatever the native ad state holds, as decided by NativeContainer.
                NativeContainer(Modifier.fillMaxWidth(), nativeAdState = nativeAdState)
            }
        }
    }
}


/**
 * derivedStateOf builds fixed State instances without remember, which is why the
 * unremembered-state lint is suppressed in this preview.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun SelfieLoadingPreview() {
    ArtaTheme {
        SelfieLoading(
            animationText = derivedStateOf { "Loading..." },
            animationProgress = derivedStateOf { 10 },
            nativeAdState = derivedStateOf { NativeModelUi.Nothing },
        )
    }
}

/**
 * Stacks the status text above the progress bar. AnimatedContent is keyed on the string value, so
 * only a different string triggers the fade between texts.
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
                color = ArtaTheme.colors.accentText,
            )
        }
        AnimatedLinearProgressIndicator(animationProgress)
    }
}

/**
 * The finished-result layout, followed by the overlays. The top row holds the close button and,
 * unless buttons are hidden, the video button. Below it come the pager, the action panel, flexible
 * space and the more-selfie list, all sized by the screen class worked out here.
 */
@Composable
private fun SelfieResult(
    selfieImageLoader: ImageLoader,
    selfiesState: State<SelfiesStateUi>,
    imagesState: State<List<GeneratedImageUi>>,
    inputImage: ImageUi,
    currentPosition: State<Int>,
    buttonControlState: State<ButtonControlViewStateUi>,
    videoGenerateState: State<VideoGenerate>,
    dialogCompleteState: State<Dialog>,
    adsLoadingState: State<Boolean>,
    onBackButton: () -> Unit = {},
    onAnimationComplete: () -> Unit = {},
    onUpdateCurrentPosition: (Int) -> Unit = {},
    onLikeItemClicked: (Int) -> Unit = {},
    onSelfieItemClicked: (SelfieUi) -> Unit = {},
    onBtnMakeVideoClicked: () -> Unit = {},
    onBtnUpscaleClicked: () -> Unit = {},
    onBtnSaveClicked: () -> Unit = {},
    onBtnShareClicked: () -> Unit = {},
    onBtnTryFreeClicked: () -> Unit = {},
) {
    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .displayCutoutPadding()
                .navigationBarsPadding(),
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                BackButton(
                    iconPainter = painterResource(R.drawable.ic_cross),
                    onClick = onBackButton,
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = ArtaTheme.dimens.bigMargin),
                    horizontalArrangement = Arrangement.End,
                ) {
                    val buttonControl = buttonControlState.value
                    // Unlike the bottom panel, which needs Show, the video button appears for
                    // every button state except Hide.
                    if (buttonControl != ButtonControlViewStateUi.Hide)
                        MakeVideoButton(onClick = onBtnMakeVideoClicked)
                }
            }

            BoxWithConstraints(
                modifier = Modifier.fillMaxSize(),
            ) {
                // maxHeight here is the height left below the top row, because the Column measures
                // that row first. The height checks run before the aspect check, so a short, wide
                // area counts as Small or ExtraSmall. For example, 600 dp is SmallHeight and 540
                // dp is ExtraSmallHeight. A 700×620 dp area differs by 80 dp, which is within 120,
                // so it is LikeFoldable. An 800×400 dp area is Default.
                val type = when {
                    maxHeight <= 604.dp && maxHeight > 540.dp -> ScreenType.SmallHeight
                    maxHeight <= 540.dp -> ScreenType.ExtraSmallHeight
                    maxHeight - maxWidth <= 120.dp -> ScreenType.LikeFoldable
                    else -> ScreenType.Default
                }

                Column(modifier = Modifier.fillMaxSize()) {
                    ImagesLists(
                        modifier = Modifier.fillMaxWidth(),
                        imagesState = imagesState,
                        currentPosition = currentPosition,
                        inputImage = inputImage,
                        screenType = type,
                        onUpdateCurrentPosition = onUpdateCurrentPosition,
                        onLikeItemClicked = onLikeItemClicked,
                        onBtnTryFreeClicked = onBtnTryFreeClicked,
                    )
                    BottomButtons(
                        buttonControlState = buttonControlState,
                        onBtnUpscaleClicked = onBtnUpscaleClicked,
                        onBtnSaveClicked = onBtnSaveClicked,
                        onBtnShareClicked = onBtnShareClicked,
                    )
                    // The weighted spacer takes all leftover height, which pushes the more-selfie
                    // list to the bottom edge.
                    Spacer(Modifier.weight(1f))

                    // In the LikeFoldable class, the more-selfie list is left out and only the
                    // pager and buttons show.
                    when (type) {
                        ScreenType.LikeFoldable -> Unit
                        else -> MoreSelfie(
                            modifier = Modifier.fillMaxWidth(),
                            selfiesState = selfiesState,
                            selfieImageLoader = selfieImageLoader,
                            screenType = type,
                            onSelfieItemClicked = onSelfieItemClicked,
                        )
                    }
                }
            }
        }
    }

    // Both dialogs are emitted after the main layout. DialogComplete reports the end of its
    // animation through onAnimationComplete.
    DialogComplete(dialogCompleteState, onAnimationComplete)
    DialogAdsLoading(adsLoadingState)

    // While a video is being generated, a centred processing card is emitted after everything
    // else, so it sits above the result in the stacking parent.
    if (videoGenerateState.value is VideoGenerate.Process)
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            ProgressLottieWithText(
                modifier = Modifier
                    .background(Brush.verticalGradient(ArtaTheme.gradients.background), ArtaTheme.shapes.corner16)
                    .border(
                        1.dp,
                        Brush.horizontalGradient(*ArtaTheme.gradients.normalButtonBorder),
                        ArtaTheme.shapes.corner16,
                    )
                    .padding(ArtaTheme.dimens.largeMargin),
                text = R.string.common_ui_processing.toTextUi(),
            )
        }
}

/**
 * A preview that flips the ads-loading state on and off each second, five times, so the loading
 * dialog can be seen appearing and disappearing.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
private fun SelfieResultPreview() {
    // Created without remember, so a recomposition would create a fresh state. The lint
    // suppression above covers this preview-only use.
    val adsLoadingState = mutableStateOf(false)
    LaunchedEffect(Unit) {
        repeat(5) {
            delay(1000)
            adsLoadingState.value = true
            delay(1000)
            adsLoadingState.value = false
        }
    }

    // One preview drawable serves as both the input image and each generated image.
    val previewImage = R.drawable.img_avatars.toImageUiPreview()
    Box(modifier = Modifier.fillMaxSize()) {
        SelfieResult(
            selfieImageLoader = coil.Coil.imageLoader(LocalContext.current),
            selfiesState = mutableStateOf(SelfiesStateUi.Default),
            imagesState = mutableStateOf(
                listOf(
                    GeneratedImageUi(
                        id = "0",
                        name = "123",
                        image = R.drawable.img_avatars.toImageUiPreview(),
                        false,
                        true,
                        locked = GeneratedImageUi.Locked.No,
                    ),
                    GeneratedImageUi(
                        id = "1",
                        name = "1234",
                        image = R.drawable.img_avatars.toImageUiPreview(),
                        false,
                        true,
                        locked = GeneratedImageUi.Locked.No,
                    ),
                ),
            ),
            inputImage = previewImage,
            currentPosition = mutableIntStateOf(0),
            buttonControlState = mutableStateOf(
                ButtonControlViewStateUi.Show(
                    BtnScaleUi.UpScaleByAds,
                    animationFilePatch = "this simple : lottie/en/share_animation_filters.json",
                ),
            ),
            videoGenerateState = mutableStateOf(VideoGenerate.NotProcess),
            dialogCompleteState = mutableStateOf(Dialog.Nothing),
            adsLoadingState = adsLoadingState,
        )
    }
}

/**
 * Entry composable for the screen. It collects every view-model flow as State in one place,
 * including the ad states owned by the nested rewarded and native ad view models, and picks the
 * view from screenState.
 */
@Composable
fun SelfieResultScreen(viewModel: SelfieResultViewModel) {
    val screenState = viewModel.screenState.collectAsState()
    val selfiesState = viewModel.selfiesState.collectAsState()
    val imagesState = viewModel.imagesUiState.collectAsState()
    val currentPosition = viewModel.currentPosition.collectAsState()
    val buttonControlState = viewModel.buttonControlState.collectAsState()
    val videoGenerateState = viewModel.videoGenerateState.collectAsState()
    val dialogCompleteState = viewModel.dialogCompleteState.collectAsState()
    val adsLoadingState = viewModel
        .adsRewardedViewModel.adsLoadingState
        .collectAsState()
    val nativeAdState = viewModel
        .adsNativeViewModel.nativeAdState
        .collectAsState()
    val selfieLoadingAnimationText = viewModel.animationText.collectAsState()
    val selfieLoadingAnimationProgress = viewModel.animationProgress.collectAsState()

    // Crossfade fades between views whenever screenState changes. Default and Loading share the
    // loading view, Success shows the result, and Error renders nothing.
    Crossfade(screenState.value, label = "crossfade_selfie_result") { state ->
        when (state) {
            ScreenStateUi.Default,
            ScreenStateUi.Loading,
            -> SelfieLoading(
                animationText = selfieLoadingAnimationText,
                animationProgress = selfieLoadingAnimationProgress,
                nativeAdState = nativeAdState,
                onBackButton = { viewModel.onBackButtonClicked() },
            )

            is ScreenStateUi.Success -> SelfieResult(
                selfieImageLoader = viewModel.imageLoader,
                selfiesState = selfiesState,
                imagesState = imagesState,
                inputImage = viewModel.inputImage,
                currentPosition = currentPosition,
                buttonControlState = buttonControlState,
                videoGenerateState = videoGenerateState,
                dialogCompleteState = dialogCompleteState,
                adsLoadingState = adsLoadingState,
                onBackButton = { viewModel.onBackButtonClicked() },
                onAnimationComplete = { viewModel.onAnimationComplete() },
                onUpdateCurrentPosition = { position ->
                    viewModel.onUpdateCurrentPosition(position)
                },
                onLikeItemClicked = viewModel::onLikeItemClicked,
                onSelfieItemClicked = { viewModel.onSelfieItemClicked(it) },
                onBtnMakeVideoClicked = { viewModel.onBtnMakeVideoClicked() },
                onBtnUpscaleClicked = { viewModel.onBtnUpscaleClicked() },
                onBtnSaveClicked = { viewModel.onBtnSaveClicked() },
                onBtnShareClicked = { viewModel.onBtnShareClicked() },
                onBtnTryFreeClicked = { viewModel.onBtnTryFreeClicked() },
            )

            // The Error state draws no content inside the crossfade.
            ScreenStateUi.Error -> Unit
        }
    }

    // Runs once per entry into composition. The two calls are launched as separate children, so a
    // suspending onScreenStarted does not hold back startAnimation. Both are cancelled when this
    // composable leaves composition.
    LaunchedEffect(Unit) {
        launch { viewModel.onScreenStarted() }
        launch { viewModel.startAnimation() }
    }
}

//**************************************************************
// Modifier
//**************************************************************

private fun Modifier.customSelfieColumnModifier(
    screenType: ScreenType,
) = composed {
    // Returns a plain Modifier for every screen type, so the column items get no extra styling
    // from here.
    Modifier
}

/**
 * Builds each selfie item's modifier: a square capped at a height set by the screen class, with an
 * outer shadow, a thin inset and rounded clipping.
 */
private fun Modifier.customSelfieItemModifier(
    screenType: ScreenType,
) = composed {
    // The maximum item height in dp: 64 for both small classes, 32 for LikeFoldable and 86 for
    // Default.
    val minHeight: Int = when (screenType) {
        ScreenType.SmallHeight,
        ScreenType.ExtraSmallHeight,
        -> 64

        ScreenType.LikeFoldable -> 32
        ScreenType.Default -> 86
    }
    // heightIn caps the height, and aspectRatio(1f) makes the item square, so a Default item is at
    // most 86×86 dp. The shadow is applied before the padding and clip, so it is drawn outside the
    // clipped image rather than cut off by it.
    heightIn(max = minHeight.dp)
        .aspectRatio(1f)
        .outerShadow(defaultNormalButtonOuterShadowInfo(), ArtaTheme.shapes.corner16.topStart)
        .padding(0.5.dp)
        .clip(ArtaTheme.shapes.corner16)
}
