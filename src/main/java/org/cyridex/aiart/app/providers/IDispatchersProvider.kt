/*
 * Declares the main, io and default coroutine dispatchers behind one interface.
 */
package org.cyridex.aiart.app.providers

import kotlinx.coroutines.CoroutineDispatcher

interface IDispatchersProvider {

    val main: CoroutineDispatcher

    val io: CoroutineDispatcher

    val default: CoroutineDispatcher
}
