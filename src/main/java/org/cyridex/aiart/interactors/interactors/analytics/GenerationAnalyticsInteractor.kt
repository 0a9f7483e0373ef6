/*
 * Converts generation screen actions and their data into calls on the generation events tracker.
 * Request and option objects are reduced to style, prompts, aspect ratio and a picture-used flag.
 * Two private toAnalytic overloads derive that flag: one from a path string, one from an
 * ImageSource. Methods with no data forward straight to the matching tracker method.
 */
package org.cyridex.aiart.interactors.interactors.analytics

import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker.GenerateType
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.generation.GenerationOptions

class GenerationAnalyticsInteractor(
    private val tracker: IGenerationEventsTracker,
) : IGenerationAnalyticsInteractor {

    /**
     * Derives the picture-used flag from a path: null or "" gives NO, and any non-empty string
     * such as "img.png" gives USER_PICTURE.
     */
    private fun String?.toAnalytic() = if (this.isNullOrEmpty()) {
        IGenerationEventsTracker.PictureUsed.NO
    } else {
        IGenerationEventsTracker.PictureUsed.USER_PICTURE
    }

    /**
     * Only an ImageSource.Local counts as a user picture; null and every other subtype report NO.
     */
    private fun ImageSource?.toAnalytic() = if (this is ImageSource.Local) {
        IGenerationEventsTracker.PictureUsed.USER_PICTURE
    } else {
        IGenerationEventsTracker.PictureUsed.NO
    }

    /**
     * Uses the ImageSource overload for pictureUsed, and the aspect ratio is sent as its raw
     * value.
     */
    override fun trackBtnGenerationClicked(
        params: IInferParams.Generation,
        helpUsed: IGenerationEventsTracker.HelpUsed,
        imageGenderType: GenerateType.Image,
    ) {
        // helpUsed and imageGenderType are accepted but not forwarded.
        tracker.trackBtnGenerationCreateClicked(
            style = params.styleServerId,
            positivePrompt = params.positivePrompt,
            negativePrompt = params.negativePrompt,
            pictureUsed = params.inputImage.toAnalytic(),
            aspectRatio = params.aspectRatio.value,
        )
    }

    /**
     * Only the style server id and the optional type reach the tracker for selfie generation.
     */
    override fun trackBtnGenerationClicked(
        params: IInferParams.Selfie,
        type: String?,
    ) {
        tracker.trackSelfieCreateClicked(
            style = params.styleServerId,
            type = type,
        )
    }

    override fun trackBtnAddMask() =
        tracker.trackBtnAddMask()

    override fun trackBtnImageToText() =
        tracker.trackBtnImageToText()

    /**
     * Like, save and share send the same fields. The picture flag comes from imageInitPath through
     * the String overload, and the type is always GenerateType.Image.Default.
     */
    override fun trackBtnLikeClicked(messageRequest: MessageItem.GenerationRequest) {
        tracker.trackBtnLikeClicked(
            style = messageRequest.styleId,
            text = messageRequest.positivePrompt,
            pictureUsed = messageRequest.imageInitPath.toAnalytic(),
            type = GenerateType.Image.Default,
        )
    }

    override fun trackBtnRandomFantasyClicked() =
        tracker.trackBtnRandomFantasyClicked()

    override fun trackBtnRemoveMask() =
        tracker.trackBtnRemoveMask()

    override fun trackBtnReuseClicked() =
        tracker.trackBtnReuseClicked()

    override fun trackBtnSaveClicked(messageRequest: MessageItem.GenerationRequest) {
        tracker.trackBtnSaveClicked(
            style = messageRequest.styleId,
            text = messageRequest.positivePrompt,
            pictureUsed = messageRequest.imageInitPath.toAnalytic(),
            type = GenerateType.Image.Default,
        )
    }

    override fun trackBtnShareClicked(messageRequest: MessageItem.GenerationRequest) {
        tracker.trackBtnShareClicked(
            style = messageRequest.styleId,
            text = messageRequest.positivePrompt,
            pictureUsed = messageRequest.imageInitPath.toAnalytic(),
            type = GenerateType.Image.Default,
        )
    }

    /**
     * Failure and success share the same style, prompt, picture and aspect ratio fields taken from
     * GenerationOptions; only reason or timeSec differs.
     */
    override fun trackGenerationFailed(reason: String, options: GenerationOptions) {
        tracker.trackGenerationFailed(
            reason = reason,
            style = options.styleId.value,
            positivePrompt = options.positivePrompt,
            negativePrompt = options.negativePrompt,
            pictureUsed = options.inputImage.toAnalytic(),
            aspectRatio = options.aspectRatio.value,
        )
    }

    override fun trackGenerationSuccess(timeSec: Int, options: GenerationOptions) {
        tracker.trackGenerationSuccess(
            timeSec = timeSec,
            style = options.styleId.value,
            positivePrompt = options.positivePrompt,
            negativePrompt = options.negativePrompt,
            pictureUsed = options.inputImage.toAnalytic(),
            aspectRatio = options.aspectRatio.value,
        )
    }

    /**
     * Both panel methods go to a single tracker method and differ only in the PanelState passed.
     */
    override fun trackOnPanelFull() =
        tracker.trackPanelStateOpened(IGenerationEventsTracker.PanelState.FULL)

    override fun trackOnPanelSmall() =
        tracker.trackPanelStateOpened(IGenerationEventsTracker.PanelState.SMALL)

    override fun trackResultScreenShown() =
        tracker.trackGenerationResultScreenShown()

    override fun trackWatermarkClicked() =
        tracker.trackWatermarkClicked()
}
