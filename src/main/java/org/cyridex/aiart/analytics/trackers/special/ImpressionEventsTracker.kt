/*
 * Declares a contract for reporting ad impressions: one suspending call takes a full Impression,
 * the other one of a closed set of revenue markers; both need a coroutine caller.
 */
package org.cyridex.aiart.analytics.trackers.special

import kotlin.jvm.JvmInline

interface ImpressionEventsTracker {

    suspend fun trackAdImpression(impression: Impression)
    suspend fun trackAdImpressionRevenue(type: ImpressionRevenueType)

    /**
     * Distinct value classes per field make swapping two String fields a compile error, usually
     * without boxing at runtime.
     */
    data class Impression(
        val adUnitName: AdUnitName,
        val adFormat: AdFormat,
        val adSource: AdSource,
        val adRevenue: AdRevenue,
        val adCurrency: AdCurrency,
        val adPlacementId: AdPlacementId,
    ) {
        @JvmInline value class AdUnitName(val value: String)
        @JvmInline value class AdFormat(val value: String)
        @JvmInline value class AdSource(val value: String)
        @JvmInline value class AdRevenue(val value: Double)
        @JvmInline value class AdCurrency(val value: String)
        @JvmInline value class AdPlacementId(val value: String)
    }

    /**
     * Sealed, so a when over these objects is exhaustive without an else branch.
     */
    sealed interface ImpressionRevenueType {
        data object Revenue025 : ImpressionRevenueType
        data object Revenue050 : ImpressionRevenueType
        data object Revenue075 : ImpressionRevenueType
        data object Revenue1 : ImpressionRevenueType
        data object Revenue2 : ImpressionRevenueType
        data object Revenue5 : ImpressionRevenueType
    }

    /**
     * These wrappers are separate types from Impression's same-named ones, so values cannot cross
     * between them without unwrapping.
     */
    data class Reward(
        val adRevenue: AdRevenue,
        val adCurrency: AdCurrency,
    ) {
        @JvmInline value class AdRevenue(val value: Double)
        @JvmInline value class AdCurrency(val value: String)
    }
}
