/*
 * Builds the onboarding_screen_show event, recording the banner id, type and step as string
 * parameters under fixed keys.
 */
package org.cyridex.aiart.analytics.model.event.banner

import org.cyridex.aiart.analytics.model.Event

class OnboardingScreenShowEvent(
    bannerId: String,
    type: String,
    step: String,
) : Event("onboarding_screen_show") {

    init {
        params[ARG_BANNER_ID] = bannerId
        params[ARG_TYPE] = type
        params[ARG_STEP] = step
    }

    companion object {

        private const val ARG_BANNER_ID = "banner_id"
        private const val ARG_TYPE = "type"
        private const val ARG_STEP = "step"
    }
}
