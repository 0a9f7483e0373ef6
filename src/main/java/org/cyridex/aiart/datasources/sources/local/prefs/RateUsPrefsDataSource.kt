/*
 * Records whether the rate-us prompt was already shown for each of four triggers: after a share,
 * after a save, on going back to generation, and in a second session. Each trigger has its own
 * boolean key, read with false as the default. The flags are independent, and a fresh install
 * counts every prompt as not shown.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class RateUsPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), IRateUsPrefsDataSource {

    override suspend fun isRateUsForShareShowed(): Boolean = dataStore.getOrDefault(KEY_SHARE, false)

    override suspend fun setRateUsForShareShowed(showed: Boolean) = dataStore.set(KEY_SHARE, showed)

    override suspend fun isRateUsForSaveShowed(): Boolean = dataStore.getOrDefault(KEY_SAVE, false)

    override suspend fun setRateUsForSaveShowed(showed: Boolean) = dataStore.set(KEY_SAVE, showed)

    override suspend fun isRateUsForBackToGenerationShowed(): Boolean = dataStore.getOrDefault(KEY_BACK_TO_GENERATION, false)

    override suspend fun setRateUsForBackToGenerationShowed(showed: Boolean) = dataStore.set(KEY_BACK_TO_GENERATION, showed)

    override suspend fun isRateUsForSecondSessionShowed(): Boolean = dataStore.getOrDefault(KEY_SECOND_SESSION, false)

    override suspend fun setRateUsForSecondSessionShowed(showed: Boolean) = dataStore.set(KEY_SECOND_SESSION, showed)

    /**
     * These key names are what is written to disk. Changing one makes its flag read false again,
     * so the prompt for that trigger counts as not shown.
     */
    companion object {
        private val KEY_SHARE = booleanPreferencesKey("RATE_US_SHARE_SHOWED")
        private val KEY_SAVE = booleanPreferencesKey("RATE_US_SAVE_SHOWED")
        private val KEY_BACK_TO_GENERATION = booleanPreferencesKey("RATE_US_BACK_TO_GENERATION_SHOWED")
        private val KEY_SECOND_SESSION = booleanPreferencesKey("RATE_US_SECOND_SESSION_SHOWED")
    }
}
