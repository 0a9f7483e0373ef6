// Stand-in for the in-house ads wrapper's interstitial viewed states (not in the repo).
package interstitialads

interface AdViewedState

data object AdNotViewed : AdViewedState

data class AdViewedAt(val timestamp: Long) : AdViewedState
