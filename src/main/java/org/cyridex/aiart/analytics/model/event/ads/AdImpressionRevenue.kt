/*
 * Firebase-only event whose name comes from the caller; this class adds no parameters.
 */
package org.cyridex.aiart.analytics.model.event.ads

import org.cyridex.aiart.analytics.model.Event
import org.cyridex.aiart.analytics.trackers.ITrackerEvent

data class AdImpressionRevenue(val eventName: String) : Event(eventName, ITrackerEvent.Tracker.FIREBASE)
