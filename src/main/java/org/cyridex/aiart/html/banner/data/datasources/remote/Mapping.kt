/*
 * Converts the API response types for HTML banner configuration into domain models. The public
 * config converter maps its three banner groups, onboarding, limits and pro, with the same private
 * converter. That converter maps the default option list and each country-specific entry through
 * the option converter.
 */
package org.cyridex.aiart.html.banner.data.datasources.remote

import org.cyridex.aiart.api.response.html_banners.HtmlBannerOptionResponse
import org.cyridex.aiart.api.response.html_banners.HtmlBannersConfigResponse
import org.cyridex.aiart.api.response.html_banners.HtmlBannersResponse
import org.cyridex.aiart.api.response.html_banners.HtmlBannersSpecificResponse
import org.cyridex.aiart.models.html_banner.HtmlBannerOption
import org.cyridex.aiart.models.html_banner.HtmlBanners
import org.cyridex.aiart.models.html_banner.HtmlBannersConfig
import org.cyridex.aiart.models.html_banner.HtmlBannersSpecific

fun HtmlBannersConfigResponse.toDomain(): HtmlBannersConfig =
    HtmlBannersConfig(
        onboarding = onboarding.toDomain(),
        limits = limits.toDomain(),
        pro = pro.toDomain(),
    )

private fun HtmlBannersResponse.toDomain(): HtmlBanners =
    HtmlBanners(
        default = default.map(HtmlBannerOptionResponse::toDomain),
        specific = specific.map(HtmlBannersSpecificResponse::toDomain),
    )

/**
 * Copies url and ratio as they are, with no checking or defaults.
 */
private fun HtmlBannerOptionResponse.toDomain(): HtmlBannerOption =
    HtmlBannerOption(
        url = url,
        ratio = ratio,
    )

/**
 * The response field countries becomes countryCodes, and the options keep their order as each one
 * is mapped.
 */
private fun HtmlBannersSpecificResponse.toDomain(): HtmlBannersSpecific =
    HtmlBannersSpecific(
        countryCodes = countries,
        options = options.map(HtmlBannerOptionResponse::toDomain),
    )
