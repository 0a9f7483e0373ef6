/*
 * A Long-backed id for raw images, distinct at compile time from plain Long values.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class RawImageId(val value: Long)
