package org.cyridex.aiart.analytics.trackers

/**
 * A tracker that reports on its own, without events handed to it.
 */
interface ITrackerAutomatic
