/*
 * Combines two Modifiers into one that behaves as first followed by second for folding, checks and
 * text.
 */
package app.functional

class FoldablePair(
    val first: Modifier,
    val second: Modifier
) : Modifier {
    /**
     * The accumulator left by first becomes the starting value for second. For example, counting 2
     * elements and then 3 elements gives 5.
     */
    override fun <R> foldIn(initial: R, operation: (R, Element) -> R): R {
        val next = first.foldIn(initial, operation)
        return second.foldIn(next, operation)
    }

    /**
     * This short-circuits, so second is not checked once first fails.
     */
    override fun all(predicate: (Element) -> Boolean): Boolean {
        return first.all(predicate) && second.all(predicate)
    }

    override fun equals(other: Any?): Boolean {
        return other is FoldablePair && first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        // Order matters: swapping first and second usually changes both equality and the hash.
        return 31 * second.hashCode() + first.hashCode()
    }

    /**
     * Produces text like "[a, b]", with ToStringJoiner visiting every element in fold order.
     */
    override fun toString(): String =
        "[" + foldIn("", ToStringJoiner) + ']'
}
