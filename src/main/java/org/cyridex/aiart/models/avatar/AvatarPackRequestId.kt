/*
 * Typed wrapper for a pack request id, distinct from other strings.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class AvatarPackRequestId(val value: String)
