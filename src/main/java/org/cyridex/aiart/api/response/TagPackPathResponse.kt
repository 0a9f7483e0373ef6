/*
 * Holds one tag pack path and serves as each list entry in TagPackPathsResponse.
 */
package org.cyridex.aiart.api.response

import kotlinx.serialization.Serializable

@Serializable
data class TagPackPathResponse(
    val path: String,
)
