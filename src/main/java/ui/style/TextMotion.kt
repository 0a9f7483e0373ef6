/*
 * Describes whether text motion is animated, with two shared instances; equality compares both the
 * type code and the animated flag.
 */
package ui.style

class TextMotion(val animated: Boolean, val type: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextMotion) {
            return false
        }
        if (type == other.type) {
            return animated == other.animated
        }
        return false
    }

    /**
     * Both fields feed the hash, matching equals.
     */
    override fun hashCode(): Int = type.hashCode() * 31 + animated.hashCode()

    /**
     * Matching uses equals, so a separately built TextMotion(true, 1) prints Animated, while
     * TextMotion(true, 2) prints Invalid.
     */
    override fun toString(): String =
        when (this) {
            STATIC -> "TextMotion.Static"
            ANIMATED -> "TextMotion.Animated"
            else -> "Invalid"
        }

    companion object {
        @JvmField
        val STATIC = TextMotion(false, 2)

        @JvmField
        val ANIMATED = TextMotion(true, 1)
    }
}
