/*
 * Builds a scrolling debug panel in Compose with buttons that trigger ad, billing, navigation,
 * crash and reset actions, switches for feature flags, and buttons that add to generation
 * counters. The public DebugScreen collects each view-model flow as lifecycle-aware State and
 * binds every control to a view-model method reference. A private overload with the same name
 * takes those States and lambdas, so the preview can pass fixed values instead. That overload
 * draws a header and four blocks, handing State objects down so that only the composable reading
 * .value recomposes when it changes. Apart from scroll position, no state lives here, and user
 * actions leave only through the callbacks.
 */
package org.cyridex.aiart.app.view.debug

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.uikit.compose.SwitchPanel
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.compose.applyTopBarPadding
import org.cyridex.aiart.presentation.uikit.compose.buttons.AccentButton
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Entry point that connects the view model to the stateless overload below.
 * collectAsStateWithLifecycle collects each flow only while the lifecycle is at least STARTED and
 * exposes the latest value as Compose State. No initial value is passed, which that overload
 * accepts only for a StateFlow.
 */
@Composable
fun DebugScreen(viewModel: DebugViewModel) {
    // Arguments are named, so their order here need not match the declaration. The view-model
    // names do not always match the parameter names: isAnalyticsUnlimitedCohortEnabledState feeds
    // isAnalyticsUnlimitedCohortState, and isSmallCacheEnabledState feeds isSmallCacheEnableState.
    DebugScreen(
        subsHistoryRecordsState = viewModel.subsHistoryRecords.collectAsStateWithLifecycle(),
        advertisingMessageState = viewModel.advertisingMessage.collectAsStateWithLifecycle(),
        isUseSimulateExceptionAdNotAvailableState = viewModel.isUseSimulateExceptionAdNotAvailableState.collectAsStateWithLifecycle(),
        userIdQonversionState = viewModel.userIdQonversion.collectAsStateWithLifecycle(),
        isExistsLifetimeProductState = viewModel.isExistsLifetimeProductState.collectAsStateWithLifecycle(),
        isBillingInitWaitingEnabledState = viewModel.isBillingInitWaitingEnabledState.collectAsStateWithLifecycle(),
        isSkipAvatarPurchaseScreenState = viewModel.isSkipAvatarPurchaseScreenState.collectAsStateWithLifecycle(),
        isUseSimulatePermanentSubscriptionState = viewModel.isUseSimulatePermanentSubscriptionState.collectAsStateWithLifecycle(),
        isAnalyticsUnlimitedCohortState = viewModel.isAnalyticsUnlimitedCohortEnabledState.collectAsStateWithLifecycle(),
        isFastTuneBranchModeState = viewModel.isFastTuneBranchModeState.collectAsStateWithLifecycle(),
        isSmallCacheEnableState = viewModel.isSmallCacheEnabledState.collectAsStateWithLifecycle(),
        isMaskBtnEnableState = viewModel.isMaskBtnEnableState.collectAsStateWithLifecycle(),
        noAdsGenerationMessageState = viewModel.noAdsGenerationMessage.collectAsStateWithLifecycle(),
        freeGenerationMessageState = viewModel.freeGenerationMessage.collectAsStateWithLifecycle(),

        onBackPressed = viewModel::onBackPressed,
        onUserIdCopyClicked = viewModel::onUserIdCopyClicked,
        onCloseHistoryRecordsDialog = viewModel::onCloseHistoryRecordsDialog,

        onAdInterstitialClicked = viewModel::onAdInterstitialClicked,
        onAdRewardedClicked = viewModel::onAdRewardedClicked,
        onAdMediationDebuggerClicked = viewModel::onAdMediationDebuggerClicked,
        onSimulateExceptionAdNotAvailableUpdate = viewModel::onSimulateExceptionAdNotAvailableUpdate,
        onHtmlBannerSettingsClicked = viewModel::onHtmlBannerSettingsClicked,
        onOnboardingClicked = viewModel::onOnboardingClicked,
        onBannerClicked = viewModel::onBannerClicked,
        onCrashClicked = viewModel::onCrashClicked,
        onShowSubsHistoryClicked = viewModel::onShowSubsHistoryClicked,
        onConsumeLifetimeProductClicked = viewModel::onConsumeLifetimeProductClicked,
        onConsumeAllSomeProductsClicked = viewModel::onConsumeAllSomeProductsClicked,
        onResetTutorialsClicked = viewModel::onResetTutorialsClicked,
        onRestartLoadingContentClicked = viewModel::onRestartLoadingContentClicked,

        onBillingInitWaitingUpdate = viewModel::onBillingInitWaitingUpdate,
        onPermanentSubscriptionUpdate = viewModel::onPermanentSubscriptionUpdate,
        onSkipAvatarPurchaseScreenUpdate = viewModel::onSkipAvatarPurchaseScreenUpdate,
        onAnalyticsFullCohortUpdate = viewModel::onAnalyticsFullCohortUpdate,
        onFastTuneBranchModeUpdate = viewModel::onFastTuneBranchModeUpdate,
        onSmallCacheUpdate = viewModel::onSmallCacheUpdate,
        onMaskBtnEnabledUpdate = viewModel::onMaskBtnEnabledUpdate,

        onAddOneNoAdsGenerationClicked = viewModel::onAddOneNoAdsGenerationClicked,
        onAddThreeNoAdsGenerationClicked = viewModel::onAddThreeNoAdsGenerationClicked,

        onAddOneFreeGenerationClicked = viewModel::onAddOneFreeGenerationClicked,
        onAddThreeFreeGenerationClicked = viewModel::onAddThreeFreeGenerationClicked,
    )
}

