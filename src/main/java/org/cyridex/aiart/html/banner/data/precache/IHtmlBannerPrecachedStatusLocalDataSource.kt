/*
 * Tracks, per banner URL, whether its page was precached and which URLs still need precaching.
 */
package org.cyridex.aiart.html.banner.data.precache

import android.content.Context

interface IHtmlBannerPrecachedStatusLocalDataSource {
    fun isPrecached(url: String): Boolean
    fun setPrecached(url: String, isPrecached: Boolean)
    fun getUrlsForPrecache(): Set<String>
    fun getAll(): Map<String, Boolean>
    fun clear()
}

/**
 * Named like a constructor but delegates to the impl's getInstance(context).
 */
fun HtmlBannerPrecachedStatusLocalDataSource(context: Context): IHtmlBannerPrecachedStatusLocalDataSource =
    HtmlBannerPrecachedStatusLocalDataSourceImpl.getInstance(context)
