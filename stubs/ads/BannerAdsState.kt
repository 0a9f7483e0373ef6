// Stand-in for the in-house ads wrapper's banner load states (not in the repo).
package ads

sealed interface BannerAdsState {
    /** A placeholder or a failed banner asks for a (new) load. */
    fun needsLoading(): Boolean = this == FakeAds || this == FailedAds
}

data object NoAds : BannerAdsState

data object FakeAds : BannerAdsState

data object FailedAds : BannerAdsState

data object CachedAds : BannerAdsState

data object LoadedAds : BannerAdsState

class LoadingAds : BannerAdsState
