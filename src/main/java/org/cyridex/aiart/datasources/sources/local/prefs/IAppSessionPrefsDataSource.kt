/*
 * Declares access to a stored app session count, readable once or as a Flow.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

import kotlinx.coroutines.flow.Flow

interface IAppSessionPrefsDataSource {

    fun getSessionCountFlow(): Flow<Int>

    suspend fun getSessionsCount(): Int

    suspend fun incrementSessionsCount()
}
