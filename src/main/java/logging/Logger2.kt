/*
 * Sends string messages to Timber at debug level; logger returns this same object.
 */
package logging

import timber.log.Timber

/**
 * The app's logger; most calls carry no message.
 */
object Logger2 {
    val logger: Logger2 get() = this

    fun log(message: String) {
        Timber.d(message)
    }

    fun log() = Unit

    fun debug() = Unit

    fun warn() = Unit

    fun error() = Unit
}
