/*
 * Starts the stub server and publishes its url in a system property ahead of the app's own
 * start-up. On termination it undoes both steps in reverse order.
 */
package server

import org.cyridex.aiart.app.AiArtApplication

/** The app pointed at a fresh stub server before its Koin graph starts (the app's start-up already calls the server). */
class StubServerApplication : AiArtApplication() {

    override fun onCreate() {
        server = StubServer().start()
        System.setProperty("aiart.server.url", server.url)
        super.onCreate()
    }

    override fun onTerminate() {
        super.onTerminate()
        System.clearProperty("aiart.server.url")
        server.stop()
    }

    companion object {
        lateinit var server: StubServer
    }
}
