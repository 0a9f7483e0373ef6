/*
 * Defines the contract for the regular avatar style catalog: a flow emits lightweight style
 * entries, and a state flow tracks load status. Loading starts from meta content and a language
 * map and can be retried. A suspending lookup by id returns the richer record.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.interactors.interactors.CommonRetryContent
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarStyleId

interface IAvatarsStyleInteractor {

    val avatarStyles: Flow<List<AvatarStyleData>>
    val statusUpdateAvatarStyle: StateFlow<IContentDataInteractor.ContentUpdateState>

    fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>)

    fun setCommonErrorLoadContent(commonRetry: CommonRetryContent)

    fun retryLoadContent()
    suspend fun getAvatarStyleDataWithInfo(styleId: AvatarStyleId?): AvatarStyleDataWithInfo?

    data class AvatarStyleData(
        val id: String,
        val name: String,
        val desc: String,
        val styleId: AvatarStyleId,
        val previewPath: String
    )

    /**
     * Mirrors AvatarStyleData and adds a non-null pose-control flag, unlike the nullable one in
     * the small-pack style data.
     */
    data class AvatarStyleDataWithInfo(
        val id: String,
        val name: String,
        val desc: String,
        val styleId: AvatarStyleId,
        val previewPath: String,
        val isPoseControlled: Boolean
    )
}
