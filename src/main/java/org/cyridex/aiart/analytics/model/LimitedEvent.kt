package org.cyridex.aiart.analytics.model

/**
 * An event of the kind that the limited analytics cohort may leave out; sent like any Event.
 */
open class LimitedEvent(name: String) : Event(name)
