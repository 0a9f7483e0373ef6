/*
 * Carries one integer error code, serialized under the JSON key error_code rather than errorCode.
 */
package org.cyridex.aiart.api.response.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomErrorCodeResponse(
    @SerialName("error_code")
    val errorCode: Int,
)
