/*
 * Stores a precached flag per banner URL in private SharedPreferences, using the URL itself as the
 * key. getUrlsForPrecache builds on getAll and returns the URLs whose flag is false. getInstance
 * hands out one shared instance held by a soft reference, so it may build a new one after garbage
 * collection; the new one reads the same preferences file.
 */
package org.cyridex.aiart.html.banner.data.precache

import android.content.Context
import androidx.core.content.edit
import java.lang.ref.SoftReference

internal class HtmlBannerPrecachedStatusLocalDataSourceImpl(
    context: Context,
) : IHtmlBannerPrecachedStatusLocalDataSource {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun isPrecached(url: String): Boolean =
        prefs.getBoolean(url, false)

    override fun setPrecached(url: String, isPrecached: Boolean) {
        prefs.edit { putBoolean(url, isPrecached) }
    }

    override fun getUrlsForPrecache(): Set<String> =
        getAll()
            .filter { !it.value }
            .keys

    /**
     * Non-Boolean values count as true only if their text is "true", and a null becomes false; the
     * result is sorted by URL.
     */
    override fun getAll(): Map<String, Boolean> =
        prefs.all
            .mapValues { it.value?.toString()?.toBoolean() ?: false }
            .toSortedMap()

    override fun clear() {
        prefs.edit { clear() }
    }

    companion object {
        private const val PREFS_NAME = "PrecachedBannerStatus"

        private var instance: SoftReference<HtmlBannerPrecachedStatusLocalDataSourceImpl?> = SoftReference(null)

        @Synchronized
        fun getInstance(context: Context): IHtmlBannerPrecachedStatusLocalDataSource {
            var i = instance.get()
            if (i == null) {
                i = HtmlBannerPrecachedStatusLocalDataSourceImpl(context)
                instance = SoftReference(i)
            }

            return i
        }
    }
}
