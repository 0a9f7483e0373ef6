/*
 * Serves the avatar styles to the screens as a list flow mapped from the repository, together with
 * a load status, and looks up one style with its info on demand. startLoadContent stores its
 * arguments, marks LOADING and refreshes the repository on the io scope, then sets LOADED or ERROR
 * from the result. A failure of the whole content load arrives through setCommonErrorLoadContent,
 * which sets COMMON_ERROR and keeps the restart callback. retryLoadContent reruns the own load or
 * calls that callback, depending on the status.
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
import org.cyridex.aiart.repositories.api.IAvatarStylesRepository
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository

/**
 * The avatar styles: loaded with the content; a style's info is fetched when it is asked for.
 */
class AvatarsStyleInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val avatarStylesRepository: IAvatarStylesRepository,
    private val metaContentRepository: IMetaContentRepository,
    private val langRepository: ILangRepository,
) : IAvatarsStyleInteractor {

    /**
     * Stored only by setCommonErrorLoadContent and used by retryLoadContent when the status is
     * anything but ERROR.
     */
    private var commonRetry: CommonRetryContent? = null
    /**
     * Remembers the last startLoadContent arguments so that an ERROR can be retried with the same
     * content and language map.
     */
    private var lastContent: Pair<MetaContent, Map<String, String>>? = null

    /**
     * Begins at NEED_LOAD and moves through LOADING to LOADED or ERROR, or to COMMON_ERROR when
     * the whole load failed.
     */
    private val _statusUpdateAvatarStyle = MutableStateFlow(ContentUpdateState.NEED_LOAD)
    override val statusUpdateAvatarStyle: StateFlow<ContentUpdateState> = _statusUpdateAvatarStyle.asStateFlow()

    override val avatarStyles: Flow<List<IAvatarsStyleInteractor.AvatarStyleData>> =
        avatarStylesRepository.getAvatarStyles().map { styles ->
            styles.map {
                // A style whose info is null gets an empty description rather than null.
                IAvatarsStyleInteractor.AvatarStyleData(it.id, it.prompt, it.info?.info.orEmpty(), it.styleId, it.previewPath)
            }
        }

    override fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>) {
        lastContent = metaContent to langContent
        // Set before the launch, so the status already reads LOADING when this returns.
        _statusUpdateAvatarStyle.value = ContentUpdateState.LOADING
        scopesProvider.io.launch {
            val result = avatarStylesRepository.updateAvatarStyles(metaContent, langContent)
            // When loads overlap, the one that finishes last decides the status.
            _statusUpdateAvatarStyle.value = if (result.isSuccess) ContentUpdateState.LOADED else ContentUpdateState.ERROR
        }
    }

    override fun setCommonErrorLoadContent(commonRetry: CommonRetryContent) {
        this.commonRetry = commonRetry
        _statusUpdateAvatarStyle.value = ContentUpdateState.COMMON_ERROR
    }

    /** Its own failure is retried with the last content; a failure of the whole load restarts it. */
    override fun retryLoadContent() {
        val content = lastContent
        // Example: an own failure with content on record reruns startLoadContent with it.
        // COMMON_ERROR, or no content on record, asks the whole-load callback instead, and nothing
        // happens if none has been set.
        if (_statusUpdateAvatarStyle.value == ContentUpdateState.ERROR && content != null) {
            startLoadContent(content.first, content.second)
        } else {
            commonRetry?.reStartLoadingContent()
        }
    }

    override suspend fun getAvatarStyleDataWithInfo(styleId: AvatarStyleId?): IAvatarsStyleInteractor.AvatarStyleDataWithInfo? {
        styleId ?: return null
        // Returns null when there is no style id, when the meta content can't be read, or when the
        // repository has no such style.
        val metaContent = metaContentRepository.getMetaContent().getOrNull() ?: return null
        // The lookup is given the currently selected language along with the meta content.
        val container = avatarStylesRepository.getAvatarStyle(styleId, metaContent, langRepository.getSelectedLang())
            ?: return null
        return IAvatarsStyleInteractor.AvatarStyleDataWithInfo(
            id = container.style.id,
            name = container.style.prompt,
            desc = container.info.info.orEmpty(),
            styleId = container.style.styleId,
            previewPath = container.style.previewPath,
            isPoseControlled = container.info.isPoseControlled,
        )
    }
}
