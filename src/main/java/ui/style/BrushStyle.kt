/*
 * A foreground style backed by a shader brush: brush returns the held brush, and color always
 * reports UNSPECIFIED.
 */
package ui.style

import graphics.GraphicsBrush
import graphics.GraphicsColor
import graphics.GraphicsShaderBrush

data class BrushStyle(val value: GraphicsShaderBrush, override val alpha: Float) : ForegroundStyle {

    override val color: Long
        get() = GraphicsColor.UNSPECIFIED

    override val brush: GraphicsBrush
        get() = value
}
