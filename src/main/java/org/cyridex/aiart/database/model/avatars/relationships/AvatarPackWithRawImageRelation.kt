/*
 * Room result type joining one avatar pack to its RawImageDb rows, matching each raw image's
 * pack-id column to the pack's id column.
 */
package org.cyridex.aiart.database.model.avatars.relationships

import androidx.room.Embedded
import androidx.room.Relation
import org.cyridex.aiart.database.model.avatars.AvatarPackDb
import org.cyridex.aiart.database.model.avatars.RawImageDb

data class AvatarPackWithRawImageRelation(
    @Embedded val avatarPackDb: AvatarPackDb,
    @Relation(parentColumn = AvatarPackDb.COLUMN_ID, entityColumn = RawImageDb.COLUMN_PACK_ID)
    val rawImages: List<RawImageDb>,
)
