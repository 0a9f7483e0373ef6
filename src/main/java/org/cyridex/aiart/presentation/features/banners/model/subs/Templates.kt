/*
 * Groups four string resource ids for one banner variant's price texts.
 */
package org.cyridex.aiart.presentation.features.banners.model.subs

data class Templates(
    val priceInWeekWithTrial: Int,
    val priceInWeek: Int,
    val priceYearlyPlan: Int,
    val priceYearlyPlanInWeek: Int,
)
