/*
 * Builds the Qonversion wrapper under Robolectric with a fixed key and debug mode on, and checks
 * that it exposes a user id.
 */
package org.cyridex.aiart.analytics.providers.impl

import org.cyridex.aiart.analytics.IAnalytics
import org.cyridex.aiart.analytics.providers.IQonversionKeyProvider
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QonversionImplTest {

    @Test
    fun initialisesAndReportsUserId() {
        val qonversion = QonversionImpl(
            RuntimeEnvironment.getApplication(),
            object : IQonversionKeyProvider {
                override val qonversionKey = "key"
            },
            object : IAnalytics.IDebugModeProvider {
                override fun isDebug() = true
            },
        )

        // Read right after construction with no waiting, so the id must already be set once the
        // constructor returns.
        assertNotNull(qonversion.qonversionIdState.value)
    }
}
