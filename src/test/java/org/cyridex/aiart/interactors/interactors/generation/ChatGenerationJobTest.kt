package org.cyridex.aiart.interactors.interactors.generation

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.cyridex.aiart.app.AiArtApplication
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatGenerationViewModel
import org.cyridex.aiart.presentation.features.generation_chat.chat.vm.ChatMessagesViewModel
import org.cyridex.aiart.presentation.uikit.util.ImageUi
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

/** Issue 10: a chat prompt with a style goes from the chat's view models to the stub server and back as a result row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class ChatGenerationJobTest {

    @Test
    fun promptWithStyleGivesServerImagesKeptInTheChatAfterRestart() {
        val koin = GlobalContext.get()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        koin.get<INetworkStateRepositoryManager>().startNetworkStateUpdates()
        val data = koin.get<IGenerationDataInteractor>()
        val style = runBlocking {
            data.startLoadContent(koin.get<IMetaContentRepository>().updateMetaContent().getOrThrow(), emptyMap())
            withTimeout(15_000) { data.getDynamicStyles().first { it.isNotEmpty() } }.first()
        }
        val messages = koin.get<ChatMessagesViewModel>()
        val generation = koin.get<ChatGenerationViewModel>()

        generation.doGeneration(
            IInferParams.Generation(
                styleId = style.serverId.value, isPrem = false, userPrompt = "a lighthouse at night", negativePrompt = "",
                promptAddonId = null, negativePromptAddonId = null, isRisky = false,
                aspectRatio = DynamicStyleAspectRatio.RATIO_1_1, initImage = null, maskOptions = null, initStrength = null,
            )
        )
        val row = waitFor { messages.messages.value.items.filterIsInstance<MessageUi.GenerationResult>().firstOrNull() }
        val real = row.images.filter { it.fakeStatus == MessageUi.GenerationResult.Image.FakeStatus.UNKNOWN }
        assertTrue(row.images.toString(), real.isNotEmpty())
        assertTrue(messages.messages.value.items.any { it is MessageUi.GenerationRequest && it.text == "a lighthouse at night" })

        val expected = StubServer.render("a lighthouse at night|${style.serverId.value}|0", "1:1").getRGB(0, 0)
        val pixel = BitmapFactory.decodeFile(((real[0].model as ImageUi.ImageComplex).imageSource as ImageSource.Local).localPath).getPixel(0, 0)
        for (shift in listOf(0, 8, 16)) assertTrue(abs((pixel shr shift and 0xff) - (expected shr shift and 0xff)) < 24)

        // Restart: the database closes and the app's graph starts again over the same files.
        koin.get<AiArtDatabase>().close()
        stopKoin()
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AiArtApplication.appModules) }
        val afterRestart = runBlocking { GlobalContext.get().get<IMessageRepository>().messageById(row.messageId) }
        assertEquals(real.size, (afterRestart?.dataContent as MessageItem.GenerationResult).generationFiles.count { !it.isFake })
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not reached in time")
    }
}
