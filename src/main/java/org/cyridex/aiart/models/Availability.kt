/*
 * Sealed set of availability outcomes; only the two ad-related variants carry a flag for
 * premium-style access.
 */
package org.cyridex.aiart.models

sealed interface Availability {

    data class AvailableWithAds(
        val isPremStyleAvailable: Boolean,
    ) : Availability

    data class AvailableWithoutAds(
        val isPremStyleAvailable: Boolean,
    ) : Availability

    data object AvailableWithOneSpecialGeneration : Availability

    data object AvailableByPrem : Availability

    data object NotAvailable : Availability
}
