/*
 * An empty no-argument callback; invoking it does nothing at all.
 */
package org.cyridex.aiart.presentation.features.main

private data object MainScreenGetFeed1 : Function0<Unit> {
    override fun invoke() {
    }
}
