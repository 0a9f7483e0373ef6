/*
 * Drives press feedback for clickable text through a MutableInteractionSource. A tap detector
 * hands each press to handlePressInteraction, which emits Press and then Release or Cancel, and
 * records the current press in a shared MutableState. The disposable effect reads that same state
 * to cancel a press still shown when the composable leaves, so both must be given the same
 * MutableState and interaction source.
 */
package org.cyridex.aiart.presentation.uikit.compose.clickable_text

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Delay before Press is emitted, used only when delayPressInteraction returns true; a release
 * within it gets Press and Release emitted together.
 */
private const val TAP_INDICATION_DELAY_MS = 40L

/** Cancels a press that is still shown when the composable leaves. */
@Composable
internal fun PressedInteractionSourceDisposableEffect(
    interactionSource: MutableInteractionSource,
    pressedInteraction: MutableState<PressInteraction.Press?>,
) {
    // Keyed on interactionSource, so switching to a new source disposes this effect and cancels
    // any press still open on the old source.
    DisposableEffect(interactionSource) {
        onDispose {
            // tryEmit is used because onDispose cannot suspend. The state is then cleared, so a
            // press already ended is not cancelled again.
            pressedInteraction.value?.let { interactionSource.tryEmit(PressInteraction.Cancel(it)) }
            pressedInteraction.value = null
        }
    }
}

/**
 * Passes onPress and onTap straight to detectTapGestures.
 */
internal suspend fun PointerInputScope.detectTapAndPress(
    onPress: suspend PressGestureScope.(Offset) -> Unit,
    onTap: (Offset) -> Unit,
) = detectTapGestures(onPress = onPress, onTap = onTap)

/** Emits Press when the pointer goes down, then Release or Cancel as the press ends. */
internal suspend fun PressGestureScope.handlePressInteraction(
    pressPoint: Offset,
    interactionSource: MutableInteractionSource,
    pressedInteraction: MutableState<PressInteraction.Press?>,
    delayPressInteraction: State<() -> Boolean>,
) {
    coroutineScope {
        // Emitting Press in a child job lets tryAwaitRelease wait at the same time; with the delay
        // on, Press is held back 40ms.
        val delayJob = launch {
            if (delayPressInteraction.value()) delay(TAP_INDICATION_DELAY_MS)
            val press = PressInteraction.Press(pressPoint)
            interactionSource.emit(press)
            pressedInteraction.value = press
        }
        // Suspends until the pointer is released (true) or the gesture is cancelled (false).
        val success = tryAwaitRelease()
        // An active job means the press ended before Press went out, for example a release after
        // 20ms with the 40ms delay. The job is cancelled; on success Press and Release are emitted
        // back to back so the tap still shows, and a cancelled gesture emits nothing.
        if (delayJob.isActive) {
            delayJob.cancelAndJoin()
            if (success) {
                val press = PressInteraction.Press(pressPoint)
                interactionSource.emit(press)
                interactionSource.emit(PressInteraction.Release(press))
            }
        } else {
            // Press was already emitted, so it is ended with Release on success or with Cancel
            // otherwise.
            pressedInteraction.value?.let { press ->
                interactionSource.emit(if (success) PressInteraction.Release(press) else PressInteraction.Cancel(press))
            }
        }
        // Cleared in both branches, so the dispose effect finds no stale press.
        pressedInteraction.value = null
    }
}
