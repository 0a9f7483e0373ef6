/*
 * Serves the small-pack avatar styles to the screens as a list flow mapped from the repository,
 * together with a load status. startLoadContent records its arguments, sets LOADING and refreshes
 * the repository on the io scope, ending in LOADED or ERROR. setCommonErrorLoadContent instead
 * sets COMMON_ERROR and keeps the callback that restarts the whole content load. retryLoadContent
 * chooses between those two paths, so it acts only after one of the earlier calls has stored what
 * it needs.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.CommonRetryContent
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.repositories.api.IAvatarSmallPackStylesRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository

/**
 * The small-pack avatar styles: loaded with the content; whether one is pose-controlled comes with
 * its info, fetched when it is asked for.
 */
class AvatarsSmallPackStyleInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val avatarSmallPackStylesRepository: IAvatarSmallPackStylesRepository,
    private val metaContentRepository: IMetaContentRepository,
) : IAvatarsSmallPackStyleInteractor {

    /**
     * Set only by setCommonErrorLoadContent; retryLoadContent falls back to it whenever the status
     * is not ERROR.
     */
    private var commonRetry: CommonRetryContent? = null
    /**
     * The arguments of the last startLoadContent call, kept so that an ERROR can be retried
     * without the caller supplying them again.
     */
    private var lastContent: Pair<MetaContent, Map<String, String>>? = null

    /**
     * Starts at NEED_LOAD. It goes to LOADING and then LOADED or ERROR for this repository's own
     * load, or to COMMON_ERROR when the whole load failed.
     */
    private val _statusUpdateAvatarSmallPackStyle = MutableStateFlow(ContentUpdateState.NEED_LOAD)
    override val statusUpdateAvatarSmallPackStyle: StateFlow<ContentUpdateState> =
        _statusUpdateAvatarSmallPackStyle.asStateFlow()

    override val avatarSmallPackStyles: Flow<List<IAvatarsSmallPackStyleInteractor.AvatarSmallPackStyleData>> =
        avatarSmallPackStylesRepository.getAvatarSmallPackStyles().map { styles ->
            styles.map {
                // The list leaves isPoseControlled null; it is filled only from a style's info,
                // which getAvatarSmallPackStyleDataWithInfo fetches.
                IAvatarsSmallPackStyleInteractor.AvatarSmallPackStyleData(it.id, it.title, it.styleId, it.previewPath, null, it.avatarsCount)
            }
        }

    override fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>) {
        lastContent = metaContent to langContent
        // LOADING is set before the launch, so a reader already sees it when this call returns.
        _statusUpdateAvatarSmallPackStyle.value = ContentUpdateState.LOADING
        scopesProvider.io.launch {
            val result = avatarSmallPackStylesRepository.updateAvatarSmallPackStyles(metaContent, langContent)
            // Overlapping loads each write their own outcome, so the status ends as whichever load
            // finished last.
            _statusUpdateAvatarSmallPackStyle.value =
                if (result.isSuccess) ContentUpdateState.LOADED else ContentUpdateState.ERROR
        }
    }

    override fun setCommonErrorLoadContent(commonRetry: CommonRetryContent) {
        this.commonRetry = commonRetry
        _statusUpdateAvatarSmallPackStyle.value = ContentUpdateState.COMMON_ERROR
    }

    /** Its own failure is retried with the last content; a failure of the whole load restarts it. */
    override fun retryLoadContent() {
        val content = lastContent
        // Example: after the own load failed, the status is ERROR and lastContent is set, so the
        // load runs again with the same content. After COMMON_ERROR, or when no content was ever
        // given, the whole-load callback is asked instead, and nothing happens if no callback was
        // set.
        if (_statusUpdateAvatarSmallPackStyle.value == ContentUpdateState.ERROR && content != null) {
            startLoadContent(content.first, content.second)
        } else {
            commonRetry?.reStartLoadingContent()
        }
    }

    override suspend fun getAvatarSmallPackStyleDataWithInfo(
        styleId: AvatarStyleId?,
    ): IAvatarsSmallPackStyleInteractor.AvatarSmallPackStyleData? {
        // Each missing step ends in null: no style id, no meta content from the repository, or no
        // style with that id in it.
        styleId ?: return null
        val metaContent = metaContentRepository.getMetaContent().getOrNull() ?: return null
        val container = avatarSmallPackStylesRepository.getAvatarSmallPackStyle(styleId, metaContent) ?: return null
        return IAvatarsSmallPackStyleInteractor.AvatarSmallPackStyleData(
            id = container.style.id,
            name = container.style.title,
            styleId = container.style.styleId,
            previewPath = container.style.previewPath,
            isPoseControlled = container.info.isPoseControlled,
            avatarsCount = container.style.avatarsCount,
        )
    }
}
