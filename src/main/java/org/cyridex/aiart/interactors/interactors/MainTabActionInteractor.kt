/*
 * Keeps the latest pending tab action and sub-action in two state flows. Callers set a value, and
 * the main tab collects it and resets it to None once handled. Because these are state flows, a
 * later set replaces an unhandled value, and setting a value equal to the current one emits
 * nothing.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.interactors.interactors.IMainTabActionInteractor.OpenTabAction
import org.cyridex.aiart.interactors.interactors.IMainTabActionInteractor.SubAction
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.StyleServerId

/** Holds the pending tab action and sub-action until the main tab handles and resets them. */
class MainTabActionInteractor : IMainTabActionInteractor {

    private val _actionUpdates = MutableStateFlow<OpenTabAction>(OpenTabAction.None)
    /**
     * Exposed read-only as a SharedFlow, so a new collector at once receives the current value.
     */
    override val actionUpdates: SharedFlow<OpenTabAction> = _actionUpdates.asStateFlow()

    private val _subActionUpdates = MutableStateFlow<SubAction>(SubAction.None)
    override val subActionUpdates: SharedFlow<SubAction> = _subActionUpdates.asStateFlow()

    override fun actionOpenAvatars() {
        _actionUpdates.value = OpenTabAction.Avatars
    }

    override fun actionOpenSelfie() {
        _actionUpdates.value = OpenTabAction.Selfie
    }

    override fun actionOpenGeneration() {
        _actionUpdates.value = OpenTabAction.Generation
    }

    override fun actionGenerateImage() {
        _subActionUpdates.value = SubAction.GenerateImage
    }

    /**
     * GenerateImageAvailable shares the sub-action slot, so it overwrites a pending InsertPrompt
     * or GenerateImage.
     */
    override fun actionGenerationImageAvailable(isAvailable: Boolean) {
        _subActionUpdates.value = SubAction.GenerateImageAvailable(isAvailable)
    }

    override fun resetAction() {
        _actionUpdates.value = OpenTabAction.None
    }

    override fun subActionInsertPromptFromApp(
        prompt: String,
        negativePrompt: String?,
        styleId: StyleServerId,
        aspectRatio: DynamicStyleAspectRatio,
    ) {
        _subActionUpdates.value = SubAction.InsertPrompt(prompt, negativePrompt, styleId, aspectRatio)
    }

    /**
     * Clears only the sub-action; resetAction clears the tab action separately.
     */
    override fun resetSubAction() {
        _subActionUpdates.value = SubAction.None
    }
}
