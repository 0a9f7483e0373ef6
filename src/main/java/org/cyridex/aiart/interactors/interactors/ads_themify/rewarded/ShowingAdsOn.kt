/*
 * Data holder that wraps a single RewardedContent value.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.rewarded

import Va.RewardedContent

private data class ShowingAdsOn(
    val rewardedContent: RewardedContent,
)
