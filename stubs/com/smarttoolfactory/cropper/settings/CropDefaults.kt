// Stand-in for the Smart Toolfactory cropper's settings (com.smarttoolfactory.cropper, not served).
package com.smarttoolfactory.cropper.settings

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize
import com.smarttoolfactory.cropper.model.AspectRatio
import com.smarttoolfactory.cropper.model.CropOutline
import com.smarttoolfactory.cropper.model.OutlineType

/**
 * The library's CropType also has Dynamic.
 */
enum class CropType { Static }

data class CropOutlineProperty(val outlineType: OutlineType, val cropOutline: CropOutline)

data class CropProperties(
    val cropType: CropType,
    val handleSize: Float,
    val contentScale: ContentScale,
    val cropOutlineProperty: CropOutlineProperty,
    val aspectRatio: AspectRatio,
    val overlayRatio: Float,
    val pannable: Boolean,
    val fling: Boolean,
    val rotatable: Boolean,
    val zoomable: Boolean,
    val maxZoom: Float,
    val fixedAspectRatio: Boolean,
    val requiredSize: IntSize,
)

data class CropStyle(val overlayColor: Color, val strokeWidth: Float)

object CropDefaults {

    /**
     * Every parameter is required here; the library gives each a default.
     */
    fun properties(
        cropType: CropType,
        handleSize: Float,
        contentScale: ContentScale,
        cropOutlineProperty: CropOutlineProperty,
        aspectRatio: AspectRatio,
        overlayRatio: Float,
        pannable: Boolean,
        fling: Boolean,
        rotatable: Boolean,
        zoomable: Boolean,
        maxZoom: Float,
        fixedAspectRatio: Boolean,
        requiredSize: IntSize,
    ) = CropProperties(
        cropType, handleSize, contentScale, cropOutlineProperty, aspectRatio, overlayRatio, pannable,
        fling, rotatable, zoomable, maxZoom, fixedAspectRatio, requiredSize,
    )

    /**
     * Takes no arguments, while the library's style takes defaulted ones.
     */
    fun style() = CropStyle(overlayColor = Color.White, strokeWidth = 4f)
}
