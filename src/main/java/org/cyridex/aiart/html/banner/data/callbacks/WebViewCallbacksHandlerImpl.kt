/*
 * Recognises callback URIs sent by HTML pages and turns each one into a typed action object.
 * isCallback decides whether a URI belongs to the handler, and getCallbackAction then picks
 * statistic, open, purchase or unknown parsing by substring checks on the whole URI. The list of
 * accepted callback names is the class's only state. That list is written to a Parcel and read
 * back by the nested Creator, so the handler can be passed between Android components.
 */
package org.cyridex.aiart.html.banner.data.callbacks

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.cyridex.aiart.html.banner.model.WebViewCallbackAction
import org.cyridex.aiart.html.banner.model.WebViewCallbackBuyAction
import org.cyridex.aiart.html.banner.model.WebViewCallbackStatisticAction
import org.cyridex.aiart.html.banner.model.WebViewCallbackUnknownAction
import org.cyridex.aiart.html.banner.model.WebViewOpenCallbackAction

/**
 * Handles callbacks sent from HTML pages.
 *
 * A URI is a callback when one of [pageCallbacks] names its scheme
 * (with or without "://") or equals its authority.
 *
 * The action is chosen by the text the URI contains:
 *  - statistic: query parameter amplitude_event_name names the event;
 *    banner_id, type and step carry its data
 *  - open: query parameter path holds the url to open, its own popup
 *    query parameter is passed along
 *  - purchase: the last path segment names the product to buy
 */
class WebViewCallbacksHandlerImpl(
    private val pageCallbacks: List<String> = listOf(
        "callquietly://",
        "callback.io",
        "callquietly.io",
    ),
) : WebViewCallbacksHandler {

    override fun isCallback(uri: Uri): Boolean {
        val scheme = uri.scheme.orEmpty()
        val authority = uri.authority.orEmpty()

        // Entries lose a trailing "://" before being compared with the scheme, while the authority
        // check below compares each entry unchanged.
        if (scheme.isNotEmpty() &&
            pageCallbacks.any { it.removeSuffix("://").equals(scheme, ignoreCase = true) }
        ) return true
        return authority.isNotEmpty() &&
            pageCallbacks.any { it.equals(authority, ignoreCase = true) }
    }

    /**
     * The checks run in this order and the first substring found anywhere in the URI text wins,
     * including text in the query. So a URI containing both "open" and "purchase" yields an open
     * action.
     */
    override fun getCallbackAction(uri: Uri): WebViewCallbackAction {
        val raw = uri.toString()

        return when {
            raw.contains(STATISTIC) -> parseStatisticAction(uri)
            raw.contains(OPEN) -> parseOpenAction(uri)
            raw.contains(PURCHASE) -> WebViewCallbackBuyAction(uri.lastPathSegment.orEmpty())
            else -> WebViewCallbackUnknownAction(raw)
        }
    }

    /**
     * Missing query parameters become empty strings, not nulls, so each action always gets
     * non-null fields.
     */
    private fun parseStatisticAction(uri: Uri): WebViewCallbackStatisticAction =
        with(uri) {
            when (getQueryParameter(QUERY_AMPLITUDE_EVENT_NAME).orEmpty()) {
                EVENT_ONBOARDING_SCREEN_SHOW -> {
                    WebViewCallbackStatisticAction.OnboardingShown(
                        getQueryParameter(QUERY_BANNER_ID).orEmpty(),
                        getQueryParameter(QUERY_ONBOARDING_PARAM_TYPE).orEmpty(),
                        getQueryParameter(QUERY_ONBOARDING_PARAM_STEP).orEmpty(),
                    )
                }
                EVENT_BANNER_SHOW -> {
                    WebViewCallbackStatisticAction.BannerShown(
                        getQueryParameter(QUERY_BANNER_ID).orEmpty(),
                    )
                }
                EVENT_BANNER_CLOSE -> {
                    WebViewCallbackStatisticAction.BannerClose(
                        getQueryParameter(QUERY_BANNER_ID).orEmpty(),
                    )
                }
                else -> WebViewCallbackStatisticAction.Unknown(
                    getQueryParameter(QUERY_AMPLITUDE_EVENT_NAME).orEmpty(),
                )
            }
        }

    private fun parseOpenAction(uri: Uri): WebViewOpenCallbackAction {
        val path = uri.getQueryParameter(QUERY_PATH).orEmpty()
        return if (path.isNotEmpty()) {
            // popup is read from the nested url's own query, not from the callback URI.
            val popup = Uri.parse(path).getQueryParameter(PARAM_POPUP).orEmpty()
            WebViewOpenCallbackAction.OpenSomeUrl(path, popup)
        } else {
            // With no path there is nothing to open, so the whole callback URI is kept for
            // diagnosis.
            WebViewOpenCallbackAction.Unknown(uri.toString())
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The callback list is the only state written, and createFromParcel reads it back in
            // the same form.
            writeStringList(pageCallbacks)
        }
    }

    class Creator : Parcelable.Creator<WebViewCallbacksHandlerImpl> {
        override fun createFromParcel(parcel: Parcel): WebViewCallbacksHandlerImpl {
            return WebViewCallbacksHandlerImpl(
                pageCallbacks = parcel.createStringArrayList()!!,
            )
        }

        override fun newArray(size: Int): Array<WebViewCallbacksHandlerImpl?> =
            arrayOfNulls(size)
    }

    companion object {
        private const val STATISTIC = "statistic"
        private const val PURCHASE = "purchase"
        private const val OPEN = "open"
        private const val QUERY_PATH = "path"
        private const val EVENT_ONBOARDING_SCREEN_SHOW = "onboarding_screen_show"
        private const val EVENT_BANNER_SHOW = "event_banner_show"
        private const val EVENT_BANNER_CLOSE = "event_banner_close"
        private const val QUERY_AMPLITUDE_EVENT_NAME = "amplitude_event_name"
        private const val QUERY_BANNER_ID = "banner_id"
        private const val QUERY_ONBOARDING_PARAM_TYPE = "type"
        private const val QUERY_ONBOARDING_PARAM_STEP = "step"
        private const val PARAM_POPUP = "popup"

        @JvmField
        val CREATOR: Parcelable.Creator<WebViewCallbacksHandlerImpl> = Creator()
    }
}
