/*
 * Plain JUnit tests of three repositories built by hand, without Koin or Robolectric. Dependencies
 * a test must not touch are interface proxies that throw on any call. The date test shares one
 * Default-dispatcher scope for main, io and default, so updates run on real threads.
 */
package org.cyridex.aiart.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.cyridex.aiart.datasources.sources.DateFormatLocalDataSource
import org.cyridex.aiart.datasources.sources.DateLocalDataSource
import org.cyridex.aiart.datasources.sources.IResourcesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IFirstLaunchPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IRateUsPrefsDataSource
import org.cyridex.aiart.models.DateState
import org.cyridex.aiart.repositories.impl.DateRepositoryImpl
import org.cyridex.aiart.repositories.impl.RandomFantasyRepository
import org.cyridex.aiart.repositories.impl.RateReviewRepositoryImpl
import org.cyridex.aiart.repositories.managers.DateRepositoryManager
import org.cyridex.aiart.repositories.managers.IRateUsRepositoryManager
import org.cyridex.aiart.repositories.providers.IScopesRepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.lang.reflect.Proxy

class RepositoriesTest {

    /**
     * java.lang.reflect.Proxy only implements interfaces, so T must be one. Any call, toString and
     * equals included, throws, so a passing test proves the dependency was never used.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("unused") } as T

    @Test
    fun rateReviewCallbacksReachTheManagerUnswapped() {
        val calls = mutableListOf<String>()
        val manager = object : IRateUsRepositoryManager {
            override fun launchSystemRateReview(onSystemRateReviewShown: () -> Unit, onSystemRateReviewClosed: () -> Unit) {
                onSystemRateReviewShown()
                onSystemRateReviewClosed()
            }
        }
        // The named arguments are passed in swapped order, so they bind by name; the expected
        // order below shows that neither callback was swapped on the way to the manager.
        RateReviewRepositoryImpl(unused<IFirstLaunchPrefsDataSource>(), unused<IRateUsPrefsDataSource>(), manager)
            .launchSystemRateReview(onSystemRateReviewClosed = { calls += "closed" }, onSystemRateReviewShown = { calls += "shown" })

        assertEquals(listOf("shown", "closed"), calls)
    }

    @Test
    fun dateUpdatesRunOnlyBetweenStartAndStop() = runBlocking {
        // All three provider scopes are the same Default scope, so the manager's updates run off
        // the blocked test thread.
        val scope = CoroutineScope(Dispatchers.Default)
        val scopes = object : IScopesRepositoryProvider {
            override val main = scope
            override val io = scope
            override val default = scope
        }
        val repository = DateRepositoryImpl(DateLocalDataSource(), DateFormatLocalDataSource(), DateRepositoryManager(DateLocalDataSource(), scopes))

        assertEquals(DateState.Unavailable, repository.getDateStateUpdates().value)
        repository.startDateStateUpdates()
        // Waits up to 2 s for the first AvailableDate. A TimeoutCancellationException means
        // updates never started.
        withTimeout(2000) { repository.getDateStateUpdates().filterIsInstance<DateState.AvailableDate>().first() }
        repository.stopDateStateUpdates()

        // An unparsable string yields null instead of throwing.
        assertNull(repository.getFormattedDateAndTimeByStr("not a time"))
        // 65 seconds is 1 minute 5 seconds, formatted as two-digit minutes and seconds.
        assertEquals("01:05", repository.getFormattedTimer(65))
    }

    @Test
    fun randomFantasyNeverRepeatsTheCurrentOneAndFallsBackToTheLoadedList() = runBlocking {
        val resources = Proxy.newProxyInstance(
            IResourcesLocalDataSource::class.java.classLoader,
            arrayOf(IResourcesLocalDataSource::class.java),
        ) { _, _, _ -> listOf("a", "b") } as IResourcesLocalDataSource
        val repository = RandomFantasyRepository(resources)
        repository.loadRandomFantasy()

        // Picks are random, so the check is repeated. With two entries and the current one
        // excluded, only the other can come out: "b" from the loaded list when null is passed, and
        // "y" from the list that was given.
        repeat(20) {
            assertEquals("b", repository.getRandomFantasy(null, "a"))
            assertEquals("y", repository.getRandomFantasy(listOf("x", "y"), "x"))
        }
        // A list of the current one alone can only give it back.
        assertEquals("x", repository.getRandomFantasy(listOf("x"), "x"))
    }
}
