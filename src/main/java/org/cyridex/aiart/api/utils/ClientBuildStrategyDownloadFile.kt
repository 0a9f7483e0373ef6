/*
 * Client settings for file downloads. Connect, read and write each get a 120000 ms (two minute)
 * timeout, and the client uses every interceptor that allInterceptors returns.
 */
package org.cyridex.aiart.api.utils

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.Protocol
import org.cyridex.aiart.api.InterceptorProvider

internal class ClientBuildStrategyDownloadFile(
    private val interceptorProvider: InterceptorProvider,
) : AClientBuilder() {

    /**
     * Returning null means AClientBuilder never calls connectionPool, so OkHttp keeps its default
     * pool.
     */
    override fun useConnectionPull(): ConnectionPool? = null

    override fun forcedProtocols(): List<Protocol> = emptyList()

    override fun supportedInterceptors(): List<Interceptor> =
        interceptorProvider.allInterceptors()

    override fun timeout(): Long = TIMEOUT

    private companion object {
        private const val TIMEOUT: Long = 120000
    }
}
