/*
 * Stores and reads Inspire feed settings in a Preferences DataStore: a show-first-featured flag, a
 * refresh timestamp, a total element count, and a list of integers kept as a JSON string. Each
 * setter is a suspend call that writes one key. Each getter reads that key with a default (true,
 * 50) or null. Two flows re-emit on every DataStore change: the count defaults to 50, and the list
 * falls back to empty.
 */
package org.cyridex.aiart.datasources.sources.feed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.cyridex.aiart.datasources.sources.local.prefs.BasePrefsDataSource

/**
 * Manage Inspire Feed preferences.
 */

class InspirePrefsDataSource(
    dataStore: DataStore<Preferences>,
    private val jsonMapper: Json,
) : BasePrefsDataSource(dataStore), IInspirePrefsDataSource {

    // region Config flags.

    override suspend fun setShowFirstFeatured(isShow: Boolean) {
        dataStore.set(KEY_INSPIRE_SHOW_FIRST_FEATURED, isShow)
    }

    override suspend fun isShowFirstFeatured(): Boolean {
        // Returns true until setShowFirstFeatured has stored a value.
        return dataStore.getOrDefault(KEY_INSPIRE_SHOW_FIRST_FEATURED, true)
    }

    override suspend fun setRefreshDate(dateInMilli: Long) {
        dataStore.set(KEY_FEET_INSPIRE_REFRESH_CONFIG, dateInMilli)
    }

    override suspend fun getRefreshDate(): Long? {
        // Null means no date was ever stored, which callers can tell apart from any real
        // timestamp.
        return dataStore.getOrNull(KEY_FEET_INSPIRE_REFRESH_CONFIG)
    }

    override suspend fun setFeedTotalElementsCount(count: Int) {
        dataStore.set(KEY_FEED_INSPIRE_TOTAL_ELEMENTS, count)
    }

    override suspend fun getFeedTotalElementsCount(): Int {
        // This 50 must match the default in feedTotalElementsCountFlow, or one-shot reads and
        // observers disagree before a value is saved.
        return dataStore.getOrDefault(KEY_FEED_INSPIRE_TOTAL_ELEMENTS, 50)
    }

    override val feedTotalElementsCountFlow: Flow<Int> =
        dataStore.data.map { preferences ->
            preferences[KEY_FEED_INSPIRE_TOTAL_ELEMENTS] ?: 50
        }

    override suspend fun setFeedDownloadElements(downloadElements: List<Int>) {
        // If encoding fails, nothing is written and the previously stored list stays.
        runCatching { jsonMapper.encodeToString(downloadElements) }.getOrNull()?.let {
            dataStore.set(KEY_FEED_INSPIRE_DOWNLOADS_ELEMENTS, it)
        }
    }

    override val feedDownloadElements: Flow<List<Int>> =
        dataStore.data.map { preferences ->
            runCatching {
                // A missing value is treated like a failed decode and yields an empty list.
                preferences[KEY_FEED_INSPIRE_DOWNLOADS_ELEMENTS]?.let {
                    // Malformed JSON throws here and runCatching catches it, so a corrupt value
                    // reads as an empty list instead of failing the flow.
                    jsonMapper.decodeFromString<List<Int>>(it)
                } ?: throw NullPointerException("json is null")
            }.getOrNull() ?: emptyList()
        }

    companion object {

        /**
         * The string passed to each key builder is the stored name, so changing it loses
         * previously saved values.
         */
        private val KEY_FEET_INSPIRE_REFRESH_CONFIG = longPreferencesKey("KEY_FEET_INSPIRE_REFRESH_CONFIG")

        private val KEY_INSPIRE_SHOW_FIRST_FEATURED = booleanPreferencesKey("KEY_INSPIRE_SHOW_FIRST_FEATURED")

        private val KEY_FEED_INSPIRE_TOTAL_ELEMENTS = intPreferencesKey("KEY_FEED_INSPIRE_TOTAL_ELEMENTS")
        private val KEY_FEED_INSPIRE_DOWNLOADS_ELEMENTS = stringPreferencesKey("KEY_FEED_INSPIRE_DOWNLOADS_ELEMENTS")
    }

}
