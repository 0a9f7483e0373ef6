/*
 * Typed wrapper for a pack's Long id, kept distinct from plain Longs.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class AvatarPackId(val value: Long)
