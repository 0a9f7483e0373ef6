/*
 * Ignores the index and returns the same constant string for every item.
 */
package org.cyridex.aiart.presentation.features.main

private data object MainScreenGetFeed5 : (Int) -> Any {
    override fun invoke(index: Int): Any = "feed"
}
