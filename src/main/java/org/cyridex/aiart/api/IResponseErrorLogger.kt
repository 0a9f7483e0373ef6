/*
 * The single sink for throwables raised by API responses; ResponseErrorLogger implements it.
 */
package org.cyridex.aiart.api

interface IResponseErrorLogger {
    fun log(throwable: Throwable)
}
