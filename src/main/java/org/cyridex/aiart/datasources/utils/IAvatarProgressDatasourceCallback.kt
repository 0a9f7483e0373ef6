/*
 * A single-method interface, so callers can pass a Kotlin lambda.
 */
package org.cyridex.aiart.datasources.utils

/**
 * Told after each uploaded photo: its path and how many are uploaded so far.
 */
fun interface IAvatarProgressDatasourceCallback {
    fun update(path: String, progress: Int)
}
