/*
 * Room result type that loads one category together with its examples. Room fills examples with
 * every AvatarExampleDb row whose category-id column equals the category's id column, and the list
 * is empty when none match.
 */
package org.cyridex.aiart.database.model.avatars.examples.relationships

import androidx.room.Embedded
import androidx.room.Relation
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleCategoryDb
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleDb

data class AvatarCategoryWithExampleRelation(
    @Embedded val category: AvatarExampleCategoryDb,
    @Relation(parentColumn = AvatarExampleCategoryDb.COLUMN_ID, entityColumn = AvatarExampleDb.COLUMN_CATEGORY_ID)
    val examples: List<AvatarExampleDb>,
)
