/*
 * Wraps Timber behind one object: plain Forest access, tagged logging, error logging and a trace
 * of the call site.
 */
package logging

import timber.log.Timber

/** The app's logger: Timber's Forest under the name the code uses. */
object AppLogger {
    /** tree.log() logs the place it is called from. */
    val tree = Tree

    object Tree {
        /**
         * Frame 1 of a new stack trace is whoever called log(), so that frame's text is what gets
         * logged.
         */
        fun log() = Timber.d(Throwable().stackTrace[1].toString())
    }

    val log: Timber.Forest get() = Timber

    fun log(tag: String) = Timber.tag(tag)

    fun e(message: String?) = Timber.e(message)
}
