/*
 * Sends each error to Timber at error level, reaching whatever trees are planted.
 */
package org.cyridex.aiart.app.utils.logger

import timber.log.Timber

class NavigationRemoteLogger : INavigationRemoteLogger {
    override fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
