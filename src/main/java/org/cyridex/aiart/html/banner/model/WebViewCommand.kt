/*
 * Each command carries a complete URL for the WebView to load. The separate types let a receiver
 * tell the commands apart, while all of them are read through the shared url property.
 */
package org.cyridex.aiart.html.banner.model

/** A command for the banner's WebView: a page URL or a "javascript:" URL to load. */
sealed interface WebViewCommand {
    val url: String
}

data class LoadUrlCommand(override val url: String) : WebViewCommand

data class GetInjectDataCommand(override val url: String) : WebViewCommand

data class GetSystemBarsDataCommand(override val url: String) : WebViewCommand

data class InjectDataCommand(override val url: String) : WebViewCommand

data class StartAnimationsCommand(override val url: String) : WebViewCommand

data class UpdateBannerSystemBarsOffsetsCommand(override val url: String) : WebViewCommand

data class UpdateBannerUiCommand(override val url: String) : WebViewCommand
