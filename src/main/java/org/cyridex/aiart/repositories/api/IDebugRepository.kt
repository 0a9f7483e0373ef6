/*
 * Declares debug switches, each exposed as a trio: a suspend getter for the current value, a Flow
 * for observing changes, and a suspend setter. Seven switches follow this pattern: simulated
 * permanent subscription, simulated ad-not-available exception, mask button, analytics unlimited
 * cohort, skipping the avatars purchase screen, fast tune branch mode and small cache.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow

interface IDebugRepository {
    suspend fun isUseSimulatePermanentSubscription(): Boolean
    fun isUseSimulatePermanentSubscriptionFlow(): Flow<Boolean>
    suspend fun setSimulatePermanentSubscription(enabled: Boolean)

    suspend fun isUseSimulateExceptionAdNotAvailable(): Boolean
    fun isUseSimulateExceptionAdNotAvailableFlow(): Flow<Boolean>
    suspend fun setSimulateExceptionAdNotAvailable(enabled: Boolean)

    suspend fun isMaskBtnEnabled(): Boolean
    fun isMaskBtnEnabledFlow(): Flow<Boolean>
    suspend fun setMaskBtnEnabled(enabled: Boolean)

    suspend fun isAnalyticsUnlimitedCohortEnabled(): Boolean
    fun isAnalyticsUnlimitedCohortEnabledFlow(): Flow<Boolean>
    suspend fun setAnalyticsUnlimitedCohortEnabled(enabled: Boolean)

    suspend fun isSkipAvatarsPurchaseScreenEnabled(): Boolean
    /**
     * This Flow's name drops the Enabled suffix that its getter and setter carry.
     */
    fun isSkipAvatarsPurchaseScreenFlow(): Flow<Boolean>
    suspend fun setSkipAvatarsPurchaseScreenEnabled(enabled: Boolean)

    suspend fun isFastTuneBranchMode(): Boolean
    fun isFastTuneBranchModeFlow(): Flow<Boolean>
    suspend fun setFastTuneBranchMode(enabled: Boolean)

    suspend fun isSmallCacheEnabled(): Boolean
    fun isSmallCacheEnabledFlow(): Flow<Boolean>
    suspend fun setSmallCacheEnabled(enabled: Boolean)
}
