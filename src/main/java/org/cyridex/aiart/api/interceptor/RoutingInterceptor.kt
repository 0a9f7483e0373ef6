/*
 * Adds an aiby_serv header carrying the configured routing value to each outgoing request, then
 * passes the request down the chain and returns its response unchanged.
 */
package org.cyridex.aiart.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class RoutingInterceptor(
    private val headerRoutingValue: String,
) : Interceptor {

    companion object {
        private const val HEADER_AIBY_SERV = "aiby_serv"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        request.newBuilder()
            .also {
                // With an empty routing value the request is sent without the header.
                if (headerRoutingValue.isNotEmpty()) it.addHeader(
                    name = HEADER_AIBY_SERV,
                    value = headerRoutingValue,
                )
            }
            .build()
            .let { chain.proceed(it) }
            .also { return it }
    }
}
