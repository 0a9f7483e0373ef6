/*
 * Exposes navigation commands to collectors as a shared flow of untyped values.
 */
package org.cyridex.aiart.presentation.navigation

import kotlinx.coroutines.flow.SharedFlow

interface INavigationCommandProvider {
    val navigationCommands: SharedFlow<*>
}
