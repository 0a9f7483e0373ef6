/*
 * Decides which WebView URIs are app callbacks and turns them into actions. It is Parcelable so
 * HtmlBannerComponent can carry it.
 */
package org.cyridex.aiart.html.banner.data.callbacks

import android.net.Uri
import android.os.Parcelable
import org.cyridex.aiart.html.banner.model.WebViewCallbackAction

interface WebViewCallbacksHandler : Parcelable {
    fun isCallback(uri: Uri): Boolean
    fun getCallbackAction(uri: Uri): WebViewCallbackAction
}
