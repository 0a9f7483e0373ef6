/*
 * Checks that remote config init reports completion and marks the update successful. Koin must
 * return the same repository instance under both config interfaces, so the rate-review side sees
 * the same state.
 */
package org.cyridex.aiart.repositories

import android.os.Looper
import org.cyridex.aiart.repositories.api.IRemoteConfigRateReviewRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryTest {

    @Test
    fun initMarksUpdateSuccessfulOnTheInstanceEveryoneShares() {
        val koin = GlobalContext.get()
        val repository = koin.get<IRemoteConfigRepository>()
        var completed = false
        repository.init { completed = true }
        // The completion callback runs only once the main looper's queued work has run.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(completed)
        assertTrue(koin.get<IRemoteConfigRepository>().remoteConfigUpdateSuccessful.value)
        // Both interfaces must resolve to one object, or the rate-review config could differ from
        // the main one.
        assertSame(repository, koin.get<IRemoteConfigRateReviewRepository>())
        // Once init has completed, the free generation limit reads 3.
        assertEquals(3, repository.freeGenerationLimit)
    }
}
