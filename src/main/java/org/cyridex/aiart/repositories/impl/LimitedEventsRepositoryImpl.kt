/*
 * Stores and reads the user's limited-events cohort in preferences, passing each call through
 * unchanged.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.datasources.sources.local.prefs.ILimitedEventsPrefsDataSource
import org.cyridex.aiart.models.LimitedEventsCohort
import org.cyridex.aiart.repositories.api.ILimitedEventsRepository

class LimitedEventsRepositoryImpl(
    private val limitedEventsPrefsDataSource: ILimitedEventsPrefsDataSource,
) : ILimitedEventsRepository {

    override suspend fun updateLimitedEventsCohort(value: LimitedEventsCohort) {
        limitedEventsPrefsDataSource.updateLimitedEventsCohort(value)
    }

    /**
     * Null is passed through as the source returns it, so callers must handle a missing cohort.
     */
    override suspend fun getLimitedEventsCohort(): LimitedEventsCohort? =
        limitedEventsPrefsDataSource.getLimitedEventsCohort()

    override fun getLimitedCohortFlow(): Flow<LimitedEventsCohort?> =
        limitedEventsPrefsDataSource.limitedEventsCohortFlow()
}
