package org.cyridex.aiart.presentation.features.banners

/**
 * This strategy matches price with a grouping separator (in this case, a dot) and a comma as the decimal separator.
 * It handles prices in the format:
 * - "1.005,00"
 *
 * The strategy is useful for displaying prices that are formatted with a dot separating thousands.
 */
internal object DotGroupedDoublePriceStrategy : YearlyPriceByWeekStrategy {
    private const val GROUPED_DOUBLE_REGEX_2 = "[0-9]{1,3}(.[0-9]{3})+\\,[0-9]+"

    override fun formatNicely(
        price: Double,
        @Suppress("UNUSED_PARAMETER") originalPrice: String,
    ): String {
        return price.formatGroupedNicely(
            groupingSymbol = '.',
            decimalSymbol = ',',
        )
    }

    override fun getPriceValue(price: String): Double? {
        // Order matters: dots are removed before commas become dots. Reversed, the new decimal dot
        // would be deleted too. "1.005,00" goes to "1005,00", then "1005.00".
        val formattedValue = price.replace(".", "").replace(",", ".")
        return formattedValue.toDoubleOrNull()
    }

    override fun matchPriceStringValue(price: String): String? {
        return matchPriceValue(price, Regex(GROUPED_DOUBLE_REGEX_2))
    }
}
