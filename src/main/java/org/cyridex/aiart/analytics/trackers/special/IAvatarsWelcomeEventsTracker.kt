/*
 * Declares analytics calls for the avatars welcome promo and for the action taken in its popup.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IAvatarsWelcomeEventsTracker {
    fun trackWelcomePromoShown()
    fun trackWelcomePopupShown(action: Action)

    enum class Action {
        STEP_1,
        CLOSE
    }
}
