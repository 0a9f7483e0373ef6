/*
 * Calls performSuccessfulPageLoadClientCallbacks in its initializer, so every shadowed WebView has
 * that behaviour from construction, before any load.
 */
package org.cyridex.aiart.html.banner

import android.webkit.WebView
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView loads nothing: with this shadow each page load reports started and finished, as a loaded page does. */
@Implements(WebView::class)
class LoadingWebViewShadow : ShadowWebView() {
    init {
        performSuccessfulPageLoadClientCallbacks()
    }
}
