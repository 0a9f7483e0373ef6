/*
 * Room result type joining one avatar pack to its CompleteImageDb rows, matching each image's
 * pack-id column to the pack's id column.
 */
package org.cyridex.aiart.database.model.avatars.relationships

import androidx.room.Embedded
import androidx.room.Relation
import org.cyridex.aiart.database.model.avatars.AvatarPackDb
import org.cyridex.aiart.database.model.avatars.CompleteImageDb

data class AvatarPackWithCompleteImageRelation(
    @Embedded val avatarPackDb: AvatarPackDb,
    @Relation(parentColumn = AvatarPackDb.COLUMN_ID, entityColumn = CompleteImageDb.COLUMN_PACK_ID)
    val images: List<CompleteImageDb>,
)
