/*
 * Estimates the current server time from the last stored server time plus the time elapsed on the
 * device since it was stored, and returns -1 when there is no usable estimate.
 */
package org.cyridex.aiart.datasources.sources.remote

import android.os.SystemClock
import org.cyridex.aiart.api.utils.IServerTimeStorage

class DateRemoteDataSource(
    private val serverTimeStorage: IServerTimeStorage,
) : IDateRemoteDataSource {

    override suspend fun getRemoteTimestamp(): Long {
        val serverTimeData = serverTimeStorage.serverTimeData
        return serverTimeData
            ?.let {
                val serverTime = it.serverTime
                // elapsedRealtime counts from boot, so a stored value from before a reboot can
                // make this zero or negative; example: stored at 10000, now 15000 gives a
                // difference of 5000 ms.
                val timeDifference = SystemClock.elapsedRealtime() - it.elapsedRealTimeMs
                if (timeDifference > 0) {
                    serverTime.plusMillis(timeDifference).toEpochMilli()
                } else {
                    // A snapshot that gives no positive difference is dropped, so later calls also
                    // return -1 until new data is stored.
                    serverTimeStorage.removeServerTimeData()
                    -1L
                }
            }
            ?: -1L
    }

}
