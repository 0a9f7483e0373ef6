package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.repositories.api.IDynamicPromptsRepository
import org.cyridex.aiart.repositories.api.IStylesRepository

/**
 * Featured prompts: loads the prompts catalogue of the meta content and joins each stored prompt
 * with its style; prompts whose style is not stored are left out.
 */
class PromptsDataInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val dynamicPromptsRepository: IDynamicPromptsRepository,
    private val stylesRepository: IStylesRepository,
) : IPromptsDataInteractor {

    private var metaContent: MetaContent? = null
    private var commonRetry: CommonRetryContent? = null
    private var jobLoadContent: Job? = null

    private val _statusUpdatePrompts = MutableStateFlow(ContentUpdateState.NEED_LOAD)
    override val statusUpdatePrompts: StateFlow<ContentUpdateState> = _statusUpdatePrompts.asStateFlow()

    override val prompts: Flow<List<IPromptsDataInteractor.PromptData>?> = combine(
        dynamicPromptsRepository.promptsUpdate,
        stylesRepository.dynamicStylesUpdates,
    ) { prompts, styles ->
        val stylesMap = styles.associateBy { it.serverId }
        prompts.mapNotNull { prompt ->
            val style = stylesMap[prompt.styleId] ?: return@mapNotNull null
            IPromptsDataInteractor.PromptData(
                id = prompt.id,
                previewPath = prompt.previewPath,
                titleStyle = style.title,
                originalStyle = style.serverId.value,
                isPrem = style.isPrem,
                info = prompt.info?.let {
                    IPromptsDataInteractor.PromptInfoData(
                        id = prompt.id,
                        originalStyle = style.serverId.value,
                        prompt = it.prompt,
                        chance = it.chanceOfGoodResult.toString(),
                    )
                },
            )
        }
    }

    override fun startLoadContent(metaContent: MetaContent) {
        this.metaContent = metaContent
        jobLoadContent?.cancel()
        jobLoadContent = scopesProvider.io.launch {
            _statusUpdatePrompts.value = ContentUpdateState.LOADING
            _statusUpdatePrompts.value = if (dynamicPromptsRepository.updateDynamicPrompts(metaContent).isSuccess) {
                ContentUpdateState.LOADED
            } else {
                ContentUpdateState.ERROR
            }
        }
    }

    override fun setCommonErrorLoadContent(commonRetry: CommonRetryContent) {
        this.commonRetry = commonRetry
        _statusUpdatePrompts.value = ContentUpdateState.COMMON_ERROR
    }

    override fun retryLoadContent() {
        val metaContent = metaContent
        if (_statusUpdatePrompts.value == ContentUpdateState.COMMON_ERROR || metaContent == null) {
            commonRetry?.reStartLoadingContent()
        } else {
            startLoadContent(metaContent)
        }
    }

    override suspend fun getPromptWithInfo(promptId: String): IPromptsDataInteractor.PromptInfoData? {
        val metaContent = metaContent ?: return null
        return dynamicPromptsRepository.getPromptWithInfo(promptId, metaContent)?.let {
            IPromptsDataInteractor.PromptInfoData(
                id = it.prompt.id,
                originalStyle = it.prompt.styleId.value,
                prompt = it.info.prompt,
                chance = it.info.chanceOfGoodResult.toString(),
            )
        }
    }
}
