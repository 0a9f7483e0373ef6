/*
 * Wraps a Long id so it cannot be mixed up with other Longs.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class CompleteImageId(val value: Long)
