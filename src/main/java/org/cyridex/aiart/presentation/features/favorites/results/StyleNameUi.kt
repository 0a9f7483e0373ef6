/*
 * A style name is either available, with text that defaults to empty, or unavailable.
 */
package org.cyridex.aiart.presentation.features.favorites.results

sealed interface StyleNameUi {
    data class Available(
        val value: String = "",
    ) : StyleNameUi

    data object Unavailable : StyleNameUi
}
