/*
 * Tests the rewarded path of IAdsResultInteractor. Each test initialises ads with consent given
 * and attaches callbacks that push event names into a blocking queue. It then starts a REWARDED ad
 * and reads the queue with timeouts.
 */
package org.cyridex.aiart.interactors.interactors

import ads.InitConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.interactors.interactors.ads_themify.AdsThemifyInteractor
import org.cyridex.aiart.models.AdsType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsResultInteractorTest {

    private val koin get() = GlobalContext.get()
    /**
     * Callbacks may arrive on other threads. poll blocks until an event arrives or the timeout
     * passes, and returns null on timeout.
     */
    private val events = LinkedBlockingQueue<String>()

    private fun startRewarded(): IAdsResultInteractor {
        koin.get<AdsThemifyInteractor>().initApplovinAds(InitConfig(consentGiven = true))
        return koin.get<IAdsResultInteractor>().apply {
            // The callbacks are attached before doStart, so they are already in place for any
            // event the start raises.
            callbacks = object : IAdsResultInteractor.ICallbacks {
                override fun onAdHasBeenViewed() = Unit
                override fun doRunAction() { events.add("run") }
                override fun onRewardedAdInterrupted() { events.add("interrupted") }
                override fun onSomeError(exception: Exception) { events.add("error") }
                override fun onNowAdNotAvailable() { events.add("not available") }
                override fun onNetworkNotAvailable() = Unit
            }
            doStart(AdsType.REWARDED)
        }
    }

    @Test
    fun watchedRewardedAdRunsTheActionOnce() {
        val interactor = startRewarded()

        assertEquals("run", events.poll(5, TimeUnit.SECONDS))
        // A second poll that stays empty for 1 s shows the action ran only once.
        assertEquals(null, events.poll(1, TimeUnit.SECONDS))
        interactor.doStop()
    }

    @Test
    fun simulatedNotAvailableAdReportsNotAvailable() {
        // The simulation flag is set before the ad is started, so this start already sees it.
        runBlocking { koin.get<IDebugInteractor>().setSimulateExceptionAdNotAvailable(true) }
        val interactor = startRewarded()

        assertEquals("not available", events.poll(6, TimeUnit.SECONDS))
        interactor.doStop()
    }
}
