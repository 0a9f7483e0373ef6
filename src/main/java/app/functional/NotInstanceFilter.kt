/*
 * A predicate that is true for any element that is not an ExcludedElement.
 */
package app.functional

object NotInstanceFilter : (Element) -> Boolean {
    override fun invoke(element: Element): Boolean {
        return element !is ExcludedElement
    }
}
