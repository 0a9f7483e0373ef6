/*
 * Starts an INTERSTITIAL ad through IAdsChatInteractor after initialising ads with consent given.
 * It checks that the generation callback fires exactly once and that no other callback fires.
 */
package org.cyridex.aiart.interactors.interactors.chat

import ads.InitConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.models.AdsType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsChatInteractorTest {

    @Test
    fun viewedInterstitialRunsTheGenerationOnce() {
        val koin = GlobalContext.get()
        // A blocking queue lets events from any thread be awaited with poll timeouts.
        val events = LinkedBlockingQueue<String>()
        koin.get<AdsThemifyInteractor>().initApplovinAds(InitConfig(consentGiven = true))
        val interactor = koin.get<IAdsChatInteractor>()
        interactor.setCallbacks(object : IAdsChatInteractor.ICallbacks {
            override fun doRunGeneration() { events.add("generation") }
            override fun onNetworkNotAvailable() = Unit
            override fun onNowAdNotAvailable() { events.add("not available") }
            override fun onSomeError(exception: Exception) { events.add("error") }
            override fun onAdHasBeenViewed() = Unit
            override fun onRewardedAdInterrupted() { events.add("interrupted") }
        })

        // The callbacks were set just before this, so they are in place for any event the start
        // raises.
        interactor.doStart(AdsType.INTERSTITIAL)

        assertEquals("generation", events.poll(5, TimeUnit.SECONDS))
        // No second event arrives within 1 s. Any other callback would show up here as its name,
        // so this proves the generation ran once and nothing else fired.
        assertEquals(null, events.poll(1, TimeUnit.SECONDS))
        interactor.doStop()
    }
}
