/*
 * Holds a location that is either a NotAvailable singleton or Available with two Double
 * coordinates.
 */
package org.cyridex.aiart.models

sealed class Location {

    object NotAvailable : Location()

    data class Available(
        val lat: Double,
        val lon: Double
    ) : Location()

}
