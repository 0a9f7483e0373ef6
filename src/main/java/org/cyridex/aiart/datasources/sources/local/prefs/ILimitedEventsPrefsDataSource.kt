/*
 * Declares storage for one LimitedEventsCohort value, with a setter, a one-shot read and a Flow of
 * its changes.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.LimitedEventsCohort

interface ILimitedEventsPrefsDataSource {
    suspend fun updateLimitedEventsCohort(value: LimitedEventsCohort)

    suspend fun getLimitedEventsCohort(): LimitedEventsCohort

    fun limitedEventsCohortFlow(): Flow<LimitedEventsCohort>
}
