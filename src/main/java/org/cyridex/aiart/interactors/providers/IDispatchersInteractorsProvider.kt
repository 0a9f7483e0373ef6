/*
 * Supplies io, main and default coroutine dispatchers so callers can have them injected.
 */
package org.cyridex.aiart.interactors.providers

import kotlinx.coroutines.CoroutineDispatcher

interface IDispatchersInteractorsProvider {
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
}
