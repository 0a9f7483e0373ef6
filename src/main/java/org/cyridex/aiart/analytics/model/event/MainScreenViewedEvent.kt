/*
 * A class rather than an object: each "main_screen_viewed" send creates a new instance.
 */
package org.cyridex.aiart.analytics.model.event

import org.cyridex.aiart.analytics.model.LimitedEvent

class MainScreenViewedEvent : LimitedEvent("main_screen_viewed")
