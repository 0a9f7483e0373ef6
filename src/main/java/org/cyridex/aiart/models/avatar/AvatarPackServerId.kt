/*
 * Typed wrapper for a pack server id, distinct from other strings.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class AvatarPackServerId(val value: String)
