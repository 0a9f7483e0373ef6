/*
 * Checks that the token provider signs in anonymously, returns a non-empty token and reports the
 * same user id on repeated calls.
 */
package org.cyridex.aiart.api.firebase

import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.api.IResponseErrorLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseTokenProviderImplTest {

    @Test
    fun signsInAnonymouslyAndGetsTokenForSameUser() = runBlocking {
        val provider = FirebaseTokenProviderImpl(object : IResponseErrorLogger {
            // The logger rethrows, so any error the provider logs fails the test instead of being
            // swallowed.
            override fun log(throwable: Throwable) = throw throwable
        })

        val token = provider.getFirebaseToken().getOrThrow()
        val userId = provider.getFirebaseUserId().getOrThrow()

        assertTrue(token.isNotEmpty())
        assertEquals(userId, provider.getFirebaseUserId().getOrThrow())
    }
}
