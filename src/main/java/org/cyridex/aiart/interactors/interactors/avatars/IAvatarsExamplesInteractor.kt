/*
 * Declares what the avatar examples screens read: all categories with their examples as a flow,
 * one category by id, and a load status. One example with its info is fetched on demand. Loading
 * is driven by startLoadContent, with setCommonErrorLoadContent taking the restart callback for a
 * failed whole load and retryLoadContent choosing between the two.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.interactors.interactors.CommonRetryContent
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.avatar.AvatarExampleClassName
import org.cyridex.aiart.models.avatar.AvatarImage
import org.cyridex.aiart.models.avatar.AvatarStyleId

interface IAvatarsExamplesInteractor {

    /**
     * Every category with its examples, re-emitted as the underlying data changes.
     */
    val avatarExamples: Flow<List<CategoryData>>
    val statusUpdateAvatarExamples: StateFlow<IContentDataInteractor.ContentUpdateState>

    fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>)

    fun setCommonErrorLoadContent(commonRetry: CommonRetryContent)

    fun retryLoadContent()

    /**
     * The flow for one category, looked up by its id.
     */
    fun categoryWithExamples(categoryId: String): Flow<CategoryData>

    /** Null when the example is unknown or its info can't be had. */
    suspend fun getAvatarExampleWithInfo(exampleId: String): AvatarExampleWithInfoData?

    data class CategoryData(
        val id: String,
        val title: String,
        val isPortrait: Boolean,
        val isFeatured: Boolean,
        val examples: List<AvatarExampleData>,
    )

    /**
     * The fields of an example needed to list and pick it, without its info.
     */
    data class AvatarExampleData(
        val id: String,
        val title: String,
        val previewPath: String,
        val styleId: AvatarStyleId,
        val avatarsCount: Int,
    )

    /**
     * An example together with its info. className may be null, and imagesPath holds AvatarImage
     * values.
     */
    data class AvatarExampleWithInfoData(
        val id: String,
        val title: String,
        val styleId: AvatarStyleId,
        val className: AvatarExampleClassName?,
        val isPortrait: Boolean,
        val isPoseControlled: Boolean,
        val imagesPath: List<AvatarImage>,
    )
}
