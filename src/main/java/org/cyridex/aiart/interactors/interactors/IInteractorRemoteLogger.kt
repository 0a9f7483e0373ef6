/*
 * Contract for sending one message string to the remote log.
 */
package org.cyridex.aiart.interactors.interactors

interface IInteractorRemoteLogger {
    fun log(message: String)
}
