/*
 * Sets a User-Agent of the form "AiArt/<versionName> okHttp/4.12.0 Android <field name>", where
 * the Android part comes from a VERSION_CODES field name.
 */
package org.cyridex.aiart.api.interceptor

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    private val versionName: String
) : Interceptor {

    // Name of the VERSION_CODES field at the index of the current SDK level
    private fun getAndroidVersion(): String? =
        Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        request.newBuilder()
            .addHeader("User-Agent", "AiArt/$versionName okHttp/4.12.0".let {
                getAndroidVersion()?.let { androidVersion -> "$it Android $androidVersion" } ?: it
            })
            .build()
            .let { chain.proceed(it) }
            .also { return it }
    }
}
