/*
 * Keeps a counter of available upscales in DataStore, read once or as a Flow, with an absent key
 * meaning 0. The counter changes only through the shared increment and decrement helpers.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UpScalePrefsDatasource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), IUpScalePrefsDatasource {

    override suspend fun getUpScaleCount(): Int = dataStore.getOrDefault(KEY_UPSCALE_COUNT, 0)

    /**
     * Uses the same 0 default as getUpScaleCount, so both reads agree before anything was added.
     */
    override fun upScaleCountFlow(): Flow<Int> = dataStore.data.map { it[KEY_UPSCALE_COUNT] ?: 0 }

    /**
     * Passes the helper the same 0 the reads use for an absent counter, together with the amount
     * to add.
     */
    override suspend fun addUpScaleByCount(count: Int) = dataStore.increment(KEY_UPSCALE_COUNT, 0, count)

    override suspend fun removeOneUpScale() = dataStore.decrement(KEY_UPSCALE_COUNT, 0)

    companion object {
        private val KEY_UPSCALE_COUNT = intPreferencesKey("UPSCALE_COUNT")
    }
}
