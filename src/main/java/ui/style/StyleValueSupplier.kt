/*
 * Lazily yields a style's alpha when mode is 0, and the style itself otherwise.
 */
package ui.style

class StyleValueSupplier(val style: ForegroundStyle, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (this.mode) {
            0 -> style.alpha
            else -> style
        }
    }
}
