/*
 * A bar style request. The navigation bar copies the status style unless it is given separately,
 * and enqueue is false unless it is set.
 */
package org.cyridex.aiart.interactors.navigation

/**
 * System bars a screen asks for; with enqueue it waits for the screen change under way.
 */
data class RequestedSystemBarsStyle(
    val status: SystemBarStyle,
    val navigation: SystemBarStyle = status,
    val enqueue: Boolean = false,
) {
    /**
     * Both getters only alias the constructor fields under the names that SystemBarsStyle uses.
     */
    val statusBar: SystemBarStyle get() = status
    val navigationBar: SystemBarStyle get() = navigation

    /** As for a screen without a request: a light navigation bar is drawn transparent. */
    val isTransparentNavigationBar: Boolean get() = navigation == SystemBarStyle.LIGHT
}
