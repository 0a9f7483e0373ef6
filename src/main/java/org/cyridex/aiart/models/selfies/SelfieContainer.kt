/*
 * Pairs a selfie with its SelfieInfo settings.
 */
package org.cyridex.aiart.models.selfies

data class SelfieContainer(
    val selfie: Selfie,
    val info: SelfieInfo,
)
