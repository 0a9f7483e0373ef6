// Stand-in for the in-house ads wrapper's rewarded viewed state under its other package name (not in the repo).
package adsrewarded

typealias RewardedAdViewedAt = rewardedads.RewardedAdViewed
