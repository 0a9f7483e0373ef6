/*
 * Exposes the kotlinx Main, IO and Default dispatchers through three provider interfaces, so each
 * layer depends on its own interface while one instance serves all; the values are fixed at
 * construction.
 */
package org.cyridex.aiart.app.providers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.cyridex.aiart.html.banner.providers.IDispatchersHtmlBannerProvider
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider

class DispatchersProvider : IDispatchersProvider, IDispatchersInteractorsProvider, IDispatchersHtmlBannerProvider {

    override val main: CoroutineDispatcher = Dispatchers.Main

    override val io: CoroutineDispatcher = Dispatchers.IO

    override val default: CoroutineDispatcher = Dispatchers.Default
}
