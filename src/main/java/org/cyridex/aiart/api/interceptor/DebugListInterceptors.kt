/*
 * Empty interceptor list published as loggedInterceptors, so adding it adds no interceptors.
 */
package org.cyridex.aiart.api.interceptor

import okhttp3.Interceptor

val loggedInterceptors: List<Interceptor> = emptyList()
