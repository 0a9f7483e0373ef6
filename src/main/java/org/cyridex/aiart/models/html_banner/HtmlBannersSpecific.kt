package org.cyridex.aiart.models.html_banner

/**
 * Banner options shown only in the listed countries.
 */
data class HtmlBannersSpecific(
    val countryCodes: List<String>,
    val options: List<HtmlBannerOption>,
)
