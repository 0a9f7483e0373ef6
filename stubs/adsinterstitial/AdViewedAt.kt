// Stand-in for the in-house ads wrapper's interstitial viewed state under its other package name (not in the repo).
package adsinterstitial

typealias AdViewedAt = interstitialads.AdViewedAt
