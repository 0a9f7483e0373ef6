/*
 * Carries a required fbToken and an optional oldToken, serialized under their property names.
 */
package org.cyridex.aiart.api.request

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val fbToken: String,
    val oldToken: String?,
)
