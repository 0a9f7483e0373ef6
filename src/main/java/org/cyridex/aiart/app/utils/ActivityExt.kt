/*
 * Asks the Play review API for review info and, if that succeeds while the activity is still
 * alive, launches the in-app review flow on it. It reports the start and the end of the flow
 * through the two callbacks. A failed request does nothing and calls neither callback.
 */
package org.cyridex.aiart.app.utils

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import timber.log.Timber
import java.lang.ref.WeakReference

fun Activity.launchGooglePlayRateReview(
    onReviewShown: () -> Unit = {},
    onReviewClosed: () -> Unit = {},
) {
    Timber.i("launch review")
    val applicationContext = applicationContext ?: this
    val reviewManager = ReviewManagerFactory.create(applicationContext)
    // Held weakly so the pending listener does not keep a finished activity alive. If the activity
    // was collected before the request completes, no flow is launched.
    val activity = WeakReference(this)
    reviewManager.requestReviewFlow().addOnCompleteListener { request ->
        Timber.i("review requested: ${request.isSuccessful}")
        if (request.isSuccessful) {
            val reviewInfo = request.result
            Timber.i("review info received")
            activity.get()?.let { actualActivity ->
                Timber.i("launch review flow")
                onReviewShown()
                reviewManager.launchReviewFlow(actualActivity, reviewInfo).addOnCompleteListener {
                    Timber.i("review flow closed")
                    // Runs whenever the launch task completes, successful or not.
                    onReviewClosed()
                }
            }
        }
    }
}
