/*
 * Builds the OkHttp interceptor list from the version name, storages, error logger and base URLs
 * given to the constructor. Each private factory wraps one of these in a fresh interceptor, and
 * allInterceptors then joins them with the shared logged interceptors.
 */
package org.cyridex.aiart.api

import okhttp3.Interceptor
import org.cyridex.aiart.api.interceptor.RoutingInterceptor
import org.cyridex.aiart.api.interceptor.ServerTimeInterceptor
import org.cyridex.aiart.api.interceptor.TokenInterceptor
import org.cyridex.aiart.api.interceptor.UserAgentInterceptor
import org.cyridex.aiart.api.interceptor.loggedInterceptors
import org.cyridex.aiart.api.utils.IServerTimeStorage
import org.cyridex.aiart.api.utils.ITokenStorage

class InterceptorProvider(
    private val versionName: String,
    private val tokenStorage: ITokenStorage,
    private val serverTimeStorage: IServerTimeStorage,
    private val firebaseResponseErrorLogger: IResponseErrorLogger,
    private val baseUrls: BaseUrlsContainer,
) {

    /**
     * Only headRouting from baseUrls reaches the routing interceptor.
     */
    private fun routingInterceptor(): Interceptor = RoutingInterceptor(baseUrls.headRouting)

    private fun serverTimeInterceptor(): Interceptor = ServerTimeInterceptor(serverTimeStorage, firebaseResponseErrorLogger)

    /**
     * The token interceptor gets the whole urls list.
     */
    private fun tokenInterceptor(): Interceptor = TokenInterceptor(tokenStorage, baseUrls.urls)

    private fun userAgentInterceptor(): Interceptor = UserAgentInterceptor(versionName)

    /**
     * Each call builds new instances, ordered token, routing, user agent, server time, with the
     * logged interceptors appended last.
     */
    fun allInterceptors(): List<Interceptor> = mutableListOf<Interceptor>(
        tokenInterceptor(),
        routingInterceptor(),
        userAgentInterceptor(),
        serverTimeInterceptor(),
    ).apply {
        addAll(loggedInterceptors())
    }

    /**
     * Hands back the imported list itself, so all callers share those instances.
     */
    fun loggedInterceptors(): List<Interceptor> = loggedInterceptors

    data class BaseUrlsContainer(
        val urls: List<String>,
        val headRouting: String,
    )
}
