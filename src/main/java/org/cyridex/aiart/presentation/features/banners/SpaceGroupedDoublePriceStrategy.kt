/*
 * Reads prices whose thousands are split by spaces or no-break spaces and that carry a decimal
 * part, and writes a new value back in that style.
 */
package org.cyridex.aiart.presentation.features.banners

internal object SpaceGroupedDoublePriceStrategy : YearlyPriceByWeekStrategy {
    // Digit groups separated by a space or a no-break space, followed by a decimal part
    private const val GROUPED_DOUBLE_REGEX_3 = "[0-9]{1,3}([ \u00A0][0-9]{3})+[.,][0-9]+"
    override fun getPriceValue(price: String): Double? {
        // Example: "1 234,50" loses its spaces and becomes "1234.50", which parses to 1234.5.
        return price.replace(Regex("[ \u00A0]"), "").replace(",", ".").toDoubleOrNull()
    }

    override fun formatNicely(price: Double, originalPrice: String): String {
        val groupingSymbol = '\u00A0'
        val decimalSymbol = if (originalPrice.contains(',')) ',' else '.'
        return price.formatGroupedNicely(groupingSymbol, decimalSymbol)
    }

    override fun matchPriceStringValue(price: String): String? =
        matchPriceValue(price, GROUPED_DOUBLE_REGEX_3.toRegex())
}
