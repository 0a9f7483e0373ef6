/*
 * Holds default and specific banner lists, both empty unless supplied.
 */
package org.cyridex.aiart.models.html_banner

data class HtmlBanners(
    val default: List<HtmlBannerOption> = listOf(),
    val specific: List<HtmlBannersSpecific> = listOf(),
)
