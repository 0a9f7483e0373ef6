package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.datasources.sources.local.dynamic.prompts.IDynamicPromptLocalDataSource
import org.cyridex.aiart.datasources.sources.remote.prompts.IDynamicPromptRemoteDataSource
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.dynamic.DynamicPrompt
import org.cyridex.aiart.models.dynamic.DynamicPromptWithInfo
import org.cyridex.aiart.repositories.api.IDynamicPromptsRepository
import timber.log.Timber

internal class DynamicPromptsRepositoryImpl(
    private val promptRemoteDataSource: IDynamicPromptRemoteDataSource,
    private val promptLocalDataSource: IDynamicPromptLocalDataSource,
) : IDynamicPromptsRepository {

    class PromptException : Exception("Unknown PromptException")

    override val promptsUpdate = promptLocalDataSource.promptsFlow()

    override suspend fun getPromptWithInfo(promptId: String, metaContent: MetaContent): DynamicPromptWithInfo? {
        /**
         * A prompt missing from local storage yields null without any network call, so info is
         * only ever fetched for known prompts.
         */
        val prompt = promptLocalDataSource.getPromptById(promptId) ?: return null

        val promptInfoUrl = metaContent.getDynamicPromptInfo(promptId)
        var promptInfo = promptLocalDataSource.getPromptInfo(promptId)
        /**
         * Info is read from local storage first; the remote request runs only when nothing is
         * cached, and a fetched result is saved so later calls skip the network.
         */
        if (promptInfo == null) {
            promptInfo = promptRemoteDataSource.getDynamicPromptInfo(promptInfoUrl).getOrNull()

            if (promptInfo != null) {
                promptLocalDataSource.savePromptInfo(prompt, promptInfo)
            }
        }

        /**
         * Both a cache miss and a failed remote fetch end here, so callers cannot tell "no prompt"
         * from "no info".
         */
        if (promptInfo == null) {
            return null
        }

        return DynamicPromptWithInfo(
            prompt = prompt,
            info = promptInfo,
        )
    }

    override suspend fun updateDynamicPrompts(metaContent: MetaContent): Result<Unit> =
        updateDynamicPromptsRemote(metaContent)

    override suspend fun updateDynamicPromptsRemote(metaContent: MetaContent): Result<Unit> {
        val result = updateDynamicPromptsByStrategy(
            strategy = RemoteStrategy(),
            metaContent = metaContent,
        )
        // Only failures trigger this call; the result is returned unchanged either way.
        if (result.exceptionOrNull() != null) {
            Timber.e(result.exceptionOrNull())
        }
        return result
    }

    private suspend fun updateDynamicPromptsByStrategy(
        strategy: IDataStrategy,
        metaContent: MetaContent,
    ): Result<Unit> {
        val result = strategy.getDynamicPrompts(metaContent.dynamicPrompts)
        // A failure whose exception is null still reports a failure, using PromptException as the
        // cause.
        if (result.isFailure) {
            return Result.failure(result.exceptionOrNull() ?: PromptException())
        }
        val prompts = result.getOrElse { return Result.failure(it) }
        // Each preview path is passed through metaContent along with the prompt id before saving;
        // nothing is stored if the fetch failed.
        val updatedPrompts = prompts.map { prompt ->
            prompt.copy(
                previewPath = metaContent.getDynamicPromptPreviewPatch(prompt.id, prompt.previewPath),
            )
        }
        promptLocalDataSource.savePrompts(updatedPrompts)
        return Result.success(Unit)
    }


    interface IDataStrategy {
        suspend fun getDynamicPrompts(url: String): Result<List<DynamicPrompt>>
    }

    /**
     * Inner so it can reach the repository's remote data source.
     */
    inner class RemoteStrategy : IDataStrategy {
        override suspend fun getDynamicPrompts(url: String): Result<List<DynamicPrompt>> {
            return promptRemoteDataSource.getDynamicPrompts(url)
        }
    }
}
