/*
 * Serializable holder of three flags describing status bar and navigation bar appearance.
 */
package org.cyridex.aiart.html.banner.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BannerSystemBarsData(
    val isDarkStatusBar: Boolean,
    val isDarkNavigationBar: Boolean,
    val isTransparentNavigationBar: Boolean,
)
