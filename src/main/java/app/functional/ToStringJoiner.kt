/*
 * Joins element texts with ", " and leaves out the separator while the accumulator is still empty.
 */
package app.functional

object ToStringJoiner : (String, Element) -> String {
    override fun invoke(acc: String, next: Element): String =
        if (acc.isEmpty()) next.toString() else "$acc, $next"
}
