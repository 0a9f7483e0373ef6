/*
 * Rewarded-ad tracking outcome: either Skip, or Track carrying the AdReward to record.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.impression

import ads.AdReward

sealed interface AdRewardedTrackType {

    data object Skip : AdRewardedTrackType

    data class Track(val adReward: AdReward) : AdRewardedTrackType
}
