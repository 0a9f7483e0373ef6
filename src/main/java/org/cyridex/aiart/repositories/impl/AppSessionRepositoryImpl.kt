/*
 * Forwards session counting to the prefs data source; the flow getter calls getSessionCountFlow()
 * on every access rather than storing one flow.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.prefs.IAppSessionPrefsDataSource
import org.cyridex.aiart.repositories.api.IAppSessionRepository

internal class AppSessionRepositoryImpl(
    private val appSessionPrefsDataSource: IAppSessionPrefsDataSource,
) : IAppSessionRepository {

    override val sessionCountFlow
        get() = appSessionPrefsDataSource.getSessionCountFlow()

    override suspend fun incrementSessionsCount() {
        appSessionPrefsDataSource.incrementSessionsCount()
    }
}
