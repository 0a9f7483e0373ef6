/*
 * Keeps one-time flags and a counter for first launch, onboarding, rating prompts, the consent
 * screen, billing wait and the badge in the Preferences DataStore held by BasePrefsDataSource.
 * Suspend getters read one value with a default through getOrDefault, setters write through set,
 * and the Flow methods map dataStore.data so collectors see later writes. The two getAndSet
 * methods read and write a key inside one edit transaction.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FirstLaunchPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), IFirstLaunchPrefsDataSource {

    /** True only for the call that finds the key unset; the same edit sets it. */
    private suspend fun getAndSet(key: Preferences.Key<Boolean>): Boolean {
        // Captured from the edit block, because edit returns the preferences rather than the
        // lambda's value.
        var first = false
        dataStore.edit {
            // Only absence counts as first, so an explicitly stored false also gives false here.
            // Example: on empty storage the first call reads null, returns true and stores true,
            // and every later call returns false.
            first = it[key] == null
            it[key] = true
        }
        return first
    }

    override suspend fun getAndSetFirstLaunch(): Boolean = getAndSet(KEY_LAUNCHED)

    override suspend fun isOnboardingCompleted(): Boolean = dataStore.getOrDefault(KEY_ONBOARDING_COMPLETED, false)

    override suspend fun markOnboardingAsCompleted() = dataStore.set(KEY_ONBOARDING_COMPLETED, true)

    override suspend fun wasCustomRateReviewShown(): Boolean = dataStore.getOrDefault(KEY_CUSTOM_RATE_REVIEW, false)

    override suspend fun setCustomRateReviewHasShown() = dataStore.set(KEY_CUSTOM_RATE_REVIEW, true)

    override suspend fun setWelcomeAvatarsWasShown(value: Boolean) = dataStore.set(KEY_WELCOME_AVATARS, value)

    override suspend fun setGdprScreenWasLooked(value: Boolean) = dataStore.set(KEY_GDPR_LOOKED, value)

    /**
     * Emits on every DataStore change, including writes to other keys, so collectors may get the
     * same value repeated.
     */
    override fun isGdprScreenWasLookedFlow(): Flow<Boolean> = dataStore.data.map { it[KEY_GDPR_LOOKED] ?: false }

    override fun welcomeAvatarsWasShownFlow(): Flow<Boolean> = dataStore.data.map { it[KEY_WELCOME_AVATARS] ?: false }

    override suspend fun isWelcomeAvatarsWasShown(): Boolean = dataStore.getOrDefault(KEY_WELCOME_AVATARS, false)

    /**
     * There is no separate key for this. A stored count of 3 gives true, and setting 0 back makes
     * it false.
     */
    override suspend fun isAvatarStarsRateShown(): Boolean = getCountAvatarStarsRate() > 0

    override suspend fun isAvatarQuestionsRateShown(): Boolean = dataStore.getOrDefault(KEY_AVATAR_QUESTIONS_RATE, false)

    override suspend fun markAvatarQuestionsRateAsShown() = dataStore.set(KEY_AVATAR_QUESTIONS_RATE, true)

    /**
     * Overwrites the count, so callers must read and add to it themselves.
     */
    override suspend fun setCountAvatarStarsRate(count: Int) = dataStore.set(KEY_AVATAR_STARS_RATE, count)

    override suspend fun getCountAvatarStarsRate(): Int = dataStore.getOrDefault(KEY_AVATAR_STARS_RATE, 0)

    override suspend fun isBillingInitWaitingEnabled(): Boolean = dataStore.getOrDefault(KEY_BILLING_INIT_WAITING, false)

    override fun isBillingInitWaitingEnabledFlow(): Flow<Boolean> = dataStore.data.map { it[KEY_BILLING_INIT_WAITING] ?: false }

    override suspend fun setBillingInitWaitingEnabled(isEnabled: Boolean) = dataStore.set(KEY_BILLING_INIT_WAITING, isEnabled)

    override suspend fun getAndSetFirstMainScreenShown(): Boolean = getAndSet(KEY_MAIN_SCREEN_SHOWN)

    override suspend fun setBadgeVisible(value: Boolean) = dataStore.set(KEY_BADGE_VISIBLE, value)

    /**
     * Defaults to true, unlike every other flag here, so the badge shows until false is stored.
     */
    override fun badgeVisibleFlow(): Flow<Boolean> = dataStore.data.map { it[KEY_BADGE_VISIBLE] ?: true }

    /**
     * DataStore saves values under these key names, so renaming one loses the value stored under
     * the old name.
     */
    companion object {
        private val KEY_LAUNCHED = booleanPreferencesKey("FIRST_LAUNCH_DONE")
        private val KEY_ONBOARDING_COMPLETED = booleanPreferencesKey("ONBOARDING_COMPLETED")
        private val KEY_CUSTOM_RATE_REVIEW = booleanPreferencesKey("CUSTOM_RATE_REVIEW_SHOWN")
        private val KEY_WELCOME_AVATARS = booleanPreferencesKey("WELCOME_AVATARS_SHOWN")
        private val KEY_GDPR_LOOKED = booleanPreferencesKey("GDPR_SCREEN_LOOKED")
        private val KEY_AVATAR_QUESTIONS_RATE = booleanPreferencesKey("AVATAR_QUESTIONS_RATE_SHOWN")
        private val KEY_AVATAR_STARS_RATE = intPreferencesKey("AVATAR_STARS_RATE_COUNT")
        private val KEY_BILLING_INIT_WAITING = booleanPreferencesKey("BILLING_INIT_WAITING")
        private val KEY_MAIN_SCREEN_SHOWN = booleanPreferencesKey("FIRST_MAIN_SCREEN_SHOWN")
        private val KEY_BADGE_VISIBLE = booleanPreferencesKey("BADGE_VISIBLE")
    }
}
