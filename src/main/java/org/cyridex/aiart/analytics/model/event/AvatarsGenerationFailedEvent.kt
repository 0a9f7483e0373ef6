/*
 * Marks failed avatar generation; BaseAvatarEventEvent adds request ID and optional pack_id.
 */
package org.cyridex.aiart.analytics.model.event

class AvatarsGenerationFailedEvent(
    requestId: String,
    packId: String?,
) : BaseAvatarEventEvent(requestId, packId, "avatars_generation_failed")
