/*
 * Pairs an image path with a mask path for one request.
 */
package org.cyridex.aiart.api.request

data class RemoveObjectsRequest(
    val pathImage: String,
    val pathMask: String,
)
