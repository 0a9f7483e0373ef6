/*
 * Pairs a non-empty token with its expiration instant; construction throws
 * IllegalArgumentException if either check fails.
 */
package org.cyridex.aiart.api.model

import java.time.Instant

data class TokenData(
    val token: String,
    val expiration: Instant
) {
    init {
        require(token.isNotEmpty()) { "token must never be empty string" }
        // Instant.EPOCH itself fails this check.
        require(expiration > Instant.EPOCH) { "expiration must be greater than Instant.EPOCH" }
    }
}
