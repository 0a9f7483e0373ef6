/*
 * Checks the inspire view models and the feed's remote mediator against the stub server without
 * any UI. setUp adds a string-resources provider to Koin that only answers the language. The first
 * test runs the content load by hand, then reads the featured prompts and the first feed page
 * through the view models, pumping the main looper with await. The second test calls the mediator
 * directly to see when it asks for an initial refresh, editing the prefs data source it shares
 * with Koin.
 */
package org.cyridex.aiart.presentation.features.inspire

import android.os.Looper
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingDataEvent
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.InitializeAction
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.datasources.sources.feed.FeedInspireRemoteMediator
import org.cyridex.aiart.datasources.sources.feed.IInspirePrefsDataSource
import org.cyridex.aiart.interactors.interactors.IPromptsDataInteractor
import org.cyridex.aiart.interactors.providers.IStringResourcesProvider
import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.models.resources.ResTextNameWithAnnotations
import org.cyridex.aiart.interactors.interactors.generation.IGenerationDataInteractor
import org.cyridex.aiart.presentation.features.inspire.featured.FeaturedStateUi
import org.cyridex.aiart.presentation.features.inspire.featured.FeaturedViewModel
import org.cyridex.aiart.presentation.features.inspire.feed.FeedItemUi
import org.cyridex.aiart.presentation.features.inspire.feed.FeedViewModel
import org.cyridex.aiart.repositories.api.ILangContentRepository
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import server.StubServerApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class FeedAndFeaturedViewModelsTest {

    private val server get() = StubServerApplication.server
    /**
     * Looked up on each use, so the module loaded in setUp is seen.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // StringResourcesProvider (hidden strings) is left out of the build; the content load reads only the language from it.
        loadKoinModules(module {
            // Every member but lang throws, so any use of resource text on this path fails the
            // test at once.
            single<IStringResourcesProvider> {
                object : IStringResourcesProvider {
                    override val lang = "en"
                    override fun getResourceText(name: ResTextName) = error("not used")
                    override fun getResourceList(name: ResArrayName) = error("not used")
                    override fun getResourceWithAnnotations(name: ResTextNameWithAnnotations) = error("not used")
                }
            }
        })
    }

    /** Runs the main looper until [value] gives a result. */
    private fun <T : Any> await(value: () -> T?): T {
        // Gives up with an error after 15 seconds of wall time; each round idles the main looper
        // first, so posted work and state updates run before value is read.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // A non-null value returns at once; null means not ready yet.
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    @Test
    fun mainScreenListsFeaturedPromptsAndFirstFeedPage() {
        // The content load of ContentDataInteractor: meta, localization, then the styles and prompts loaders.
        runBlocking {
            // getOrThrow makes a failed request fail the test here rather than later inside the
            // view models.
            val meta = koin.get<IMetaContentRepository>().updateMetaContent().getOrThrow()
            val lang = koin.get<ILangContentRepository>()
                .updateLangContent(meta, koin.get<ILangRepository>().getSelectedLang()).getOrThrow()
            // meta and lang from the two calls above are passed in, so the loaders start only
            // after both succeed.
            koin.get<IGenerationDataInteractor>().startLoadContent(meta, lang)
            koin.get<IPromptsDataInteractor>().startLoadContent(meta)
        }
        // The view models are fetched from Koin only after the loaders have started.
        val featured = koin.get<FeaturedViewModel>()
        val feed = koin.get<FeedViewModel>()

        // Other states are read as null, so the wait lasts until the state is Features.
        val features = await { (featured.promptsState.value as? FeaturedStateUi.Features)?.features }
        assertEquals(listOf("fox" to false, "lighthouse" to true), features.map { it.id to it.isPrem })

        // A presenter with no UI that drops its events and is read only through snapshot(); its
        // main context is Dispatchers.Default, not the looper that await drives.
        val presenter = object : PagingDataPresenter<FeedItemUi>(mainContext = Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<FeedItemUi>) = Unit
        }
        val scope = CoroutineScope(Dispatchers.Default)
        // collectFrom suspends while it collects, so the flow runs in a scope of its own that the
        // test cancels.
        scope.launch { feed.feed.collect { presenter.collectFrom(it.pagingData) } }
        // Waits for at least 50 items, the size of the stub's first page.
        val items = await { presenter.snapshot().items.takeIf { it.size >= 50 } }
        // Cancelled once read, so the collector does not outlive the test.
        scope.cancel()
        assertEquals("a red fox in the snow", items.first().prompt)
        // The style of a feed item is its style's server id; a premium style marks the item for a free user.
        assertEquals(listOf(false, true, false, true, false), items.take(5).map { it.isPremStyle })
    }

    @OptIn(ExperimentalPagingApi::class)
    @Test
    fun feedRefreshesOnFirstOpenAndAgainOnlyAfterADay(): Unit = runBlocking {
        // Taken from Koin and handed to the mediator, so the test can read and edit the state the
        // mediator keeps.
        val prefs = koin.get<IInspirePrefsDataSource>()
        // Built by hand, with its other dependencies resolved from Koin by position.
        val mediator = FeedInspireRemoteMediator(koin.get(), koin.get(), prefs, koin.get())
        // With no refresh on record, the mediator asks for one.
        assertEquals(InitializeAction.LAUNCH_INITIAL_REFRESH, mediator.initialize())

        // A refresh with an empty paging state: no pages loaded, no anchor position, a page size
        // of 2 and no leading placeholders.
        val result = mediator.load(LoadType.REFRESH, PagingState(emptyList(), null, PagingConfig(2), 0))
        // Not the end, since the stub feed has more pages.
        assertEquals(false, (result as RemoteMediator.MediatorResult.Success).endOfPaginationReached)
        // Right after a refresh, initialize skips the next one.
        assertEquals(InitializeAction.SKIP_INITIAL_REFRESH, mediator.initialize())

        // A download list is stored and the refresh date is moved back by a full day, 24 ×
        // 3,600,000 ms; the !! relies on the refresh above having stored a date.
        prefs.setFeedDownloadElements(listOf(2))
        prefs.setRefreshDate(prefs.getRefreshDate()!! - 24 * 3_600_000)
        // A refresh that is a day old makes initialize ask for a new one.
        assertEquals(InitializeAction.LAUNCH_INITIAL_REFRESH, mediator.initialize())
        // Asking again also clears the stored download list, which shows up as an empty first
        // value of its flow.
        assertEquals(emptyList<Int>(), prefs.feedDownloadElements.first())
    }
}
