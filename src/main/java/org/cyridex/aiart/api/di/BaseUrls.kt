/*
 * Resolves the base URL of each server the app calls. Every getter reads the system property again
 * on each access, so setting it at run time redirects later reads. container() joins those bases
 * with path prefixes, so the token rule follows the same redirected servers.
 */
package org.cyridex.aiart.api.di

import okhttp3.HttpUrl.Companion.toHttpUrl
import org.cyridex.aiart.api.InterceptorProvider

/**
 * The servers the app talks to. The system property [SERVER_PROPERTY] (e.g.
 * "http://127.0.0.1:8080/") sends every request to that server instead, keeping the paths.
 */
internal object BaseUrls {
    const val SERVER_PROPERTY = "aiart.server.url"

    val generation get() = url("https://generation.example/")
    val avatars get() = url("https://avatars.example")
    val imageGeneration get() = url("https://image-gen.example")
    val content get() = url("https://content.example/content/")
    val htmlBanners get() = url("https://content.example/html_banners/")

    /** Requests under these prefixes carry the authorization token. */
    fun container() = InterceptorProvider.BaseUrlsContainer(
        urls = listOf("${generation}v2/", "${avatars}api/v1/", "${avatars}ping", "${imageGeneration}api/v1/"),
        headRouting = "",
    )

    private fun url(default: String): String {
        val server = System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrl()
            ?: return default.toHttpUrl().toString()
        return default.toHttpUrl().newBuilder()
            .scheme(server.scheme).host(server.host).port(server.port)
            .build().toString()
    }
}
