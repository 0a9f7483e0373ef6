/*
 * Holds the products split into subscriptions and in-app purchases, each an option with optional
 * pricing and duration fields. WebViewSystemBarsData separately describes how the status and
 * navigation bars should look.
 */
package org.cyridex.aiart.html.banner.model

/** Data the page and the app exchange: the page's products, filled with prices by the app. */
interface WebViewInjectData

data class InjectData(
    val subscriptions: List<InjectDataOption>,
    val inapps: List<InjectDataOption>,
) : WebViewInjectData

sealed class InjectDataOption {
    abstract val productId: String

    /**
     * Every field except productId defaults to null, so an option can be built from an id alone
     * and have its prices added later with copy.
     */
    data class Option(
        override val productId: String,
        val duration: Int? = null,
        val durationType: String? = null,
        val price: String? = null,
        val ratedPrice: String? = null,
        val durationRate: Float? = null,
    ) : InjectDataOption()

    /**
     * Holds the same pricing fields as Option plus the trial fields. A `when` on InjectDataOption
     * has to handle both variants.
     */
    data class OptionWithTrial(
        override val productId: String,
        val duration: Int? = null,
        val durationType: String? = null,
        val price: String? = null,
        val ratedPrice: String? = null,
        val durationRate: Float? = null,
        val trialAvailable: Boolean? = null,
        val trialDuration: Int? = null,
        val trialDurationType: String? = null,
    ) : InjectDataOption()
}

data class WebViewSystemBarsData(
    val isDarkStatusBar: Boolean,
    val isDarkNavigationBar: Boolean,
    val isTransparentNavigationBar: Boolean,
)
