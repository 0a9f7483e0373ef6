package org.cyridex.aiart.api.managers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload of the meta request key: the time in epoch milliseconds until which the key is valid.
 */
@Serializable
data class EncryptMetaKey(
    @SerialName("expiration") val expiration: Long,
)
