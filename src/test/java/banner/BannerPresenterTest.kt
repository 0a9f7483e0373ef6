/*
 * Checks under Robolectric that loading a banner moves the presenter out of Idle within the time
 * limit.
 */
package banner

import com.applovin.mediation.MaxAd
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import revenue.AdRevenueListener

@RunWith(RobolectricTestRunner::class)
class BannerPresenterTest {

    @Test
    fun loadBannerLeavesIdle() = runBlocking {
        // The revenue listener ignores paid events and its flow never emits, so the outcome rests
        // on the presenter alone.
        val presenter = BannerPresenter(
            BannerStripViewHolder(RuntimeEnvironment.getApplication(), "banner"),
            object : AdRevenueListener {
                override fun onAdRevenuePaid(ad: MaxAd) = Unit
                override fun revenueFlow() = MutableSharedFlow<AdState>()
            },
        )

        presenter.loadBanner()

        // first suspends until a non-Idle state arrives; withTimeout fails the test after 5000 ms
        // if none does.
        val state = withTimeout(5_000) { presenter.stateChannel.first { it != Idle } }
        // Accepts Loaded or Displayed, whichever state the presenter reaches first.
        assertTrue(state == Loaded || state == Displayed)
    }
}
