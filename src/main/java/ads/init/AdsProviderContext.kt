/*
 * Pairs an ads provider with an Android context and exposes the pair as an AdsInstaller.
 */
package ads.init

import ads.AdsProvider
import android.content.Context

class AdsProviderContext(
    val adsProvider: AdsProvider,
    val context: Context,
) : AdsInstaller
