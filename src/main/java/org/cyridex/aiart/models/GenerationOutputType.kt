/*
 * The output form of a generation: a URL or Base64 encoded data.
 */
package org.cyridex.aiart.models

enum class GenerationOutputType {
    URL,
    BASE64,
}
