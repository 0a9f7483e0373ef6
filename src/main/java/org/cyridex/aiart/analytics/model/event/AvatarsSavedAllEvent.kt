/*
 * Marks that all avatars were saved; the base adds request ID and optional pack_id.
 */
package org.cyridex.aiart.analytics.model.event

class AvatarsSavedAllEvent(
    requestId: String,
    packId: String?,
) : BaseAvatarEventEvent(requestId, packId, "avatars_saved_all")
