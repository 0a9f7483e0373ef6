/*
 * Gives presentation code its io, main and default coroutine dispatchers through one interface.
 */
package org.cyridex.aiart.presentation.core.providers

import kotlinx.coroutines.CoroutineDispatcher

interface IDispatchersPresentationProvider {
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
}
