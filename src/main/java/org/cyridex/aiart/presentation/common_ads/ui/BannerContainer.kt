/*
 * Renders one banner slot from a BannerModelUi state and passes the host's lifecycle start and
 * stop events to callbacks, so a view model can follow the screen's visibility. isNeedToShowAd
 * decides whether the slot shows, with a fade in or out. The model's variant picks real or fake
 * content, and the lifecycle observer is removed when the composable leaves composition.
 */
package org.cyridex.aiart.presentation.common_ads.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

@Composable
fun BannerContainer(
    modifier: Modifier = Modifier,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    bannerState: State<BannerModelUi>,
    onCallEventLifecycleStart: () -> Unit = {},
    onCallEventLifecycleStop: () -> Unit = {},
    onBtnGetClicked: () -> Unit = {},
) {
    // Read once per recomposition; writes to the state trigger a new pass with the updated
    // model.
    val uiState = bannerState.value

    AnimatedVisibility(
        modifier = modifier,
        visible = uiState.isNeedToShowAd(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The branch follows the current variant, and Nothing or any other subtype draws no
        // content.
        when (uiState) {
            is BannerModelUi.Real -> BannerReal(uiState)
            BannerModelUi.Fake -> BannerFake(onBtnGetClicked = onBtnGetClicked)
            BannerModelUi.Nothing -> {}
            else -> {}
        }
    }

    DisposableEffect(lifecycleOwner) {
        val eventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                Timber.tag("ADS:").d(event.name)
                onCallEventLifecycleStart()
            } else if (event == Lifecycle.Event.ON_STOP) {
                Timber.tag("ADS:").d(event.name)
                onCallEventLifecycleStop()
            }
        }
        // Adding an observer to a lifecycle that is already started replays ON_START, so the start
        // callback also fires on first composition, not only on later returns to the foreground.
        lifecycleOwner.lifecycle.addObserver(eventObserver)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(eventObserver)
        }
    }
}
