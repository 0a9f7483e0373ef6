/*
 * Immutable snapshot of zoom, pan offset, rotation, overlay rectangle and crop rectangle.
 */
package crop

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

data class CropData(
    val zoom: Float,
    val pan: Offset,
    val rotation: Float,
    val overlayRect: Rect,
    val cropRect: Rect
)
