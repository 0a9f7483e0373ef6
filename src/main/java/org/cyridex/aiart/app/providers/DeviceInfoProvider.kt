/*
 * Answers device questions for several consumers from one object: country codes, day/night mode,
 * screen size in dp, build info and the default display's rotation. The configuration-based values
 * are getters, so each read reflects the current resources configuration. Rotation is pushed
 * instead, through a StateFlow seeded at construction and refreshed by a display listener that
 * runs on the main looper.
 */
package org.cyridex.aiart.app.providers

import android.content.Context
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.Display
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.html.banner.providers.IDeviceInfoHtmlBannerProvider
import org.cyridex.aiart.interactors.providers.IDeviceInfoInteractorsProvider
import org.cyridex.aiart.models.DayNightMode
import org.cyridex.aiart.models.DeviceInfo

class DeviceInfoProvider(private val context: Context) : IDeviceInfoProvider, IDeviceInfoInteractorsProvider, IDeviceInfoHtmlBannerProvider {

    private val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager

    /**
     * Seeded at construction, so collectors get a value before any display change; values are the
     * Surface.ROTATION_* constants that Display.getRotation returns.
     */
    private val _displayRotationUpdates = MutableStateFlow(displayRotation())
    override val displayRotationUpdates: StateFlow<Int> = _displayRotationUpdates.asStateFlow()

    init {
        displayManager.registerDisplayListener(
            object : DisplayManager.DisplayListener {
                override fun onDisplayAdded(displayId: Int) = Unit
                override fun onDisplayRemoved(displayId: Int) = Unit
                // Fires for any display id, not only the default one, and rereads the default
                // display's rotation; an unchanged value is not emitted again because StateFlow
                // skips equal values.
                override fun onDisplayChanged(displayId: Int) {
                    _displayRotationUpdates.value = displayRotation()
                }
            },
            Handler(Looper.getMainLooper()),
        )
    }

    private val configuration: Configuration get() = context.resources.configuration

    override val localeCountryCode: String get() = Locale.getDefault().country

    /**
     * Null when there is no TelephonyManager or the network country is empty; otherwise the
     * lowercase ISO code is upper-cased, so "us" becomes "US".
     */
    override val cellularCountryCode: String?
        get() = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.networkCountryIso
            ?.takeIf { it.isNotEmpty() }
            ?.uppercase(Locale.ROOT)

    /**
     * Keeps only the night bits of uiMode; anything other than YES or NO, such as
     * UI_MODE_NIGHT_UNDEFINED, reports UNSUPPORTED.
     */
    override val dayNightMode: DayNightMode
        get() = when (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> DayNightMode.NIGHT
            Configuration.UI_MODE_NIGHT_NO -> DayNightMode.DAY
            else -> DayNightMode.UNSUPPORTED
        }

    override val screenWidthDp: Int get() = configuration.screenWidthDp

    override val screenHeightDp: Int get() = configuration.screenHeightDp

    override suspend fun getDeviceInfo() = DeviceInfo(
        osVersion = Build.VERSION.RELEASE,
        brand = Build.BRAND,
        model = Build.MODEL,
    )

    /**
     * Falls back to 0, which is Surface.ROTATION_0, when the default display is unavailable.
     */
    private fun displayRotation() = displayManager.getDisplay(Display.DEFAULT_DISPLAY)?.rotation ?: 0
}
