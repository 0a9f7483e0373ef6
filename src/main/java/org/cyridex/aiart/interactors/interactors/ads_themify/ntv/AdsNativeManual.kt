/*
 * Contract for a manually controlled native ad: create it, release it, reload it periodically and
 * observe its state.
 */
package org.cyridex.aiart.interactors.interactors.ads_themify.ntv

import adstate.NativeAdState
import kotlinx.coroutines.flow.Flow

interface AdsNativeManual {
    val nativeAdState: Flow<NativeAdState>
    suspend fun createNativeManual()
    suspend fun releaseNativeManual(isPremium: Boolean)
    suspend fun runPeriodicalReloadingNativeAd()
}
