/*
 * Defines how small-pack avatar styles are served: a flow emits the current style list, and a
 * separate state flow reports load progress. Loading begins from meta content and a language map
 * and can be retried afterward. Single styles are fetched by id through a suspending call.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.interactors.interactors.CommonRetryContent
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarStyleId

interface IAvatarsSmallPackStyleInteractor {

    val avatarSmallPackStyles: Flow<List<AvatarSmallPackStyleData>>
    val statusUpdateAvatarSmallPackStyle: StateFlow<IContentDataInteractor.ContentUpdateState>

    fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>)

    fun setCommonErrorLoadContent(commonRetry: CommonRetryContent)

    fun retryLoadContent()
    suspend fun getAvatarSmallPackStyleDataWithInfo(styleId: AvatarStyleId?): AvatarSmallPackStyleData?

    data class AvatarSmallPackStyleData(
        val id: String,
        val name: String,
        val styleId: AvatarStyleId,
        val previewPath: String,
        val isPoseControlled: Boolean?,
        val avatarsCount: Int,
    ) {
        // True only for exactly five avatars: a count of 5 gives true, while 4 or 10 give false.
        val isSmallSize: Boolean
            get() = avatarsCount == 5
    }
}
