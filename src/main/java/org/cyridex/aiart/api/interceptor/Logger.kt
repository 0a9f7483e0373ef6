/*
 * One-method logging contract for interceptor messages, implemented by TaggedLogger.
 */
package org.cyridex.aiart.api.interceptor

interface Logger {

    fun log(message: String)
}
