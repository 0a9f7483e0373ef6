/*
 * Renders the onboarding flow as a full-screen horizontal pager of step pages, with a bottom
 * column on top of it that holds the continue button and, on the first position only, a terms and
 * privacy line. The public entry point collects three view model flows as lifecycle-aware state
 * and passes them, with view model callbacks, into a stateless overload that the previews also
 * call. The position moves both ways: the view model's current position scrolls the pager through
 * an effect, and the pager's current page is reported back through onUpdatePosition. The button
 * and the link row read the same state objects, so they recompose whenever the view model emits.
 */
package org.cyridex.aiart.presentation.features.onboarding

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.filter
import org.cyridex.aiart.presentation.features.onboarding.compose.Page1
import org.cyridex.aiart.presentation.features.onboarding.compose.Page2
import org.cyridex.aiart.presentation.features.onboarding.compose.Page3
import org.cyridex.aiart.presentation.features.onboarding.compose.Page4
import org.cyridex.aiart.presentation.features.onboarding.compose.Page5
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingColorTokens
import org.cyridex.aiart.presentation.features.onboarding.theme.OnboardingGradientTokens
import org.cyridex.aiart.presentation.uikit.compose.ImageUiCompose
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.buttons.NormalButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.defaultNormalButtonOuterShadowInfo
import org.cyridex.aiart.presentation.uikit.compose.clickable_text.ClickableTextRipple
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toImageUiPreview

/**
 * Binds the view model to the stateless overload; collectAsStateWithLifecycle stops collecting
 * while the lifecycle is below started.
 */
@Composable
fun OnboardingScreen(viewModel: OnboardingViewModel) {
    OnboardingScreen(
        pageState = viewModel.pageState.collectAsStateWithLifecycle(),
        currentPositionState = viewModel.currentPosition.collectAsStateWithLifecycle(),
        btnState = viewModel.btnState.collectAsStateWithLifecycle(),
        onUpdatePosition = viewModel::onUpdatePosition,
        onLoadingComplete = viewModel::onLoadingComplete,
        onBtnContinueClicked = viewModel::onBtnContinueClicked,
        onTermsOfUseClicked = viewModel::onTermsOfUseClicked,
        onPrivacyPolicyClicked = viewModel::onPrivacyPolicyClicked,
    )
}

/**
 * Stateless overload; the no-op default callbacks let previews pass only state.
 */
@Composable
private fun OnboardingScreen(
    pageState: State<List<PageUi>>,
    currentPositionState: State<Int>,
    btnState: State<BtnStateUi>,
    onUpdatePosition: (Int) -> Unit = {},
    onLoadingComplete: () -> Unit = {},
    onBtnContinueClicked: () -> Unit = {},
    onTermsOfUseClicked: () -> Unit = {},
    onPrivacyPolicyClicked: () -> Unit = {},
) {
    Box(Modifier.fillMaxSize()) {
        // initialPage is read only when the pager state is first created, so later position
        // changes must go through the effect in Pages; the page count lambda reads pageState, so
        // the count follows changes to the list.
        val pagerState = rememberPagerState(initialPage = currentPositionState.value) { pageState.value.size }

        Pages(
            pageState = pageState,
            currentPositionState = currentPositionState,
            pagerState = pagerState,
            onUpdatePosition = onUpdatePosition,
            onLoadingComplete = onLoadingComplete
        )

        // Declared after Pages inside the Box, so it draws above the pager; navigationBarsPadding
        // keeps the button clear of the system navigation bar.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(horizontal = ArtaTheme.dimens.bigMargin)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MainButton(
                btnState = btnState,
                onClick = onBtnContinueClicked
            )

            ToUAndPp(
                currentPositionState = currentPositionState,
                onTermsOfUseClicked = onTermsOfUseClicked,
                onPrivacyPolicyClicked = onPrivacyPolicyClicked
            )
        }
    }
}


