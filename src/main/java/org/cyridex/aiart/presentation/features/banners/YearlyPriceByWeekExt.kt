/*
 * Finds the first price-like substring in a text by trying four strategies in a fixed order. It
 * parses the match with the strategy that found it and puts the reformatted value back into the
 * text, either as it is or divided by 52 weeks.
 */
package org.cyridex.aiart.presentation.features.banners

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.roundToInt

private const val WEEKS_IN_YEAR = 52
private const val COMMA = ","
private const val DOT = "."

fun String.localeYearlyPriceByWeek(): String? {
    var strategy: YearlyPriceByWeekStrategy = SpaceGroupedDoublePriceStrategy
    // The first strategy that finds a match also parses and formats it, so this order decides how
    // a string that fits several patterns is read.
    var priceStringValue = strategy.matchPriceStringValue(this)
    if (priceStringValue == null) {
        strategy = CommaGroupedDoublePriceStrategy
        priceStringValue = strategy.matchPriceStringValue(this)
    }
    if (priceStringValue == null) {
        strategy = DotGroupedDoublePriceStrategy
        priceStringValue = strategy.matchPriceStringValue(this)
    }
    if (priceStringValue == null) {
        strategy = DoublePriceStrategy
        priceStringValue = strategy.matchPriceStringValue(this)
    }
    if (priceStringValue == null) return null
    // A match that fails to parse gives null, just like no match at all.
    val price =
        strategy.getPriceValue(priceStringValue) ?: return null

    // Weekly price rounded to two decimals
    val yearPrice = price.div(WEEKS_IN_YEAR).times(100f).roundToInt().div(100.0)

    // Example for yearPrice: 5199.99 / 52 = 99.9998, times 100 rounds to 10000, giving 100.0.
    // Every occurrence of the matched text is replaced.
    return this.replace(priceStringValue, strategy.formatNicely(yearPrice, priceStringValue))
}

/**
 * Gives an empty string when no price is found or the match fails to parse.
 */
fun String.localePrice(): String {
    return innerLocalePrice().orEmpty()
}

private fun String.innerLocalePrice(): String? {
    var strategy: YearlyPriceByWeekStrategy = SpaceGroupedDoublePriceStrategy
    var priceStringValue = strategy.matchPriceStringValue(this)
    if (priceStringValue == null) {
        strategy = CommaGroupedDoublePriceStrategy
        priceStringValue = strategy.matchPriceStringValue(this)
    }
    if (priceStringValue == null) {
        strategy = DotGroupedDoublePriceStrategy
        priceStringValue = strategy.matchPriceStringValue(this)
    }
    if (priceStringValue == null) {
        strategy = DoublePriceStrategy
        priceStringValue = strategy.matchPriceStringValue(this)
    }
    if (priceStringValue == null) return null
    val price =
        strategy.getPriceValue(priceStringValue) ?: return null

    // Here the parsed price is reformatted unchanged, so only its grouping and decimal marks are
    // normalised.
    return this.replace(priceStringValue, strategy.formatNicely(price, priceStringValue))
}

internal fun Double.formatGroupedNicely(groupingSymbol: Char, decimalSymbol: Char): String {
    val decimalFormatSymbol = DecimalFormatSymbols().apply {
        groupingSeparator = groupingSymbol
        decimalSeparator = decimalSymbol
    }
    // The pattern groups by threes and always shows two decimals. Values under one lose the
    // leading zero, so 0.5 with a comma separator gives ",50".
    return DecimalFormat("#,###.00", decimalFormatSymbol).format(this)
}

internal fun matchPriceValue(price: String, regex: Regex): String? {
    return regex.find(price)?.value
}