/**
 * Stateless layout. Every callback defaults to an empty lambda, so a caller such as the preview
 * can leave any of them out and that control then does nothing. The State parameters have no
 * defaults and must always be supplied.
 */
@Composable
private fun DebugScreen(
    subsHistoryRecordsState: State<SubscriptionHistoryUi>,
    advertisingMessageState: State<String>,
    isUseSimulateExceptionAdNotAvailableState: State<Boolean>,
    userIdQonversionState: State<String?>,
    isExistsLifetimeProductState: State<Boolean>,

    isBillingInitWaitingEnabledState: State<Boolean>,
    isUseSimulatePermanentSubscriptionState: State<Boolean>,
    isSkipAvatarPurchaseScreenState: State<Boolean>,
    isAnalyticsUnlimitedCohortState: State<Boolean>,
    isFastTuneBranchModeState: State<Boolean>,
    isSmallCacheEnableState: State<Boolean>,
    isMaskBtnEnableState: State<Boolean>,

    noAdsGenerationMessageState: State<String>,
    freeGenerationMessageState: State<String>,

    onBackPressed: () -> Unit = {},
    onUserIdCopyClicked: () -> Unit = {},
    onCloseHistoryRecordsDialog: () -> Unit = {},

    onAdInterstitialClicked: () -> Unit = {},
    onAdRewardedClicked: () -> Unit = {},
    onAdMediationDebuggerClicked: () -> Unit = {},
    onSimulateExceptionAdNotAvailableUpdate: (Boolean) -> Unit = {},
    onHtmlBannerSettingsClicked: () -> Unit = {},
    onOnboardingClicked: () -> Unit = {},
    onBannerClicked: (bannerId: Int) -> Unit = {},
    onCrashClicked: () -> Unit = {},
    onShowSubsHistoryClicked: () -> Unit = {},
    onConsumeLifetimeProductClicked: () -> Unit = {},
    onConsumeAllSomeProductsClicked: () -> Unit = {},
    onResetTutorialsClicked: () -> Unit = {},
    onRestartLoadingContentClicked: () -> Unit = {},

    onBillingInitWaitingUpdate: (Boolean) -> Unit = {},
    onPermanentSubscriptionUpdate: (Boolean) -> Unit = {},
    onSkipAvatarPurchaseScreenUpdate: (Boolean) -> Unit = {},
    onAnalyticsFullCohortUpdate: (Boolean) -> Unit = {},
    onFastTuneBranchModeUpdate: (Boolean) -> Unit = {},
    onSmallCacheUpdate: (Boolean) -> Unit = {},
    onMaskBtnEnabledUpdate: (Boolean) -> Unit = {},

    onAddOneNoAdsGenerationClicked: () -> Unit = {},
    onAddThreeNoAdsGenerationClicked: () -> Unit = {},

    onAddOneFreeGenerationClicked: () -> Unit = {},
    onAddThreeFreeGenerationClicked: () -> Unit = {},
) {

    // background comes before fillMaxSize and the inset paddings, so the colour fills the whole
    // screen, including behind the status and navigation bars. The later paddings keep the content
    // clear of those bars.
    Box(
        modifier = Modifier
            .background(ArtaTheme.colors.background)
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // The header row is placed first and stays fixed, and only the second column below it
        // scrolls.
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .applyTopBarPadding()
                    .background(Brush.horizontalGradient(ArtaTheme.gradients.normalButton))
            ) {
                BackButton(
                    onClick = onBackPressed
                )

                TextUiCompose(
                    modifier = Modifier.padding(start = ArtaTheme.dimens.largeMargin),
                    text = "Debug panel".toTextUi(),
                    textAlign = TextAlign.Center,
                    style = ArtaTheme.typography.roboto20Bold,
                )
            }

            // verticalScroll comes after fillMaxSize, so the viewport is bounded by the screen
            // while the content inside may be taller. Inside it, height constraints are unbounded,
            // so the fillMaxSize on each block only fills the width.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = ArtaTheme.dimens.mediumMargin)
                    .verticalScroll(rememberScrollState())
            ) {
                TextUiCompose(
                    modifier = Modifier,
                    text = "version code: 308, version name: 3.18.6".toTextUi(),
                    textAlign = TextAlign.Start,
                    style = ArtaTheme.typography.roboto17Regular,
                )
                // The user id is a nullable String dropped into a template, so a null id shows as
                // "User id: null". Tapping the line calls onUserIdCopyClicked, and what happens
                // then is decided by the view model.
                TextUiCompose(
                    text = "User id: ${userIdQonversionState.value}".toTextUi(),
                    textAlign = TextAlign.Start,
                    style = ArtaTheme.typography.roboto17Regular,
                    modifier = Modifier.clickable { onUserIdCopyClicked() },
                )

                // Blocks are stacked in this order: ads, action buttons, switches, counters. Each
                // block receives State objects rather than values, so a change recomposes only the
                // block that reads it.
                AdsBlock(
                    advertisingMessageState = advertisingMessageState,
                    isUseSimulateExceptionAdNotAvailableState = isUseSimulateExceptionAdNotAvailableState,
                    onAdInterstitialClicked = onAdInterstitialClicked,
                    onAdRewardedClicked = onAdRewardedClicked,
                    onAdMediationDebuggerClicked = onAdMediationDebuggerClicked,
                    onUpdateSimulateExceptionAdNotAvailable = onSimulateExceptionAdNotAvailableUpdate,
                )

                // Only isExistsLifetimeProductState is read in this block, and it decides whether
                // the consume-lifetime button is enabled.
                ButtonBlock(
                    isExistsLifetimeProductState = isExistsLifetimeProductState,
                    onHtmlBannerSettingsClicked = onHtmlBannerSettingsClicked,
                    onOnboardingClicked = onOnboardingClicked,
                    onBannerClicked = onBannerClicked,
                    onCrashClicked = onCrashClicked,
                    onShowSubsHistoryClicked = onShowSubsHistoryClicked,
                    onConsumeLifetimeProductClicked = onConsumeLifetimeProductClicked,
                    onConsumeAllSomeProductsClicked = onConsumeAllSomeProductsClicked,
                    onResetTutorialsClicked = onResetTutorialsClicked,
                    onRestartLoadingContentClicked = onRestartLoadingContentClicked,
                )

                // Seven flag switches. Each State is paired with the update callback of the same
                // flag, for example isBillingInitWaitingEnabledState with
                // onBillingInitWaitingUpdate.
                SwitchBlock(
                    isBillingInitWaitingEnabledState = isBillingInitWaitingEnabledState,
                    isUseSimulatePermanentSubscriptionState = isUseSimulatePermanentSubscriptionState,
                    isSkipAvatarPurchaseScreenState = isSkipAvatarPurchaseScreenState,
                    isAnalyticsUnlimitedCohortState = isAnalyticsUnlimitedCohortState,
                    isFastTuneBranchModeState = isFastTuneBranchModeState,
                    isSmallCacheEnableState = isSmallCacheEnableState,
                    isMaskBtnEnableState = isMaskBtnEnableState,
                    onBillingInitWaitingUpdate = onBillingInitWaitingUpdate,
                    onPermanentSubscriptionUpdate = onPermanentSubscriptionUpdate,
                    onSkipAvatarPurchaseScreenUpdate = onSkipAvatarPurchaseScreenUpdate,
                    onAnalyticsFullCohortUpdate = onAnalyticsFullCohortUpdate,
                    onFastTuneBranchModeUpdate = onFastTuneBranchModeUpdate,
                    onSmallCacheUpdate = onSmallCacheUpdate,
                    onMaskBtnEnabledUpdate = onMaskBtnEnabledUpdate,
                )

                // Two counter rows: one for no-ads generations and one for free generations, each
                // with +1 and +3 buttons.
                CountersBlock(
                    noAdsGenerationMessageState = noAdsGenerationMessageState,
                    freeGenerationMessageState = freeGenerationMessageState,
                    onAddOneNoAdsGenerationClicked = onAddOneNoAdsGenerationClicked,
                    onAddThreeNoAdsGenerationClicked = onAddThreeNoAdsGenerationClicked,
                    onAddOneFreeGenerationClicked = onAddOneFreeGenerationClicked,
                    onAddThreeFreeGenerationClicked = onAddThreeFreeGenerationClicked,
                )
            }
        }
    }

    // Emitted after the Box and outside the scrolling column, so the dialog is not padded or
    // scrolled with the panel. It appears only while subsHistoryRecordsState holds
    // SubscriptionHistoryUi.Show.
    DialogHistoryRecords(
        subsHistoryRecordsState = subsHistoryRecordsState,
        onCloseHistoryRecordsDialog = onCloseHistoryRecordsDialog,
    )
}

