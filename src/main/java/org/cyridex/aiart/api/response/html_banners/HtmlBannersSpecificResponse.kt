/*
 * Serializable pairing of a country-string list with the banner options listed for those
 * countries.
 */
package org.cyridex.aiart.api.response.html_banners

import kotlinx.serialization.Serializable

@Serializable
data class HtmlBannersSpecificResponse(
    val countries: List<String>,
    val options: List<HtmlBannerOptionResponse>,
)
