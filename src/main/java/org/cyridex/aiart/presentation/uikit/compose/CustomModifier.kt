/*
 * Compose modifier extensions for click handling, touch filtering and layout. Both clickable
 * overloads send each click through one remembered MultipleEventsCutter built from debounceTime,
 * and from there to onClick. The pointer filter keeps one pointer active at a time for the content
 * below it. The two layout modifiers widen the maximum width or height by twice a padding amount.
 */
package org.cyridex.aiart.presentation.uikit.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.composed
import kotlinx.coroutines.coroutineScope
import org.cyridex.aiart.presentation.uikit.util.MultipleEventsCutter
import org.cyridex.aiart.presentation.uikit.util.get

fun Modifier.clickableDebounce(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    debounceTime: Long = 0L,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    onClick: () -> Unit,
) = composed {
    // remember keeps one cutter instance across recompositions, so any state it holds carries over
    // from one click to the next.
    val multipleEventsCutter = remember { MultipleEventsCutter.get(debounceTime) }
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = { multipleEventsCutter.processEvent { onClick() } }
    )
}

fun Modifier.clickableDebounce(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    debounceTime: Long = 0L,
    onClick: () -> Unit,
) = composed {
    // Same as the overload above, but clickable supplies its own default interaction source and
    // indication.
    val multipleEventsCutter = remember { MultipleEventsCutter.get(debounceTime) }
    Modifier.clickable(
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = { multipleEventsCutter.processEvent { onClick() } }
    )
}

// Tracks only the first pressed pointer and consumes changes of every other pointer until it is released.
fun Modifier.disableSplitMotionEvents() = pointerInput(Unit) {
    coroutineScope {
        // -1L means no pointer is tracked, so the first pressed change claims the slot.
        var currentId = -1L
        awaitPointerEventScope {
            while (true) {
                // The Initial pass reaches this node before its children, so a change consumed
                // here is already consumed when the content sees it.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach { pointerInputChange: PointerInputChange ->
                    run {
                        // Example: finger A goes down and is tracked. Finger B then touches and is
                        // consumed. When A lifts, the slot resets, and B's next pressed change
                        // claims it.
                        if (pointerInputChange.pressed && currentId == -1L) {
                            currentId = pointerInputChange.id.value
                        } else if (!pointerInputChange.pressed && currentId == pointerInputChange.id.value) {
                            currentId = -1L
                        } else if (pointerInputChange.id.value != currentId && currentId != -1L) {
                            pointerInputChange.consume()
                        }
                    }
                }
            }
        }
    }
}

fun Modifier.ignoreHorizontalParentPadding(horizontal: Dp) = layout { measurable, constraints ->
    val newConstraints = constraints.copy(
        maxWidth = constraints.maxWidth + horizontal.roundToPx() * 2
    )
    // Example: a maxWidth of 300px with a 16px padding allows 332px. Compose centers a result
    // larger than the constraints, so the extra width reaches past both edges equally.
    val placeable = measurable.measure(newConstraints)
    layout(placeable.width, placeable.height) {
        placeable.place(0, 0)
    }
}

fun Modifier.ignoreVerticalParentPadding(vertical: Dp) = layout { measurable, constraints ->
    val newConstraints = constraints.copy(
        maxHeight = constraints.maxHeight + vertical.roundToPx() * 2
    )
    // Height grows by twice the padding, just as the horizontal version grows width.
    val placeable = measurable.measure(newConstraints)
    layout(placeable.width, placeable.height) {
        placeable.place(0, 0)
    }
}