/**
 * Ad section: a status message, interstitial and rewarded triggers, a simulate-not-available
 * switch and a mediation debugger button, framed by dividers above and below.
 */
@Composable
private fun AdsBlock(
    modifier: Modifier = Modifier,
    advertisingMessageState: State<String>,
    isUseSimulateExceptionAdNotAvailableState: State<Boolean>,
    onAdInterstitialClicked: () -> Unit,
    onAdRewardedClicked: () -> Unit,
    onAdMediationDebuggerClicked: () -> Unit,
    onUpdateSimulateExceptionAdNotAvailable: (isUseSimulate: Boolean) -> Unit,
) {
    // The caller's modifier is applied first, then full size and the theme's small vertical
    // padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .elementPaddingSmall(),
    ) {
        Divider(modifier = Modifier.elementPaddingSmall())
        // Shows whatever string the view model's advertisingMessage flow currently holds, and
        // recomposes when it changes.
        TextUiCompose(
            modifier = Modifier.elementPaddingSmall(),
            text = advertisingMessageState.value.toTextUi(),
            textAlign = TextAlign.Start,
            style = ArtaTheme.typography.roboto17Regular,
        )
        // Both buttons get weight(1f), so they split the width left after the spacer equally. A
        // 360.dp row with a 12.dp spacer gives each button 174.dp.
        Row(modifier = Modifier.fillMaxWidth()) {
            Button(modifier = Modifier.weight(1f), text = "Interstitial", onClick = onAdInterstitialClicked)
            Spacer(modifier = Modifier.width(ArtaTheme.dimens.smallMargin))
            Button(modifier = Modifier.weight(1f), text = "Rewarded", onClick = onAdRewardedClicked)
        }
        // The same SwitchPanel is used here and in SwitchBlock; it reads the state passed as
        // switchState and sends each toggle back to the view model.
        SwitchPanel(
            modifier = Modifier.wrapContentHeight(),
            switchState = isUseSimulateExceptionAdNotAvailableState,
            text = "Simulate exception Ad Not Available".toTextUi(),
            onCheckedChange = onUpdateSimulateExceptionAdNotAvailable
        )
        // No weight here, so Button's own fillMaxWidth makes this button span the full column
        // width.
        Button(text = "Show Mediation Debugger", onClick = onAdMediationDebuggerClicked)
        Divider(modifier = Modifier.elementPaddingSmall())
    }
}


