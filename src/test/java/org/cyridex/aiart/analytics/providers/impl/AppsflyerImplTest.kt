/*
 * Checks, through the app's Koin graph, that once consent collection finishes, a tracked purchase
 * is logged to AppsFlyer as an all_subs event with the product id and price, and that AppsFlyer
 * data with a uid is available.
 */
package org.cyridex.aiart.analytics.providers.impl

import com.appsflyer.AppsFlyerLib
import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.model.event.banner.PurchaseEventInfoData
import org.cyridex.aiart.analytics.trackers.special.IBannerEventsTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppsflyerImplTest {

    @Test
    fun purchaseReachesAppsFlyerAsAllSubsAfterConsent() {
        val koin = GlobalContext.get()
        val appsflyer = koin.get<IAnalytics.IAppsflyer>()
        // Consent is marked finished before anything is tracked, the order the test name states.
        appsflyer.onConsentCollectionFinished()

        koin.get<IBannerEventsTracker>().trackProductPurchased(
            "banner",
            IBannerEventsTracker.PlacementId.PRO_TAP,
            PurchaseEventInfoData("week", "subs", "USD", 4.99),
            trialUsed = false,
        )

        // The last logged event is taken to be the purchase just tracked.
        val (name, params) = AppsFlyerLib.getInstance().loggedEvents.last()
        assertEquals("all_subs", name)
        assertEquals("week", params!!["af_content_id"])
        assertEquals(4.99, params["af_revenue"])
        assertNotNull(appsflyer.appsflyerDataFlow.value?.uid)
    }
}
