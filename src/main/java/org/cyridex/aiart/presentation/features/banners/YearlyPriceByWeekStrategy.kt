/*
 * Declared internal, so only code in this module can implement or call it.
 */
package org.cyridex.aiart.presentation.features.banners

/** One way of writing a price: finds it in a store price string, parses it and writes a value back the same way. */
internal interface YearlyPriceByWeekStrategy {
    fun matchPriceStringValue(price: String): String?
    fun getPriceValue(price: String): Double?
    fun formatNicely(price: Double, originalPrice: String): String
}
