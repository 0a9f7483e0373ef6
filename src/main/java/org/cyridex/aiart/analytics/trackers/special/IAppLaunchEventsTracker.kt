/*
 * Launch-related events; analyticsModule binds AppLaunchEventsTracker to it as a factory.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IAppLaunchEventsTracker {

    fun trackFirstLaunch()

    fun trackStartSession()

    fun trackLaunchCounter()
}
