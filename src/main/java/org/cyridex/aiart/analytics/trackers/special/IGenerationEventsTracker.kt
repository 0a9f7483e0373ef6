/*
 * Declares the analytics calls for image generation and selfie flows. These cover the create tap,
 * success with elapsed seconds or failure with a reason, and actions on the result. They also
 * cover NSFW handling, mask and prompt helpers, and the ad popup. Nested enums and the sealed
 * GenerateType restrict the values allowed for panel state, picture source, popups and generation
 * kind.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IGenerationEventsTracker {

    fun trackWatermarkClicked()

    fun trackNsfwException(prompt: String, styleServerId: String)

    fun trackNsfwResultBlurred(prompt: String)

    /**
     * Selfie calls take the selfie type as a nullable string, while the result buttons below take
     * the typed GenerateType.
     */
    fun trackSelfieCreateClicked(style: String, type: String?)
    fun trackSelfieFailed(reason: String, style: String, type: String?)
    fun trackSelfieRequestSuccess(timeSec: Int, style: String, type: String?)

    /**
     * Save, share and like use one signature: style, prompt text, picture source and generation
     * type.
     */
    fun trackBtnSaveClicked(style: String, text: String, pictureUsed: PictureUsed, type: GenerateType)
    fun trackBtnShareClicked(style: String, text: String, pictureUsed: PictureUsed, type: GenerateType)
    fun trackBtnLikeClicked(style: String, text: String, pictureUsed: PictureUsed, type: GenerateType)

    fun trackGenerationResultScreenShown()
    fun trackPopupBtnClicked(popupType: PopupType, btnType: PopupBtnType)
    fun trackPopupShow(popupType: PopupType)

    /**
     * Takes the prompt pair and an optional aspect ratio; the failure and success calls repeat the
     * same values and add a reason or a duration.
     */
    fun trackBtnGenerationCreateClicked(
        style: String,
        positivePrompt: String,
        negativePrompt: String,
        pictureUsed: PictureUsed,
        aspectRatio: String?,
    )

    fun trackBtnReuseClicked()
    fun trackGenerationFailed(reason: String, style: String, positivePrompt: String, negativePrompt: String, pictureUsed: PictureUsed, aspectRatio: String?)
    /**
     * timeSec is an Int, so durations are reported in whole seconds.
     */
    fun trackGenerationSuccess(timeSec: Int, style: String, positivePrompt: String, negativePrompt: String, pictureUsed: PictureUsed, aspectRatio: String?)

    fun trackBtnImageToText()
    fun trackBtnRandomFantasyClicked()
    fun trackBtnAddMask()
    fun trackBtnRemoveMask()
    fun trackNotSupportedInputImage()

    fun trackImageSelfieSelected()

    fun trackPanelStateOpened(panelState: PanelState)

    enum class PanelState {
        SMALL,
        FULL
    }

    enum class PictureUsed {
        NO,
        USER_PICTURE
    }

    enum class PopupBtnType {
        REMOVE_ADS,
        WATCH_ADS,
        CLOSE
    }

    enum class PopupType {
        REMOVE_ADS,
        NO_ADS
    }

    enum class HelpUsed {
        GENERATION_TAG_PACK,
        GENERATION_GET_INSPIRED,
        SELFIE_TRY_ALSO,
        NO
    }

    /**
     * Because the hierarchy is sealed, a when expression over GenerateType must cover both the
     * Image and Selfie branches to be exhaustive.
     */
    sealed class GenerateType {

        sealed class Image: GenerateType() {
            /**
             * Data objects are singletons whose toString is their own name, so Default and
             * SfwRetry print as "Default" and "SfwRetry".
             */
            data object Default: Image()
            data object SfwRetry: Image()
        }

        sealed class Selfie(val selfieStyle: String?): GenerateType() {
            /**
             * Gender and Pair are plain classes rather than data classes, so two instances with
             * the same selfieStyle are not equal.
             */
            class Gender(selfieStyle: String?): Selfie(selfieStyle)
            class Pair(selfieStyle: String?): Selfie(selfieStyle)
        }
    }
}
