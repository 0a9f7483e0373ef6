/*
 * Holds one boolean saying whether a single special generation is available, false until something
 * is stored.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class SpecialGenerationPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), ISpecialGenerationPrefsDataSource {

    /**
     * An absent key reads false, so nothing is available until a caller stores true.
     */
    override suspend fun isAvailableOneSpecialGeneration(): Boolean = dataStore.getOrDefault(KEY_AVAILABLE, false)

    override suspend fun setAvailableOneSpecialGeneration(available: Boolean) = dataStore.set(KEY_AVAILABLE, available)

    companion object {
        private val KEY_AVAILABLE = booleanPreferencesKey("ONE_SPECIAL_GENERATION_AVAILABLE")
    }
}
