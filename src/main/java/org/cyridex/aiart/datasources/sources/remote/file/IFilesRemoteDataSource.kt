/*
 * Contract for fetching a URL's content as a stream wrapped in a Result.
 */
package org.cyridex.aiart.datasources.sources.remote.file

import java.io.InputStream

interface IFilesRemoteDataSource {
    suspend fun downloadFile(url: String): Result<InputStream>
}
