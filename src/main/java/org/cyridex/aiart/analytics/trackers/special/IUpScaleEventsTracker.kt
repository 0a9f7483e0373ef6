/*
 * Declares analytics calls for upscale success or failure, naming the source kind: generation,
 * selfie or avatar.
 */
package org.cyridex.aiart.analytics.trackers.special

interface IUpScaleEventsTracker {

    fun trackUpScaleFailed(type: Type, reason: String)
    fun trackImageUpScaled(type: Type)

    enum class Type {
        GENERATION,
        SELFIE,
        AVATAR,
    }
}
