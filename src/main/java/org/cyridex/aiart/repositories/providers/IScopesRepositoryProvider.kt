/*
 * Exposes three coroutine scopes, named main, io and default, for injection.
 */
package org.cyridex.aiart.repositories.providers

import kotlinx.coroutines.CoroutineScope

interface IScopesRepositoryProvider {
    val main: CoroutineScope
    val io: CoroutineScope
    val default: CoroutineScope
}
