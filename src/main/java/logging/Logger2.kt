package logging

import android.util.Log

/**
 * The app's logger; most calls carry no message.
 */
object Logger2 {
    val logger: Logger2 get() = this

    fun log(message: String) {
        Log.d("AiArt", message)
    }

    fun debug() = Unit

    fun warn() = Unit

    fun error() = Unit
}
