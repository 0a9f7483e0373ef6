/*
 * Groups banner sets for onboarding, pro and limits, each defaulting empty.
 */
package org.cyridex.aiart.models.html_banner

data class HtmlBannersConfig(
    val onboarding: HtmlBanners = HtmlBanners(),
    val pro: HtmlBanners = HtmlBanners(),
    val limits: HtmlBanners = HtmlBanners(),
)
