/*
 * A string-backed type for a raw image's path, so it is not confused with other strings.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class RawImagePath(val value: String)
