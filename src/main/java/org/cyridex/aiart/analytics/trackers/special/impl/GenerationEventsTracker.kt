/*
 * Turns generation-screen actions into analytics event objects and hands each one to the injected
 * ITrackerEvent. These actions include mask edits, create taps, like/save/share, failures,
 * successes, popups, NSFW handling and selfie requests. Each public method builds one event, calls
 * trackEvent once and keeps nothing between calls, so no call order is needed. Enum arguments are
 * first turned into fixed lowercase strings by the private toData extensions. Styles, prompts,
 * aspect ratios, reasons and durations pass through unchanged.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.AddMaskTappedEvent
import org.cyridex.aiart.analytics.model.event.BtnLikeClickedEvent
import org.cyridex.aiart.analytics.model.event.BtnRandomFantasyClickedEvent
import org.cyridex.aiart.analytics.model.event.BtnReuseClickedEvent
import org.cyridex.aiart.analytics.model.event.BtnSaveClickedEvent
import org.cyridex.aiart.analytics.model.event.BtnShareClickedEvent
import org.cyridex.aiart.analytics.model.event.GenerationCreateTappedEvent
import org.cyridex.aiart.analytics.model.event.GenerationFailedEvent
import org.cyridex.aiart.analytics.model.event.GenerationResultViewed
import org.cyridex.aiart.analytics.model.event.GenerationSuccessEvent
import org.cyridex.aiart.analytics.model.event.ImageSelfieSelectedEvent
import org.cyridex.aiart.analytics.model.event.ImageToTextTappedEvent
import org.cyridex.aiart.analytics.model.event.NotSupportedInputImageEvent
import org.cyridex.aiart.analytics.model.event.NsfwException
import org.cyridex.aiart.analytics.model.event.NsfwResultBlurred
import org.cyridex.aiart.analytics.model.event.PanelStateOpenedEvent
import org.cyridex.aiart.analytics.model.event.PopupBtnClickedEvent
import org.cyridex.aiart.analytics.model.event.PopupShowEvent
import org.cyridex.aiart.analytics.model.event.RemoveMaskTappedEvent
import org.cyridex.aiart.analytics.model.event.SelfieCreateTappedEvent
import org.cyridex.aiart.analytics.model.event.SelfieGenerationFailedEvent
import org.cyridex.aiart.analytics.model.event.SelfieRequestSuccessEvent
import org.cyridex.aiart.analytics.model.event.WatermarkTappedEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IGenerationEventsTracker

/**
 * Holds no state beyond the tracker it delegates to, so one instance can serve every caller;
 * nothing here catches exceptions, so a failure inside trackEvent reaches the caller.
 */
