/*
 * Reports upscale successes and failures to the injected ITrackerEvent, turning the type enum into
 * a string through the private toData.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.ImageUpScaledEvent
import org.cyridex.aiart.analytics.model.event.UpScaleFailedEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IUpScaleEventsTracker

class UpScaleEventsTracker(
    private val tracker: ITrackerEvent,
) : IUpScaleEventsTracker {
    override fun trackImageUpScaled(type: IUpScaleEventsTracker.Type) {
        tracker.trackEvent(event = ImageUpScaledEvent(type.toData()))
    }

    override fun trackUpScaleFailed(type: IUpScaleEventsTracker.Type, reason: String) {
        // The reason string is passed through as given, without mapping or trimming.
        tracker.trackEvent(event = UpScaleFailedEvent(type.toData(), reason))
    }

    private fun IUpScaleEventsTracker.Type.toData() = when (this) {
        // GENERATION is reported as "image_generation", while the other two values match their
        // enum names.
        IUpScaleEventsTracker.Type.GENERATION -> "image_generation"
        IUpScaleEventsTracker.Type.SELFIE -> "selfie"
        IUpScaleEventsTracker.Type.AVATAR -> "avatar"
    }
}
