// Stand-in for the in-house ads wrapper's full-screen ad load states (not in the repo).
package adsmanager

sealed interface AdsLoadState

data object AdsLoading : AdsLoadState

data object AdsReady : AdsLoadState

data object AdsDisplayed : AdsLoadState

data class AdsLoadFailure(val error: Exception) : AdsLoadState

typealias AdsLoaded = AdsReady

typealias AdsShown = AdsDisplayed
