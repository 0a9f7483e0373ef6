// Stand-in for the in-house ads wrapper's revenue listener (not in the repo): AppLovin MAX revenue callback plus its flow.
package revenue

import banner.AdState
import com.applovin.mediation.MaxAdRevenueListener
import kotlinx.coroutines.flow.SharedFlow

interface AdRevenueListener : MaxAdRevenueListener {
    fun revenueFlow(): SharedFlow<AdState>
}
