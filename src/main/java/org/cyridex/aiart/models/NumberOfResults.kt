/*
 * Counts of real and fake results, with an additional flag defaulting to false.
 */
package org.cyridex.aiart.models

data class NumberOfResults(
    val realResults: Int,
    val fakeResults: Int,
    val isAdditional: Boolean = false
)
