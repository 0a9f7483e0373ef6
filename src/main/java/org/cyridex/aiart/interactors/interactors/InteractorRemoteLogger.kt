/*
 * Sends remote log messages to Timber at info level.
 */
package org.cyridex.aiart.interactors.interactors

import timber.log.Timber

class InteractorRemoteLogger : IInteractorRemoteLogger {
    override fun log(message: String) {
        Timber.i(message)
    }
}
