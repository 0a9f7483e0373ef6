/*
 * Copies a ZoomState onto a graphics layer: zoom becomes equal X and Y scale, pan becomes
 * translation, and rotation becomes Z rotation.
 */
package org.cyridex.aiart.presentation.components.before_after.util

import androidx.compose.ui.graphics.GraphicsLayerScope
import org.cyridex.aiart.presentation.components.before_after.ZoomState

internal fun GraphicsLayerScope.update(zoomState: ZoomState) {
    zoomState.zoom.let {
        scaleX = it
        scaleY = it
    }
    zoomState.pan.let {
        translationX = it.x
        translationY = it.y
    }
    rotationZ = zoomState.rotation
}
