package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Every debug switch is off until set. */
class DebugPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), IDebugPrefsDataSource {

    private fun flowOf(key: Preferences.Key<Boolean>): Flow<Boolean> = dataStore.data.map { it[key] ?: false }

    private suspend fun get(key: Preferences.Key<Boolean>): Boolean = dataStore.getOrDefault(key, false)

    override suspend fun isAnalyticsUnlimitedCohortEnabled() = get(KEY_ANALYTICS_UNLIMITED_COHORT)
    override fun isAnalyticsUnlimitedCohortEnabledFlow() = flowOf(KEY_ANALYTICS_UNLIMITED_COHORT)
    override fun isFastTuneBranchModeFlow() = flowOf(KEY_FAST_TUNE_BRANCH)
    override fun isMaskBtnEnabledFlow() = flowOf(KEY_MASK_BTN)
    override suspend fun isMaskBtnEnabled() = get(KEY_MASK_BTN)
    override fun isSkipAvatarsPurchaseScreenFlow() = flowOf(KEY_SKIP_AVATARS_PURCHASE)
    override suspend fun isSkipAvatarsPurchaseScreenEnabled() = get(KEY_SKIP_AVATARS_PURCHASE)
    override suspend fun isFastTuneBranchMode() = get(KEY_FAST_TUNE_BRANCH)
    override suspend fun isSmallCacheEnabled() = get(KEY_SMALL_CACHE)
    override fun isSmallCacheEnabledFlow() = flowOf(KEY_SMALL_CACHE)
    override fun isUseSimulateExceptionAdNotAvailableFlow() = flowOf(KEY_SIMULATE_AD_NOT_AVAILABLE)
    override suspend fun isUseSimulateExceptionAdNotAvailable() = get(KEY_SIMULATE_AD_NOT_AVAILABLE)
    override suspend fun isUseSimulatePermanentSubscription() = get(KEY_SIMULATE_PERMANENT_SUBSCRIPTION)
    override fun isUseSimulatePermanentSubscriptionFlow() = flowOf(KEY_SIMULATE_PERMANENT_SUBSCRIPTION)
    override suspend fun setAnalyticsUnlimitedCohortEnabled(enabled: Boolean) = dataStore.set(KEY_ANALYTICS_UNLIMITED_COHORT, enabled)
    override suspend fun setFastTuneBranchMode(enabled: Boolean) = dataStore.set(KEY_FAST_TUNE_BRANCH, enabled)
    override suspend fun setMaskBtnEnabled(enabled: Boolean) = dataStore.set(KEY_MASK_BTN, enabled)
    override suspend fun setSimulateExceptionAdNotAvailable(enabled: Boolean) = dataStore.set(KEY_SIMULATE_AD_NOT_AVAILABLE, enabled)
    override suspend fun setSimulatePermanentSubscription(enabled: Boolean) = dataStore.set(KEY_SIMULATE_PERMANENT_SUBSCRIPTION, enabled)
    override suspend fun setSkipAvatarsPurchaseScreenEnabled(enabled: Boolean) = dataStore.set(KEY_SKIP_AVATARS_PURCHASE, enabled)
    override suspend fun setSmallCacheEnabled(enabled: Boolean) = dataStore.set(KEY_SMALL_CACHE, enabled)

    companion object {
        private val KEY_ANALYTICS_UNLIMITED_COHORT = booleanPreferencesKey("DEBUG_ANALYTICS_UNLIMITED_COHORT")
        private val KEY_FAST_TUNE_BRANCH = booleanPreferencesKey("DEBUG_FAST_TUNE_BRANCH")
        private val KEY_MASK_BTN = booleanPreferencesKey("DEBUG_MASK_BTN")
        private val KEY_SKIP_AVATARS_PURCHASE = booleanPreferencesKey("DEBUG_SKIP_AVATARS_PURCHASE")
        private val KEY_SMALL_CACHE = booleanPreferencesKey("DEBUG_SMALL_CACHE")
        private val KEY_SIMULATE_AD_NOT_AVAILABLE = booleanPreferencesKey("DEBUG_SIMULATE_AD_NOT_AVAILABLE")
        private val KEY_SIMULATE_PERMANENT_SUBSCRIPTION = booleanPreferencesKey("DEBUG_SIMULATE_PERMANENT_SUBSCRIPTION")
    }
}
