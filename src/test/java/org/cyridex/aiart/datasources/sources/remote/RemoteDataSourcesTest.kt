/*
 * Runs the app's remote data sources and inspire-feed mediator against the stub server started by
 * StubServerApplication, taking them from the app's Koin graph. The first test follows the meta
 * content into the style categories and a selfie info request, and checks how the responses map to
 * domain types. The second starts a text-to-image generation and polls its status. The third
 * drives the mediator through a refresh and then appends, and checks where pagination ends.
 */
package org.cyridex.aiart.datasources.sources.remote

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.datasources.sources.feed.FeedInspireRemoteMediator
import org.cyridex.aiart.datasources.sources.remote.generation.IGenerateRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.meta.IMetaContentRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.selfies.ISelfieRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.styles.IStylesRemoteDataSource
import org.cyridex.aiart.models.chat_generation.ChatGenerationStatus
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.generation.Type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class RemoteDataSourcesTest {

    private val server get() = StubServerApplication.server
    private val koin get() = GlobalContext.get()

    @Test
    fun metaLeadsToStylesAndSelfieInfoMappedToTheDomain() = runBlocking {
        // getOrThrow fails the test on any error result; meta supplies the references that the
        // later calls take.
        val meta = koin.get<IMetaContentRemoteDataSource>().getMetaContent().getOrThrow()

        val category = koin.get<IStylesRemoteDataSource>().getDynamicStylesCategories(meta.styles).getOrThrow().first()
        assertEquals("textToImage_styles_v3", category.id.value)
        // Order matters here: the second style, style_photo, is the one checked for PREM just
        // below.
        assertEquals(listOf("style_anime", "style_photo"), category.styles.map { it.serverId.value })
        assertEquals(DynamicStyle.Available.PREM, category.styles[1].available)
        assertEquals(listOf(DynamicStyleAspectRatio.RATIO_1_1), category.styles[0].aspectRatios)

        // The selfie request uses the meta entry under the key hero.
        val selfie = koin.get<ISelfieRemoteDataSource>().getSelfieInfo(meta.getSelfieInfo("hero")).getOrThrow()
        assertEquals("a man as a hero", selfie.getPromptByGenderType(GenderType.MAN))
    }

    @Test
    fun text2ImageRecordIsPolledToDoneWithItsImages() = runBlocking {
        val source = koin.get<IGenerateRemoteDataSource>()
        var result = source.text2Image(
            false, Type.GENERATION, 1, "a red fox", "", null, null, "anime",
            DynamicStyleAspectRatio.RATIO_1_1, null, null, null, false, false, null, null, null, null,
        ).getOrThrow()
        // At most three status polls are made, and none once the status is DONE; a record that
        // needs more polls fails the assertion below.
        repeat(3) {
            if (result.status != ChatGenerationStatus.DONE) result = source.text2ImageStatus(result.recordId).getOrThrow()
        }

        // After polling, the record must be DONE, hold exactly one generated image, and not be
        // marked image-to-image.
        assertEquals(ChatGenerationStatus.DONE, result.status)
        assertEquals(1, result.generatedImages.size)
        assertFalse(result.isImage2Image)
    }

    @OptIn(ExperimentalPagingApi::class)
    @Test
    fun inspireMediatorPagesForwardUntilTheLastPage() = runBlocking {
        // The four constructor dependencies are resolved by type from Koin.
        val mediator = FeedInspireRemoteMediator(koin.get(), koin.get(), koin.get(), koin.get())
        // The same state, with no pages, no anchor position and a page size of 50, is passed to
        // every load.
        val state = PagingState<Int, org.cyridex.aiart.database.model.feed_inspire.FeedInspireDb>(emptyList(), null, PagingConfig(pageSize = 50), 0)

        assertEquals(RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH, mediator.initialize())
        // Each result is cast to Success, so an Error result fails with a ClassCastException; the
        // end flags are collected in load order.
        val ends = listOf(LoadType.REFRESH, LoadType.APPEND, LoadType.APPEND).map {
            (mediator.load(it, state) as RemoteMediator.MediatorResult.Success).endOfPaginationReached
        }

        // The refresh and the first append leave more to load; the second append reaches the last
        // page.
        assertEquals(listOf(false, false, true), ends)
        // An append after the last page still returns Success rather than an error.
        assertTrue(mediator.load(LoadType.APPEND, state) is RemoteMediator.MediatorResult.Success)
    }
}
