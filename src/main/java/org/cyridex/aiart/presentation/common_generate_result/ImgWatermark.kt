/*
 * Exposes the watermark drawable's resource id under one shared name.
 */
package org.cyridex.aiart.presentation.common_generate_result

/** The watermark image drawn on saved and shared results. */
object ImgWatermark {
    val imgWatermark: Int = R.drawable.img_watermark
}
