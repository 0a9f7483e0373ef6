/*
 * Declares the generation analytics calls made by the UI: button clicks, generation outcomes,
 * panel states and result screen events. Most calls take the app's own request or option objects,
 * and the implementation extracts the fields to report.
 */
package org.cyridex.aiart.interactors.interactors.analytics

import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.generation.GenerationOptions

interface IGenerationAnalyticsInteractor {

    /**
     * The two overloads are told apart by parameter type: Generation params here, Selfie params in
     * the next one.
     */
    fun trackBtnGenerationClicked(params: IInferParams.Generation, helpUsed: IGenerationEventsTracker.HelpUsed, imageGenderType: IGenerationEventsTracker.GenerateType.Image)

    fun trackBtnGenerationClicked(params: IInferParams.Selfie, type: String?)

    fun trackBtnAddMask()

    fun trackBtnImageToText()

    /**
     * Like, save and share take the chat message that requested the generation, and their fields
     * are read from it.
     */
    fun trackBtnLikeClicked(messageRequest: MessageItem.GenerationRequest)

    fun trackBtnRandomFantasyClicked()

    fun trackBtnRemoveMask()

    fun trackBtnReuseClicked()

    fun trackBtnSaveClicked(messageRequest: MessageItem.GenerationRequest)

    fun trackBtnShareClicked(messageRequest: MessageItem.GenerationRequest)

    /**
     * Outcome events take the GenerationOptions used for the run, plus either a failure reason or
     * the elapsed time.
     */
    fun trackGenerationFailed(reason: String, options: GenerationOptions)

    fun trackGenerationSuccess(timeSec: Int, options: GenerationOptions)

    /**
     * Panel events carry no data and differ only in the panel state reported.
     */
    fun trackOnPanelFull()

    fun trackOnPanelSmall()

    fun trackResultScreenShown()

    fun trackWatermarkClicked()
}
