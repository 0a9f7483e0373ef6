/*
 * Single-method interface, so callers can pass a lambda.
 */
package org.cyridex.aiart.repositories

/**
 * Told after each uploaded photo: its path and how many are uploaded so far.
 */
fun interface IAvatarProgressRepositoryCallback {
    fun update(path: String, progress: Int)
}
