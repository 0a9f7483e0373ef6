package org.cyridex.aiart.presentation.features.banners

/**
 * This strategy matches price with a comma as the grouping separator and a dot as the decimal separator.
 * It handles prices in the format:
 * - "1,005.00"
 *
 * The strategy is useful for displaying prices that are formatted with commas separating thousands.
 */
internal object CommaGroupedDoublePriceStrategy : YearlyPriceByWeekStrategy {
    /**
     * Requires at least one comma group before the dot decimal part, so a plain "546.85" does not
     * match this pattern.
     */
    private const val GROUPED_DOUBLE_REGEX_1 = "[0-9]{1,3}(,[0-9]{3})+\\.[0-9]+"

    override fun formatNicely(
        price: Double,
        @Suppress("UNUSED_PARAMETER") originalPrice: String,
    ): String {
        return price.formatGroupedNicely(
            groupingSymbol = ',',
            decimalSymbol = '.',
        )
    }

    override fun getPriceValue(price: String): Double? {
        // Only the grouping commas are dropped and the dot decimal stays, so "1,005.00" becomes
        // "1005.00" and parses to 1005.0.
        val formattedValue = price.replace(",", "")
        return formattedValue.toDoubleOrNull()
    }

    override fun matchPriceStringValue(price: String): String? {
        return matchPriceValue(price, Regex(GROUPED_DOUBLE_REGEX_1))
    }
}
