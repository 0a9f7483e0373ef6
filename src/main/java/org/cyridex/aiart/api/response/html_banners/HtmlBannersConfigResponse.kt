/*
 * Groups three banner sets under the keys onboarding, pro and limits; decoding fails if any is
 * absent.
 */
package org.cyridex.aiart.api.response.html_banners

import kotlinx.serialization.Serializable

@Serializable
data class HtmlBannersConfigResponse(
    val onboarding: HtmlBannersResponse,
    val pro: HtmlBannersResponse,
    val limits: HtmlBannersResponse,
)
