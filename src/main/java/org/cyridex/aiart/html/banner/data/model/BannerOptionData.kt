/*
 * Holds the snake_case JSON fields of one product option. Every field is nullable and defaults to
 * null. Absent keys therefore decode as null, and with default encoding settings null values are
 * not written.
 */
package org.cyridex.aiart.html.banner.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BannerOptionData(
    @SerialName(value = "duration") val duration: Int? = null,
    @SerialName(value = "duration_type") val durationType: String? = null,
    @SerialName(value = "price") val price: String? = null,
    @SerialName(value = "rated_price") val ratedPrice: String? = null,
    @SerialName(value = "duration_rate") val durationRate: Float? = null,
    @SerialName(value = "trial_available") val trialAvailable: Boolean? = null,
    @SerialName(value = "trial_duration") val trialDuration: Int? = null,
    @SerialName(value = "trial_duration_type") val trialDurationType: String? = null,
)
