package org.cyridex.aiart.interactors.interactors.generation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.cyridex.aiart.datasources.sources.local.prefs.IGenerationParamsPrefsDataSource
import org.cyridex.aiart.interactors.interactors.CommonRetryContent
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleWithInfo
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.generation.Steps
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.IStylesRepository

/**
 * Generation styles of the meta content (stored through the styles repository) and the
 * generation settings kept in the generation params prefs.
 */
class GenerationDataInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val stylesRepository: IStylesRepository,
    private val generationParamsPrefsDataSource: IGenerationParamsPrefsDataSource,
    private val langRepository: ILangRepository,
) : IGenerationDataInteractor {

    private var metaContent: MetaContent? = null
    private var langContent: Map<String, String> = emptyMap()
    private var commonRetry: CommonRetryContent? = null

    private val _statusUpdateDynamicStyles = MutableStateFlow(false)
    override val statusUpdateDynamicStyles: StateFlow<Boolean> = _statusUpdateDynamicStyles.asStateFlow()

    override val dynamicStylesGrouped: Flow<IGenerationDataInteractor.DynamicStylesGrouped> =
        stylesRepository.dynamicStylesUpdates.map { styles ->
            val textToImageIds = stylesRepository.getTextToImageStyleIds()
            val imageToImageIds = stylesRepository.getImageToImageStyleIds()
            IGenerationDataInteractor.DynamicStylesGrouped(
                textToImageStyles = styles.filter { it.serverId in textToImageIds },
                imageToImageStyles = styles.filter { it.serverId in imageToImageIds },
            )
        }

    override val cfgScale: Flow<Int> = generationParamsPrefsDataSource.getCfgScaleFlow().map { it.value }

    override val steps: Flow<Int> = generationParamsPrefsDataSource.getStepsFlow().map { it.value }

    override val defaultGender: Flow<GenderType> = generationParamsPrefsDataSource.getDefaultGender()

    override fun init() {
        // Styles come with the content load; nothing to prepare before it.
    }

    override fun setCommonErrorLoadContent(commonRetry: CommonRetryContent) {
        this.commonRetry = commonRetry
    }

    override suspend fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>) {
        this.metaContent = metaContent
        this.langContent = langContent
        _statusUpdateDynamicStyles.value = true
        stylesRepository.updateStyles(metaContent, langContent)
        _statusUpdateDynamicStyles.value = false
    }

    override fun retryLoadContent() {
        val metaContent = metaContent
        if (metaContent == null) {
            commonRetry?.reStartLoadingContent()
        } else {
            scopesProvider.io.launch { startLoadContent(metaContent, langContent) }
        }
    }

    override fun getDynamicStyles(): Flow<List<DynamicStyle>> = stylesRepository.dynamicStylesUpdates

    override suspend fun getDynamicStyleWithInfo(styleId: StyleServerId): DynamicStyleWithInfo? {
        val metaContent = metaContent ?: return null
        return stylesRepository.getDynamicStyleWithInfo(styleId.value, metaContent, langRepository.getSelectedLang())
    }

    override fun setSteps(value: Int) {
        scopesProvider.io.launch { generationParamsPrefsDataSource.setSteps(Steps(value)) }
    }

    override fun setCfgScale(value: Int) {
        scopesProvider.io.launch { generationParamsPrefsDataSource.setCfgScale(CfgScale(value)) }
    }

    override fun setDefaultGender(value: GenderType) {
        scopesProvider.io.launch { generationParamsPrefsDataSource.setDefaultGender(value) }
    }
}
