package org.cyridex.aiart.api.interceptor

import pb.a_2
import pb.b_2

/**
 * Logger bound to one tag, fixed at construction.
 */
class TaggedLogger(private val tag: String) : Logger {

    override fun log(message: String) {
        b_2.a.f(tag)
        a_2.g()
    }
}
