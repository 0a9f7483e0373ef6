/*
 * Records the server clock from each response's Date header in the shared IServerTimeStorage,
 * paired with the device's elapsedRealtime reading taken when the response arrives. The response
 * is always returned as received, and a missing or unparsable header leaves the stored value as it
 * was.
 */
package org.cyridex.aiart.api.interceptor

import android.os.SystemClock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import okhttp3.Interceptor
import okhttp3.Response
import org.cyridex.aiart.api.IResponseErrorLogger
import org.cyridex.aiart.api.model.ServerTimeData
import org.cyridex.aiart.api.utils.IServerTimeStorage

class ServerTimeInterceptor(
    private val serverTimeStorage: IServerTimeStorage,
    private val firebaseResponseErrorLogger: IResponseErrorLogger,
) : Interceptor {

    companion object {
        private const val DATE_HEADER_NAME = "date"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Header names are matched case-insensitively, and the first matching header wins.
        response.headers
            .find { it.first.equals(DATE_HEADER_NAME, ignoreCase = true) }
            ?.second
            ?.let {
                var instant: Instant? = null
                try {
                    // HTTP Date values are in GMT, so the offset that LocalDateTime drops is put
                    // back as UTC.
                    instant = LocalDateTime
                        .parse(it, DateTimeFormatter.RFC_1123_DATE_TIME)
                        .toInstant(ZoneOffset.UTC)
                } catch (e: DateTimeParseException) {
                    e.printStackTrace()
                    firebaseResponseErrorLogger.log(e)
                }

                // This stays null after a parse failure, which stops the next let from overwriting
                // the stored time.
                instant
            }?.let {
                val currentTime = ServerTimeData(
                    serverTime = it,
                    elapsedRealTimeMs = SystemClock.elapsedRealtime(),
                )

                serverTimeStorage.serverTimeData = currentTime
            }

        return response
    }
}
