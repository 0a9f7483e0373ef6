/*
 * Always returns the same constant string, distinct from the other key objects.
 */
package org.cyridex.aiart.presentation.features.main

internal object HeaderFeedKey : () -> String {
    override fun invoke(): String {
        return "HEADER_FEED_KEY"
    }
}
