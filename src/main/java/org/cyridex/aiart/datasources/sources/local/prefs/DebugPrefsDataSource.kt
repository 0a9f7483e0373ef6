package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Debug switches, all off until set. */
class DebugPrefsDataSource(
    dataStore: DataStore<Preferences>,
) : BasePrefsDataSource(dataStore), IDebugPrefsDataSource {

    private fun flowOf(key: Preferences.Key<Boolean>): Flow<Boolean> =
        dataStore.data.map { it[key] ?: false }.distinctUntilChanged()

    private suspend fun get(key: Preferences.Key<Boolean>): Boolean = dataStore.getOrDefault(key, false)

    override suspend fun isAnalyticsUnlimitedCohortEnabled() = get(KEY_ANALYTICS_UNLIMITED_COHORT)
    override fun isAnalyticsUnlimitedCohortEnabledFlow() = flowOf(KEY_ANALYTICS_UNLIMITED_COHORT)
    override fun isFastTuneBranchModeFlow() = flowOf(KEY_FAST_TUNE_BRANCH_MODE)
    override fun isMaskBtnEnabledFlow() = flowOf(KEY_MASK_BTN)
    override suspend fun isMaskBtnEnabled() = get(KEY_MASK_BTN)
    override fun isSkipAvatarsPurchaseScreenFlow() = flowOf(KEY_SKIP_AVATARS_PURCHASE)
    override suspend fun isSkipAvatarsPurchaseScreenEnabled() = get(KEY_SKIP_AVATARS_PURCHASE)
    override suspend fun isFastTuneBranchMode() = get(KEY_FAST_TUNE_BRANCH_MODE)
    override suspend fun isSmallCacheEnabled() = get(KEY_SMALL_CACHE)
    override fun isSmallCacheEnabledFlow() = flowOf(KEY_SMALL_CACHE)
    override fun isUseSimulateExceptionAdNotAvailableFlow() = flowOf(KEY_SIMULATE_AD_NOT_AVAILABLE)
    override suspend fun isUseSimulateExceptionAdNotAvailable() = get(KEY_SIMULATE_AD_NOT_AVAILABLE)
    override suspend fun isUseSimulatePermanentSubscription() = get(KEY_SIMULATE_PERMANENT_SUBSCRIPTION)
    override fun isUseSimulatePermanentSubscriptionFlow() = flowOf(KEY_SIMULATE_PERMANENT_SUBSCRIPTION)
    override suspend fun setAnalyticsUnlimitedCohortEnabled(enabled: Boolean) = dataStore.set(KEY_ANALYTICS_UNLIMITED_COHORT, enabled)
    override suspend fun setFastTuneBranchMode(enabled: Boolean) = dataStore.set(KEY_FAST_TUNE_BRANCH_MODE, enabled)
    override suspend fun setMaskBtnEnabled(enabled: Boolean) = dataStore.set(KEY_MASK_BTN, enabled)
    override suspend fun setSimulateExceptionAdNotAvailable(enabled: Boolean) = dataStore.set(KEY_SIMULATE_AD_NOT_AVAILABLE, enabled)
    override suspend fun setSimulatePermanentSubscription(enabled: Boolean) = dataStore.set(KEY_SIMULATE_PERMANENT_SUBSCRIPTION, enabled)
    override suspend fun setSkipAvatarsPurchaseScreenEnabled(enabled: Boolean) = dataStore.set(KEY_SKIP_AVATARS_PURCHASE, enabled)
    override suspend fun setSmallCacheEnabled(enabled: Boolean) = dataStore.set(KEY_SMALL_CACHE, enabled)

    companion object {
        private val KEY_ANALYTICS_UNLIMITED_COHORT = booleanPreferencesKey("D_A_U_C")
        private val KEY_FAST_TUNE_BRANCH_MODE = booleanPreferencesKey("D_F_T_B_M")
        private val KEY_MASK_BTN = booleanPreferencesKey("D_M_B")
        private val KEY_SKIP_AVATARS_PURCHASE = booleanPreferencesKey("D_S_A_P")
        private val KEY_SMALL_CACHE = booleanPreferencesKey("D_S_C")
        private val KEY_SIMULATE_AD_NOT_AVAILABLE = booleanPreferencesKey("D_S_A_N_A")
        private val KEY_SIMULATE_PERMANENT_SUBSCRIPTION = booleanPreferencesKey("D_S_P_S")
    }
}
