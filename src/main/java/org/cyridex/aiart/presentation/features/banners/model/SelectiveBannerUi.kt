/*
 * Immutable state for a banner that offers weekly and yearly subscriptions, each with its own
 * trial flag and SelectionUi.
 */
package org.cyridex.aiart.presentation.features.banners.model

/**
 * Both selections and autoRenews have no defaults, so callers must always supply them.
 */
data class SelectiveBannerUi(
    val hasWeeklyTrial: Boolean = true,
    val hasYearlyTrial: Boolean = true,
    val isTrialSelected: Boolean = false,
    val isWeeklySubsSelected: Boolean = false,
    val weeklySelection: SelectionUi,
    val yearlySelection: SelectionUi,
    val linksInformationUi: LinksInformationUi = LinksInformationUi(),
    val autoRenews: Int,
) : SubsBannerUi
