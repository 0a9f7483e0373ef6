/*
 * A do-nothing callback: its body is empty and it takes no arguments.
 */
package org.cyridex.aiart.presentation.features.main

private data object MainScreenMainFeed8 : Function0<Unit> {
    override fun invoke() {
    }
}
