/*
 * A style name is either missing or an available string, which defaults to empty.
 */
package org.cyridex.aiart.presentation.features.generation_result

sealed interface StyleNameUi {
    data object Unavailable : StyleNameUi

    data class Available(val value: String = "") : StyleNameUi
}
