package org.cyridex.aiart.app.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import pb.AppLogger
import java.lang.ref.WeakReference

fun Activity.launchGooglePlayRateReview(
    onReviewShown: () -> Unit = {},
    onReviewClosed: () -> Unit = {},
) {
    AppLogger.i()
    val applicationContext = applicationContext ?: this
    val reviewManager = ReviewManagerFactory.create(applicationContext)
    // Held weakly so the review request does not keep the activity alive; if it is gone when the
    // request completes, nothing is shown and neither callback runs.
    val activity = WeakReference(this)
    reviewManager.requestReviewFlow().addOnCompleteListener { request ->
        AppLogger.i()
        // On a failed request both callbacks are skipped, so callers cannot rely on onReviewClosed
        // always firing.
        if (request.isSuccessful) {
            val reviewInfo = request.result
            AppLogger.i()
            activity.get()?.let { actualActivity ->
                AppLogger.i()
                onReviewShown()
                reviewManager.launchReviewFlow(actualActivity, reviewInfo).addOnCompleteListener {
                    AppLogger.i()
                    onReviewClosed()
                }
            }
        }
    }
}
