// Stand-in for the in-house ads wrapper's rewarded viewed states (not in the repo).
package rewardedads

interface RewardedViewState

data object RewardedAdNotViewed : RewardedViewState

data class RewardedAdViewed(val rewardGranted: Boolean) : RewardedViewState {
    val rewarded: Boolean get() = rewardGranted
}
