/*
 * Declares a session counter with read, increment and reset operations.
 */
package org.cyridex.aiart.datasources.sources.local.prefs

interface IDynamicBannerPrefsDataSource {

    suspend fun getSessionCounter(): Int

    suspend fun incrementSessionCounter()

    suspend fun resetSessionCounter()
}
