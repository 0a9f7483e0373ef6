package org.cyridex.aiart.api.interceptor

import timber.log.Timber

/**
 * Logger bound to one tag, fixed at construction.
 */
class TaggedLogger(private val tag: String) : Logger {

    override fun log(message: String) {
        Timber.tag(tag).d(message)
    }
}
