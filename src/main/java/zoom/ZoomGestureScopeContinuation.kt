/*
 * Builds a GestureDetection for this scope on the main pointer pass and hands it to P, with three
 * ZoomPointerLambda instances whose modes 0, 1 and 2 make the zoom state start, end and cancel a
 * gesture, each then reporting zoom info to its own callback.
 */
package zoom

import N4.P
import V9.CoroutineScope
import t0.PointerEventPass
import t0.PointerInputScope
import zoomgestures.GestureDetection
import zoomstate.ZoomState

internal suspend fun PointerInputScope.zoomGestureScope(
    disp: CoroutineScope,
    zoomInternal: ZoomState,
    onGestureStart: ((Any?) -> Unit)?,
    onGestureEnd: ((Any?) -> Unit)?,
    onGestureCancel: ((Any?) -> Unit)?,
) {
    P(
        GestureDetection(
            0L,
            PointerEventPass.Main,
            this,
            null,
            ZoomPointerLambda(0, disp, zoomInternal, onGestureStart),
            ZoomPointerLambda(1, disp, zoomInternal, onGestureEnd),
            ZoomPointerLambda(2, disp, zoomInternal, onGestureCancel),
            true,
        )
    )
}
