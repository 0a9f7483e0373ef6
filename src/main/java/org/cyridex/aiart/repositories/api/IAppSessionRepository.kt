/*
 * Exposes the session count as a flow and increments it with a suspend call.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow

interface IAppSessionRepository {
    val sessionCountFlow: Flow<Int>

    suspend fun incrementSessionsCount()
}
