// Stand-in for the Smart Toolfactory cropper's model types (com.smarttoolfactory.cropper, not served).
package com.smarttoolfactory.cropper.model

/** Width divided by height of the crop rectangle. */
data class AspectRatio(val value: Float)

/**
 * The library has more outline types.
 */
enum class OutlineType { Rect }

interface CropOutline

interface CropShape : CropOutline
