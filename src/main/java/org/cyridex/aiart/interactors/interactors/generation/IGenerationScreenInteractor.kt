/*
 * Declares the generation screen's contract and the style models it hands out. The screen observes
 * a container of text-to-image and image-to-image styles, can fetch one style with its extra info,
 * and can ask for a random prompt built from the current prompt and style. Both style models hold
 * a PremState, and availability is judged from it through the single shared availableState list.
 */
package org.cyridex.aiart.interactors.interactors.generation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.StyleServerId

interface IGenerationScreenInteractor {

    suspend fun setDailyFreeGenerationAlarm()

    fun getStatusUpdateDynamicStyles(): StateFlow<Boolean>

    suspend fun getRandomFantasy(
        currentPrompt: String,
        currentStyleId: StyleServerId?,
    ): String?

    // region =============== Styles =================

    fun getStylesContainerData(): Flow<StyleContainer>

    suspend fun getDynamicStyleWithInfo(
        styleId: StyleServerId,
        stylesType: StylesType,
    ): StyleWithInfo?

    // endregion

    // region =============== Image =================

    fun isMaskBtnEnabledFlow(): Flow<Boolean>

    fun retryLoadContent()

    // endregion

    // region =================== DTOs =================================================================================

    data class Style(
        val serverId: StyleServerId,
        val previewPath: String,
        val title: String,
        val premState: PremState,
        val styleType: StylesType,
        val aspectRatios: List<AspectRatio>?,
    ) {
        // Each ratio carries its own isPrem flag, separate from the style's premState.
        data class AspectRatio(
            val aspectRatio: DynamicStyleAspectRatio,
            val isPrem: Boolean,
        )

        // Only PREM_AVAILABLE and NOT_PREM count as available; the other two values make
        // isAvailable false.
        enum class PremState {
            PREM_NOT_AVAILABLE,
            @Suppress("EnumEntryName", "SpellCheckingInspection")
            PREM_NOT_AVAILABLE_TIKTOK,
            PREM_AVAILABLE,
            NOT_PREM,
        }

        // True for three of the four states, so a style can be premium yet unavailable:
        // PREM_NOT_AVAILABLE_TIKTOK gives isPrem true and isAvailable false.
        fun isPrem(): Boolean = premState != PremState.NOT_PREM

        fun isAvailable(): Boolean = StyleWithInfo.availableState.contains(premState)
    }

    /**
     * A default-constructed container holds no styles, has sdxl as its default style id and does
     * not allow selecting premium styles.
     */
    data class StyleContainer(
        val textToImage: List<Style> = emptyList(),
        val imageToImage: List<Style> = emptyList(),
        val defaultStyleId: StyleServerId = StyleServerId.sdxl(),
        val availableSelectPremStyle: Boolean = false,
    )

    data class StyleWithInfo(
        val serverId: StyleServerId,
        val previewPath: String,
        val title: String,
        val premState: Style.PremState,
        val info: Info,
        val isOptimizedInputImageWidth: Boolean,
        val styleType: StylesType,
        val aspectRatios: List<Style.AspectRatio>?,
    ) {
        data class Info(
            val previewPath: String,
            val subtitle: String,
            val desc: String,
        )

        companion object {
            /**
             * Style.isAvailable also reads this list, so editing it changes availability for both
             * models.
             */
            val availableState: List<Style.PremState> = listOf(
                Style.PremState.PREM_AVAILABLE,
                Style.PremState.NOT_PREM,
            )
        }
    }

    enum class StylesType {
        TEXT_TO_IMAGE,
        IMAGE_TO_IMAGE,
    }

    // endregion
}
