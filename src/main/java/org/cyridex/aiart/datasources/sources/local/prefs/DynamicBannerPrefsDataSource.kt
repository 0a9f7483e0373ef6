/*
 * Stores a session counter in DataStore preferences that can be read, incremented, or reset to 0.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey

class DynamicBannerPrefsDataSource(
    dataStore: DataStore<Preferences>
) : BasePrefsDataSource(dataStore), IDynamicBannerPrefsDataSource {

    override suspend fun getSessionCounter(): Int {
        return dataStore.getOrDefault(
            KEY_SESSION_COUNTER,
            DEFAULT_SESSION_COUNTER_VALUE
        )
    }

    override suspend fun incrementSessionCounter() {
        dataStore.increment(KEY_SESSION_COUNTER, DEFAULT_SESSION_COUNTER_VALUE)
    }

    override suspend fun resetSessionCounter() {
        dataStore.set(KEY_SESSION_COUNTER, 0)
    }

    companion object {
        private val KEY_SESSION_COUNTER = intPreferencesKey("KEY_SPECIAL_OFFER_COUNTER")

        /**
         * An absent entry reads as 10, yet a reset writes 0, so a fresh install and a reset
         * counter start from different values.
         */
        private const val DEFAULT_SESSION_COUNTER_VALUE = 10
    }
}
