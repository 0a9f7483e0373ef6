package org.cyridex.aiart.datasources.sources.local.avatars.examples

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.avatar.AvatarExample
import org.cyridex.aiart.models.avatar.AvatarExampleCategory
import org.cyridex.aiart.models.avatar.AvatarExampleContainer
import org.cyridex.aiart.models.avatar.AvatarExampleInfo

interface IAvatarExamplesLocalDataSource {
    fun categoriesFlow(): Flow<List<AvatarExampleCategory>>

    fun categoryWithExamples(categoryId: String): Flow<List<AvatarExampleContainer>>

    suspend fun getExample(exampleId: String): AvatarExample?

    /** Null until the example's info was saved. */
    suspend fun getExampleInfo(exampleId: String): AvatarExampleInfo?

    suspend fun getExampleByStyleId(styleId: String): AvatarExample?

    suspend fun saveExamples(categories: List<AvatarExampleCategory>)

    suspend fun saveExampleInfo(example: AvatarExample, info: AvatarExampleInfo)
}
