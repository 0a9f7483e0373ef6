/*
 * Contract for recreating the current activity.
 */
package org.cyridex.aiart.interactors.providers

interface IActivityInteractorsProvider {

    /**
     * Recreates the current activity, so its resources follow a changed locale.
     */
    fun recreateActivity()
}
