package org.cyridex.aiart.datasources.sources.local.avatars.examples

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleCategoryDb
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleDb
import org.cyridex.aiart.database.model.avatars.examples.AvatarExampleImageDb
import org.cyridex.aiart.models.avatar.AvatarExample
import org.cyridex.aiart.models.avatar.AvatarExampleCategory
import org.cyridex.aiart.models.avatar.AvatarExampleCategoryId
import org.cyridex.aiart.models.avatar.AvatarExampleClassName
import org.cyridex.aiart.models.avatar.AvatarExampleContainer
import org.cyridex.aiart.models.avatar.AvatarExampleInfo
import org.cyridex.aiart.models.avatar.AvatarImage
import org.cyridex.aiart.models.avatar.AvatarStyleId

/** Examples keep their info's portrait flag and class in their own row, its images in the image table. */
class AvatarExamplesLocalDataSource(private val database: AiArtDatabase) : IAvatarExamplesLocalDataSource {

    private val dao get() = database.avatarExampleDao()

    override fun categoriesFlow(): Flow<List<AvatarExampleCategory>> =
        dao.categoriesWithExamplesFlow().map { list ->
            list.map { relation ->
                AvatarExampleCategory(
                    id = AvatarExampleCategoryId(relation.category.id),
                    title = relation.category.title,
                    isPortrait = relation.category.isPortrait,
                    examples = relation.examples.map { it.toDomain() },
                )
            }
        }

    override fun categoryWithExamples(categoryId: String): Flow<List<AvatarExampleContainer>> =
        dao.categoryWithExamples(categoryId).map { relation ->
            relation?.examples.orEmpty().map { AvatarExampleContainer(it.toDomain(), it.toInfoDomain(emptyList())) }
        }

    override suspend fun getExample(exampleId: String): AvatarExample? = dao.getAvatarExampleById(exampleId)?.toDomain()

    override suspend fun getExampleInfo(exampleId: String): AvatarExampleInfo? {
        val relation = dao.getAvatarExampleWithInfoById(exampleId) ?: return null
        if (relation.images.isEmpty()) return null
        return relation.example.toInfoDomain(relation.images)
    }

    override suspend fun getExampleByStyleId(styleId: String): AvatarExample? =
        dao.getAvatarExampleByStyleId(styleId)?.toDomain()

    override suspend fun saveExamples(categories: List<AvatarExampleCategory>) {
        dao.saveAvatarExamples(
            categories = categories.map { AvatarExampleCategoryDb(it.id.value, it.title, it.isPortrait) },
            examples = categories.flatMap { category ->
                category.examples.map { it.toDb(category.isPortrait, null) }
            },
        )
    }

    override suspend fun saveExampleInfo(example: AvatarExample, info: AvatarExampleInfo) {
        dao.saveAvatarExamplesWithInfo(
            avatarExampleDb = example.toDb(info.isPortrait, info.className?.let { AvatarExampleDb.ClassName.from(it.name) }),
            list = info.imagesPath.map { AvatarExampleImageDb(path = it.path, packId = example.id) },
        )
    }

    private fun AvatarExampleDb.toDomain() = AvatarExample(
        id = id,
        categoryId = AvatarExampleCategoryId(categoryId),
        styleId = AvatarStyleId(styleId),
        title = title,
        previewPath = previewPath,
    )

    private fun AvatarExampleDb.toInfoDomain(images: List<AvatarExampleImageDb>) = AvatarExampleInfo(
        id = id,
        imagesPath = images.map { AvatarImage(avatarExampleId = id, path = it.path) },
        isPortrait = isPortrait,
        className = className?.let { AvatarExampleClassName.valueOf(it.name) },
    )

    private fun AvatarExample.toDb(isPortrait: Boolean, className: AvatarExampleDb.ClassName?) = AvatarExampleDb(
        id = id,
        categoryId = categoryId.value,
        styleId = styleId.value,
        title = title,
        previewPath = previewPath,
        isPortrait = isPortrait,
        className = className,
    )
}
