/*
 * Supplies the coroutine dispatcher the banner code uses for I/O work.
 */
package org.cyridex.aiart.html.banner.providers

import kotlinx.coroutines.CoroutineDispatcher

interface IDispatchersHtmlBannerProvider {
    val io: CoroutineDispatcher
}
