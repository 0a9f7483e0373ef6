/*
 * Stores the user's limited-events cohort as its enum name. It reads the cohort back once or as a
 * Flow, and both reads go through one conversion that maps anything unrecognised to UNKNOWN.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.models.LimitedEventsCohort

class LimitedEventsPrefsDataSource(dataStore: DataStore<Preferences>) : BasePrefsDataSource(dataStore), ILimitedEventsPrefsDataSource {

    override suspend fun updateLimitedEventsCohort(value: LimitedEventsCohort) = dataStore.set(KEY_COHORT, value.name)

    override suspend fun getLimitedEventsCohort(): LimitedEventsCohort = dataStore.getOrNull(KEY_COHORT).toCohort()

    override fun limitedEventsCohortFlow(): Flow<LimitedEventsCohort> = dataStore.data.map { it[KEY_COHORT].toCohort() }

    /**
     * A null receiver, meaning nothing stored, matches no entry name. So it and any name no longer
     * in the enum yield UNKNOWN instead of an exception.
     */
    private fun String?.toCohort() = LimitedEventsCohort.entries.firstOrNull { it.name == this } ?: LimitedEventsCohort.UNKNOWN

    companion object {
        private val KEY_COHORT = stringPreferencesKey("LIMITED_EVENTS_COHORT")
    }
}
