/*
 * Holds the data for a paywall's plan cards: SelectionUi for plans with a trial length, and
 * LifetimeUi for a card with one price and its hint template.
 */
package org.cyridex.aiart.presentation.features.banners.model

import androidx.annotation.StringRes
import org.cyridex.aiart.presentation.uikit.util.TextUi

/** One plan card: its title, trial length, price and the price line under it (hint templates take the price). */
data class SelectionUi(
    val title: TextUi,
    val trialDays: Int,
    val price: String = "",
    @StringRes val priceHint: Int? = null,
    val priceSubtitle: String,
    @StringRes val priceSubtitleHint: Int,
)

data class LifetimeUi(
    val title: TextUi,
    val price: String,
    @StringRes val priceHint: Int,
)
