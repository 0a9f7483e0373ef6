/*
 * Decodes the system bar style JSON a banner page sends into WebViewSystemBarsData. The interface
 * is Parcelable and its impl is a stateless @Parcelize class, so it can travel inside
 * HtmlBannerComponent.
 */
package org.cyridex.aiart.html.banner.data.systembarsdata

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json
import org.cyridex.aiart.html.banner.data.model.BannerSystemBarsData
import org.cyridex.aiart.html.banner.model.WebViewSystemBarsData

interface WebViewSystemBarsDataMapper : Parcelable {
    fun mapToData(json: String): WebViewSystemBarsData
}

/** Reads the page's systemBarsStyle JSON. */
@Parcelize
class WebViewSystemBarsDataMapperImpl : WebViewSystemBarsDataMapper {
    override fun mapToData(json: String): WebViewSystemBarsData {
        // ignoreUnknownKeys lets the page send fields the model lacks without failing, but
        // malformed JSON still throws from decodeFromString. A new Json instance is built on each
        // call.
        val data = Json { ignoreUnknownKeys = true }.decodeFromString(BannerSystemBarsData.serializer(), json)
        // Passes the three flags by position, so they must match the constructor's order: dark
        // status bar, dark navigation bar, transparent navigation bar.
        return WebViewSystemBarsData(data.isDarkStatusBar, data.isDarkNavigationBar, data.isTransparentNavigationBar)
    }
}
