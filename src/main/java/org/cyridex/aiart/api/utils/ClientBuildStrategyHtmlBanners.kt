/*
 * Client settings for HTML banners. Connect, read and write each get a 5000 ms timeout, and the
 * client uses OkHttp's default protocols and pool.
 */
package org.cyridex.aiart.api.utils

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.Protocol
import org.cyridex.aiart.api.InterceptorProvider

internal class ClientBuildStrategyHtmlBanners(
    private val interceptorProvider: InterceptorProvider,
) : AClientBuilder() {

    override fun useConnectionPull(): ConnectionPool? = null

    override fun forcedProtocols(): List<Protocol> = emptyList()

    /**
     * This strategy takes loggedInterceptors rather than the allInterceptors list that the other
     * strategies use.
     */
    override fun supportedInterceptors(): List<Interceptor> =
        interceptorProvider.loggedInterceptors()

    override fun timeout(): Long = TIMEOUT

    private companion object {
        private const val TIMEOUT: Long = 5000
    }
}
