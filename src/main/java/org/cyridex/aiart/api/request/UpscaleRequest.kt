/*
 * Holds the path of the one image an upscale request sends.
 */
package org.cyridex.aiart.api.request

data class UpscaleRequest(
    val pathImage: String,
)
