/*
 * Declares setting, reading and observing a LimitedEventsCohort, where both the read and the Flow
 * may give null.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.LimitedEventsCohort

interface ILimitedEventsRepository {
    suspend fun updateLimitedEventsCohort(value: LimitedEventsCohort)
    suspend fun getLimitedEventsCohort(): LimitedEventsCohort?
    fun getLimitedCohortFlow(): Flow<LimitedEventsCohort?>
}
