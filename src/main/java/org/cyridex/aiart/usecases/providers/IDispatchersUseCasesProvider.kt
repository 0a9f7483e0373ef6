/*
 * Supplies the IO dispatcher that use cases pass to withContext.
 */
package org.cyridex.aiart.usecases.providers

import kotlinx.coroutines.CoroutineDispatcher

interface IDispatchersUseCasesProvider {
    val io: CoroutineDispatcher
}
