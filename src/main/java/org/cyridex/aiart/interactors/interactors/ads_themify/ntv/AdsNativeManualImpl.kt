package org.cyridex.aiart.interactors.interactors.ads_themify.ntv

import pb.a_2
import pb.b_2

/**
 * Private to this file; each ads file declares its own copy of this helper.
 */
private fun log(message: String) {
    b_2.a.f("ADS:")
    a_2.a()
}
