/*
 * Supplies the parts of an OkHttpClient (protocols, timeout, optional connection pool and
 * interceptors) along with build to assemble it.
 */
package org.cyridex.aiart.api.utils

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol

interface IClientBuildStrategy {

    fun forcedProtocols(): List<Protocol>

    fun timeout(): Long

    fun useConnectionPull(): ConnectionPool?

    fun supportedInterceptors(): List<Interceptor>

    fun build(): OkHttpClient
}
