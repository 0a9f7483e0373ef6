/*
 * Declares what a debug screen can do: read a user id and the subscription history, consume
 * purchased products, add free and no-ads generation credits, trigger interstitial and rewarded
 * ads, and toggle a set of boolean switches. State is read back as Flow values, while most actions
 * that change it are suspend functions, so callers run them from a coroutine and observe the
 * matching flow.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow

interface IDebugScreenInteractor {

    data class HistoryRecord(val value: String)

    fun getUserIdQonversion(): Flow<String>

    /**
     * Unlike its neighbours this returns a plain list rather than a flow, so callers get one read
     * instead of a stream of updates.
     */
    fun getSubsHistory(): List<HistoryRecord>
    fun consumeLifetimeProduct()
    fun consumeAllSomeProducts()
    fun isExistsLifetimeProductFlow(): Flow<Boolean>

    /**
     * Credits come in add-one and add-three variants for both kinds, and each kind's count is read
     * through its own flow.
     */
    suspend fun addOneFreeGeneration()
    suspend fun addThreeFreeGeneration()
    fun getFreeGenerationsCountFlow(): Flow<Int>

    suspend fun addOneNoAdsGeneration()
    suspend fun addThreeNoAdsGeneration()

    fun getNoAdsGenerationsCountFlow(): Flow<Int>

    suspend fun showAdsInterstitial()
    suspend fun showAdsRewarded()

    /**
     * One Boolean flow per ad kind, matching showAdsInterstitial and showAdsRewarded.
     */
    fun getInterstitialAdHasBeenViewedInfo(): Flow<Boolean>
    fun getRewardedAdHasBeenViewedInfo(): Flow<Boolean>

    /**
     * Every switch from here down comes as a trio: a suspend read of the current value, a suspend
     * write, and a Flow for watching it.
     */
    suspend fun isSmallCacheEnabled(): Boolean
    suspend fun setSmallCacheEnabled(enabled: Boolean)
    fun isSmallCacheEnabledFlow(): Flow<Boolean>

    suspend fun isSkipAvatarsPurchaseScreenEnabled(): Boolean
    suspend fun setSkipAvatarsPurchaseScreenEnabled(enabled: Boolean)
    fun isSkipAvatarsPurchaseScreenFlow(): Flow<Boolean>

    suspend fun isBillingInitWaitingEnabled(): Boolean
    suspend fun setBillingInitWaitingEnabled(enabled: Boolean)
    fun isBillingInitWaitingEnabledFlow(): Flow<Boolean>

    suspend fun isAnalyticsUnlimitedCohortEnabled(): Boolean
    suspend fun setAnalyticsUnlimitedCohortEnabled(enabled: Boolean)
    fun isAnalyticsUnlimitedCohortEnabledFlow(): Flow<Boolean>

    suspend fun isMaskBtnEnabled(): Boolean
    suspend fun setMaskBtnEnabled(enabled: Boolean)
    fun isMaskBtnEnabledFlow(): Flow<Boolean>

    suspend fun isFastTuneBranchMode(): Boolean
    suspend fun setFastTuneBranchMode(enabled: Boolean)
    fun isFastTuneBranchModeFlow(): Flow<Boolean>

    suspend fun isUseSimulateExceptionAdNotAvailable(): Boolean
    suspend fun setSimulateExceptionAdNotAvailable(enabled: Boolean)
    fun isUseSimulateExceptionAdNotAvailableFlow(): Flow<Boolean>

    suspend fun isUseSimulatePermanentSubscription(): Boolean
    suspend fun setSimulatePermanentSubscription(enabled: Boolean)
    fun isUseSimulatePermanentSubscriptionFlow(): Flow<Boolean>

    suspend fun showAdsMediationDebugger()

    suspend fun resetTutorials()

    fun startLoadingContent()
}
