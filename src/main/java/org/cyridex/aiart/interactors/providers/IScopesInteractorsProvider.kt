/*
 * Supplies io, main and default coroutine scopes for launching work in each context.
 */
package org.cyridex.aiart.interactors.providers

import kotlinx.coroutines.CoroutineScope

interface IScopesInteractorsProvider {
    val io: CoroutineScope
    val main: CoroutineScope
    val default: CoroutineScope
}
