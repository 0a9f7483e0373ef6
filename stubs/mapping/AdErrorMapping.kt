// Stand-in for the in-house ads wrapper's AppLovin error mapping (not in the repo).
package mapping

import com.applovin.mediation.MaxError
import errors.AdException

fun MaxError.toAdException() = AdException("code $code: $message")
