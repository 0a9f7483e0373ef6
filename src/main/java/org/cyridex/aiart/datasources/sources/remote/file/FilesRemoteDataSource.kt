/*
 * Satisfies the file download contract by handing each URL straight to the injected downloader and
 * returning its Result unchanged.
 */
package org.cyridex.aiart.datasources.sources.remote.file

import java.io.InputStream
import org.cyridex.aiart.api.downloader.IFileDownloader

class FilesRemoteDataSource(
    private val downloader: IFileDownloader,
) : IFilesRemoteDataSource {
    override suspend fun downloadFile(url: String): Result<InputStream> =
        downloader.downloadFileByUrl(url)
}
