/*
 * Converts avatar-feature actions into analytics events and hands each one to the shared event
 * tracker, covering everything from create taps and generation results to save-all and the welcome
 * popup and promo. Private toData extensions first turn each enum argument into a fixed string,
 * while nullable class names stay null. One stateless class serves both avatar tracker interfaces,
 * so calls may come in any order.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.AvatarPopupShown
import org.cyridex.aiart.analytics.model.event.AvatarsCreateTappedEvent
import org.cyridex.aiart.analytics.model.event.AvatarsFullPackRequestSuccessEvent
import org.cyridex.aiart.analytics.model.event.AvatarsGenerationFailedEvent
import org.cyridex.aiart.analytics.model.event.AvatarsGenerationSuccessEvent
import org.cyridex.aiart.analytics.model.event.AvatarsPromoShownEvent
import org.cyridex.aiart.analytics.model.event.AvatarsRequestFailEvent
import org.cyridex.aiart.analytics.model.event.AvatarsSavedAllEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker.AvatarClassName
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker.CreateAvatarsSource
import org.cyridex.aiart.analytics.trackers.special.IAvatarsWelcomeEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IAvatarsWelcomeEventsTracker.Action

class AvatarsEventsTracker(
    private val tracker: ITrackerEvent,
) : IAvatarsEventsTracker,
    IAvatarsWelcomeEventsTracker {

    /**
     * A missing packId is forwarded as null. The source is sent as a string, for example
     * TRY_NOW_CARD becomes "top_card".
     */
    override fun trackAvatarsCreateTapped(source: CreateAvatarsSource, packId: String?) {
        tracker.trackEvent(
            AvatarsCreateTappedEvent(
                source = source.toData(),
                packId = packId,
            )
        )
    }

    override fun trackAvatarsFullPackRequestSuccess(
        requestId: String,
        className: AvatarClassName?,
        style: String?,
    ) {
        // The safe call keeps a null className as null instead of mapping it, so the event then
        // has classname = null while requestId is always set.
        tracker.trackEvent(
            AvatarsFullPackRequestSuccessEvent(
                requestId = requestId,
                classname = className?.toData(),
                style = style
            )
        )
    }

    override fun trackAvatarServerSuccess(requestId: String, packId: String?, ) {
        tracker.trackEvent(
            AvatarsGenerationSuccessEvent(requestId = requestId, packId = packId)
        )
    }

    override fun trackAvatarServerFail(requestId: String, packId: String?, ) {
        tracker.trackEvent(
            AvatarsGenerationFailedEvent(requestId = requestId, packId = packId)
        )
    }

    /**
     * Unlike the other avatar events, this one has no requestId; the failure is described only by
     * style, class name and the free-text reason.
     */
    override fun trackAvatarsRequestFail(style: String?, className: AvatarClassName?, reason: String) {
        tracker.trackEvent(
            AvatarsRequestFailEvent(
                style = style,
                className = className?.toData(),
                reason = reason
            )
        )
    }

    override fun trackAvatarsSavedAll(requestId: String, packId: String?) {
        tracker.trackEvent(
            AvatarsSavedAllEvent(
                requestId = requestId,
                packId = packId
            )
        )
    }

    /**
     * The when has no else branch, so adding an AvatarClassName constant breaks compilation until
     * it gets a string here. These strings are the values sent, for example WOMAN becomes "woman".
     */
    private fun AvatarClassName.toData(): String {
        return when(this) {
            AvatarClassName.MAN -> "man"
            AvatarClassName.WOMAN -> "woman"
            AvatarClassName.PERSON -> "person"
            AvatarClassName.CAT -> "cat"
            AvatarClassName.DOG -> "dog"
        }
    }

    /**
     * Several sent strings differ from the constant names, for example BUTTON_EXAMPLE_FULL_PACK
     * becomes "example_fullpack" and BOTTOM_CREATE_BUTTON becomes "bottom", so renaming a constant
     * leaves the reported value unchanged.
     */
    private fun CreateAvatarsSource.toData(): String {
        return when(this) {
            CreateAvatarsSource.EXAMPLE_MAIN_SCREEN -> "example_mainscreen"
            CreateAvatarsSource.TRY_NOW_CARD -> "top_card"
            CreateAvatarsSource.BOTTOM_CREATE_BUTTON -> "bottom"
            CreateAvatarsSource.BUTTON_EXAMPLE_FULL_PACK -> "example_fullpack"
            CreateAvatarsSource.BUTTON_EXAMPLE_POSE_CONTROLLED -> "example_posecontrolled"
        }
    }

    override fun trackWelcomePopupShown(action: Action) {
        tracker.trackEvent(AvatarPopupShown(action.toData()))
    }

    override fun trackWelcomePromoShown() {
        tracker.trackEvent(AvatarsPromoShownEvent)
    }

    /**
     * STEP_1 is reported as "open_step1"; a new Action constant needs a branch here before the
     * code compiles.
     */
    private fun Action.toData() = when(this) {
        Action.STEP_1 -> "open_step1"
        Action.CLOSE -> "close"
    }
}
