/*
 * Picks which of two images to overlay, based on a frame's presentation time.
 */
package org.cyridex.aiart.repositories.utils

import android.graphics.Bitmap

/** The frame drawn over the video at a time: the start image, then the end image. */
class VideoAnimationBitmap(
    private val startImage: Bitmap,
    private val endImage: Bitmap,
) {
    /**
     * The switch comes at 1.5 s: a frame at 1_499_999 µs still shows the start image, and one at
     * 1_500_000 shows the end image.
     */
    fun getBitmap(presentationTimeUs: Long): Bitmap =
        if (presentationTimeUs < SWITCH_TIME_US) startImage else endImage

    private companion object {
        const val SWITCH_TIME_US = 1_500_000L
    }
}