@Composable
private fun Pages(
    pageState: State<List<PageUi>>,
    currentPositionState: State<Int>,
    pagerState: PagerState,
    onUpdatePosition: (Int) -> Unit,
    onLoadingComplete: () -> Unit,
) {

    // Reading the value here makes Pages recompose on each position change, which restarts the
    // effect keyed on it.
    val currentPosition = currentPositionState.value
    LaunchedEffect(currentPosition) {
        // Skips while the user is dragging, so a position echoed back from the pager does not
        // fight the gesture; position 0 never triggers a scroll, and the upper bound drops indexes
        // past the list, e.g. with 5 pages position 3 animates to index 3 while position 5 is
        // ignored.
        if (!pagerState.isScrollInProgress
            && currentPosition > 0
            && currentPosition < pageState.value.size) {
            pagerState.animateScrollToPage(currentPosition)
        }
    }

    OnboardingPagePager(
        modifier = Modifier.fillMaxSize(),
        pageState = pageState,
        pagerState = pagerState,
        onUpdatePosition = onUpdatePosition,
        onLoadingComplete = onLoadingComplete
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun OnboardingPagePager(
    modifier: Modifier,
    pageState: State<List<PageUi>>,
    pagerState: PagerState,
    onUpdatePosition: (Int) -> Unit,
    onLoadingComplete: () -> Unit,
) {
    // Reports the settled page back, ignoring positions outside the current page range
    LaunchedEffect(pagerState) {
        // Keyed on pagerState, so the collector lives as long as that pager state; snapshotFlow
        // emits only when currentPage actually changes, and the filter also drops everything while
        // the pager has no pages.
        snapshotFlow { pagerState.currentPage }
            .filter { pagerState.pageCount > 0 && it < pagerState.pageCount }
            .collect { position -> onUpdatePosition(position) }
    }
    // Each page indexes the same list the page count lambda reads, so page stays in range; Step5
    // is told whether the pager currently sits on index 4, and any other PageUi subtype shows only
    // the shared background image.
    HorizontalPager(
        state = pagerState,
        modifier = modifier
    ) { page ->
        CommonContent(
            item = pageState.value[page],
            content = { itPage ->
                when (itPage) {
                    is PageUi.Step1 -> Page1()
                    is PageUi.Step2 -> Page2()
                    is PageUi.Step3 -> Page3()
                    is PageUi.Step4 -> Page4(itPage.usersComments)
                    is PageUi.Step5 -> Page5(pagerState.currentPage == 4, onLoadingComplete)
                    else -> {}
                }
            }
        )
    }
}

/**
 * Layers a cropped full-size background image with the page-specific content; the content lambda
 * gets BoxScope as its receiver so pages can align themselves.
 */
@Composable
private fun CommonContent(
    item: PageUi,
    content: @Composable (BoxScope.(item: PageUi) -> Unit),
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        ImageUiCompose(
            image = item.image,
            modifier = Modifier.fillMaxSize().align(Alignment.BottomEnd),
            contentScale = ContentScale.Crop
        )
        // Declared after the image, so the page content draws over it, pinned to the bottom at
        // full width.
        Box(Modifier.fillMaxWidth().align(Alignment.BottomEnd)) {
            content(item)
        }
    }
}


/**
 * Draws the full-width gradient button with the state's text only for Visible states; a
 * half-transparent black outer shadow replaces the default shadow colour.
 */
@Composable
fun MainButton(
    btnState: State<BtnStateUi>,
    onClick: () -> Unit,
) {
    val state = btnState.value
    when (state) {
        is BtnStateUi.Visible -> {
            NormalButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = ArtaTheme.dimens.defaultAccentButtonHeight),
                background = OnboardingGradientTokens.button,
                outerShadowInfo = defaultNormalButtonOuterShadowInfo().copy(
                    color = Color.Black.copy(alpha = 0.5f)
                ),
                onClick = onClick
            ) {
                TextUiCompose(
                    text = state.text,
                    modifier = Modifier.wrapContentSize().align(Alignment.Center),
                    color = OnboardingColorTokens.textBlack,
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.onboardingRoboto20Medium,
                )
            }
        }
        // Invisible draws nothing, so the column keeps only the link row.
        BtnStateUi.Invisible -> {}
    }
}


