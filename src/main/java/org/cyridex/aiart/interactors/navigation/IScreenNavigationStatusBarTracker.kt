/*
 * A narrow view of the tracker for screens that only request a bar style.
 */
package org.cyridex.aiart.interactors.navigation

/** Lets a screen ask for its own system bars style. */
interface IScreenNavigationStatusBarTracker {
    fun requestSystemBarsStyle(style: RequestedSystemBarsStyle)
}
