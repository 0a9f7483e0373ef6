// Stand-in for the in-house ads wrapper's banner listener (not in the repo): AppLovin MAX banner callbacks.
package banner

import com.applovin.mediation.MaxAdViewAdListener

interface BannerListener : MaxAdViewAdListener
