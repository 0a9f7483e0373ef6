package org.cyridex.aiart.presentation.uikit.compose

import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

fun Modifier.innerShadow(
    shadowInfo: ShadowInfo?,
    borderRadius: CornerSize = CornerSize(0),
): Modifier {
    // A null shadowInfo returns the modifier unchanged, so no drawing is added.
    if (shadowInfo == null) {
        return this
    }

    return this.drawWithContent {
        // Draw the composable with the content
        drawContent()

        // The shadow covers the full size of the composable and is drawn over its content.
        val rect = Rect(Offset.Zero, size)
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()

        frameworkPaint.isAntiAlias = true

        drawContext.canvas.let { canvas ->
            paint.color = shadowInfo.color
            // Draw a region that will receive the shadow
            canvas.saveLayer(rect, paint)

            // Fill the area with a rounded rectangle in the shadow color
            canvas.drawRoundRect(
                left = rect.left,
                top = rect.top,
                right = rect.right,
                bottom = rect.bottom,
                radiusX = borderRadius.toPx(size, this),
                radiusY = borderRadius.toPx(size, this),
                paint,
            )

            // Set the paint to cut out what is drawn next
            frameworkPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

            // Set the blur radius
            if (shadowInfo.blurRadius.toPx() > 0) {
                // The blur is applied only to the cut-out shape, so the hole has soft edges and
                // the shadow fades inward from the border.
                frameworkPaint.maskFilter =
                    BlurMaskFilter(shadowInfo.blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
            }

            /**
             * If positive offset (shadow moving to the right), pad the left side of the shadow
             */
            val left = if (shadowInfo.offsetX > 0.dp) {
                // A positive offsetX moves the hole right, leaving a shadow band on the left edge;
                // for example, offsetX 4px gives left = 4px.
                rect.left + shadowInfo.offsetX.toPx()
            } else {
                rect.left
            }

            /**
             * If positive offset (shadow moving downwards), pad the top side of the shadow
             */
            val top = if (shadowInfo.offsetY > 0.dp) {
                rect.top + shadowInfo.offsetY.toPx()
            } else {
                rect.top
            }

            /**
             * If offset to left (shadow moving to the left),
             * pad the right side of the shadow-casting-object
             */
            val right = if (shadowInfo.offsetX < 0.dp) {
                // offsetX is negative here, so adding it pulls the right edge inward.
                rect.right + shadowInfo.offsetX.toPx()
            } else {
                rect.right
            }

            /**
             * If offset to upper (shadow moving upwards),
             * pad the bottom side of the shadow-casting-object
             */
            val bottom = if (shadowInfo.offsetY < 0.dp) {
                rect.bottom + shadowInfo.offsetY.toPx()
            } else {
                rect.bottom
            }

            // The color is transparent, but DST_OUT still erases where the shape is drawn, because
            // the erase comes from the alpha mask and the blur.
            paint.color = Color.Transparent

            // Draw the outline for view (remove inner part of the shadow)
            canvas.drawRoundRect(
                left = left + shadowInfo.spread.toPx() / 2,
                top = top + shadowInfo.spread.toPx() / 2,
                right = right - shadowInfo.spread.toPx() / 2,
                bottom = bottom - shadowInfo.spread.toPx() / 2,
                radiusX = borderRadius.toPx(size, this),
                radiusY = borderRadius.toPx(size, this),
                paint,
            )

            // Reset the paint
            frameworkPaint.xfermode = null
            // The same paint drew both shapes. Clearing it keeps the state clean if the paint is
            // reused.
            frameworkPaint.maskFilter = null

            canvas.restore()
        }
    }
}

fun Modifier.outerShadow(
    shadowInfo: ShadowInfo?,
    borderRadius: CornerSize = CornerSize(0),
): Modifier {
    // A null shadowInfo returns the modifier unchanged, so no drawing is added.
    if (shadowInfo == null) {
        return this
    }

    return this.drawBehind {
        drawIntoCanvas { canvas ->
            val paint = Paint().apply {
                asFrameworkPaint().let { paint ->
                    paint.isAntiAlias = true
                    paint.setShadowLayer(
                        shadowInfo.blurRadius.toPx(),
                        shadowInfo.offsetX.toPx(),
                        shadowInfo.offsetY.toPx(),
                        shadowInfo.color.toArgb(),
                    )
                }
            }

            canvas.save()

            // A zero or negative spread leaves the shape unscaled.
            if (shadowInfo.spread.value > 0f) {
                // Scale grows each side by spread on both ends: spread 4px on a 100px width gives
                // 1 + 2*4/100 = 1.08, i.e. 108px, about the center.
                val scaleX = calcSpreadScale(shadowInfo.spread.toPx(), size.width)
                val scaleY = calcSpreadScale(shadowInfo.spread.toPx(), size.height)
                val cX = center.x
                val cY = center.y

                if (scaleX != 1f || scaleY != 1f) {
                    // Scaling about the center keeps the shadow centered on the content; scaling
                    // about the origin would push it toward the bottom-right.
                    canvas.translate(cX, cY)
                    canvas.scale(scaleX, scaleY)
                    canvas.translate(-cX, -cY)
                }
            }

            // Inset by 1px on every side, so the shape stays just inside the bounds and the shadow
            // shows around it.
            canvas.drawRoundRect(
                left = 1f,
                top = 1f,
                right = size.width.dec(),
                bottom = size.height.dec(),
                radiusX = borderRadius.toPx(size, this),
                radiusY = borderRadius.toPx(size, this),
                paint,
            )

            canvas.restore()
        }
    }
}

// Scale factor that grows a side of the given length by the spread on both ends
private fun calcSpreadScale(spreadPx: Float, sizeValue: Float): Float {
    // A zero sizeValue yields infinity or NaN.
    val dx = spreadPx / sizeValue
    return dx.times(2F).plus(1F)
}
