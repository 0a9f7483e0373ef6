/*
 * Module-internal shorthand that logs the receiver string through Timber at info level.
 */
package org.cyridex.aiart.interactors.interactors

import timber.log.Timber

internal fun String.logInfoCritical() {
    Timber.i(this)
}
