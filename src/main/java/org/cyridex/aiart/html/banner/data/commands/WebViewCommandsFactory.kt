/*
 * Builds the WebView commands the banner screen issues: loading a URL, injecting or reading data,
 * reading system bar data, toggling animations and updating bar offsets. It is Parcelable so
 * HtmlBannerComponent can carry it.
 */
package org.cyridex.aiart.html.banner.data.commands

import android.os.Parcelable
import org.cyridex.aiart.html.banner.model.WebViewCommand

interface WebViewCommandsFactory : Parcelable {
    fun getInjectData(): WebViewCommand
    fun getSystemBarsData(): WebViewCommand
    fun injectData(data: String): WebViewCommand
    fun loadUrl(url: String): WebViewCommand
    fun startAnimations(enabled: Boolean): WebViewCommand
    fun updateBannerSystemBarsOffsets(top: Int, bottom: Int): WebViewCommand
    fun updateBannerUi(): WebViewCommand
}
