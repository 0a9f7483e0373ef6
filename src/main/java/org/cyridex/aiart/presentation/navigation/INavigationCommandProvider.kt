package org.cyridex.aiart.presentation.navigation

import Y9.s0_2

/**
 * Exposes the stream of navigation commands for the screen to consume.
 */
interface INavigationCommandProvider {
    val navigationCommands: s0_2<*>
}
