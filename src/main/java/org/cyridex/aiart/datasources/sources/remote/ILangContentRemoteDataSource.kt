/*
 * Contract for loading a key-value map of language texts from a URL.
 */
package org.cyridex.aiart.datasources.sources.remote

import kotlin.Result

interface ILangContentRemoteDataSource {

    suspend fun getLangContent(url: String): Result<Map<String, String>>

}
