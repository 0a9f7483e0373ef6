/*
 * Fetches language texts through the content manager and turns the response into a Result.
 */
package org.cyridex.aiart.datasources.sources.remote

import kotlin.Result
import org.cyridex.aiart.api.managers.IContentRemoteManager

class LangContentRemoteDataSource(
    private val remoteManager: IContentRemoteManager,
) : ILangContentRemoteDataSource {

    override suspend fun getLangContent(url: String): Result<Map<String, String>> {
        // How success and failure are told apart depends on the asResult extension.
        return remoteManager.getLang(url).asResult()
    }

}
