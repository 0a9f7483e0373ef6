package zoom

import j0.GraphicsLayerScope
import j0.Q_2
import zoomlevel.ZoomLevel
import zoomstate.ZoomState

/** Mode 0 maps a zoom level to its target scale; any other mode applies the state's transform to a graphics layer. */
internal class ZoomScaleLambda(
    private val mode: Int,
    private val state: ZoomState,
) : (Any) -> Any? {
    override fun invoke(level: Any): Any? {
        val zoomState = state
        // Mode 0 expects a ZoomLevel and returns a Float; other modes expect a layer and return
        // Unit.
        return if (mode == 0) {
            when (level as ZoomLevel) {
                // Min is a fixed 1 and is not clamped to the state's bounds.
                ZoomLevel.Min  -> 1f
                ZoomLevel.Mid  -> 3f.coerceIn(zoomState.minScale, zoomState.maxScale)
                // Max is only capped at maxScale, never raised to minScale.
                ZoomLevel.Max  -> 5f.coerceAtMost(zoomState.maxScale)
            }
        } else {
            level as GraphicsLayerScope
            val scale = zoomState.scale()
            val layer = level as Q_2
            layer.f(scale)
            layer.h(scale)
            val offset = zoomState.offset()
            layer.m(offset.x)
            layer.n(offset.y)
            layer.e(zoomState.rotation())
            Unit
        }
    }
}
