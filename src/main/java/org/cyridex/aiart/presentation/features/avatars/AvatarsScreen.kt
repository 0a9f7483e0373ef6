/*
 * Draws the avatars screen from the view model's flows and turns its state changes into side
 * effects. Five StateFlows are collected, and three LaunchedEffects react to the deep-link flag,
 * the notification flag and the rate-dialog state. The layout stacks a back button, a scrolling
 * list of the header and example rows, and an ads banner. Every tap goes back to the view model
 * with the navigation action id of its target, so navigation is decided there.
 */
package org.cyridex.aiart.presentation.features.avatars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.common_ads.ui.BannerContainer
import org.cyridex.aiart.presentation.features.avatars.compose.AvatarExamples
import org.cyridex.aiart.presentation.features.avatars.compose.HeaderAvatars
import org.cyridex.aiart.presentation.uikit.compose.buttons.BackButton
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

/** The avatars entry: the header (try now, or the user's packs), the example categories and the banner. */
@Composable
fun AvatarsScreen(
    viewModel: AvatarsViewModel,
    adsViewModel: AdsThemifyBannerViewModel,
    showNotificationPermissionDialog: (Boolean) -> Unit,
    deepLinkAction: Boolean,
) {
    // Collected with lifecycle awareness: updates stop while the screen is below STARTED.
    val screenState = viewModel.screenStateUi.collectAsStateWithLifecycle()
    val examplesState = viewModel.examplesStateUi.collectAsStateWithLifecycle()
    val dialogAvatarRateState = viewModel.dialogAvatarRateUi.collectAsStateWithLifecycle()
    val needShowNotificationsPermission = viewModel.needShowNotificationsPermission.collectAsStateWithLifecycle()
    val bannerState = adsViewModel.bannerState.collectAsStateWithLifecycle()

    // Keyed on the flag: when true, it acts as a Try now tap, including the service check and
    // TRY_NOW_CARD tracking.
    LaunchedEffect(deepLinkAction) {
        if (deepLinkAction) viewModel.onBtnTryNowClicked(R.id.action_avatarsFragment_to_avatarsStep1ClassNameFragment)
    }
    // Runs at first composition and again whenever the flag changes, so the caller also receives
    // false.
    LaunchedEffect(needShowNotificationsPermission.value) {
        showNotificationPermissionDialog(needShowNotificationsPermission.value)
    }
    // Restarts only when the value changes; Stars or Questions navigate to the matching dialog,
    // and Nothing does nothing.
    LaunchedEffect(dialogAvatarRateState.value) {
        when (dialogAvatarRateState.value) {
            DialogAvatarRateUi.Stars -> viewModel.showAvatarRateDialog(R.id.action_avatarsFragment_to_avatarStarsRateDialog)
            DialogAvatarRateUi.Questions -> viewModel.showAvatarRateDialog(R.id.action_avatarsFragment_to_avatarQuestionsRateDialog)
            DialogAvatarRateUi.Nothing -> Unit
        }
    }

    // Makes the view model's examples image loader available to everything inside the column
    // through LocalAvatarExamplesImageLoader.
    CompositionLocalProvider(LocalAvatarExamplesImageLoader provides viewModel.imageLoader) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ArtaTheme.colors.background)
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                BackButton(onClick = viewModel::onBackPressed)
            }
            // weight(1f) gives the list all the height left after the back button and the banner,
            // which keeps the banner at the bottom.
            LazyColumn(modifier = Modifier.weight(1f)) {
                item {
                    // Receives the State object rather than its value, so the reads happen inside
                    // the header.
                    HeaderAvatars(
                        modifier = Modifier.fillMaxWidth(),
                        screenState = screenState,
                        onBtnTryNowClicked = { viewModel.onBtnTryNowClicked(R.id.action_avatarsFragment_to_avatarsStep1ClassNameFragment) },
                        onBtnCreateNewClicked = { viewModel.onBtnCreateNewClicked(R.id.action_avatarsFragment_to_avatarsStep1ClassNameFragment) },
                        onPackItemClicked = { viewModel.onPackClicked(it, R.id.action_avatarsFragment_to_avatarsPackGridFragment) },
                        onPackSeeAllClicked = { viewModel.onPackSeeAllClicked(R.id.action_avatarsFragment_to_avatarsPacksFragment) },
                    )
                }
                // Default and Error add no rows, so only the header shows until examples arrive.
                val examples = examplesState.value
                if (examples is AvatarExamplesState.Examples) {
                    // Keys must be unique, because LazyColumn fails on a repeated id; they also
                    // keep each row's state when the list changes.
                    items(items = examples.categories, key = { it.id }) { category ->
                        AvatarExamples(
                            avatarCategoryExample = category,
                            hideSeeAll = false,
                            onAvatarItemClicked = { viewModel.onItemExampleClick(it, R.id.action_avatarsFragment_to_avatarsExampleImagesFragment) },
                            onAvatarSeeAllClicked = { viewModel.onCategorySeeAllClicked(it, R.id.action_avatarsFragment_to_avatarsCategoryExamplesFragment) },
                        )
                    }
                }
            }
            // Forwards the banner's lifecycle start and stop, and its Get button, to the ads view
            // model.
            BannerContainer(
                modifier = Modifier.fillMaxWidth(),
                bannerState = bannerState,
                onCallEventLifecycleStart = adsViewModel::onCalledEventLifecycleStart,
                onCallEventLifecycleStop = adsViewModel::onCalledEventLifecycleStop,
                onBtnGetClicked = adsViewModel::onBtnGetClicked,
            )
        }
    }
}
