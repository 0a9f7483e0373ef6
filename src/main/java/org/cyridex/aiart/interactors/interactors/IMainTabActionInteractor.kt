/*
 * Declares a contract that requests tab switches and in-tab actions through two SharedFlows:
 * OpenTabAction values go to actionUpdates, and SubAction values go to subActionUpdates. Each
 * hierarchy has a None case, and each stream has its own reset method.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.SharedFlow
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.StyleServerId

interface IMainTabActionInteractor {

    val actionUpdates: SharedFlow<OpenTabAction>

    fun actionOpenAvatars()

    fun actionOpenSelfie()

    fun actionOpenGeneration()

    fun actionGenerateImage()

    /**
     * The flag passed here has the same Boolean type as the one held by the GenerateImageAvailable
     * sub-action.
     */
    fun actionGenerationImageAvailable(isAvailable: Boolean)

    fun resetAction()

    val subActionUpdates: SharedFlow<SubAction>

    /**
     * The arguments match the InsertPrompt fields one for one, and only negativePrompt may be
     * null.
     */
    fun subActionInsertPromptFromApp(prompt: String, negativePrompt: String?, styleId: StyleServerId, aspectRatio: DynamicStyleAspectRatio)

    fun resetSubAction()

    sealed class OpenTabAction {
        data object None : OpenTabAction()
        data object Avatars : OpenTabAction()
        data object Selfie : OpenTabAction()
        data object Generation : OpenTabAction()
    }

    sealed interface SubAction {
        data object None : SubAction
        data object GenerateImage : SubAction
        data class GenerateImageAvailable(val isAvailable: Boolean) : SubAction
        data class InsertPrompt(
            val prompt: String,
            val negativePrompt: String?,
            val styleId: StyleServerId,
            val aspectRatio: DynamicStyleAspectRatio,
        ) : SubAction
    }
}
