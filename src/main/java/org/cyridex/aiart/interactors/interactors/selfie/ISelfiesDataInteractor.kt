/*
 * Contract for selfie styles. It exposes them as categories with a premium state per selfie, a
 * load status, a way to start and retry loading, a detail lookup for one selfie, and the making of
 * a video with a thumbnail from two images.
 */
package org.cyridex.aiart.interactors.interactors.selfie

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.interactors.interactors.CommonRetryContent
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.selfies.SelfieInfo

interface ISelfiesDataInteractor {

    /**
     * In the implementation this re-emits whenever the selfies or the user's premium status
     * change.
     */
    val selfies: Flow<List<SelfieCategoryData>>

    val statusUpdateSelfie: StateFlow<IContentDataInteractor.ContentUpdateState>

    /**
     * Returns at once; progress and the outcome show through statusUpdateSelfie.
     */
    fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>)

    fun setCommonErrorLoadContent(commonRetry: CommonRetryContent)

    fun retryLoadContent()

    /** Null when the selfie or its info can't be had. */
    suspend fun getSelfieWithInfo(selfieId: String): SelfieDataWithInfo?

    /** The selfie video of two results and its thumbnail; null when it can't be made. */
    suspend fun createVideoWithThumbnail(imageFirstPath: String, imageSecondPath: String): Pair<File, File>?

    data class SelfieCategoryData(
        val id: String,
        val title: String,
        val selfies: List<SelfieData>,
    )

    /**
     * Holds two preview paths; in the implementation both get the same selfie preview path.
     */
    data class SelfieData(
        val id: String,
        val title: String,
        val originalPreviewPath: String,
        val transformedPreviewPath: String,
        val premState: PremState,
    ) {
        // NOT_PREM means the selfie is not premium at all. PREM_AVAILABLE means it is premium and
        // the user has premium. PREM_NOT_AVAILABLE means it is premium and the user has not.
        enum class PremState { PREM_AVAILABLE, PREM_NOT_AVAILABLE, NOT_PREM }
    }

    /**
     * The nullable tuning values stay null when the selfie info has none. inputImageSize always
     * has a value, because the implementation falls back to a default.
     */
    data class SelfieDataWithInfo(
        val id: String,
        val title: String,
        val styleId: StyleServerId,
        val type: String?,
        val isPrem: Boolean,
        val isPairSelfie: Boolean,
        val isFaceSwap: Boolean,
        val isAvailableGender: Boolean,
        val inputImageSize: Int,
        val strength: Float?,
        val condScale: Float?,
        val refinerStrength: Float?,
        val selfieFidelity: Float?,
        val adapterScale: Float?,
        val info: SelfieInfo,
    ) {
        /**
         * Both prompt getters delegate to the selfie info for the chosen gender.
         */
        fun getPromptByGenderType(genderType: GenderType): String = info.getPromptByGenderType(genderType)

        fun getNegativePromptByGenderType(genderType: GenderType): String =
            info.getNegativePromptByGenderType(genderType)
    }
}