/**
 * A column of full-width action buttons. Every button except the consume-lifetime one is always
 * enabled.
 */
@Composable
private fun ButtonBlock(
    modifier: Modifier = Modifier,
    isExistsLifetimeProductState: State<Boolean>,
    onHtmlBannerSettingsClicked: () -> Unit = {},
    onOnboardingClicked: () -> Unit = {},
    onBannerClicked: (Int) -> Unit = {},
    onCrashClicked: () -> Unit = {},
    onShowSubsHistoryClicked: () -> Unit = {},
    onConsumeLifetimeProductClicked: () -> Unit = {},
    onConsumeAllSomeProductsClicked: () -> Unit = {},
    onResetTutorialsClicked: () -> Unit = {},
    onRestartLoadingContentClicked: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .elementPaddingSmall(),
    ) {
        Button(text = "Html Banners settings", onClick = onHtmlBannerSettingsClicked)
        Button(text = "Open onboarding screen", onClick = onOnboardingClicked)
        // The label carries a leading zero, but the callback receives the plain Int: 46 here and
        // 57 below. Any lookup by id is done by whoever handles onBannerClicked.
        Button(text = "Open native banner 046") { onBannerClicked(46) }
        Button(text = "Open native banner 057") { onBannerClicked(57) }
        Button(text = "Crash the app", onClick = onCrashClicked)
        Button(text = "Show Subscriptions History", onClick = onShowSubsHistoryClicked)
        // Reading isExistsLifetimeProductState.value here means this block recomposes when the
        // flag changes. While it is false, the button is disabled and
        // onConsumeLifetimeProductClicked cannot fire.
        Button(
            enabled = isExistsLifetimeProductState.value,
            text = "Consume Lifetime product",
            onClick = onConsumeLifetimeProductClicked
        )
        Button(text = "Consume all some products", onClick = onConsumeAllSomeProductsClicked)
        Button(text = "Reset all tutorials", onClick = onResetTutorialsClicked)
        Button(text = "Restart Loading content", onClick = onRestartLoadingContentClicked)
    }
}


