/*
 * Stores whether the watermark is enabled and reads it once or as a Flow.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The watermark is on until it is turned off. */
class WatermarkPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), IWatermarkPrefsDataSource {

    /**
     * Both reads use true for an absent key. Changing one default without the other would make
     * them disagree on a fresh install.
     */
    override suspend fun isWatermarkEnabled(): Boolean = dataStore.getOrDefault(KEY_WATERMARK, true)

    override fun isWatermarkEnabledFlow(): Flow<Boolean> = dataStore.data.map { it[KEY_WATERMARK] ?: true }

    override suspend fun setWatermarkEnabled(enabled: Boolean) = dataStore.set(KEY_WATERMARK, enabled)

    companion object {
        private val KEY_WATERMARK = booleanPreferencesKey("WATERMARK_ENABLED")
    }
}
