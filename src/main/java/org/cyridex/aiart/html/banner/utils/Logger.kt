/*
 * A one-method debug logging interface whose Logcat implementation forwards each message to Log.d.
 */
package org.cyridex.aiart.html.banner.utils

import android.util.Log

interface Logger {
    fun d(tag: String, message: String)
}

class LogcatLogger : Logger {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
