/*
 * Custom view drawing a before-and-after comparison. Two bitmaps load asynchronously through Coil,
 * and a time set from outside decides how much of the view, from the left, the transformed image
 * covers. Each bitmap arrival and each new time trigger a redraw, and a layer whose bitmap has not
 * arrived is skipped.
 */
package org.cyridex.aiart.presentation.features.selfie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest

/**
 * A selfie style's preview: the transformed image slides over the original as the time counts
 * down (one sweep per [SWEEP_MS]).
 */
class SelfieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var original: Bitmap? = null
    private var transformed: Bitmap? = null
    private var time: Long = 0L
    /**
     * src and dst are reused on every frame instead of being allocated in onDraw.
     */
    private val src = Rect()
    private val dst = Rect()

    fun setBitmapPaths(originalPath: String, transformedPath: String, imageLoader: ImageLoader?) {
        // Without a loader nothing is requested, and any earlier bitmaps stay.
        val loader = imageLoader ?: return
        load(loader, originalPath) { original = it }
        load(loader, transformedPath) { transformed = it }
    }

    fun setTimeAnimation(time: Long) {
        this.time = time
        invalidate()
    }

    private fun load(loader: ImageLoader, path: String, onBitmap: (Bitmap) -> Unit) {
        // The two requests are independent, so either bitmap may arrive first. Hardware bitmaps
        // are turned off so the result can be drawn on any canvas.
        loader.enqueue(
            ImageRequest.Builder(context)
                .data(path)
                .allowHardware(false)
                .target { drawable ->
                    onBitmap(drawable.toBitmap())
                    invalidate()
                }
                .build()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both bitmaps are stretched over the whole view, so their aspect ratios are not kept.
        dst.set(0, 0, width, height)
        original?.let { draw(canvas, it, width) }
        // Position within the current sweep: with width 1000 and time 3750, 3750 % 2500 = 1250,
        // half a sweep, so the transformed image covers the left 500 px. At time 2500 it restarts
        // at 0.
        val split = (width * ((time % SWEEP_MS).toFloat() / SWEEP_MS)).toInt()
        transformed?.let { draw(canvas, it, split) }
    }

    private fun draw(canvas: Canvas, bitmap: Bitmap, right: Int) {
        // Saving and restoring around the clip keeps one layer's clip from narrowing the next
        // draw.
        canvas.save()
        canvas.clipRect(0, 0, right, height)
        src.set(0, 0, bitmap.width, bitmap.height)
        canvas.drawBitmap(bitmap, src, dst, null)
        canvas.restore()
    }

    private companion object {
        const val SWEEP_MS = 2_500L
    }
}
