package org.cyridex.aiart.interactors.interactors.generation

import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.app.AiArtApplication
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.chat.MessageItem
import org.cyridex.aiart.presentation.features.generation_chat.chat.MessageUi
import org.cyridex.aiart.presentation.features.generation_chat.chat.ChatViewModel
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
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import server.StubServerApplication
import kotlin.math.abs

/** Issue 10: a prompt typed in the chat panel and sent goes through the chat's view models to the stub server and back as a result row. */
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
        runBlocking { data.startLoadContent(koin.get<IMetaContentRepository>().updateMetaContent().getOrThrow(), emptyMap()) }
        val chat = koin.get<ChatViewModel> { parametersOf(null) }
        val messages = chat.vmMessages
        val styles = waitFor { chat.vmPanel.stylesState.value.takeIf { it.styles.isNotEmpty() && it.selectedPosition != null } }
        val styleId = styles.styles[styles.selectedPosition!!].styleId.value

        chat.vmPanel.onUpdatePositiveInputPrompt(GenerateInputPrompt(tagPackId = null, userPrompt = "a lighthouse at night"))
        waitFor { chat.vmPanel.positiveTextState.value.userText.takeIf { it.isNotEmpty() } }
        chat.vmPanel.onBtnGenerateClicked()
        val row = waitFor { messages.messages.value.items.filterIsInstance<MessageUi.GenerationResult>().firstOrNull() }
        val real = row.images.filter { it.fakeStatus == MessageUi.GenerationResult.Image.FakeStatus.UNKNOWN }
        assertTrue(row.images.toString(), real.isNotEmpty())
        assertTrue(messages.messages.value.items.any { it is MessageUi.GenerationRequest && it.text == "a lighthouse at night" })

        val expected = StubServer.render("a lighthouse at night|$styleId|0", "1:1").getRGB(0, 0)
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
