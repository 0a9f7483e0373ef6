/*
 * Adds an extension that writes the receiver string to Timber at debug level.
 */
package org.cyridex.aiart.interactors.interactors.strategy

import timber.log.Timber

internal fun String.logAsDebug() = Timber.d(this)
