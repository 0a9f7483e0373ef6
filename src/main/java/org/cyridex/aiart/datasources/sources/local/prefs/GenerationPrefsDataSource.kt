/*
 * Persists generation quotas in a Preferences DataStore: a free-generation count and limit, a
 * no-ads generation count, and the time in epoch millis when the free count was last reset.
 * Counters change in two ways: by relative steps through the base class's increment and decrement
 * helpers, or by absolute writes through the update methods. Reads go through one-shot suspend
 * getters or through Flows mapped from dataStore.data. Each read substitutes a companion constant
 * when its key is absent, so a fresh install reports one free generation, a limit of one and zero
 * no-ads generations.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.Calendar

class GenerationPrefsDataSource(
    dataStore: DataStore<Preferences>,
) : BasePrefsDataSource(dataStore), IGenerationPrefsDataSource {

    override suspend fun addFreeGeneration(count: Int) {
        // Passes the key, the constant that reads also use as the missing-key default, and the
        // step; removeOneFreeGeneration passes the same key and constant pair.
        dataStore.increment(
            KEY_FREE_GENERATION,
            MAX_FREE_GENERATION,
            count,
        )
    }

    override suspend fun addOneNoAdsGeneration() {
        dataStore.increment(
            KEY_NO_ADS_GENERATION,
            DEFAULT_VALUE_NO_ADS_GENERATIONS_COUNT,
            1,
        )
    }

    override fun freeGenerationCountFlow(): Flow<Int> {
        // The mapping reruns on every DataStore write, including writes to unrelated keys, so
        // collectors can receive the same count several times in a row.
        return dataStore.data.map {
            it[KEY_FREE_GENERATION] ?: MAX_FREE_GENERATION
        }
    }

    override suspend fun getFreeGenerationCount(): Int {
        return dataStore.getOrDefault(
            KEY_FREE_GENERATION,
            MAX_FREE_GENERATION,
        )
    }

    override suspend fun getFreeGenerationLimit(): Int {
        return dataStore.getOrDefault(
            KEY_FREE_GENERATION_LIMIT,
            MAX_FREE_GENERATION_LIMIT,
        )
    }

    /**
     * Returns null until updateLastResetTimeOfFreeGeneration has run at least once. Otherwise it
     * builds a Calendar in the device's default zone, set to the stored instant.
     */
    override suspend fun getLastResetTimeOfFreeGeneration(): Calendar? {
        return dataStore.getOrNull(KEY_LAST_REST_TIMESTAMP_OF_FREE_GENERATION)
            ?.let { timestamp ->
                Calendar.getInstance().apply {
                    timeInMillis = timestamp
                }
            }
    }

    override suspend fun getNoAdsGenerationCount(): Int {
        return dataStore.getOrDefault(
            KEY_NO_ADS_GENERATION,
            DEFAULT_VALUE_NO_ADS_GENERATIONS_COUNT,
        )
    }

    override fun noAdsGenerationsCountFlow(): Flow<Int> {
        return dataStore.data.map {
            it[KEY_NO_ADS_GENERATION] ?: DEFAULT_VALUE_NO_ADS_GENERATIONS_COUNT
        }
    }

    override suspend fun removeOneFreeGeneration() {
        dataStore.decrement(KEY_FREE_GENERATION, MAX_FREE_GENERATION)
    }

    override suspend fun removeOneNoAdsGeneration() {
        dataStore.decrement(KEY_NO_ADS_GENERATION, DEFAULT_VALUE_NO_ADS_GENERATIONS_COUNT)
    }

    override suspend fun updateFreeGenerationLimit(limit: Int) {
        dataStore.set(KEY_FREE_GENERATION_LIMIT, limit)
    }

    override suspend fun updateFreeGenerations(count: Int) {
        dataStore.set(KEY_FREE_GENERATION, count)
    }

    override suspend fun updateLastResetTimeOfFreeGeneration(timestamp: Calendar) {
        // Only the epoch millis are stored, so the caller's Calendar time zone is not kept and
        // reads back as the default zone.
        dataStore.set(KEY_LAST_REST_TIMESTAMP_OF_FREE_GENERATION, timestamp.timeInMillis)
    }

    override suspend fun updateNoAdsGeneration(count: Int) {
        dataStore.set(KEY_NO_ADS_GENERATION, count)
    }

    /**
     * The key name strings are what DataStore persists. Renaming one leaves previously saved
     * values unread, and reads then fall back to the defaults below.
     */
    companion object {
        private val KEY_FREE_GENERATION = intPreferencesKey("FREE_GENERATION")
        private val KEY_FREE_GENERATION_LIMIT = intPreferencesKey("FREE_GENERATION_LIMIT")
        private val KEY_NO_ADS_GENERATION = intPreferencesKey("NO_ADS_GENERATION")
        private val KEY_LAST_REST_TIMESTAMP_OF_FREE_GENERATION =
            longPreferencesKey("LAST_REST_TIMESTAMP_OF_FREE_GENERATION")

        private const val MAX_FREE_GENERATION = 1
        private const val MAX_FREE_GENERATION_LIMIT = 1
        private const val DEFAULT_VALUE_NO_ADS_GENERATIONS_COUNT = 0
    }
}
