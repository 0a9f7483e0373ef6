/*
 * Banner state pairing a weekly subscription with a lifetime purchase, where the trial defaults to
 * unavailable and weekly to unselected.
 */
package org.cyridex.aiart.presentation.features.banners.model

data class SelectiveBannerWithLifetimeUi(
    val isTrialAvailable: Boolean = false,
    val isWeeklySubsSelected: Boolean = false,
    val weeklySelection: SelectionUi,
    val lifetimeSelection: LifetimeUi,
    val linksInformationUi: LinksInformationUi = LinksInformationUi(),
) : SubsBannerUi
