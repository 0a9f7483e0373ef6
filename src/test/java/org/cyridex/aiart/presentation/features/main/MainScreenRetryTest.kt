/*
 * Starts the app with the stub server stopped, so the main screen's loads fail. It then starts a
 * new stub server on the same port and checks that tapping each Retry brings the cards back.
 */
package org.cyridex.aiart.presentation.features.main

import org.cyridex.aiart.presentation.features.main.MainScreenKit.click
import org.cyridex.aiart.presentation.features.main.MainScreenKit.node
import org.cyridex.aiart.presentation.features.main.MainScreenKit.nodes
import org.cyridex.aiart.presentation.features.main.MainScreenKit.text
import org.cyridex.aiart.presentation.features.main.MainScreenKit.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.StubServerApplication

/** With the server down the main screen offers retry, which recovers once it is back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class, qualifiers = "w411dp-h3000dp")
class MainScreenRetryTest {

    @Test
    fun withTheServerDownTheMainScreenOffersRetryWhichRecoversOnceItIsBack() {
        // The port is the last colon-separated part of the server URL, with any trailing slash
        // removed, so the new server answers at the same URL.
        val port = StubServerApplication.server.url.substringAfterLast(':').trimEnd('/').toInt()
        StubServerApplication.server.stop()
        val activity = MainScreenKit.startOnMainScreen()

        StubServerApplication.server = StubServer().start(port)
        // The content's and the feed's retries both load again from the server that is back. Each is tapped once: a tap
        // while the content still loads starts it again, and on a slow machine taps on every wait would never let it end.
        node(activity, "Retry")
        nodes(activity).filter { it.text == "Retry" }.forEach { it.click() }
        // Both Retry buttons gone means both loads succeeded.
        waitUntil(activity) { nodes(activity).none { it.text == "Retry" } }
        // At least two Try labels, the featured cards, show that content is back.
        waitUntil(activity) { nodes(activity).count { it.text == "Try" } >= 2 }
    }
}
