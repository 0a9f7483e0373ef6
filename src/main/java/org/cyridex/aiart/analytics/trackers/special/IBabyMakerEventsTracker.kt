/*
 * Baby-maker events: a create tap, a failure with its reason, and a success with its time.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IBabyMakerEventsTracker {
    fun trackBtnBabyCreateClicked()
    fun trackBabyGenerationFailed(reason: String)
    fun trackBabyGenerationSuccess(timeSec: Int)
}
