/*
 * Stores ad impressions and the last interstitial display time. Flows let callers observe changes,
 * suspend getters read once, and suspend setters write.
 */
package org.cyridex.aiart.repositories.api

import ads.AdImpression
import ads.InterstitialAdLastDisplayedTime
import kotlinx.coroutines.flow.Flow

interface AdsRepository {
    val allImpressions: Flow<List<AdImpression>>
    val sumOfImpressions: Flow<Int>
    /**
     * The element type is nullable, so this flow can emit null.
     */
    val interstitialAdLastDisplayedTime: Flow<InterstitialAdLastDisplayedTime?>

    suspend fun getInterstitialAdLastDisplayedTime(): InterstitialAdLastDisplayedTime?
    suspend fun getAllImpression(): List<AdImpression>

    suspend fun insertAdsImpressionToDb(adsImpression: AdImpression)
    suspend fun updateInterstitialAdLastDisplayedTime(interstitialAdLastDisplayedTime: InterstitialAdLastDisplayedTime)
}
