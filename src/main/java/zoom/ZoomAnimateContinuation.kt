/*
 * Moves a stored zoom level to its next step and animates the zoom state to the scale that trigger
 * gives for that level, with a callback that reports zoom info through onZoomPure when it is set.
 */
package zoom

import R.j0_2
import zoominfo.zoomInfoOf
import zoomlevel.ZoomLevel
import zoomstate.ZoomState

internal suspend fun zoomAnimate(
    trigger: (ZoomLevel) -> Number,
    zoomState: ZoomState,
    zoomStateInt: j0_2<ZoomLevel>,
    onZoomPure: ((Any?) -> Unit)?,
) {
    // Cycles Min -> Mid -> Max -> Min
    zoomStateInt.value = when (zoomStateInt.value) {
        ZoomLevel.Min -> ZoomLevel.Mid
        ZoomLevel.Mid -> ZoomLevel.Max
        ZoomLevel.Max -> ZoomLevel.Min
    }
    // Reads the level that was just written, so a call at Max animates to trigger(Min); the Number
    // is narrowed to Float.
    zoomState.animateScaleTo(trigger(zoomStateInt.value).toFloat()) {
        onZoomPure?.invoke(zoomInfoOf(zoomState))
    }
}
