/*
 * Pairs a banner URL with a numeric ratio stored as Double.
 */
package org.cyridex.aiart.models.html_banner

data class HtmlBannerOption(
    val url: String,
    val ratio: Double,
)
