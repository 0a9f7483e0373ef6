package org.cyridex.aiart.datasources.sources.local.dynamic.prompts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.DynamicPromptDb
import org.cyridex.aiart.models.dynamic.DynamicPrompt
import org.cyridex.aiart.models.dynamic.DynamicPromptInfo
import org.cyridex.aiart.models.dynamic.StyleServerId

class DynamicPromptLocalDataSource(private val database: AiArtDatabase) : IDynamicPromptLocalDataSource {

    private val dao get() = database.dynamicPromptsDao()

    override fun promptsFlow(): Flow<List<DynamicPrompt>> = dao.promptsFlow.map { list -> list.map { it.toDomain() } }

    override suspend fun getPromptById(promptId: String): DynamicPrompt? =
        withContext(Dispatchers.IO) { dao.getPromptsById(promptId) }?.toDomain()

    override suspend fun getPromptInfo(promptId: String): DynamicPromptInfo? =
        withContext(Dispatchers.IO) { dao.getPromptsById(promptId) }?.toInfoDomain()

    override suspend fun savePromptInfo(prompt: DynamicPrompt, info: DynamicPromptInfo) {
        dao.updatePrompt(prompt.toDb(info))
    }

    override suspend fun savePrompts(prompts: List<DynamicPrompt>) {
        dao.savePrompts(prompts.map { it.toDb(it.info) })
    }

    private fun DynamicPromptDb.toInfoDomain(): DynamicPromptInfo? {
        return DynamicPromptInfo(
            prompt = prompt ?: return null,
            chanceOfGoodResult = chanceOfGoodResult ?: return null,
        )
    }

    private fun DynamicPromptDb.toDomain() = DynamicPrompt(
        id = id,
        styleId = StyleServerId(styleServerId),
        previewPath = previewPath,
        info = toInfoDomain(),
    )

    private fun DynamicPrompt.toDb(info: DynamicPromptInfo?) = DynamicPromptDb(
        id = id,
        styleServerId = styleId.value,
        previewPath = previewPath,
        prompt = info?.prompt,
        chanceOfGoodResult = info?.chanceOfGoodResult,
    )
}
