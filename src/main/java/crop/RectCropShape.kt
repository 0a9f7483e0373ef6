/*
 * Rectangular CropShape; data-class equality compares id and title, which default to 0 and "Rect".
 */
package crop

import com.smarttoolfactory.cropper.model.CropShape

data class RectCropShape(
    val id: Int = 0,
    val title: String = "Rect"
) : CropShape
