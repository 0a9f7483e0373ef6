/*
 * Exposes debug switches stored in preferences. Each switch has a one-shot suspend read, a Flow
 * for observing changes and a suspend setter, all forwarded unchanged to the debug preferences
 * source. Nothing is cached here, so a read after a completed set goes back to the source.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.prefs.IDebugPrefsDataSource
import org.cyridex.aiart.repositories.api.IDebugRepository

class DebugRepositoryImpl(
    private val debugPrefsDataSource: IDebugPrefsDataSource,
) : IDebugRepository {

    /**
     * The suspend reader gives one value for a decision taken once; the Flow twin suits code that
     * must react when the switch changes.
     */
    override suspend fun isUseSimulatePermanentSubscription(): Boolean = debugPrefsDataSource.isUseSimulatePermanentSubscription()

    override fun isUseSimulatePermanentSubscriptionFlow(): Flow<Boolean> = debugPrefsDataSource.isUseSimulatePermanentSubscriptionFlow()

    /**
     * Suspends until the source returns, so code that must see the new value should wait for this
     * before reading.
     */
    override suspend fun setSimulatePermanentSubscription(enabled: Boolean) {
        debugPrefsDataSource.setSimulatePermanentSubscription(enabled)
    }

    override suspend fun isUseSimulateExceptionAdNotAvailable(): Boolean = debugPrefsDataSource.isUseSimulateExceptionAdNotAvailable()

    override fun isUseSimulateExceptionAdNotAvailableFlow(): Flow<Boolean> = debugPrefsDataSource.isUseSimulateExceptionAdNotAvailableFlow()

    override suspend fun setSimulateExceptionAdNotAvailable(enabled: Boolean) {
        debugPrefsDataSource.setSimulateExceptionAdNotAvailable(enabled)
    }

    /**
     * Mask button switch: same read, observe and set pattern as the other switches.
     */
    override suspend fun isMaskBtnEnabled(): Boolean = debugPrefsDataSource.isMaskBtnEnabled()

    override fun isMaskBtnEnabledFlow(): Flow<Boolean> = debugPrefsDataSource.isMaskBtnEnabledFlow()

    override suspend fun setMaskBtnEnabled(enabled: Boolean) {
        debugPrefsDataSource.setMaskBtnEnabled(enabled)
    }

    override suspend fun isAnalyticsUnlimitedCohortEnabled(): Boolean = debugPrefsDataSource.isAnalyticsUnlimitedCohortEnabled()

    override fun isAnalyticsUnlimitedCohortEnabledFlow(): Flow<Boolean> = debugPrefsDataSource.isAnalyticsUnlimitedCohortEnabledFlow()

    override suspend fun setAnalyticsUnlimitedCohortEnabled(enabled: Boolean) {
        debugPrefsDataSource.setAnalyticsUnlimitedCohortEnabled(enabled)
    }

    /**
     * Its Flow getter is named without Enabled, unlike its siblings.
     */
    override suspend fun isSkipAvatarsPurchaseScreenEnabled(): Boolean = debugPrefsDataSource.isSkipAvatarsPurchaseScreenEnabled()

    override fun isSkipAvatarsPurchaseScreenFlow(): Flow<Boolean> = debugPrefsDataSource.isSkipAvatarsPurchaseScreenFlow()

    override suspend fun setSkipAvatarsPurchaseScreenEnabled(enabled: Boolean) {
        debugPrefsDataSource.setSkipAvatarsPurchaseScreenEnabled(enabled)
    }

    override suspend fun isFastTuneBranchMode(): Boolean = debugPrefsDataSource.isFastTuneBranchMode()

    override fun isFastTuneBranchModeFlow(): Flow<Boolean> = debugPrefsDataSource.isFastTuneBranchModeFlow()

    override suspend fun setFastTuneBranchMode(enabled: Boolean) {
        debugPrefsDataSource.setFastTuneBranchMode(enabled)
    }

    /**
     * Small cache switch, read and set like the others with no extra logic.
     */
    override suspend fun isSmallCacheEnabled(): Boolean = debugPrefsDataSource.isSmallCacheEnabled()

    override fun isSmallCacheEnabledFlow(): Flow<Boolean> = debugPrefsDataSource.isSmallCacheEnabledFlow()

    override suspend fun setSmallCacheEnabled(enabled: Boolean) {
        debugPrefsDataSource.setSmallCacheEnabled(enabled)
    }
}
