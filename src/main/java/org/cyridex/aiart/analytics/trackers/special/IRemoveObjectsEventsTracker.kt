/*
 * Declares analytics calls for object removal: the tap, the request, success with elapsed whole
 * seconds, finalizing, and saving or sharing the result.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IRemoveObjectsEventsTracker {

    fun trackRemoveObjectsResultSaved(type: Type)
    fun trackRemoveObjectsFinalizedEvent()
    fun trackRemoveObjectsTapped()
    fun trackRemoveObjectsRequest()
    fun trackRemoveObjectsRequestSuccessful(timeSec: Int)

    enum class Type {
        SHARE,
        SAVE
    }
}
