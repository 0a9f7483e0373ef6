/*
 * A single object serves the dispatcher contracts of the interactor, use case and presentation
 * layers, mapping each one to the standard coroutine dispatchers.
 */
package org.cyridex.aiart.interactors.providers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.cyridex.aiart.presentation.core.providers.IDispatchersPresentationProvider
import org.cyridex.aiart.usecases.providers.IDispatchersUseCasesProvider

class DispatchersInteractorsProvider : IDispatchersInteractorsProvider, IDispatchersUseCasesProvider,
    IDispatchersPresentationProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    /**
     * Dispatchers.Main needs the Android coroutines artifact to be present at runtime.
     */
    override val main: CoroutineDispatcher = Dispatchers.Main
    override val default: CoroutineDispatcher = Dispatchers.Default
}
