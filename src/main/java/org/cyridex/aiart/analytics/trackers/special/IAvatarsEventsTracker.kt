/*
 * Declares the analytics calls for avatar creation, from the create tap through server success or
 * failure to saving. Enums fix where creation started and which subject class was requested.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IAvatarsEventsTracker {

    fun trackAvatarsCreateTapped(source: CreateAvatarsSource, packId: String?)
    fun trackAvatarsFullPackRequestSuccess(requestId: String, className: AvatarClassName?, style: String?)
    fun trackAvatarsSavedAll(requestId: String, packId: String?)
    fun trackAvatarServerSuccess(requestId: String, packId: String?)
    /**
     * A failed request is reported without a request id, carrying only the nullable style and
     * class and a free-text reason.
     */
    fun trackAvatarsRequestFail(style: String?, className: AvatarClassName?, reason: String)
    fun trackAvatarServerFail(requestId: String, packId: String?)

    enum class CreateAvatarsSource {
        EXAMPLE_MAIN_SCREEN,
        TRY_NOW_CARD,
        BOTTOM_CREATE_BUTTON,
        BUTTON_EXAMPLE_FULL_PACK,
        BUTTON_EXAMPLE_POSE_CONTROLLED;
    }

    enum class AvatarClassName {
        MAN,
        WOMAN,
        PERSON,
        CAT,
        DOG;
    }
}
