/*
 * Records the outcome of camera, media and location permission requests, all in one
 * PermissionsEvent shape. Each public method fixes the permission kind and passes the granted flag
 * to buildPermissionEvent. That method maps the kind through toEventPermissionParam and the flag
 * to "enable" or "disable". No state is kept between calls.
 */
package org.cyridex.aiart.analytics.trackers.special.impl

import org.cyridex.aiart.analytics.model.event.PermissionsEvent
import org.cyridex.aiart.analytics.trackers.ITrackerEvent
import org.cyridex.aiart.analytics.trackers.special.IPermissionEventsTracker

class PermissionEventsTracker(
    private val tracker: ITrackerEvent,
) : IPermissionEventsTracker {
    override fun trackEventPermissionCamera(granted: Boolean) {
        tracker.trackEvent(
            event = buildPermissionEvent(permission = Permissions.CAMERA, granted),
        )
    }

    override fun trackEventPermissionMedia(granted: Boolean) {
        tracker.trackEvent(
            event = buildPermissionEvent(permission = Permissions.MEDIA, granted),
        )
    }

    override fun trackEventPermissionLocation(granted: Boolean) {
        tracker.trackEvent(
            event = buildPermissionEvent(permission = Permissions.LOCATION, granted),
        )
    }

    private fun buildPermissionEvent(
        permission: Permissions,
        granted: Boolean,
    ) = PermissionsEvent(
        permission = permission.toEventPermissionParam(),
        state = if (granted) ENABLE else DISABLE,
    )

    /**
     * Used in this class only to pick the reported permission string. MEDIA is reported as
     * "gallery", not "media".
     */
    enum class Permissions {
        CAMERA,
        LOCATION,
        MEDIA,
    }

    companion object {
        private const val PERM_CAMERA = "camera"
        private const val PERM_LOCATION = "location"
        private const val PERM_GALLERY = "gallery"

        private const val ENABLE = "enable"
        private const val DISABLE = "disable"
    }

    private fun Permissions.toEventPermissionParam(): String {
        return when (this) {
            Permissions.CAMERA -> PERM_CAMERA
            Permissions.LOCATION -> PERM_LOCATION
            Permissions.MEDIA -> PERM_GALLERY
        }
    }
}
