/*
 * Closed set of revenue-tracking outcomes for an ad impression: six send variants plus Skip, so a
 * `when` over them can be exhaustive without an else branch.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.impression

sealed interface AdImpressionRevenueTrackType {

    data object SendAdImpressionRevenue025 : AdImpressionRevenueTrackType

    data object SendAdImpressionRevenue050 : AdImpressionRevenueTrackType

    data object SendAdImpressionRevenue075 : AdImpressionRevenueTrackType

    data object SendAdImpressionRevenue1 : AdImpressionRevenueTrackType

    data object SendAdImpressionRevenue2 : AdImpressionRevenueTrackType

    data object SendAdImpressionRevenue5 : AdImpressionRevenueTrackType

    data object Skip : AdImpressionRevenueTrackType
}
