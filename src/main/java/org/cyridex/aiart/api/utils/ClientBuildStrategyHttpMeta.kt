/*
 * Client settings for meta requests. Connect, read and write each get a 5000 ms timeout, and the
 * client uses the interceptors from allInterceptors.
 */
package org.cyridex.aiart.api.utils

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.Protocol
import org.cyridex.aiart.api.InterceptorProvider

internal class ClientBuildStrategyHttpMeta(
    private val interceptorProvider: InterceptorProvider,
) : AClientBuilder() {

    /**
     * Returning null keeps OkHttp's default connection pool, and the empty protocol list below
     * keeps its default protocols.
     */
    override fun useConnectionPull(): ConnectionPool? = null

    override fun forcedProtocols(): List<Protocol> = emptyList()

    override fun supportedInterceptors(): List<Interceptor> =
        interceptorProvider.allInterceptors()

    override fun timeout(): Long = TIMEOUT

    private companion object {
        private const val TIMEOUT: Long = 5000
    }
}
