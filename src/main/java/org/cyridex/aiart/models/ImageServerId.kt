/*
 * Wraps a string identifier in an inline type so that it stays distinct from plain strings.
 */
package org.cyridex.aiart.models

@JvmInline
value class ImageServerId(
    val value: String
)
