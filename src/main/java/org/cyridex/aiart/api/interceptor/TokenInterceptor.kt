/*
 * Adds the stored token as an authorization header to requests whose URL contains any configured
 * fragment, unless the Retrofit method has @NoAuthorization. The token is read by blocking the
 * OkHttp thread on the suspend storage call.
 */
package org.cyridex.aiart.api.interceptor

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.cyridex.aiart.api.exception.TokenIsNullException
import org.cyridex.aiart.api.utils.ITokenStorage
import org.cyridex.aiart.api.utils.annotation.NoAuthorization
import retrofit2.Invocation

class TokenInterceptor(
    private val tokenStorage: ITokenStorage,
    private val urls: List<String>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val isUrlsContainsRequest = urls.any { request.url.toString().contains(it) }
        val containsNoAuthorizationAnnotation = request.containsNoAuthorizationAnnotation()

        return if (!isUrlsContainsRequest || containsNoAuthorizationAnnotation) {
            chain.proceed(request)
        } else {
            // A missing token throws TokenIsNullException out of intercept, so the call fails
            // without being sent.
            val tokenData = runBlocking { tokenStorage.getTokenData() }
                ?: throw TokenIsNullException()

            val newRequest = request.newBuilder().also {
                it.addHeader("authorization", tokenData.token)
            }.build()

            chain.proceed(newRequest)
        }
    }

    /**
     * Retrofit attaches its Invocation as a request tag. Requests built without Retrofit have no
     * such tag, so they get a token whenever their URL matches.
     */
    private fun Request.containsNoAuthorizationAnnotation() =
        tag(Invocation::class.java)?.method()?.getAnnotation(NoAuthorization::class.java) != null
}
