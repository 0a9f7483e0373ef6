/*
 * Supplies three coroutine scopes, for main, default and io work, to callers.
 */
package org.cyridex.aiart.html.banner.providers

import kotlinx.coroutines.CoroutineScope

interface IScopesHtmlBannerProvider {
    fun getMain(): CoroutineScope
    fun getDefault(): CoroutineScope
    fun getIo(): CoroutineScope
}
