/*
 * Declares debug switches stored as booleans: the analytics unlimited cohort, fast tune branch
 * mode, a mask button, skipping the avatars purchase screen, a small cache, a simulated
 * ad-not-available exception and a simulated permanent subscription. Each switch has a suspend
 * setter plus both a one-shot read and a Flow, so screens can observe changes while other code
 * checks the current value once.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow

interface IDebugPrefsDataSource {

    suspend fun isAnalyticsUnlimitedCohortEnabled(): Boolean

    fun isAnalyticsUnlimitedCohortEnabledFlow(): Flow<Boolean>

    fun isFastTuneBranchModeFlow(): Flow<Boolean>

    fun isMaskBtnEnabledFlow(): Flow<Boolean>

    suspend fun isMaskBtnEnabled(): Boolean

    fun isSkipAvatarsPurchaseScreenFlow(): Flow<Boolean>

    suspend fun isSkipAvatarsPurchaseScreenEnabled(): Boolean

    suspend fun isFastTuneBranchMode(): Boolean

    suspend fun isSmallCacheEnabled(): Boolean

    fun isSmallCacheEnabledFlow(): Flow<Boolean>

    fun isUseSimulateExceptionAdNotAvailableFlow(): Flow<Boolean>

    suspend fun isUseSimulateExceptionAdNotAvailable(): Boolean

    suspend fun isUseSimulatePermanentSubscription(): Boolean

    fun isUseSimulatePermanentSubscriptionFlow(): Flow<Boolean>

    suspend fun setAnalyticsUnlimitedCohortEnabled(enabled: Boolean)

    suspend fun setFastTuneBranchMode(enabled: Boolean)

    suspend fun setMaskBtnEnabled(enabled: Boolean)

    suspend fun setSimulateExceptionAdNotAvailable(enabled: Boolean)

    suspend fun setSimulatePermanentSubscription(enabled: Boolean)

    suspend fun setSkipAvatarsPurchaseScreenEnabled(enabled: Boolean)

    suspend fun setSmallCacheEnabled(enabled: Boolean)
}
