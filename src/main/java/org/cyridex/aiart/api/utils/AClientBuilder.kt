/*
 * Builds an OkHttpClient from hooks that a subclass supplies: one timeout in milliseconds, an
 * optional protocol list, an optional connection pool and the interceptors, which are added in
 * list order.
 */
package org.cyridex.aiart.api.utils

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

internal abstract class AClientBuilder : IClientBuildStrategy {

    override fun build(): OkHttpClient {
        val client = OkHttpClient.Builder()

        val timeout = timeout()
        // The same value bounds connect, read and write. For example, 5000 allows 5 seconds for
        // each.
        client.connectTimeout(timeout, TimeUnit.MILLISECONDS)
        client.readTimeout(timeout(), TimeUnit.MILLISECONDS)
        client.writeTimeout(timeout(), TimeUnit.MILLISECONDS)

        val forcedProtocols = forcedProtocols()
        // An empty list skips protocols(), which keeps OkHttp's default protocols.
        if (forcedProtocols.isNotEmpty()) {
            client.protocols(forcedProtocols)
        }

        useConnectionPull()?.let(client::connectionPool)
        supportedInterceptors().forEach(client.interceptors()::add)

        return client.build()
    }

    private companion object {
        private const val LOG_OKHTTP_EVENTS_IN_DEBUG = false
    }
}
