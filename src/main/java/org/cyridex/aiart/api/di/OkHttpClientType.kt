/*
 * String names for OkHttpClient instances, kept as const values in a companion so that no instance
 * is needed.
 */
package org.cyridex.aiart.api.di

/**
 * Each value equals its constant's name. Keep all the strings unique, because equal strings cannot
 * be told apart.
 */
internal class OkHttpClientType {
    companion object {
        const val CLIENT_HTTP_MAIN = "CLIENT_HTTP_MAIN"
        const val CLIENT_HTTP_META = "CLIENT_HTTP_META"
        const val CLIENT_HTTP_DYNAMIC_PROMPTS = "CLIENT_HTTP_DYNAMIC_PROMPTS"
        const val CLIENT_HTTP_DYNAMIC_STYLES = "CLIENT_HTTP_DYNAMIC_STYLES"
        const val CLIENT_HTML_BANNERS = "CLIENT_HTML_BANNERS"
        const val CLIENT_HTTP_SELFIES = "CLIENT_HTTP_SELFIES"
        const val CLIENT_HTTP_AVATAR_EXAMPLES = "CLIENT_HTTP_AVATAR_EXAMPLES"
        const val CLIENT_HTTP_AVATAR_EXAMPLES_STYLES = "CLIENT_HTTP_AVATAR_EXAMPLES_STYLES"
        const val CLIENT_DOWNLOAD_FILES = "CLIENT_DOWNLOAD_FILES"
    }
}
