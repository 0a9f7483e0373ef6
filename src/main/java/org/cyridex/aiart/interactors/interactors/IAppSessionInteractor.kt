/*
 * Contract with one operation, which registers each new application session.
 */
package org.cyridex.aiart.interactors.interactors

interface IAppSessionInteractor {

    /**
     * Counts a new application session.
     */
    fun doLaunchNewSession()
}
