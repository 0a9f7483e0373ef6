package org.cyridex.aiart.api.model

import java.time.Instant

/**
 * Pairing server time with elapsedRealtime lets current server time be derived: serverTime plus
 * (now elapsed minus elapsedRealTimeMs).
 */
data class ServerTimeData(
    val serverTime: Instant,
    val elapsedRealTimeMs: Long, // Value of SystemClock.elapsedRealtime() at serverTime time.
) {
    init {
        // Zero or negative is rejected.
        require(elapsedRealTimeMs > 0) { "elapsedRealTimeMs must be greater then 0" }
    }
}