/**
 * Counter section. A "Counters:" heading is followed by two message-and-buttons groups, framed by
 * dividers.
 */
@Composable
private fun CountersBlock(
    modifier: Modifier = Modifier,
    noAdsGenerationMessageState: State<String>,
    freeGenerationMessageState: State<String>,
    onAddOneNoAdsGenerationClicked: () -> Unit = {},
    onAddThreeNoAdsGenerationClicked: () -> Unit = {},
    onAddOneFreeGenerationClicked: () -> Unit = {},
    onAddThreeFreeGenerationClicked: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .elementPaddingSmall(),
    ) {
        Divider(modifier = Modifier.elementPaddingSmall())
        TextUiCompose(
            modifier = Modifier.elementPaddingSmall(),
            text = "Counters:".toTextUi(),
            textAlign = TextAlign.Start,
            style = ArtaTheme.typography.roboto17Regular,
        )
        // TwoButton falls back to its default "+1" and "+3" labels. The first callback is bound to
        // an add-one action and the second to an add-three action.
        TwoButton(
            messageState = noAdsGenerationMessageState,
            onFirstClicked = onAddOneNoAdsGenerationClicked,
            onSecondClicked = onAddThreeNoAdsGenerationClicked,
        )
        TwoButton(
            messageState = freeGenerationMessageState,
            onFirstClicked = onAddOneFreeGenerationClicked,
            onSecondClicked = onAddThreeFreeGenerationClicked,
        )
        Divider(modifier = Modifier.elementPaddingSmall())
    }
}


