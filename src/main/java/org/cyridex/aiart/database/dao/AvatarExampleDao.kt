/*
 * Room DAO for avatar example categories, examples and their images. Besides the abstract queries
 * that Room implements, it has composite writes that delete rows before inserting. Each save
 * therefore replaces a set instead of adding to it: either all categories and examples together,
 * or the images of one example or pack.
 */
package org.cyridex.aiart.database.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleCategoryDb
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleDb
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleImageDb
import org.cyridex.aiart.database.model.avatars.examples.relationships.AvatarCategoryWithExampleRelation
import org.cyridex.aiart.database.model.avatars.examples.relationships.AvatarExampleWithExampleImageRelation

@Dao
abstract class AvatarExampleDao {

    abstract suspend fun insertAvatarExample(avatarExampleDb: AvatarExampleDb): Long

    abstract suspend fun insertExample(avatarExampleDb: AvatarExampleDb): Long

    abstract suspend fun insertExamples(list: List<AvatarExampleDb>)

    abstract suspend fun insertAvatarExampleImages(list: List<AvatarExampleImageDb>): List<Long>

    /**
     * Deletes the pack's existing images first, so calling it twice with the same list leaves one
     * copy; it returns whatever ids the list insert returns.
     */
    open suspend fun insertAvatarExampleImages(packId: Long, list: List<AvatarExampleImageDb>): List<Long> {
        removeAvatarExampleImages(packId)
        return insertAvatarExampleImages(list)
    }

    abstract suspend fun insertImages(list: List<AvatarExampleImageDb>)

    abstract suspend fun insertCategory(avatarExampleCategoryDb: AvatarExampleCategoryDb): Long

    abstract suspend fun insertCategories(list: List<AvatarExampleCategoryDb>)

    abstract suspend fun updateAvatarExample(avatarExampleDb: AvatarExampleDb)

    abstract suspend fun removeAvatarExample(id: Long)

    /**
     * Keyed by the numeric pack id, unlike removeImagesByExampleId, which takes an example's
     * string id.
     */
    abstract suspend fun removeAvatarExampleImages(packId: Long)

    abstract suspend fun removeImagesByExampleId(packId: String)

    abstract suspend fun removeExamplesByCategoryId(categoryId: String)

    abstract suspend fun removeCategory(categoryId: String)

    abstract suspend fun removeAllExamples()

    abstract suspend fun removeAllCategories()

    abstract suspend fun getAvatarExampleByStyleId(styleId: String): AvatarExampleDb?

    abstract suspend fun getAvatarExampleById(id: String): AvatarExampleDb?

    abstract suspend fun getAvatarExampleWithInfoById(id: String): AvatarExampleWithExampleImageRelation?

    abstract suspend fun getAvatarExampleImagesByPackId(packId: Long): List<AvatarExampleImageDb>

    abstract suspend fun getAvatarExamplesByCategoryId(categoryId: String): List<AvatarExampleDb>

    abstract suspend fun getAllAvatarExamples(): List<AvatarExampleDb>

    abstract suspend fun getAllCategories(): List<AvatarExampleCategoryDb>

    abstract fun avatarExamplesFlow(): Flow<List<AvatarExampleWithExampleImageRelation>>

    abstract fun categoryWithExamples(id: String): Flow<AvatarCategoryWithExampleRelation?>

    abstract fun categoriesWithExamplesFlow(): Flow<List<AvatarCategoryWithExampleRelation>>

    /**
     * Empties examples, then categories, then inserts categories before examples; afterwards the
     * tables hold only the given rows, so empty lists leave them empty.
     */
    open suspend fun saveAvatarExamples(categories: List<AvatarExampleCategoryDb>, examples: List<AvatarExampleDb>) {
        removeAllExamples()
        removeAllCategories()
        insertCategories(categories)
        insertExamples(examples)
    }

    /**
     * Drops the images stored under this example's id before writing the example and its new
     * images, so old images of that example do not survive a refresh.
     */
    open suspend fun saveAvatarExamplesWithInfo(avatarExampleDb: AvatarExampleDb, list: List<AvatarExampleImageDb>) {
        removeImagesByExampleId(avatarExampleDb.id)
        insertExample(avatarExampleDb)
        insertImages(list)
    }
}
