/*
 * Typed wrapper for a pack's name, kept distinct from other strings.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class AvatarPackName(val value: String)
