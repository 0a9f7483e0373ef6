package org.cyridex.aiart.interactors.interactors.generation

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.cyridex.aiart.app.AiArtApplication
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.models.NumberOfResults
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.chat.MessageType
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.generation.Type
import org.cyridex.aiart.repositories.api.IMessageRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.cyridex.aiart.repositories.managers.INetworkStateRepositoryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import server.StubServerApplication
import kotlin.math.abs

/** Issue 10: a chat prompt with a style runs through the app's generation chain to the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class ChatGenerationJobTest {

    @Test
    fun promptWithStyleGivesServerImagesKeptInTheChatAfterRestart() = runBlocking(Dispatchers.IO) {
        val koin = GlobalContext.get()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        koin.get<INetworkStateRepositoryManager>().startNetworkStateUpdates()
        val data = koin.get<IGenerationDataInteractor>()
        data.startLoadContent(koin.get<IMetaContentRepository>().updateMetaContent().getOrThrow(), emptyMap())
        val style = withTimeout(15_000) { data.getDynamicStyles().first { it.isNotEmpty() } }.first()

        koin.get<IChatGenerationExecutorInteractor>().launchGeneration(
            IChatGenerationExecutorInteractor.Options(
                GenerationOptions(
                    type = Type.GENERATION,
                    numberOfResults = NumberOfResults(realResults = 2, fakeResults = 1),
                    positivePrompt = "a lighthouse at night",
                    negativePrompt = "",
                    isRisky = false,
                    styleId = style.serverId,
                    aspectRatio = DynamicStyleAspectRatio.RATIO_1_1,
                )
            )
        )
        val messages = koin.get<IMessageRepository>()
        val done = setOf(MessageType.GENERATION_RESULT, MessageType.ERROR, MessageType.ERROR_WITH_ACTION, MessageType.TEXT)
        val result = withTimeout(40_000) {
            messages.messagesUpdates().first { list -> list.any { it.messageType in done } }
        }.first { it.messageType in done }
        assertEquals(result.dataContent.toString(), MessageType.GENERATION_RESULT, result.messageType)
        val files = (result.dataContent as MessageItem.GenerationResult).generationFiles
        assertEquals(listOf(false, false, true), files.map { it.isFake })

        val expected = StubServer.render("a lighthouse at night|${style.serverId.value}|0", "1:1").getRGB(0, 0)
        val pixel = BitmapFactory.decodeFile(files[0].filePath).getPixel(0, 0)
        for (shift in listOf(0, 8, 16)) assertTrue(abs((pixel shr shift and 0xff) - (expected shr shift and 0xff)) < 24)

        // Restart: the database closes and the app's graph starts again over the same files.
        koin.get<AiArtDatabase>().close()
        stopKoin()
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AiArtApplication.appModules) }
        val afterRestart = GlobalContext.get().get<IMessageRepository>().messageById(result.messageId)
        assertEquals(result.dataContent, afterRestart?.dataContent)
    }
}