@Composable
private fun ToUAndPp(
    currentPositionState: State<Int>,
    onTermsOfUseClicked: () -> Unit = {},
    onPrivacyPolicyClicked: () -> Unit = {},
) {
    // The fixed 56dp height stays reserved even when the text is hidden, so the button above keeps
    // the same vertical position on every page.
    Box(
        Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        // The legal text exists only at position 0; on later positions the box stays empty.
        if (currentPositionState.value == 0) {
            val linkWords = listOf(
                stringResource(R.string.onboarding_link_tu),
                stringResource(R.string.onboarding_link_pp)
            )
            val text = stringResource(R.string.onboarding_tu_and_pp)

            // Appends the whole sentence once, then marks each link word inside it with a string
            // annotation and an underlined white style over the same range.
            val annotatedText = buildAnnotatedString {
                append(text)
                for (word in linkWords) {
                    // indexOf finds the first occurrence only; e.g. a word of length 5 found at
                    // index 10 gets the range 10 to 15, end exclusive.
                    val start = text.indexOf(word)
                    val end = start + word.length
                    // The word itself serves as both tag and value, so the click handler can
                    // compare annotation.item directly with linkWords.
                    addStringAnnotation(tag = word, annotation = word, start = start, end = end)
                    addStyle(
                        style = SpanStyle(
                            color = OnboardingColorTokens.textWhite,
                            textDecoration = TextDecoration.Underline
                        ),
                        start = start,
                        end = end,
                    )
                }
            }

            // The whole row is drawn at half opacity; the onClick offset is the tapped character
            // index, and a zero-width range at that offset returns the annotations covering it,
            // e.g. a tap at 12 hits the 10 to 15 range above.
            ClickableTextRipple(
                text = annotatedText,
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(0.5f)
                    .align(Alignment.Center),
                color = OnboardingColorTokens.textWhite,
                style = ArtaTheme.typography.onboardingRoboto13Light.copy(
                    textAlign = TextAlign.Center,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ),
                onClick = { offset ->
                    annotatedText.getStringAnnotations(
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let { annotation ->
                        if (annotation.item == linkWords[0]) {
                            // The first link word opens the terms of use.
                            onTermsOfUseClicked()
                        }
                        // Checked separately from the first word, so the second link word opens
                        // the privacy policy.
                        if (annotation.item == linkWords[1]) {
                            onPrivacyPolicyClicked()
                        }
                    }
                }
            )
        }
    }
}

/**
 * Each preview builds a one-page list at position 0 with the Get Started button; the lint
 * suppression covers state created without remember, which is only read here and never written.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun OnboardingScreenScreen1Preview() {
    OnboardingScreen(
        pageState = buildPageState(
            PageUi.Step1(
                image = R.drawable.img_avatar_stars.toImageUiPreview()
            )
        ),
        currentPositionState = mutableIntStateOf(value = 0),
        btnState = mutableStateOf(
            value = BtnStateUi.Visible.GetStarted()
        )
    )
}

@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun OnboardingScreenScreen2Preview() {
    OnboardingScreen(
        pageState = buildPageState(
            PageUi.Step2(
                image = R.drawable.img_avatar_stars.toImageUiPreview()
            )
        ),
        currentPositionState = mutableIntStateOf(value = 0),
        btnState = mutableStateOf(
            value = BtnStateUi.Visible.GetStarted()
        )
    )
}

@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun OnboardingScreenScreen3Preview() {
    OnboardingScreen(
        pageState = buildPageState(
            PageUi.Step3(
                image = R.drawable.img_avatar_stars.toImageUiPreview()
            )
        ),
        currentPositionState = mutableIntStateOf(value = 0),
        btnState = mutableStateOf(
            value = BtnStateUi.Visible.GetStarted()
        )
    )
}

@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun OnboardingScreenScreen4Preview() {
    OnboardingScreen(
        pageState = buildPageState(
            PageUi.Step4(
                image = R.drawable.img_avatar_stars.toImageUiPreview(),
                usersComments = PageUi.UserComment.build()
            )
        ),
        currentPositionState = mutableIntStateOf(value = 0),
        btnState = mutableStateOf(
            value = BtnStateUi.Visible.GetStarted()
        )
    )
}

@SuppressLint("UnrememberedMutableState")
@Composable
@Preview
private fun OnboardingScreenScreen5Preview() {
    OnboardingScreen(
        pageState = buildPageState(
            PageUi.Step5(
                image = R.drawable.img_avatar_stars.toImageUiPreview()
            )
        ),
        currentPositionState = mutableIntStateOf(value = 0),
        btnState = mutableStateOf(
            value = BtnStateUi.Visible.GetStarted()
        )
    )
}

/**
 * Wraps one page in a state holding a single-element list, so the preview pager has exactly one
 * page.
 */
private fun buildPageState(stateUi: PageUi) = mutableStateOf(value = listOf(stateUi))
