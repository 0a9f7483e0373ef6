/*
 * A Drawable that paints one flat colour, resolved from a resource when it is constructed, over
 * whatever bounds it is given.
 */
package org.cyridex.aiart.presentation.uikit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import org.cyridex.aiart.presentation.uikit.R

/** Placeholder shown while an image loads: its bounds filled with the placeholder colour. Its 1×1 intrinsic size gives a tile sized by it a width, so the tile is drawn and its image loads. */
class LoadEffectDrawable(context: Context) : Drawable() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.load_effect_placeholder) }

    /**
     * Fills exactly its bounds, so nothing is visible while the bounds are empty.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
    }

    override fun getIntrinsicWidth(): Int = 1

    override fun getIntrinsicHeight(): Int = 1

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reports TRANSLUCENT whatever the paint's alpha, so views never treat it as fully covering
     * what lies behind.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
