/*
 * Schedules the banner precache worker through WorkManager using the given context.
 */
package org.cyridex.aiart.html.banner.data.work

import android.content.Context
import androidx.work.WorkManager
import org.cyridex.aiart.html.banner.worker.PrecacheBannerWebViewWorker

internal class HtmlBannersWorkDataSource(
    private val context: Context,
) : IHtmlBannersWorkDataSource {

    override fun precacheBannersUrls() {
        // Uses plain enqueue, so every call adds another request instead of replacing a pending
        // one.
        WorkManager.getInstance(context).enqueue(PrecacheBannerWebViewWorker.createWorkRequest())
    }
}
