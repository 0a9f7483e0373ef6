/*
 * Room result type pairing one example with its images. Every AvatarExampleImageDb row whose
 * pack-id column equals the example's id column ends up in images.
 */
package org.cyridex.aiart.database.model.avatars.examples.relationships

import androidx.room.Embedded
import androidx.room.Relation
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleDb
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleImageDb

data class AvatarExampleWithExampleImageRelation(
    @Embedded val example: AvatarExampleDb,
    @Relation(parentColumn = AvatarExampleDb.COLUMN_ID, entityColumn = AvatarExampleImageDb.COLUMN_PACK_ID)
    val images: List<AvatarExampleImageDb>,
)
