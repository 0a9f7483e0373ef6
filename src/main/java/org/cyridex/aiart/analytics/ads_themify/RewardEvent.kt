/*
 * Maps a tracker Reward to the ad_reward_granted event sent ForAll, with the reward's revenue as
 * value and its currency as params.
 */
package org.cyridex.aiart.analytics.ads_themify

import org.cyridex.aiart.analytics.trackers.special.ImpressionEventsTracker

class RewardEvent(
    reward: ImpressionEventsTracker.Reward,
) : ThemifyEvent(
    name = EVENT_NAME,
    params = mapOf(
        "value" to reward.adRevenue,
        "currency" to reward.adCurrency,
    ),
    sendType = AnalyticsSendType.ForAll,
) {

    private companion object {
        const val EVENT_NAME = "ad_reward_granted"
    }
}
