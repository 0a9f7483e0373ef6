package org.cyridex.aiart.presentation.features.banners

import org.cyridex.aiart.presentation.uikit.util.formatNicely

/**
 * The DoublePriceStrategy object implements the YearlyPriceByWeekStrategy interface,
 * handling prices that contain at least one decimal separator, either a dot (.) or a comma (,).
 * This strategy is useful for formatting values such as "10.00", "1.05", or "546.85".
 *
 * It checks whether the original price contains a comma (,) as a decimal separator
 * and ensures the formatted price matches this separator.
 */
internal object DoublePriceStrategy : YearlyPriceByWeekStrategy {
    /**
     * Up to 13 integer digits and exactly one separator followed by digits. Unlike the grouped
     * patterns, either a dot or a comma is accepted.
     */
    private const val DOUBLE_REGEX: String = "[0-9]{1,13}([.,][0-9]+)"

    override fun formatNicely(
        price: Double,
        originalPrice: String,
    ): String {
        // At most two fraction digits are kept, and trailing zeros are trimmed without removing
        // the fraction part entirely.
        val formatPrice =
            price.formatNicely(
                maximumFractionDigits = 2,
                removeTrailingZeros = true,
                removeZeroFractionPart = false,
            )
        // The output reuses the original string's separator, so "546,85" keeps a comma even if the
        // formatter emitted a dot.
        return if (originalPrice.contains(",")) {
            formatPrice.replace(".", ",")
        } else {
            formatPrice.replace(",", ".")
        }
    }

    override fun getPriceValue(price: String): Double? {
        val formattedValue = price.replace(",", ".")
        return formattedValue.toDoubleOrNull()
    }

    override fun matchPriceStringValue(price: String): String? {
        return matchPriceValue(price, Regex(DOUBLE_REGEX))
    }
}