/**
 * Holds only the flag switches, in the same order as the parameters, with no dividers of its own.
 * The neighbouring AdsBlock and CountersBlock supply the dividers on either side.
 */
@Composable
private fun SwitchBlock(
    modifier: Modifier = Modifier,
    isBillingInitWaitingEnabledState: State<Boolean>,
    isUseSimulatePermanentSubscriptionState: State<Boolean>,
    isSkipAvatarPurchaseScreenState: State<Boolean>,
    isAnalyticsUnlimitedCohortState: State<Boolean>,
    isFastTuneBranchModeState: State<Boolean>,
    isSmallCacheEnableState: State<Boolean>,
    isMaskBtnEnableState: State<Boolean>,
    onBillingInitWaitingUpdate: (isEnabled: Boolean) -> Unit = {},
    onPermanentSubscriptionUpdate: (isEnabled: Boolean) -> Unit = {},
    onSkipAvatarPurchaseScreenUpdate: (isEnabled: Boolean) -> Unit = {},
    onAnalyticsFullCohortUpdate: (isEnabled: Boolean) -> Unit = {},
    onFastTuneBranchModeUpdate: (isEnabled: Boolean) -> Unit = {},
    onSmallCacheUpdate: (Boolean) -> Unit = {},
    onMaskBtnEnabledUpdate: (Boolean) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .elementPaddingSmall(),
    ) {
        SwitchPanel(
            modifier = Modifier.wrapContentHeight(),
            switchState = isBillingInitWaitingEnabledState,
            text = "Wait billing init on Splash".toTextUi(),
            onCheckedChange = onBillingInitWaitingUpdate
        )
        SwitchPanel(
            modifier = Modifier.wrapContentHeight(),
            switchState = isUseSimulatePermanentSubscriptionState,
            text = "Simulate permanent subscription".toTextUi(),
            onCheckedChange = onPermanentSubscriptionUpdate
        )
        SwitchPanel(
            modifier = Modifier.wrapContentHeight(),
            switchState = isSkipAvatarPurchaseScreenState,
            text = "Skip avatar purchase screen".toTextUi(),
            onCheckedChange = onSkipAvatarPurchaseScreenUpdate
        )
        // The label says UNLIMITED cohort, but the callback wired here is
        // onAnalyticsFullCohortUpdate. This is the only pairing whose state name and callback name
        // differ.
        SwitchPanel(
            modifier = Modifier.wrapContentHeight(),
            switchState = isAnalyticsUnlimitedCohortState,
            text = "Forced analytics UNLIMITED cohort".toTextUi(),
            onCheckedChange = onAnalyticsFullCohortUpdate
        )
        SwitchPanel(
            modifier = Modifier.wrapContentHeight(),
            switchState = isFastTuneBranchModeState,
            text = "Simulate fast tune branch mode".toTextUi(),
            onCheckedChange = onFastTuneBranchModeUpdate
        )
        // The 100mb figure in the label is text only. Turning the switch on or off simply passes
        // the Boolean to onSmallCacheUpdate.
        SwitchPanel(
            modifier = Modifier.wrapContentHeight(),
            switchState = isSmallCacheEnableState,
            text = "Enable small cache(100mb)".toTextUi(),
            onCheckedChange = onSmallCacheUpdate
        )
        SwitchPanel(
            modifier = Modifier.wrapContentHeight(),
            switchState = isMaskBtnEnableState,
            text = "Enable Add mask button".toTextUi(),
            onCheckedChange = onMaskBtnEnabledUpdate
        )
    }
}

