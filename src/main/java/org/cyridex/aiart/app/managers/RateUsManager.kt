/*
 * Starts the in-app rating flow on the current activity and passes both callbacks through. When
 * the provider has no activity, nothing happens and neither callback runs.
 */
package org.cyridex.aiart.app.managers

import org.cyridex.aiart.app.utils.launchGooglePlayRateReview
import org.cyridex.aiart.gdpr.IGdpr.IActivityProvider
import org.cyridex.aiart.interactors.managers.IRateUsManager

class RateUsManager(
    private val activityProvider: IActivityProvider,
) : IRateUsManager {

    override fun launchSystemRateReview(
        onSystemRateReviewShown: () -> Unit,
        onSystemRateReviewClosed: () -> Unit,
    ) {
        val activity = activityProvider.provideActivity()
        if (activity != null) {
            activity.launchGooglePlayRateReview(
                { onSystemRateReviewShown() },
                { onSystemRateReviewClosed() },
            )
        }
    }

}
