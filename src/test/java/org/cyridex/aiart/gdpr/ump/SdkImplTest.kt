/*
 * Builds a Robolectric activity and gives it to SdkImpl through an IGdpr.IActivityProvider that
 * always returns that activity. It then checks that initSdk leaves sdkInitState at
 * SdkInitState.Success. The state is read right after initSdk returns, with no waiting and no
 * looper idling.
 */
package org.cyridex.aiart.gdpr.ump

import android.app.Activity
import org.cyridex.aiart.gdpr.IGdpr
import org.cyridex.aiart.gdpr.IGdpr.ISdkInstaller.SdkInitState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkImplTest {

    @Test
    fun consentUpdateLetsAdsBeRequested() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sdk = SdkImpl(RuntimeEnvironment.getApplication(), object : IGdpr.IActivityProvider {
            override fun provideActivity(): Activity = activity
        })

        sdk.initSdk()

        assertEquals(SdkInitState.Success, sdk.sdkInitState.value)
    }
}
