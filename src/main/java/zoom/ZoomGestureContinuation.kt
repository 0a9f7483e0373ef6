/*
 * Sets up tap detection on the pointer scope, where the lambda given to detectTapGestures launches
 * zoomAnimate in disp, so the level step and animation run in their own coroutine.
 */
package zoom

import N4.launch
import R.j0_2
import V9.CoroutineScope
import t0.PointerInputScope
import z.detectTapGestures
import zoomlevel.ZoomLevel
import zoomstate.ZoomState

internal suspend fun PointerInputScope.zoomGesture(
    disp: CoroutineScope,
    block: (ZoomLevel) -> Number,
    zoomInternal: ZoomState,
    zoomState: j0_2<ZoomLevel>,
    zoomInstant: ((Any?) -> Unit)?,
) = detectTapGestures({
    disp.launch {
        zoomAnimate(block, zoomInternal, zoomState, zoomInstant)
    }
})
