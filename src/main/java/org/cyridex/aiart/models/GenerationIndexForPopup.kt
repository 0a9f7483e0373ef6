package org.cyridex.aiart.models

/**
 * The generation numbers of a session at which the remove-ads offer is shown.
 */
data class GenerationIndexForPopup(
    val ints: List<Int>,
)
