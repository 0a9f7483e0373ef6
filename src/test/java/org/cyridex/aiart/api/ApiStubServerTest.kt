/*
 * Exercises the app's remote managers against the stub server that StubServerApplication starts,
 * taking each manager from the global Koin graph that the application has already built. The first
 * test starts a text-to-image job, polls its record until it is done, and then downloads the image
 * through the file downloader. The second sends input images with masks, then checks the count the
 * server recorded and the token that was stored. The third restarts Koin with an extra module and
 * expects a 401 to come back as a RemoteError. The last reads the content meta and builds the
 * styles file URL from it.
 */
package org.cyridex.aiart.api

import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.api.downloader.IFileDownloader
import org.cyridex.aiart.api.managers.IContentRemoteManager
import org.cyridex.aiart.api.managers.IGenerationRemoteManager
import org.cyridex.aiart.api.managers.IStylesRemoteManager
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.model.isExpired
import org.cyridex.aiart.api.request.GenerationRequest
import org.cyridex.aiart.api.request.chat_generation.text2image.Text2ImageRequest
import org.cyridex.aiart.api.response.chat_generation.GenerationStatusResponse
import org.cyridex.aiart.api.utils.ITokenStorage
import org.cyridex.aiart.app.AiArtApplication
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.error.RemoteException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class ApiStubServerTest {

    /**
     * This is a getter, so each read sees the current StubServerApplication.server, a property
     * that other tests assign to.
     */
    private val server get() = StubServerApplication.server
    /**
     * This is a getter too: the third test stops and restarts Koin, so the graph must be looked up
     * at each use rather than captured once.
     */
    private val koin get() = GlobalContext.get()
    /**
     * One request is shared by the polling test and the refused-token test. Its arguments are
     * positional, so their order must follow Text2ImageRequest's constructor.
     */
    private val foxRequest = Text2ImageRequest("a red fox", "", null, null, "anime", null, "1:1", false, null, 1)

    @Test
    fun text2ImageRecordIsPolledToDoneAndItsImageDownloads() = runBlocking {
        val manager = koin.get<IGenerationRemoteManager>()
        // The cast throws if the manager returns anything but Success, which fails the test at
        // this step.
        var response = (manager.text2Image(foxRequest) as RemoteResult.Success).data
        // There are at most three status polls. A record not DONE after them fails the assertion
        // below, and once it is DONE the remaining rounds do nothing.
        repeat(3) {
            if (response.status != GenerationStatusResponse.DONE) {
                response = (manager.text2ImageStatus(response.recordId) as RemoteResult.Success).data
            }
        }
        assertEquals(GenerationStatusResponse.DONE, response.status)

        // single() also requires exactly one image in the record, and getOrThrow turns a failed
        // download into the test's exception.
        val stream = koin.get<IFileDownloader>().downloadFileByUrl(response.images!!.single().url).getOrThrow()
        // use closes the stream after ImageIO has decoded it.
        val image = stream.use { ImageIO.read(it) }
        assertEquals(256, image.width)
    }

    @Test
    fun everyInputImageAndMaskIsSentAndTheFetchedTokenIsKept() = runBlocking {
        // One real temporary file serves as both the image path and the mask path of every input
        // image.
        val path = File.createTempFile("input", ".jpg").path
        // There are two input images, each with a mask.
        val images = List(2) { GenerationRequest.InputImage(path, path) }
        val request = GenerationRequest(false, "a red fox", "", null, null, "anime", "url", "1:1", 1, null, null, null, images, null, false, null, null, null, null)

        assertTrue(koin.get<IGenerationRemoteManager>().infer(request) is RemoteResult.Success)

        // lastImageCount is read from the server after the call: 2 images plus 2 masks gives 4.
        assertEquals(4, server.lastImageCount)
        // The call must have fetched a token and stored it; !! fails if nothing was stored.
        assertFalse(koin.get<ITokenStorage>().getTokenData()!!.isExpired())
    }

    @Test
    fun requestWithoutTokenIsRefusedAndReportedAsRemoteError() = runBlocking {
        // The app's start-up has already built the client with the token routes: start the graph again without them.
        stopKoin()
        // androidContext must be set again, because stopKoin dropped the whole graph. The added
        // module supplies a BaseUrlsContainer with no URLs and an empty head route.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AiArtApplication.appModules + module { single { InterceptorProvider.BaseUrlsContainer(urls = emptyList(), headRouting = "") } })
        }

        val result = koin.get<IGenerationRemoteManager>().text2Image(foxRequest)

        // The cast throws if the result is not a RemoteError; 401 is the HTTP unauthorized status.
        assertEquals(401, (result as RemoteResult.RemoteError).code)
        // asResult must turn this RemoteError into a failed Result that carries a RemoteException.
        assertTrue(result.asResult().exceptionOrNull() is RemoteException)
    }

    @Test
    fun contentManagerReadsMetaAndTheStylesFile() = runBlocking {
        val meta = (koin.get<IContentRemoteManager>().getMeta("key", "prod", "aiart", "3") as RemoteResult.Success).data
        // Example: a url of "base/" and a structurePath of "/s" give "base/s/styles.json".
        // removeSuffix keeps the joint to a single slash.
        val stylesUrl = meta.url.removeSuffix("/") + meta.structurePath + "/styles.json"

        val styles = (koin.get<IStylesRemoteManager>().getDynamicStylesCategories(stylesUrl) as RemoteResult.Success).data

        assertEquals("/content", meta.contentPaths.appContent)
        // These are the item ids of the first category, in order.
        assertEquals(listOf("anime", "photo"), styles.content.first().items.map { it.id })
    }
}
