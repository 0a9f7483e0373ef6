/*
 * Builds the avatar example categories shown to the user and tracks their loading state. The
 * categories flow follows the repository's category list. For each list it combines every
 * category's examples with the current language titles and the small-pack styles, so a change in
 * any of them rebuilds the output. An ERROR retry replays the last content. Single-example info is
 * fetched on demand and given the avatar style's pose flag.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.CommonRetryContent
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarExample
import org.cyridex.aiart.models.avatar.AvatarExampleCategoryId
import org.cyridex.aiart.models.avatar.AvatarExampleContainer
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.repositories.api.IAvatarExamplesRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository

/**
 * The avatar examples: loaded with the content; an example's info (its images, class and whether
 * its style is pose-controlled) is fetched when it is asked for.
 */
class AvatarsExamplesInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val avatarExamplesRepository: IAvatarExamplesRepository,
    private val avatarsStyleInteractor: IAvatarsStyleInteractor,
    private val avatarsSmallPackStyleInteractor: IAvatarsSmallPackStyleInteractor,
    private val metaContentRepository: IMetaContentRepository,
) : IAvatarsExamplesInteractor {

    /**
     * Registered by setCommonErrorLoadContent; retry uses it for any state other than ERROR.
     */
    private var commonRetry: CommonRetryContent? = null
    /**
     * The meta content and language map of the last start, which retry replays after an ERROR.
     */
    private var lastContent: Pair<MetaContent, Map<String, String>>? = null

    private val _statusUpdateAvatarExamples = MutableStateFlow(ContentUpdateState.NEED_LOAD)
    override val statusUpdateAvatarExamples: StateFlow<ContentUpdateState> = _statusUpdateAvatarExamples.asStateFlow()

    /** Category titles come from the language content of the last load. */
    private val langContent = MutableStateFlow<Map<String, String>>(emptyMap())

    /**
     * Categories are sorted by the second element of each pair, ascending. flatMapLatest drops the
     * previous combination whenever the category list changes, so removed categories stop
     * emitting.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val avatarExamples: Flow<List<IAvatarsExamplesInteractor.CategoryData>> =
        avatarExamplesRepository.getCategoriesUpdate().flatMapLatest { categories ->
            val categoryFlows = categories.sortedBy { it.second }.map { (categoryId, _) ->
                avatarExamplesRepository.categoryWithExamples(categoryId).map { categoryId to it }
            }
            // combine over an empty list emits nothing, so an empty category list yields one empty
            // list instead.
            if (categoryFlows.isEmpty()) {
                flowOf(emptyList())
            } else {
                combine(
                    combine(categoryFlows) { it.toList() },
                    langContent,
                    avatarsSmallPackStyleInteractor.avatarSmallPackStyles,
                ) { list, lang, smallPackStyles ->
                    // An example of a small-pack style makes that style's count of avatars.
                    val counts = smallPackStyles.associate { it.styleId to it.avatarsCount }
                    // A category missing from the language map gets an empty title, and an example
                    // whose style is not a small pack gets a count of 0.
                    list.map { (categoryId, examples) -> examples.toData(categoryId, lang[categoryId].orEmpty(), counts) }
                }
            }
        }

    /**
     * The language map is published before the load, so titles change even if the refresh fails.
     */
    override fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>) {
        lastContent = metaContent to langContent
        this.langContent.value = langContent
        _statusUpdateAvatarExamples.value = ContentUpdateState.LOADING
        scopesProvider.io.launch {
            val result = avatarExamplesRepository.updateExamples(metaContent, langContent)
            // Any failed result becomes ERROR, marking a failure of this loader alone.
            _statusUpdateAvatarExamples.value = if (result.isSuccess) ContentUpdateState.LOADED else ContentUpdateState.ERROR
        }
    }

    override fun setCommonErrorLoadContent(commonRetry: CommonRetryContent) {
        this.commonRetry = commonRetry
        _statusUpdateAvatarExamples.value = ContentUpdateState.COMMON_ERROR
    }

    /** Its own failure is retried with the last content; a failure of the whole load restarts it. */
    override fun retryLoadContent() {
        val content = lastContent
        // With no earlier start, or in COMMON_ERROR, the common retry runs; if none is registered,
        // the call does nothing.
        if (_statusUpdateAvatarExamples.value == ContentUpdateState.ERROR && content != null) {
            startLoadContent(content.first, content.second)
        } else {
            commonRetry?.reStartLoadingContent()
        }
    }

    /**
     * An unknown id maps to an empty placeholder category instead of being filtered out, so this
     * flow emits whenever the categories flow does.
     */
    override fun categoryWithExamples(categoryId: String): Flow<IAvatarsExamplesInteractor.CategoryData> =
        avatarExamples.map { categories ->
            categories.firstOrNull { it.id == categoryId }
                ?: IAvatarsExamplesInteractor.CategoryData(categoryId, "", false, false, emptyList())
        }

    override suspend fun getAvatarExampleWithInfo(exampleId: String): IAvatarsExamplesInteractor.AvatarExampleWithInfoData? {
        // Null when the meta content cannot be read or the repository has no example for the id.
        val metaContent = metaContentRepository.getMetaContent().getOrNull() ?: return null
        val container = avatarExamplesRepository.getAvatarExampleWithInfo(exampleId, metaContent) ?: return null
        // The style interactor's pose flag takes precedence; if it has no data for the style, the
        // style id's own flag is used.
        val style = avatarsStyleInteractor.getAvatarStyleDataWithInfo(container.example.styleId)
        return IAvatarsExamplesInteractor.AvatarExampleWithInfoData(
            id = container.example.id,
            title = container.example.title,
            styleId = container.example.styleId,
            className = container.info.className,
            isPortrait = container.info.isPortrait,
            isPoseControlled = style?.isPoseControlled ?: container.example.styleId.isPoseControlled,
            imagesPath = container.info.imagesPath,
        )
    }

    /**
     * isPortrait follows the first example only, so an empty category counts as not portrait;
     * isFeatured is decided from the category id alone.
     */
    private fun List<AvatarExampleContainer>.toData(categoryId: String, title: String, counts: Map<AvatarStyleId, Int>) =
        IAvatarsExamplesInteractor.CategoryData(
            id = categoryId,
            title = title,
            isPortrait = firstOrNull()?.info?.isPortrait ?: false,
            isFeatured = AvatarExampleCategoryId(categoryId).isFeatured,
            examples = map { it.example.toData(counts[it.example.styleId] ?: 0) },
        )

    /**
     * Maps one example to display data, adding the avatar count chosen for its style.
     */
    private fun AvatarExample.toData(avatarsCount: Int) = IAvatarsExamplesInteractor.AvatarExampleData(
        id = id,
        title = title,
        previewPath = previewPath,
        styleId = styleId,
        avatarsCount = avatarsCount,
    )
}
