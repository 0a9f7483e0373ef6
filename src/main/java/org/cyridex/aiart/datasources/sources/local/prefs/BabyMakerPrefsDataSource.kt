/*
 * Keeps one integer count of ad-free generations in DataStore preferences, under a single key with
 * a default of 0, so an absent entry reads as 0. Callers can observe the count as a Flow or read
 * it once. They can also change it by one step up, one step down, or an explicit overwrite, and
 * every one of these goes through that same key.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BabyMakerPrefsDataSource(
    dataStore: DataStore<Preferences>,
) : BasePrefsDataSource(dataStore), IBabyMakerPrefsDataSource {

    /**
     * Maps every emission of the whole preferences store, so equal counts can repeat when other
     * keys change.
     */
    override fun noAdsGenerationsCountFlow(): Flow<Int> = dataStore.data.map { preferences ->
        preferences[KEY_NO_ADS_BABY_MAKE_GENERATION] ?: DEFAULT_VALUE_NO_ADS_BABY_MAKE_GENERATIONS_COUNT
    }

    override suspend fun getNoAdsGenerationCount(): Int {
        return dataStore.getOrDefault(
            key = KEY_NO_ADS_BABY_MAKE_GENERATION,
            default = DEFAULT_VALUE_NO_ADS_BABY_MAKE_GENERATIONS_COUNT,
        )
    }

    override suspend fun addOneNoAdsGeneration() {
        dataStore.increment(KEY_NO_ADS_BABY_MAKE_GENERATION, DEFAULT_VALUE_NO_ADS_BABY_MAKE_GENERATIONS_COUNT, 1)
    }

    override suspend fun removeOneNoAdsGeneration() {
        dataStore.decrement(KEY_NO_ADS_BABY_MAKE_GENERATION, DEFAULT_VALUE_NO_ADS_BABY_MAKE_GENERATIONS_COUNT)
    }

    override suspend fun updateNoAdsGeneration(count: Int) {
        dataStore.set(KEY_NO_ADS_BABY_MAKE_GENERATION, count)
    }

    companion object {
        private val KEY_NO_ADS_BABY_MAKE_GENERATION = intPreferencesKey("N_A_B_M_G")

        private const val DEFAULT_VALUE_NO_ADS_BABY_MAKE_GENERATIONS_COUNT = 0
    }
}
