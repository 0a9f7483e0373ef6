/*
 * Lets screens ask their host to recolor, hide or show the status and navigation bars;
 * isTransparentBackground defaults to false.
 */
package org.cyridex.aiart.app.utils

interface SystemBarsController {
    fun makeNavigationBarDark()
    fun makeNavigationBarLight(isTransparentBackground: Boolean = false)
    fun makeStatusBarDark()
    fun makeStatusBarLight()
    fun hideSystemBars()
    fun showSystemBars()
}

/** A host (the activity) that owns the system bars controller. */
interface SystemBarsControllerOwner {
    val systemBarsController: SystemBarsController
}
