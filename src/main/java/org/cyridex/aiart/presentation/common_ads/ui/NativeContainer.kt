/*
 * Fades a native ad View in or out according to observed state, drawing it through NativeReal, and
 * forwards the host lifecycle's start and stop events to two callbacks while this composable stays
 * in composition.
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

@Composable
fun NativeContainer(
    modifier: Modifier = Modifier,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    nativeAdState: State<NativeModelUi>,
    onCallEventLifecycleStart: () -> Unit = {},
    onCallEventLifecycleStop: () -> Unit = {},
) {
    // Reading value here makes each new state recompose this function.
    val nativeModelUi = nativeAdState.value
    AnimatedVisibility(
        visible = nativeModelUi.isNeedToShowAd,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        when (nativeModelUi) {
            is NativeModelUi.Real -> {
                NativeReal(nativeModelUi)
            }
            NativeModelUi.Nothing -> {}
        }
    }

    // Keyed on lifecycleOwner, so a new owner removes the old observer and registers a fresh one.
    DisposableEffect(lifecycleOwner) {
        val lifecycleEventObserver =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) {
                    onCallEventLifecycleStart()
                } else if (event == Lifecycle.Event.ON_STOP) {
                    onCallEventLifecycleStop()
                }
            }
        // A lifecycle that has already started replays ON_START at once to a newly added observer.
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            // Stops the callbacks once this composable leaves composition.
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
}
