/*
 * A Parcelable mapper between the page's JSON and inject data, carried inside HtmlBannerComponent.
 */
package org.cyridex.aiart.html.banner.data.injectdata

import android.os.Parcelable

/** Reads the page's inject data from JSON ([T]) and writes the app's data ([R]) back as JSON. */
interface WebViewInjectDataMapper<T, R> : Parcelable {
    fun mapToData(json: String): T
    fun mapToJson(data: R): String
}
