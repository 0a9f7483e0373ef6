/*
 * A session-start event built with only the Amplitude and Firebase tracker kinds, which
 * TrackerEventImpl checks before it delivers.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

object AppStartSessionEvent : Event("app_start_session", ITrackerEvent.Tracker.AMPLITUDE, ITrackerEvent.Tracker.FIREBASE)
