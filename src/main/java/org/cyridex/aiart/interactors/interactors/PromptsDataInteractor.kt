/*
 * Maps stored dynamic prompts to display data and tracks their loading state. startLoadContent
 * records the meta content, sets LOADING and asks the repository to refresh. The prompts flow
 * re-emits from the repository's updates and joins each prompt with its style. retryLoadContent
 * either reloads this loader alone or restarts the whole load, and getPromptWithInfo fetches one
 * prompt's info on demand.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.repositories.api.IDynamicPromptsRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.cyridex.aiart.repositories.api.IStylesRepository

/**
 * The featured prompts: loaded with the content, shown with their style's title and premium flag, and their info once fetched.
 */
class PromptsDataInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val dynamicPromptsRepository: IDynamicPromptsRepository,
    private val stylesRepository: IStylesRepository,
    private val metaContentRepository: IMetaContentRepository,
) : IPromptsDataInteractor {

    /**
     * Set by setCommonErrorLoadContent; retry uses it when the state is not this loader's own
     * ERROR.
     */
    private var commonRetry: CommonRetryContent? = null
    /**
     * The last meta content passed to startLoadContent, which retry replays after an ERROR.
     */
    private var lastMetaContent: MetaContent? = null

    private val _statusUpdatePrompts = MutableStateFlow(ContentUpdateState.NEED_LOAD)
    override val statusUpdatePrompts: StateFlow<ContentUpdateState> = _statusUpdatePrompts.asStateFlow()

    /**
     * Style lookups run on the io dispatcher through flowOn, and each repository emission rebuilds
     * the whole list.
     */
    override val prompts: Flow<List<IPromptsDataInteractor.PromptData>> =
        dynamicPromptsRepository.getPromptsUpdate().map { prompts ->
            prompts.map { prompt ->
                val style = stylesRepository.getDynamicStyle(prompt.styleId)
                // A prompt whose style is not found is still shown, with an empty title and no
                // premium flag.
                IPromptsDataInteractor.PromptData(
                    id = prompt.id,
                    previewPath = prompt.previewPath,
                    titleStyle = style?.title.orEmpty(),
                    originalStyle = prompt.styleId.value,
                    isPrem = style?.isPrem ?: false,
                    info = prompt.info?.let {
                        // chanceOfGoodResult is passed on in string form; a prompt without info
                        // gets null info.
                        IPromptsDataInteractor.PromptInfoData(prompt.id, prompt.styleId.value, it.prompt, it.chanceOfGoodResult.toString())
                    },
                )
            }
        }.flowOn(dispatchersProvider.io)

    override fun startLoadContent(metaContent: MetaContent) {
        lastMetaContent = metaContent
        // LOADING is set synchronously before the launch, so collectors see it as soon as the call
        // returns.
        _statusUpdatePrompts.value = ContentUpdateState.LOADING
        scopesProvider.io.launch {
            val result = dynamicPromptsRepository.updateDynamicPrompts(metaContent)
            // Any failed result becomes ERROR, which retryLoadContent treats as this loader's own
            // failure.
            _statusUpdatePrompts.value = if (result.isSuccess) ContentUpdateState.LOADED else ContentUpdateState.ERROR
        }
    }

    override fun setCommonErrorLoadContent(commonRetry: CommonRetryContent) {
        this.commonRetry = commonRetry
        _statusUpdatePrompts.value = ContentUpdateState.COMMON_ERROR
    }

    /** Its own failure is retried with the last content; a failure of the whole load restarts it. */
    override fun retryLoadContent() {
        val metaContent = lastMetaContent
        // Any other state, such as COMMON_ERROR, goes to the common retry; if none is registered,
        // the call does nothing.
        if (_statusUpdatePrompts.value == ContentUpdateState.ERROR && metaContent != null) {
            startLoadContent(metaContent)
        } else {
            commonRetry?.reStartLoadingContent()
        }
    }

    override suspend fun getPromptWithInfo(promptId: String): IPromptsDataInteractor.PromptInfoData? {
        // Returns null when the meta content cannot be read or the repository has no info for the
        // id.
        val metaContent = metaContentRepository.getMetaContent().getOrNull() ?: return null
        val promptWithInfo = dynamicPromptsRepository.getPromptWithInfo(promptId, metaContent) ?: return null
        return IPromptsDataInteractor.PromptInfoData(
            id = promptWithInfo.prompt.id,
            originalStyle = promptWithInfo.prompt.styleId.value,
            prompt = promptWithInfo.info.prompt,
            chance = promptWithInfo.info.chanceOfGoodResult.toString(),
        )
    }
}
