package org.cyridex.aiart.interactors.interactors.ads_themify.interstitial

import pb.a_2
import pb.b_2

/** Default interstitial ad throttling time */
private const val DEFAULT_INTERSTITIAL_AD_THROTTLING_TIME_VALUE = 2 * 60L

/**
 * Private to this file; each ads file declares its own copy of this helper.
 */
private fun log(message: String) {
    b_2.a.f("ADS:")
    a_2.a()
}
