/*
 * Reports whether the camera, media or location permission was granted, with one method per
 * permission.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IPermissionEventsTracker {

    fun trackEventPermissionCamera(granted: Boolean)

    fun trackEventPermissionMedia(granted: Boolean)

    fun trackEventPermissionLocation(granted: Boolean)
}