/**
 * A full-width horizontal rule, 1.dp high, in the theme's tint colour, used to separate blocks.
 */
@Composable
private fun Divider(modifier: Modifier = Modifier) {
    // height is set before background, so the colour fills exactly the 1.dp strip. The caller's
    // modifier comes first, so any padding it adds sits outside the line.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(ArtaTheme.colors.tint)
    )
}

/**
 * Preview of the stateless overload with fixed values. mutableStateOf is not wrapped in remember,
 * and the lint warning for that is suppressed.
 */
@Composable
@Preview
@SuppressLint("UnrememberedMutableState")
private fun DebugScreenPreview() {
    // SubscriptionHistoryUi.Hide keeps the history dialog out of the preview. Callbacks are
    // omitted, so every control falls back to the empty-lambda defaults.
    DebugScreen(
        subsHistoryRecordsState = mutableStateOf(SubscriptionHistoryUi.Hide),
        advertisingMessageState = mutableStateOf("advertisingMessageState"),
        isUseSimulateExceptionAdNotAvailableState = mutableStateOf(true),
        userIdQonversionState = mutableStateOf("USER id qonversion"),
        isExistsLifetimeProductState = mutableStateOf(false),

        isBillingInitWaitingEnabledState = mutableStateOf(true),
        isUseSimulatePermanentSubscriptionState = mutableStateOf(false),
        isSkipAvatarPurchaseScreenState = mutableStateOf(false),
        isAnalyticsUnlimitedCohortState = mutableStateOf(false),
        isFastTuneBranchModeState = mutableStateOf(false),
        isSmallCacheEnableState = mutableStateOf(false),
        isMaskBtnEnableState = mutableStateOf(false),

        noAdsGenerationMessageState = mutableStateOf("noAdsGenerationMessageState"),
        freeGenerationMessageState = mutableStateOf("freeGenerationMessageState"),
    )
}


/**
 * Shows the subscription history screen only for the Show variant. Any other value of
 * subsHistoryRecordsState emits nothing.
 */
@Composable
private fun DialogHistoryRecords(
    subsHistoryRecordsState: State<SubscriptionHistoryUi>,
    onCloseHistoryRecordsDialog: () -> Unit,
) {
    // State.value is a property getter, so Kotlin cannot smart-cast it directly. Copying it into a
    // local val lets the is-check below narrow value to SubscriptionHistoryUi.Show.
    val value = subsHistoryRecordsState.value
    // The dialog stays composed for as long as the state remains Show. onCloseHistoryRecordsDialog
    // is expected to change that state, and doing so removes it.
    if (value is SubscriptionHistoryUi.Show) {
        HistoryRecordsDialogScreen(
            data = value,
            onCloseClicked = onCloseHistoryRecordsDialog,
        )
    }
}

/**
 * Emits a message line and a row of two equal buttons. The labels default to "+1" and "+3", and
 * each callback defaults to doing nothing.
 */
