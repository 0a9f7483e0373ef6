/*
 * Fetches a URL with one synchronous GET on the injected client and wraps the outcome in a Result.
 * A non-2xx status closes the response and fails with the code, and a 2xx returns the body's byte
 * stream. Any thrown error becomes a failure instead of propagating.
 */
package org.cyridex.aiart.api.downloader

import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import okhttp3.OkHttpClient
import okhttp3.Request

internal class FileDownloader(
    private val downloadClient: OkHttpClient,
) : IFileDownloader {

    override suspend fun downloadFileByUrl(url: String): Result<InputStream> {
        return try {
            // If the url is malformed, url() throws IllegalArgumentException, which the Exception
            // branch returns as a failure.
            val request = Request.Builder()
                .url(url)
                .build()

            // execute() blocks the calling thread, and the suspend modifier does not move this
            // work off it.
            val response = downloadClient.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                // For example, a 404 yields failure(IOException("HTTP 404")).
                return Result.failure(IOException("HTTP ${response.code}"))
            }
            // A successful response is not closed here, so whoever receives the stream must close
            // it to release the connection.
            val stream = response.body?.byteStream()
            if (stream != null) {
                Result.success(stream)
            } else {
                Result.failure(IOException("body is null"))
            }
        } catch (e: SocketException) {
            Result.failure(e)
        } catch (e: IOException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(e)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
