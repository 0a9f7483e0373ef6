/*
 * Exposes the Amplitude key as one read-only string property.
 */
package org.cyridex.aiart.analytics.providers

interface IAmplitudeKeyProvider {
    val amplitudeKey: String
}