@Composable
private fun TwoButton(
    firstText: String = ADD_ONE,
    secondText: String = ADD_THREE,
    messageState: State<String>,
    onFirstClicked: () -> Unit = {},
    onSecondClicked: () -> Unit = {},
) {
    // There is no wrapping container, so this text and the row below become direct children of the
    // caller's Column and stack vertically there.
    TextUiCompose(
        modifier = Modifier.elementPaddingSmall(),
        text = messageState.value.toTextUi(),
        textAlign = TextAlign.Start,
        style = ArtaTheme.typography.roboto17Regular,
    )
    // Each button gets weight(1f) and they are separated by one smallMargin spacer, so each takes
    // half of the row width minus that spacer.
    Row(modifier = Modifier.fillMaxWidth()) {
        Button(modifier = Modifier.weight(1f), text = firstText, onClick = onFirstClicked)
        Spacer(modifier = Modifier.width(ArtaTheme.dimens.smallMargin))
        Button(modifier = Modifier.weight(1f), text = secondText, onClick = onSecondClicked)
    }
}

/**
 * Like TwoButton, but with a third button whose label defaults to REMOVE_ALL.
 */
@Composable
private fun ThreeButton(
    firstText: String = ADD_ONE,
    secondText: String = ADD_THREE,
    thirdText: String = REMOVE_ALL,
    messageState: State<String>,
    onFirstClicked: () -> Unit = {},
    onSecondClicked: () -> Unit = {},
    onThirdClicked: () -> Unit = {},
) {
    TextUiCompose(
        modifier = Modifier.elementPaddingSmall(),
        text = messageState.value.toTextUi(),
        textAlign = TextAlign.Start,
        style = ArtaTheme.typography.roboto17Regular,
    )
    // With three weighted buttons and two spacers, each button gets one third of the row width
    // minus two smallMargin gaps. A 360.dp row with 12.dp gaps gives each button 112.dp.
    Row(modifier = Modifier.fillMaxWidth()) {
        Button(modifier = Modifier.weight(1f), text = firstText, onClick = onFirstClicked)
        Spacer(modifier = Modifier.width(ArtaTheme.dimens.smallMargin))
        Button(modifier = Modifier.weight(1f), text = secondText, onClick = onSecondClicked)
        Spacer(modifier = Modifier.width(ArtaTheme.dimens.smallMargin))
        Button(modifier = Modifier.weight(1f), text = thirdText, onClick = onThirdClicked)
    }
}

/**
 * Local wrapper around AccentButton that fixes the text style, fills the available width and
 * applies theme spacing. enabled defaults to true.
 */
@Composable
private fun Button(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    onClick: () -> Unit,
) {
    // Padding is applied before height, so each button takes defaultAccentSmallButtonHeight plus
    // one smallMargin above and one below. Inside a weighted Row, fillMaxWidth fills only the
    // width the weight assigned.
    AccentButton(
        mainText = text.toTextUi(),
        modifier = modifier
            .fillMaxWidth()
            .elementPaddingSmall()
            .height(ArtaTheme.dimens.defaultAccentSmallButtonHeight),
        mainTextStyle = ArtaTheme.typography.roboto17Regular,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Default labels for the multi-button rows. The amounts actually changed depend on the callbacks
 * wired to each button, not on this text.
 */
private const val ADD_ONE = "+1"
private const val ADD_THREE = "+3"
private const val REMOVE_ALL = "-\ua74f"
private const val REMOVE_ONE = "-1"

/** Vertical padding; a missing value falls back to the theme's small margin. */
private fun Modifier.elementPaddingSmall(top: Dp? = null, bottom: Dp? = null) = this.composed {
    // A null argument is replaced by the theme's small margin, so elementPaddingSmall() pads
    // smallMargin on both sides, and elementPaddingSmall(top = 0.dp) keeps only the bottom margin.
    // Only vertical padding is added.
    val topPadding: Dp = top ?: ArtaTheme.dimens.smallMargin
    val bottomPadding: Dp = bottom ?: ArtaTheme.dimens.smallMargin

    // Inside composed the receiver is a fresh Modifier, so this then yields just the padding.
    // composed chains it onto the modifier elementPaddingSmall was called on, and the theme lookup
    // runs in composition at each place the modifier is used.
    then(padding(top = topPadding, bottom = bottomPadding))
}