class GenerationEventsTracker(
    private val tracker: ITrackerEvent
) : IGenerationEventsTracker {

    /**
     * The when has no else branch, so a new PanelState constant fails compilation until it gets a
     * string here; the strings, not the enum names, are what analytics receives, so editing a
     * string changes reported data.
     */
    private fun IGenerationEventsTracker.PanelState.toData(): String = when (this) {
        IGenerationEventsTracker.PanelState.SMALL -> "small"
        IGenerationEventsTracker.PanelState.FULL -> "full"
    }

    /**
     * PictureUsed follows the same contract; USER_PICTURE goes out as "user_picture" in the
     * create, failure, success, like, save and share events.
     */
    private fun IGenerationEventsTracker.PictureUsed.toData(): String = when (this) {
        IGenerationEventsTracker.PictureUsed.NO -> "no"
        IGenerationEventsTracker.PictureUsed.USER_PICTURE -> "user_picture"
    }

    /**
     * The return type is inferred as String; REMOVE_ADS yields the same "remove_ads" text as
     * PopupBtnType.REMOVE_ADS, and the two are told apart only by which event field holds them.
     */
    private fun IGenerationEventsTracker.PopupType.toData() = when (this) {
        IGenerationEventsTracker.PopupType.REMOVE_ADS -> "remove_ads"
        IGenerationEventsTracker.PopupType.NO_ADS -> "no_ads"
    }

    private fun IGenerationEventsTracker.PopupBtnType.toData(): String = when (this) {
        IGenerationEventsTracker.PopupBtnType.REMOVE_ADS -> "remove_ads"
        IGenerationEventsTracker.PopupBtnType.WATCH_ADS -> "watch_ads"
        IGenerationEventsTracker.PopupBtnType.CLOSE -> "close"
    }

    private fun IGenerationEventsTracker.HelpUsed.toData(): String = when (this) {
        IGenerationEventsTracker.HelpUsed.GENERATION_TAG_PACK -> "tag_pack"
        IGenerationEventsTracker.HelpUsed.GENERATION_GET_INSPIRED -> "get_inspired"
        IGenerationEventsTracker.HelpUsed.SELFIE_TRY_ALSO -> "try_also"
        IGenerationEventsTracker.HelpUsed.NO -> "no"
    }

    /**
     * Returns null for the plain image case, so events built from Image.Default carry no type
     * value; Selfie.Gender and Selfie.Pair are matched by type with is, while SfwRetry and Default
     * are matched by equality.
     */
    private fun IGenerationEventsTracker.GenerateType.toData(): String? = when (this) {
        is IGenerationEventsTracker.GenerateType.Selfie.Gender -> "selfie"
        is IGenerationEventsTracker.GenerateType.Selfie.Pair -> "pair_selfie"
        IGenerationEventsTracker.GenerateType.Image.SfwRetry -> "sfw_retry"
        IGenerationEventsTracker.GenerateType.Image.Default -> null
    }

    /**
     * Reads selfieStyle from any Selfie subtype and gives null for every Image subtype. Example:
     * Selfie.Pair gives type "pair_selfie" with its style, Image.SfwRetry gives "sfw_retry" with
     * null, and Image.Default gives null for both.
     */
    private fun IGenerationEventsTracker.GenerateType.getSelfieStyle(): String? = when (this) {
        is IGenerationEventsTracker.GenerateType.Selfie -> selfieStyle
        is IGenerationEventsTracker.GenerateType.Image -> null
    }

    override fun trackBtnAddMask() {
        // AddMaskTappedEvent is passed by name with no constructor call, like the other
        // parameterless events here, so no per-call data is attached.
        tracker.trackEvent(
            event = AddMaskTappedEvent,
        )
    }

    /**
     * Carries the same style, prompt, picture and aspect-ratio fields as the failure and success
     * events below; a null aspectRatio is forwarded as null.
     */
    override fun trackBtnGenerationCreateClicked(
        style: String,
        positivePrompt: String,
        negativePrompt: String,
        pictureUsed: IGenerationEventsTracker.PictureUsed,
        aspectRatio: String?,
    ) {
        tracker.trackEvent(
            event = GenerationCreateTappedEvent(
                style = style,
                positivePrompt = positivePrompt,
                negativePrompt = negativePrompt,
                pictureUsed = pictureUsed.toData(),
                aspectRatio = aspectRatio,
            )
        )
    }

    override fun trackBtnImageToText() {
        tracker.trackEvent(
            event = ImageToTextTappedEvent,
        )
    }

    /**
     * Like, save and share take identical arguments and build events of identical shape, so a
     * field change to one usually belongs in all three.
     */
    override fun trackBtnLikeClicked(
        style: String,
        text: String,
        pictureUsed: IGenerationEventsTracker.PictureUsed,
        type: IGenerationEventsTracker.GenerateType
    ) {
        // type and selfieStyle both come from the single type argument, so they cannot disagree
        // with each other.
        tracker.trackEvent(
            event = BtnLikeClickedEvent(
                style = style,
                text = text,
                pictureUsed = pictureUsed.toData(),
                type = type.toData(),
                selfieStyle = type.getSelfieStyle(),
            )
        )
    }

    override fun trackBtnRandomFantasyClicked() {
        tracker.trackEvent(
            event = BtnRandomFantasyClickedEvent,
        )
    }

    override fun trackBtnRemoveMask() {
        tracker.trackEvent(
            event = RemoveMaskTappedEvent,
        )
    }

    override fun trackBtnReuseClicked() {
        tracker.trackEvent(
            event = BtnReuseClickedEvent,
        )
    }

    /**
     * Same field mapping as trackBtnLikeClicked; only the event class differs.
     */
    override fun trackBtnSaveClicked(
        style: String,
        text: String,
        pictureUsed: IGenerationEventsTracker.PictureUsed,
        type: IGenerationEventsTracker.GenerateType
    ) {
        tracker.trackEvent(
            event = BtnSaveClickedEvent(
                style = style,
                text = text,
                pictureUsed = pictureUsed.toData(),
                type = type.toData(),
                selfieStyle = type.getSelfieStyle(),
            )
        )
    }

    /**
     * Same field mapping as trackBtnLikeClicked; only the event class differs.
     */
    override fun trackBtnShareClicked(
        style: String,
        text: String,
        pictureUsed: IGenerationEventsTracker.PictureUsed,
        type: IGenerationEventsTracker.GenerateType
    ) {
        tracker.trackEvent(
            event = BtnShareClickedEvent(
                style = style,
                text = text,
                pictureUsed = pictureUsed.toData(),
                type = type.toData(),
                selfieStyle = type.getSelfieStyle(),
            )
        )
    }

    /**
     * reason is forwarded as free text, while pictureUsed alone goes through toData.
     */
    override fun trackGenerationFailed(
        reason: String,
        style: String,
        positivePrompt: String,
        negativePrompt: String,
        pictureUsed: IGenerationEventsTracker.PictureUsed,
        aspectRatio: String?,
    ) {
        tracker.trackEvent(
            event = GenerationFailedEvent(
                reason = reason,
                style = style,
                positivePrompt = positivePrompt,
                negativePrompt = negativePrompt,
                pictureUsed = pictureUsed.toData(),
                aspectRatio = aspectRatio,
            )
        )
    }

    override fun trackGenerationResultScreenShown() {
        // Unlike the parameterless events elsewhere, GenerationResultViewed is constructed anew on
        // every call.
        tracker.trackEvent(
            event = GenerationResultViewed()
        )
    }

    /**
     * timeSec is an Int passed through unchanged, so any rounding or unit conversion must happen
     * in the caller.
     */
    override fun trackGenerationSuccess(
        timeSec: Int,
        style: String,
        positivePrompt: String,
        negativePrompt: String,
        pictureUsed: IGenerationEventsTracker.PictureUsed,
        aspectRatio: String?,
    ) {
        tracker.trackEvent(
            event = GenerationSuccessEvent(
                timeSec = timeSec,
                style = style,
                positivePrompt = positivePrompt,
                negativePrompt = negativePrompt,
                pictureUsed = pictureUsed.toData(),
                aspectRatio = aspectRatio,
            )
        )
    }

    override fun trackImageSelfieSelected() {
        tracker.trackEvent(
            event = ImageSelfieSelectedEvent,
        )
    }

    override fun trackNotSupportedInputImage() {
        tracker.trackEvent(
            event = NotSupportedInputImageEvent,
        )
    }

    /**
     * Sends the prompt text together with the style's server id.
     */
    override fun trackNsfwException(
        prompt: String,
        styleServerId: String,
    ) {
        tracker.trackEvent(
            event = NsfwException(
                prompt = prompt,
                styleServerId = styleServerId,
            )
        )
    }

    /**
     * Carries only the prompt, with no style id.
     */
    override fun trackNsfwResultBlurred(
        prompt: String,
    ) {
        tracker.trackEvent(
            event = NsfwResultBlurred(
                prompt = prompt
            )
        )
    }

    /**
     * The converted "small" or "full" is the event's single constructor argument.
     */
    override fun trackPanelStateOpened(
        panelState: IGenerationEventsTracker.PanelState,
    ) {
        tracker.trackEvent(
            event = PanelStateOpenedEvent(panelState.toData())
        )
    }

    override fun trackPopupBtnClicked(
        popupType: IGenerationEventsTracker.PopupType,
        btnType: IGenerationEventsTracker.PopupBtnType,
    ) {
        tracker.trackEvent(
            event = PopupBtnClickedEvent(
                type = popupType.toData(),
                button = btnType.toData(),
            )
        )
    }

    /**
     * Uses the same PopupType mapping as trackPopupBtnClicked, so a popup's show and button events
     * carry the same type string.
     */
    override fun trackPopupShow(
        popupType: IGenerationEventsTracker.PopupType,
    ) {
        tracker.trackEvent(
            event = PopupShowEvent(
                type = popupType.toData()
            )
        )
    }

    /**
     * The selfie methods take type as a raw nullable String and forward it untouched, unlike the
     * generation methods, which derive it from GenerateType.
     */
    override fun trackSelfieCreateClicked(
        style: String,
        type: String?,
    ) {
        tracker.trackEvent(
            event = SelfieCreateTappedEvent(
                style = style,
                type = type,
            )
        )
    }

    override fun trackSelfieFailed(
        reason: String,
        style: String,
        type: String?,
    ) {
        tracker.trackEvent(
            event = SelfieGenerationFailedEvent(
                reason = reason,
                style = style,
                type = type,
            )
        )
    }

    /**
     * timeSec is passed through unchanged, as in trackGenerationSuccess.
     */
    override fun trackSelfieRequestSuccess(
        timeSec: Int,
        style: String,
        type: String?,
    ) {
        tracker.trackEvent(
            event = SelfieRequestSuccessEvent(
                timeSec = timeSec,
                style = style,
                type = type,
            )
        )
    }

    override fun trackWatermarkClicked() {
        tracker.trackEvent(
            event = WatermarkTappedEvent,
        )
    }
}
